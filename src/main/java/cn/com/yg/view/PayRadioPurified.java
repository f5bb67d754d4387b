package cn.com.yg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * PayRadioGroup的一项：付款方式名称(android:text)和选中标记(android:checked)
 */
public class PayRadioPurified extends LinearLayout {

	private TextView mTitle;
	private RadioButton mMark;

	public PayRadioPurified(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.checked, android.R.attr.text });
		mTitle = new TextView(context);
		mTitle.setText(a.getText(1));
		mTitle.setTextSize(16);
		addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		mMark = new RadioButton(context);
		mMark.setClickable(false);
		mMark.setFocusable(false);
		mMark.setChecked(a.getBoolean(0, false));
		addView(mMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		a.recycle();
	}

	public boolean isChecked() {
		return mMark.isChecked();
	}

	/**
	 * 组里选中项变化时调用：是选中的那一项就打勾
	 */
	public void setChangeImg(int checkedId) {
		mMark.setChecked(checkedId == getId());
	}

	public String getTextTitle() {
		return mTitle.getText().toString();
	}
}
