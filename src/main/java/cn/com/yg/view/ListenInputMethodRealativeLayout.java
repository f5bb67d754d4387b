/*
 * A RelativeLayout that reports each size change to its InputMethodListener: a smaller height
 * calls inputMethodShow, anything else calls inputMethodClose. The listener must be set before the
 * first layout, since the initial sizing from 0 also reaches onSizeChanged and calls
 * inputMethodClose.
 */
package cn.com.yg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 用来监听当输入法出现或者收起的事件
 */
public class ListenInputMethodRealativeLayout extends RelativeLayout {

    private InputMethodListener inputMethodListener;

    public ListenInputMethodRealativeLayout(Context context,
                                            AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInputMethodListener(InputMethodListener inputMethodListener)
    {
        this.inputMethodListener=inputMethodListener;
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if(oldh>h)
        {
            inputMethodListener.inputMethodShow();
        }else
        {
            inputMethodListener.inputMethodClose();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }



    public interface InputMethodListener
    {
        public void inputMethodShow();
        public void inputMethodClose();
    }
}
