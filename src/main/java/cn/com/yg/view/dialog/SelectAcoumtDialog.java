/*
 * Lets the user pick a purchase quantity as a multiplier num of a minimum amount, and shows the
 * total quantity and the price. Six preset buttons set num to 3, 5, 10, 30, 50 or 100, the +/-
 * buttons step it, and the edit box takes a typed value. Each path writes num into the edit box,
 * and its TextWatcher recomputes hjsl as num times the minimum and gmje from the first product's
 * Amount. show(String, String) seeds the values once the views exist, and tkqd hands both texts to
 * the listener and closes the dialog.
 */
package cn.com.yg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.bean.MtInfoSingle;

public class SelectAcoumtDialog extends Dialog implements View.OnClickListener {

	Button tkqd;
	ImageButton bt01;
	ImageButton bt02;
	TextView hjsl;
	TextView gmje;
	EditText edt;

	/**
	 * A multiplier of mMinimumPurchaseAmount rather than the total; the TextWatcher keeps it equal
	 * to the edit box value, with 1 as the floor.
	 */
	int num = 1;
	private Button bu1;
	private Button bu2;
	private Button bu3;
	private Button bu4;
	private Button bu5;
	private Button bu6;
	private int mMinimumPurchaseAmount = 100;
	private Context mContext;
	private SelectAcoumtDialogListener mListener;
	MtInfoSingle mMtInfo;

