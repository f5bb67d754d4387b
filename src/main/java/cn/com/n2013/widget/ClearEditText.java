package cn.com.n2013.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.com.yg.R;

public class ClearEditText extends EditText implements TextWatcher {

	private Drawable drawable;
	private ClearEditOnfocusListenner clearEditOnfocusListenner;

	public void setClearEditFocusListener(ClearEditOnfocusListenner clearEditOnfocusListenner){
		this.clearEditOnfocusListenner = clearEditOnfocusListenner;
	}

	public ClearEditText(final Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawble();
		setCompoundDrawables(null, null, null, null);
		addTextChangedListener(this);
		setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				clearEditOnfocusListenner.onFocus(hasFocus);
				if (hasFocus) {
					if ("".equals(ClearEditText.this.getText().toString())) {
						setClearIconVisible(false);
					} else {
						setClearIconVisible(true);
					}
				} else {
					setClearIconVisible(false);
				}
			}
		});
	}

	private void initDrawble(){
		drawable = getResources().getDrawable(R.drawable.clear_edit_ico);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// touch released over the clear icon area on the right
			boolean isClean = (event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < (getWidth() - getPaddingRight()));
			if (isClean) {
				setText("");
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if ("".equals(getText().toString())) {
			setClearIconVisible(false);
		} else {
			setClearIconVisible(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	protected void setClearIconVisible(boolean visible) {
		if (visible) {
			setCompoundDrawables(null, null, drawable, null);
		} else {
			setCompoundDrawables(null, null, null, null);
		}
	}

	
	public interface ClearEditOnfocusListenner{
		
		public void onFocus(boolean hasFocus);
	}
	
}
