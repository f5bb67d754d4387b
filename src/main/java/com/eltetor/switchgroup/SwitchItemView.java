package com.eltetor.switchgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * SwitchGroup 中的一个索引项，getText() 为其索引文字。
 */
public class SwitchItemView extends TextView {

	public SwitchItemView(Context context) {
		super(context);
	}

	public SwitchItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