	public SelectAcoumtDialog(Context context, MtInfoSingle mtInfo, int minimumPurchaseAmount, SelectAcoumtDialogListener listener) {
		super(context, R.style.loading_dialog);
		mContext = context;
		mListener = listener;
		mMtInfo = mtInfo;
		mMinimumPurchaseAmount = minimumPurchaseAmount;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_cy);
		this.setCanceledOnTouchOutside(true);
		initViews();

	}

	private void initViews() {
		tkqd = (Button) findViewById(R.id.tkqd);
		tkqd.setOnClickListener(this);
		bt01 = (ImageButton) findViewById(R.id.jia2);
		bt02 = (ImageButton) findViewById(R.id.jian2);
		hjsl = (TextView) findViewById(R.id.hjsl);
		gmje = (TextView) findViewById(R.id.gmje);
		edt = (EditText) findViewById(R.id.edshuliang2);

		bu1 = (Button) findViewById(R.id.bu1);
		bu1.setOnClickListener(this);
		bu2 = (Button) findViewById(R.id.bu2);
		bu2.setOnClickListener(this);
		bu3 = (Button) findViewById(R.id.bu3);
		bu3.setOnClickListener(this);
		bu4 = (Button) findViewById(R.id.bu4);
		bu4.setOnClickListener(this);
		bu5 = (Button) findViewById(R.id.bu5);
		bu5.setOnClickListener(this);
		bu6 = (Button) findViewById(R.id.bu6);
		bu6.setOnClickListener(this);
		resetBtState();

		((TextView) findViewById(R.id.cheng100)).setText("x" + String.valueOf(mMinimumPurchaseAmount));
		// The unit label and every preset derive from the minimum, so with 100 the buttons read
		// 300, 500, 1000, 3000, 5000 and 10000.
		bu1.setText(String.valueOf(mMinimumPurchaseAmount * 3));
		bu2.setText(String.valueOf(mMinimumPurchaseAmount * 5));
		bu3.setText(String.valueOf(mMinimumPurchaseAmount * 10));
		bu4.setText(String.valueOf(mMinimumPurchaseAmount * 30));
		bu5.setText(String.valueOf(mMinimumPurchaseAmount * 50));
		bu6.setText(String.valueOf(mMinimumPurchaseAmount * 100));

		// The tags let a single OnButtonClickListener class tell + from - without checking view
		// ids.
		bt01.setTag("+");
		bt02.setTag("-");

		bt01.setOnClickListener(new OnButtonClickListener());
		bt02.setOnClickListener(new OnButtonClickListener());
		edt.addTextChangedListener(new OnTextChangeListener());
	}

	public void show(String shuliang, String xiaoji) {
		// super.show runs onCreate on the first call, so the views exist before the setText calls
		// below.
		super.show();
		hjsl.setText(shuliang);
		gmje.setText(xiaoji);
		// Setting the edit box fires the TextWatcher, which overwrites hjsl and gmje. For example,
		// shuliang "250" with minimum 100 gives 2, so hjsl becomes "200". A non-numeric shuliang
		// makes parseInt throw NumberFormatException.
		edt.setText(String.valueOf(Integer.parseInt(shuliang)/mMinimumPurchaseAmount));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bu1:
			// edt.setText fires the TextWatcher, which resets num from the text and recomputes
			// both totals. hjsl then gets the button text, which is the same value (3 × minimum).
			num = 3;
			edt.setText(String.valueOf(num));
			hjsl.setText(bu1.getText());
			// All presets are cleared before only this button is painted as selected (s2
			// background, white text).
			resetBtState();
			bu1.setBackgroundResource(R.drawable.s2);
			bu1.setTextColor(mContext.getResources().getColor(R.color.white));
			break;
		case R.id.bu2:
			num = 5;
			edt.setText(String.valueOf(num));
			hjsl.setText(bu2.getText());
			resetBtState();
			bu2.setBackgroundResource(R.drawable.s2);
			bu2.setTextColor(mContext.getResources().getColor(R.color.white));
			break;
		case R.id.bu3:
			num = 10;
			edt.setText(String.valueOf(num));
			hjsl.setText(bu3.getText());
			resetBtState();
			bu3.setBackgroundResource(R.drawable.s2);
			bu3.setTextColor(mContext.getResources().getColor(R.color.white));
			break;
		case R.id.bu4:
			num = 30;
			edt.setText(String.valueOf(num));
			hjsl.setText(bu4.getText());
			resetBtState();
			bu4.setBackgroundResource(R.drawable.s2);
			bu4.setTextColor(mContext.getResources().getColor(R.color.white));
			break;
		case R.id.bu5:
			num = 50;
			edt.setText(String.valueOf(num));
			hjsl.setText(bu5.getText());
			resetBtState();
			bu5.setBackgroundResource(R.drawable.s2);
			bu5.setTextColor(mContext.getResources().getColor(R.color.white));
			break;
		case R.id.bu6:
			num = 100;
			edt.setText(String.valueOf(num));
			hjsl.setText(bu6.getText());
			resetBtState();
			bu6.setBackgroundResource(R.drawable.s2);
			bu6.setTextColor(mContext.getResources().getColor(R.color.white));
			break;
		case R.id.tkqd:
			// The listener receives the displayed texts rather than num, such as "300" and the
			// formatted price.
			mListener.onTkqdClickEvent(hjsl.getText().toString(), gmje.getText().toString());
			dismiss();
			break;
		}
	}

	public interface SelectAcoumtDialogListener {

		void onTkqdClickEvent(String hjsl, String gmje);
	}

	/**
	 * 将所有面额按钮恢复为未选中状态
	 */
	private void resetBtState() {
		bu1.setBackgroundResource(R.drawable.s1);
		bu1.setTextColor(mContext.getResources().getColor(R.color.title_color));
		bu2.setBackgroundResource(R.drawable.s1);
		bu2.setTextColor(mContext.getResources().getColor(R.color.title_color));
		bu3.setBackgroundResource(R.drawable.s1);
		bu3.setTextColor(mContext.getResources().getColor(R.color.title_color));
		bu4.setBackgroundResource(R.drawable.s1);
		bu4.setTextColor(mContext.getResources().getColor(R.color.title_color));
		bu5.setBackgroundResource(R.drawable.s1);
		bu5.setTextColor(mContext.getResources().getColor(R.color.title_color));
		bu6.setBackgroundResource(R.drawable.s1);
		bu6.setTextColor(mContext.getResources().getColor(R.color.title_color));
	}

	class OnButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A stepped quantity no longer matches a preset, so any highlight is cleared first.
			resetBtState();
			// The price uses the Amount of the first ProductInfo entry. With num 3, minimum 100
			// and Amount 0.5, gmje reads "￥150.00元".
			double danjia = mMtInfo.ProductInfo.get(0).Amount;
			String numString = edt.getText().toString();
			if (numString != null && !numString.equals("")) {
				if (v.getTag().equals("+")) {
					// With the "+" tag, num goes up by one inside this condition whenever it is
					// 99998 or less, whatever the edit box length. For example, 5 becomes 6, while
					// 99999 stays unchanged. Both branches then show the same values.
					if ((num > 99998 || ++num >= 1) && edt.length() <= 1) {
						// edt.setText re-enters afterTextChanged, which parses the text back into
						// num and already sets hjsl and gmje, so the next lines write the same
						// values.
						edt.setText(String.valueOf(num));
						hjsl.setText("" + (num * mMinimumPurchaseAmount));
						Double d = (double) num;
						gmje.setText("￥" + String.format("%.2f", d * mMinimumPurchaseAmount * danjia) + "元");
					} else {
						edt.setText(String.valueOf(num));
						Double d = (double) num;
						hjsl.setText("" + (num * mMinimumPurchaseAmount));
						gmje.setText("￥" + String.format("%.2f", d * mMinimumPurchaseAmount * danjia) + "元");
					}
				} else if (v.getTag().equals("-")) {
					// With the "-" tag, num goes down by one only when it is at least 2, so it
					// never drops below 1. For example, 5 becomes 4, while 1 stays 1.
					if ((num < 2 || --num >= 1) && edt.length() <= 1) {
						edt.setText(String.valueOf(num));
						hjsl.setText("" + (num * mMinimumPurchaseAmount));
						Double d = (double) num;
						gmje.setText("￥" + String.format("%.2f", d * mMinimumPurchaseAmount * danjia) + "元");
					} else {
						edt.setText(String.valueOf(num));
						hjsl.setText("" + (num * mMinimumPurchaseAmount));
						Double d = (double) num;
						gmje.setText("￥" + String.format("%.2f", d * mMinimumPurchaseAmount * danjia) + "元");
					}
				}
			} else {
				// The third argument 0 is Toast.LENGTH_SHORT. The box is reset to "1", which the
				// TextWatcher turns into totals for one unit.
				Toast.makeText(mContext, "请先选择面额", 0).show();
				num = 1;
				edt.setText("1");
			}
		}
	}

	class OnTextChangeListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			String numString = s.toString();
			double danjia = mMtInfo.ProductInfo.get(0).Amount;
			// The box stays empty but counts as 1, so the totals show one unit while the user
			// types.
			if (TextUtils.isEmpty(numString)) {
				Toast.makeText(mContext, "数量不能低于1", Toast.LENGTH_SHORT).show();
				num = 1;
			} else {
				// Integer.parseInt throws NumberFormatException for text outside the int range or
				// text that is not digits.
				int numInt = Integer.parseInt(numString);
				if (numInt < 1) {
					Toast.makeText(mContext, "数量不能低于1", Toast.LENGTH_SHORT).show();
					// Rewriting to "1" re-enters this method, which takes the else branch, and the
					// outer call then finishes with num = 1.
					edt.setText("1");
					num = 1;
				} else {
					// Puts the cursor at the end of the text, so typing continues after the
					// digits.
					edt.setSelection(edt.getText().toString().length());
					num = numInt;
				}
			}
			// Runs on every change. For example, num 5 with minimum 100 shows hjsl "500" and gmje
			// as 500 times Amount to two decimals.
			hjsl.setText("" + (num * mMinimumPurchaseAmount));
			Double d = (double) num;
			gmje.setText("￥" + String.format("%.2f", d * mMinimumPurchaseAmount * danjia) + "元");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

	}

}
