/*
 * A View that draws a filled bar under one child of a LinearLayout, inset by margin on each side.
 * The first setCurrenCheckPosition call only records the index and the next onDraw measures that
 * child; later calls slide the bar's left edge to the new child over 500 ms while keeping the
 * measured width. setLinearLayout must be called before any position change, and a position must
 * be set before the view draws with a layout attached, since getChildAt(-1) returns null.
 */
package cn.com.yg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;

/**
 *  下标指示器
 *
 */
public class LinearLayoutIndicator extends View{
	
	private  int currentCheckPosition=-1;//当前的位置用来绘图   
	private int lineCurrentLeft;//下标线当前左边的位置
	private int lineCurrentRight;
	private LinearLayout linearLayout;
	private int margin;//距离左边和右边的距离
	private int lineWidth;//下标线示意的宽度
	private Paint paint;//画笔

	public LinearLayoutIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		margin=10;
		lineCurrentLeft=-1;//用来指示还未画出线条
		paint=new Paint();
		paint.setAntiAlias(true);//按抗锯齿
		paint.setColor(Color.parseColor("#1874CD"));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(linearLayout!=null)
		{
			if(lineCurrentLeft==-1)//表示还未画线，则初始化
			{
				View currentChildView=linearLayout.getChildAt(currentCheckPosition);
				// With a child spanning 0 to 100 and margin 10 the bar covers 10 to 90, width 80.
				int left=currentChildView.getLeft()+margin;
				int right=currentChildView.getRight()-margin;
				lineCurrentLeft=left;
				lineCurrentRight=right;
				// The width is taken on the first draw and after setMargin. Later moves slide the line without
				// resizing it.
				lineWidth=right-left;
			}
			canvas.drawRect(lineCurrentLeft, 0, lineCurrentRight, getHeight(), paint);
			super.onDraw(canvas);
		}
	}
	
	public void setCurrenCheckPosition(int position)
	{
		if(currentCheckPosition==-1)
		{
			currentCheckPosition=position;
			invalidate();
			return;
		}
		// Selecting the current position again does nothing.
		if(position!=currentCheckPosition)
		{
			View currentChildView=linearLayout.getChildAt(position);
			int left=currentChildView.getLeft()+margin;
			// Only the left edge is animated and right follows as left plus lineWidth, so moving
			// to a child at 100 slides left from 10 to 110 and right from 90 to 190.
			startMove(lineCurrentLeft,left);
			currentCheckPosition=position;
		}
	}
	
	public void setLinearLayout(LinearLayout linearLayout)
	{
		this.linearLayout=linearLayout;
	}
	
	/**
	 * 这个key补充左右间距
	 * @param margin
	 */
	public void setMargin(int margin)
	{
		this.margin=margin;
		// Resetting to -1 makes the next draw remeasure the current child with the new margin.
		lineCurrentLeft=-1;
		invalidate();
	}
	
	private void startMove(int ...leftRight)
	{
		ValueAnimator valueAnimator=ValueAnimator.ofInt(leftRight);
		valueAnimator.setDuration(500);
		valueAnimator.setInterpolator(new DecelerateInterpolator());
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int offeset=(Integer)animation.getAnimatedValue();
				lineCurrentLeft=offeset;
				lineCurrentRight=lineWidth+lineCurrentLeft;
				postInvalidate();
			}
			
		});
		valueAnimator.start();
	}
	

}
