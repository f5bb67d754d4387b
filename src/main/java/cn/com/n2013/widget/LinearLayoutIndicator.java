/*
 * Draws a bar under the selected child of a bound LinearLayout and slides it when the selection
 * changes. The layout must be set before the first draw. The first setCurrenCheckPosition only
 * records the index and invalidates, after which onDraw measures that child's edges inset by
 * margin. Later selections animate the left edge over 500 ms on a decelerating curve, and the
 * right edge follows at the stored width.
 */
package cn.com.n2013.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;

public class LinearLayoutIndicator extends View {

	private LinearLayout linearLayout;
	/**
	 * Stays -1 until the first selection, which is stored without animating.
	 */
	private int currentCheckPosition = -1;
	private Paint paint;
	private int margin = 10;
	/**
	 * -1 tells onDraw to measure the bar from the selected child.
	 */
	private int lineCurrentLeft = -1;
	private int lineCurrentRight;
	private int lineWidth;

	
	
	
	
	public LinearLayoutIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#1874CD"));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		if (linearLayout != null) {
			// -1 means the bar is not yet measured (again after setMargin). The draw takes it from the child's
			// bounds inset by margin. E.g. child 0..200 with margin 10 gives bar 10..190, width
			// 180.
			if (lineCurrentLeft == -1) {
				View child = linearLayout.getChildAt(currentCheckPosition);

				int currentLeft = child.getLeft() + margin;
				int curentRight = child.getRight() - margin;
				lineCurrentLeft = currentLeft;
				lineCurrentRight = curentRight;
				lineWidth = lineCurrentRight - lineCurrentLeft;
			}

			// The bar fills the full height of this view.
			canvas.drawRect(lineCurrentLeft, 0, lineCurrentRight, getHeight(), paint);

			super.onDraw(canvas);
		}
	}

	// 设置选中点
	public void setCurrenCheckPosition(int selectPosition) {
		
		if (currentCheckPosition==-1) {
			currentCheckPosition = selectPosition;
			invalidate();
			return;
		}
		
		
		// Selecting the already-selected index does nothing.
		if (selectPosition!=currentCheckPosition) {
			
		
		View child = linearLayout.getChildAt(selectPosition);
		int currentLeft = child.getLeft() + margin;
		// Only the left edge is animated. The right edge follows at the last measured width.
		startMove(lineCurrentLeft, currentLeft);
		currentCheckPosition = selectPosition;
		}

		
	}

	// 设置绑定控件
	public void setLinearLayout(LinearLayout linearLayout) {
		this.linearLayout = linearLayout;
	}

	// 设置间距
	public void setMargin(int margin) {
		this.margin = margin;
		// Makes the next onDraw remeasure the bar with the new inset.
		lineCurrentLeft = -1;
		invalidate();
	}

	private void startMove(int... value) {
		// Animates from the current left edge to the target left edge.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(value);
		valueAnimator.setDuration(500);
		valueAnimator.setInterpolator(new DecelerateInterpolator());
		valueAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {

						int offeset = (Integer) animation.getAnimatedValue();
						
						lineCurrentLeft = offeset;
						lineCurrentRight = lineWidth+lineCurrentLeft;
						// Queues a redraw; because lineCurrentLeft is no longer -1, onDraw uses
						// these animated edges instead of remeasuring.
						postInvalidate();
					}
				});

		valueAnimator.start();
	}
}
