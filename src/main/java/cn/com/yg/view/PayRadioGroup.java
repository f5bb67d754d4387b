package cn.com.yg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 付款方式的单选组：子项是PayRadioPurified，点一项即选中它
 */
public class PayRadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(PayRadioGroup group, int checkedId);
	}

	private int mCheckedId = View.NO_ID;
	private OnCheckedChangeListener mListener;

	public PayRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			final PayRadioPurified child = (PayRadioPurified) getChildAt(i);
			if (child.isChecked()) {
				mCheckedId = child.getId();
			}
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					check(child.getId());
				}
			});
		}
	}

	public void check(int id) {
		mCheckedId = id;
		if (mListener != null) {
			mListener.onCheckedChanged(this, id);
		}
	}

	public int getCheckedRadioButtonId() {
		return mCheckedId;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mListener = listener;
	}
}
