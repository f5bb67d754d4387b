package com.eltetor.switchgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 一组可点的索引项（如字母索引栏）：点击其中任一子视图时交给 ItemHander 处理。
 */
public class SwitchGroup extends LinearLayout implements View.OnClickListener {

	public interface ItemHander {
		void onClick(View view);
	}

	private ItemHander mItemHander;

	public SwitchGroup(Context context) {
		super(context);
	}

	public SwitchGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItemHander(ItemHander itemHander) {
		mItemHander = itemHander;
	}

	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		child.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (mItemHander != null) {
			mItemHander.onClick(v);
		}
	}
}
