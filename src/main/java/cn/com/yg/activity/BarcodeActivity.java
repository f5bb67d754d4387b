/*
 * Shows the scanned barcodes from the "infoList" extra in a dialog-sized window and lets the user
 * either go back to scan more or submit them all. Continuing and a successful submit both post a
 * FirstEvent on the default EventBus and close this screen, so the scanning screen learns the
 * outcome through its subscriber rather than through an activity result. Submission joins the
 * codes with commas, signs the request with an MD5 over the node code and a timestamp, and sends
 * it as a GET whose JSON reply message is shown in a toast.
 */
package cn.com.yg.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.bean.FirstEvent;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class BarcodeActivity extends BaseActivity implements OnClickListener{

	private ArrayList<String> infoList;
	private Button jx,tj;
	private TextView barNum;
	private ListView listView;
	private StringBuffer buffer;
	private ProgressDialog pd;
	

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.activity_barcode);
		
		init();
		infoList = new ArrayList<String>();
		// The list created on the line above is replaced by the intent's list; the extra is
		// expected to be present, since its size is read next.
		infoList = getIntent().getStringArrayListExtra("infoList");
		barNum.setText("扫描条数(最多100条)："+infoList.size());
	
		WindowManager m = getWindowManager();  
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高    
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值   
		// The window is sized to 60% of screen height and 80% of width, e.g. a 1920-pixel-tall
		// screen gives a 1152-pixel-tall window.
		p.height = (int) (d.getHeight() * 0.6);   //高度设置为屏幕的0.6  
	    p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8  
	    
	    System.out.println("p.height："+p.height);
	    System.out.println("d.height："+d.getHeight());
	    getWindow().setAttributes(p);     //设置生效
	  
		listView = (ListView)findViewById(R.id.barList);
		listView.setAdapter(new ArrayAdapter<String>(this, R.drawable.drop_down_item,infoList));
		// j is the height kept free for the views around the list, chosen by screen-height band:
		// up to 1300 gives 263, 1301 to 1999 gives 390, 2000 to 3000 gives 470, and above 3000
		// keeps the 263 default. For 1920 pixels: window 1152, j 390, list height 762.
		int j = 263;
		if(d.getHeight()<=1300){
			j = 263;
			System.out.println("1111111111111111");
			
		}else if(d.getHeight()>=2000&&d.getHeight()<=3000){
			j = 470;
			System.out.println("22222222222222222");
			
		}else if((d.getHeight()>1300)&&(d.getHeight()<2000)){
			System.out.println("333333333333333333333");
			j = 390;
		}
		
		listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,p.height-j));
		
	}
	
	private void init() {
		jx =  (Button)findViewById(R.id.jx);
		jx.setOnClickListener(this);
		tj =  (Button)findViewById(R.id.tj);
		tj.setOnClickListener(this);
		barNum = (TextView)findViewById(R.id.barNum);
	}

	/**
	 * Joins the codes with commas and cuts the final trailing comma, e.g. ["A","B"] becomes "A,B".
	 */
	private String getData() {
		buffer = new StringBuffer();
		for (int i = 0; i < infoList.size(); i++) {
				buffer.append(infoList.get(i)+",");
		}
		String str = buffer.toString().substring(0, buffer.toString().length() - 1);	
		System.out.println("buffer:"+str);

		return str;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jx://继续扫描
			
			// The cap of 100 matches the limit shown in the header; at or above it the user cannot
			// go back to scan and must submit.
			if(infoList.size()>=100){
				Toast toast=Toast.makeText(getApplicationContext(), "超出可扫范围最大值100", Toast.LENGTH_LONG);    
			    toast.setGravity(Gravity.CENTER, 0, 0);    
			    toast.show();    
			}else{
				EventBus.getDefault().post(new FirstEvent("我是继续按钮"));
				this.finish();
			}		
			break;
			
		case R.id.tj://提交
			// The progress dialog is dismissed in both network callbacks.
			pd = ProgressDialog.show(this, "提示","提交中，请稍后……");
			getHttp();
			break;
		}
	}

	//条码提交到云端
		private void getHttp() {
			SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMddHHmmss");
			Calendar cal = Calendar.getInstance();	
			
			// tm is the local time to the second in yyyyMMddHHmmss form; the same value is sent as
			// a parameter and goes into the signature.
			String tm = dateFormater.format(cal.getTime());

			String tempUrl = "http://user."+Constant.getDomain()+"/appmt/BarCodeScanApi.aspx";//打印条码提交到云端
	
			String barcodes = getData();
			try {
				// The joined list is URL-encoded so that commas and any reserved characters inside
				// codes do not break the query string.
				barcodes = URLEncoder.encode(barcodes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		
			// The sign is the MD5 of the node code, the timestamp and a fixed key joined together,
			// so the server can check it from the same inputs.
			String sign = MD5Util.MD5String(Constant.dtnInfo.getDtn()+tm+""+"YOUR_SIGN_KEY");//签名
			
			HttpUtils http = new HttpUtils();
			// Cached responses for this client expire after 10000 ms.
			http.configCurrentHttpCacheExpiry(10000);
			System.out.println("...:"+tempUrl +"?nodecode="+Constant.dtnInfo.getDtn()+"&barcodes="+barcodes+"&sid="+"81123"+"&tm="+tm+"&sign="+sign);
			http.send(HttpRequest.HttpMethod.GET, tempUrl
					+ "?nodecode=" + Constant.dtnInfo.getDtn()
					+ "&barcodes=" + barcodes
					+ "&sid=" + "81123"
					+ "&tm=" + tm
					+ "&sign="+ sign,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0,
								String arg1) {
							pd.dismiss();
							System.out.println("失败："+arg1.toString());
							Toast.makeText(BarcodeActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();

						}
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.w("cy","onSuccess  arg0:" + arg0.result);
							pd.dismiss();
							try {
								// Any reply that parses as JSON with a Msg field counts as done:
								// the message is shown, the submit event is posted and the screen
								// closes, whatever Msg says. A reply that is not JSON or lacks Msg
								// only shows a failure toast and keeps the list open.
								JSONObject jsonObject = new JSONObject(arg0.result);							
								Toast.makeText(BarcodeActivity.this, jsonObject.getString("Msg")+"", Toast.LENGTH_SHORT).show();
								
								EventBus.getDefault().post(new FirstEvent("我要提交成功消息"));

								BarcodeActivity.this.finish();
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(BarcodeActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
							}
							
						}
					});
		}

}
