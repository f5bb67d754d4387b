/*
 * Shows the result of a finished payment, read from the pipe-separated "jyxq" extra and formatted
 * by the "type" extra. The screen stays open only for "PE", "MT" or "JiYiSuo". onCreate splits the
 * extra, initKJ binds the views, and assignment fills them. Field 0 is the amount, field 3 is a
 * millisecond timestamp, and fields 1, 2, 4 and 5 are shown as text. For PE and MT, the details
 * button opens WebActivity on a signed history page.
 */
package cn.com.yg.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PaySuccessFulActivity extends BaseActivity implements
		View.OnClickListener {

	String TYPE = "";

	String[] mArgs;
	String jyxq;
	TextView ddxqcg, cgje, tv_sp2, tv_jydh2, tv_jysj2, tv_dqzt2, tv_payzffs2, tv_shdh2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		TYPE = getIntent().getStringExtra("type");
		jyxq = getIntent().getStringExtra("jyxq");
		// split takes a regular expression, so the pipe is escaped. assignment reads indexes 0 to
		// 5, so the extra needs at least six fields.
		mArgs = jyxq.split("\\|");
		initKJ();
	}

	private void initKJ() {
		ddxqcg = (TextView) findViewById(R.id.ddxqcg);
		ddxqcg.setOnClickListener(this);
		cgje = (TextView) findViewById(R.id.cgje);
		tv_sp2 = (TextView) findViewById(R.id.tv_sp2);
		tv_jydh2 = (TextView) findViewById(R.id.tv_jydh2);
		tv_jysj2 = (TextView) findViewById(R.id.tv_jysj2);
		tv_dqzt2 = (TextView) findViewById(R.id.tv_dqzt2);
		tv_payzffs2 = (TextView) findViewById(R.id.tv_payzffs2);
		assignment();
	}

	@SuppressLint("SimpleDateFormat")
	private void assignment() {
		if (TYPE.equals("PE")) {// 普E支付成功界面
			float price = Float.parseFloat(mArgs[0].substring(0,
					mArgs[0].length() - 2));
			// The last two characters of field 0 are dropped, then the value is scaled by a
			// million and rounded to cents. For example, "0.00125600" becomes 0.001256. Times
			// 1000000 that is 1256, and 1256 / 100 gives 12.56, shown as "￥12.56元".
			float f1 = Math.round((double) price * 1000000) / 100.00f;
			NumberFormat nf = new DecimalFormat("￥,##0.00");
			String testStr = nf.format(f1);
			cgje.setText(testStr + "元");
		} else if (TYPE.equals("MT")) {
			cgje.setText("" + mArgs[0]);
		} else if (TYPE.equals("JiYiSuo")) {
			double parseDouble = Double.parseDouble(mArgs[0]);
			String amount="￥"+String.format("%.2f", parseDouble);
			cgje.setText(amount);
			// Hiding the details button means onClick is not reached for this type, and the
			// order-number row is hidden as well.
			ddxqcg.setVisibility(View.GONE);
			findViewById(R.id.jydh_ll).setVisibility(View.GONE);
		} else {
			// finish() only schedules closing, so the fields below are still filled from mArgs.
			finish();
		}

		tv_sp2.setText("" + mArgs[1]);
		tv_jydh2.setText("" + mArgs[2]);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		String timeText=mArgs[3];
		
		// SimpleDateFormat.format accepts a Number as milliseconds since the epoch. Field 3 is
		// trimmed, parsed as a double and shown in the device time zone.
		tv_jysj2.setText(sdf.format(Double.parseDouble(timeText.trim())));
		tv_dqzt2.setText("" + mArgs[4]);
		tv_payzffs2.setText("" + mArgs[5]);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ddxqcg:// 订单详情查询
			if (TYPE.equals("PE")) {
				SimpleDateFormat dateFormater = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				Calendar cal = Calendar.getInstance();
				String tm = dateFormater.format(cal.getTime());
				System.out.println("tm:" + tm);

				// The signature is the MD5 of the node code, the yyyyMMddHHmmss time and a fixed
				// salt. The same node code and time are sent in the query beside it.
				String sign = MD5Util.MD5String(Constant.dtnInfo.getDtn() + tm
						+ "YOUR_SIGN_SALT");
				String PEUrl = "http://user." + Constant.getDomain() +
						"/AppPE/PEHis.aspx" + "?nodecode="
						+ Constant.dtnInfo.getDtn() + "&sid=81123" + "&tm="
						+ tm + "&sign=" + sign;
				Intent intent = new Intent(PaySuccessFulActivity.this,
						WebActivity.class);
				System.out.println("PEUrl:" + PEUrl);
				intent.putExtra("url", PEUrl);
				startActivity(intent);
			} else if (TYPE.equals("MT")) {

				SimpleDateFormat dateFormater = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				Calendar cal = Calendar.getInstance();
				String tm = dateFormater.format(cal.getTime());
				System.out.println("tm:" + tm);

				String sign = MD5Util.MD5String(Constant.dtnInfo.getDtn() + tm
						+ "YOUR_SIGN_SALT");

				String MTUrl = "http://user." + Constant.getDomain() +
						"/AppMT/MTHis.aspx" + "?nodecode="
						+ Constant.dtnInfo.getDtn() + "&sid=81123" + "&tm="
						+ tm + "&sign=" + sign;

				System.out.println("MTUrl:" + MTUrl);

				Intent intent = new Intent(PaySuccessFulActivity.this,
						WebActivity.class);
				intent.putExtra("url", MTUrl);
				startActivity(intent);
			} else {
				finish();
			}

			break;

		default:
			break;
		}

	}
}
