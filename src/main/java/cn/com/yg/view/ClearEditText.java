/*
 * An EditText that shows a clear icon at its right edge while it holds text, and clears the text
 * when a tap ends on that icon. Text changes, focus changes and touches all drive the same
 * setClearIconVisible switch. Focus changes are also forwarded to a ClearEditOnfocusListenner,
 * which must be set with setClearEditFocusListener before the field first gains or loses focus,
 * since it is called without a null check.
 */
package cn.com.yg.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.com.yg.R;

public class ClearEditText extends EditText implements TextWatcher{
	
	private Drawable drawable;
	private ClearEditOnfocusListenner clearEditOnfocusListenner;//为这个EditText设置焦点监听

	public void setClearEditFocusListener(ClearEditOnfocusListenner clearEditOnfocusListenner) {
		this.clearEditOnfocusListenner = clearEditOnfocusListenner;
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawble();
		setCompoundDrawables(null, null, null, null);//初始化没有图标的
		addTextChangedListener(this);
		setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				clearEditOnfocusListenner.onFocus(arg1);
				// On gaining focus the icon follows the text; on losing focus it is hidden even if
				// text remains.
				if (arg1) {
					if ("".equals(getText().toString())) {
						// 没有输入内容，不显示
						setClearIconVisible(false);
					}else {
						setClearIconVisible(true);
					}
				}else {
					setClearIconVisible(false);
				}
				
			}
		});
	}
	
	/**
	 * 初始化图标
	 */
	private void initDrawble() {
		drawable = getResources().getDrawable(R.drawable.clear_edit_ico);  
		// setCompoundDrawables uses the drawable's own bounds, so they are set here to its
		// intrinsic size; without them the icon would have no size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),  
                        drawable.getIntrinsicHeight());  
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// 用户松开手指操作
		case MotionEvent.ACTION_UP:
			// The band runs from where the right compound area starts to where the plain right
			// padding starts: with width 300, total right padding 50 and padding 10, taps with x
			// between 250 and 290 count.
			boolean isInner = (event.getX() > (getWidth() - getTotalPaddingRight())) &&  
                    (event.getX() < (getWidth() - getPaddingRight()));//判断用户是否点击在右侧清除图标的区域内
			if (isInner) {
				// Clearing fires onTextChanged, which then hides the icon.
				this.setText("");//用户点击到了叉号，自然要清空当前输入框
			}
			break;

		default:
			break;
		}
		// The event still goes to super so normal cursor and focus handling happen.
		return super.onTouchEvent(event);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Unlike the focus path, this shows the icon whenever text exists, whether or not the
		// field is focused.
		if ("".equals(getText().toString())) {
			// 没有输入内容，不显示
			setClearIconVisible(false);
		}else {
			setClearIconVisible(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
	
	/** 
     * 设置清除图标是否显示
     */ 
	protected void setClearIconVisible(boolean visible) {
		if (visible) {
			setCompoundDrawables(null, null, drawable, null);
		}else {
			setCompoundDrawables(null, null, null, null);
		}
	}
	
	
	/**
	 * 通知此edittext获取焦点或者失去焦点监听
	 *
	 */
	public interface ClearEditOnfocusListenner{
		/**
		 * 当焦点监听
		 */
		void onFocus(boolean fcous);
	}
	
}
