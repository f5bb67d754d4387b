package com.pay.hrsdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * The kit's text field. clearable: a clear mark shows at the right while there is text, and a tap on
 * it empties the field. digitsOnly: anything but digits and spaces is dropped as it is typed.
 */
public class ClearEditText extends EditText implements TextWatcher {

	public boolean clearable;
	public boolean digitsOnly;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable clear = getCompoundDrawables()[2];
		if (clear != null && event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (digitsOnly) {
			String digits = s.toString().replaceAll("[^0-9 ]", "");
			if (!digits.equals(s.toString())) {
				s.replace(0, s.length(), digits);
				return;
			}
		}
		Drawable clear = clearable && s.length() > 0 && isEnabled()
				? getContext().getResources().getDrawable(ResourceUtils.getResourceId(getContext(), "drawable", "hrpay_clear"))
				: null;
		setCompoundDrawablesWithIntrinsicBounds(null, null, clear, null);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
