/*
 * Reports the soft keyboard to a listener by watching this layout's height: a shrink counts as the
 * keyboard opening, and any other size change counts as it closing.
 */
package cn.com.n2013.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ListenInputMethodRealativeLayout extends RelativeLayout {
	
	
	
	public interface InputMethodListener{
		
		public void inputMethodShow();
		
		public void inputMethodClose();
		
		
	}
	
	
	private InputMethodListener inputMethodListener;

	public ListenInputMethodRealativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public void setInputMethodListener(InputMethodListener inputMethodListener) {
		this.inputMethodListener = inputMethodListener;
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		// Any change that is not a height shrink, including the first layout (oldh 0), reports
		// closed, so a listener must be set before the first layout.
		if (oldh>h) {
			inputMethodListener.inputMethodShow();
		}else {
			inputMethodListener.inputMethodClose();
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

}
