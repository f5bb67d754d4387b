package cn.com.yg.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 带指示箭头的弹出菜单：显示在锚点View下方，箭头指向锚点中间。
 */
public class PointerPopupWindow extends PopupWindow {

	/** DEFAULT：左边与锚点对齐；CENTER_FIX：居中于锚点；AUTO_OFFSET：居中，超出屏幕时向内平移 */
	public enum AlignMode {
		DEFAULT, CENTER_FIX, AUTO_OFFSET
	}

	private LinearLayout mContainer;
	private ImageView mPointer;
	private AlignMode mAlignMode = AlignMode.DEFAULT;

	public PointerPopupWindow(Context context, int width) {
		super(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(LinearLayout.VERTICAL);
		mPointer = new ImageView(context);
		mContainer.addView(mPointer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		super.setContentView(mContainer);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setFocusable(true);
	}

	@Override
	public void setContentView(View contentView) {
		if (mContainer == null) {
			// PopupWindow's constructor sets an empty content before mContainer exists
			return;
		}
		if (mContainer.getChildCount() > 1) {
			mContainer.removeViewAt(1);
		}
		mContainer.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setPointerImageRes(int res) {
		mPointer.setImageResource(res);
	}

	public void setAlignMode(AlignMode alignMode) {
		mAlignMode = alignMode;
	}

	/** 显示在anchor下方，xoff/yoff为额外偏移 */
	public void showAsPointer(View anchor, int xoff, int yoff) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		int width = getWidth();
		int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
		int anchorCenter = location[0] + anchor.getWidth() / 2;
		int x = location[0];
		if (mAlignMode != AlignMode.DEFAULT) {
			x = anchorCenter - width / 2;
		}
		if (mAlignMode == AlignMode.AUTO_OFFSET) {
			x = Math.max(0, Math.min(x, screenWidth - width));
		}
		mPointer.measure(0, 0);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPointer.getLayoutParams();
		lp.leftMargin = Math.max(0, anchorCenter - x - mPointer.getMeasuredWidth() / 2);
		mPointer.setLayoutParams(lp);
		showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, x + xoff, location[1] + anchor.getHeight() + yoff);
	}
}
