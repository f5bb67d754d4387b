package cn.com.yg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 上下两页的容器：第一页(可滚动)滑到底部后继续上拉，松手即切换到第二页；第二页在顶部时下拉回到第一页。
 * 第二页出现时回调OnSecondViewShowListener。
 */
public class ScrollViewContainer extends RelativeLayout {

	private View mTopView;
	private View mBottomView;
	private float mOffset; // 内容上移的距离：0为第一页，等于高度时为第二页
	private float mLastY;
	private boolean mBottomShown;
	private boolean mDragging;
	private OnSecondViewShowListener mListener;

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSecondViewShowListener(OnSecondViewShowListener listener) {
		mListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		mTopView = getChildAt(0);
		mBottomView = getChildAt(1);
		int w = r - l, h = b - t, off = (int) mOffset;
		mTopView.layout(0, -off, w, h - off);
		mBottomView.layout(0, h - off, w, 2 * h - off);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int height = getHeight();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mLastY;
			mLastY = ev.getY();
			if (!mBottomShown && dy < 0 && !mTopView.canScrollVertically(1)
					|| mBottomShown && dy > 0 && !mBottomView.canScrollVertically(-1)) {
				mDragging = true;
			}
			if (mDragging) {
				mOffset = Math.max(0, Math.min(height, mOffset - dy));
				requestLayout();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				boolean show = mBottomShown ? mOffset > height * 3 / 4f : mOffset > height / 4f;
				mOffset = show ? height : 0;
				if (show && !mBottomShown && mListener != null) {
					mListener.onSecondViewShow();
				}
				mBottomShown = show;
				requestLayout();
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public interface OnSecondViewShowListener {
		void onSecondViewShow();
	}
}
