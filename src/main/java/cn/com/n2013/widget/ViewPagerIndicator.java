/*
 * Draws a tab underline for a ViewPager whose adapter is a HomeViewPagerAdapter. It splits the
 * screen width into equal segments, one per page, and fills the segment of the current page.
 * setViewPager registers this view as the page-change listener, and each page selection only
 * triggers a redraw.
 */
package cn.com.n2013.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import cn.com.dalmetra.ui.HomeViewPagerAdapter;
import cn.com.yg.R;

public class ViewPagerIndicator extends View implements ViewPager.OnPageChangeListener{

	private ViewPager viewPager;
	private int color = R.color.title_color;
	private Paint paint;
	private int screenWidth;
	
	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		 paint = new Paint();
		 paint.setAntiAlias(true);
		 paint.setColor(getResources().getColor(R.color.title_color));
		 DisplayMetrics displayMetrics =  context.getResources().getDisplayMetrics();
		 screenWidth = displayMetrics.widthPixels;
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		
		if (viewPager!=null) {
			
			HomeViewPagerAdapter adapter = (HomeViewPagerAdapter) viewPager.getAdapter();
			
			int pageCount = adapter.getCount();
			
			// Uses the screen width, not this view's width, e.g. 1080 px with 3 pages gives 360 px
			// segments, so page 1 fills 360..720.
			int lineWidth = screenWidth/pageCount;
			
			int currentItem = viewPager.getCurrentItem();
			
			
			int curentlineRight = (currentItem+1)*lineWidth;
			int currentLineLeft = lineWidth*currentItem;
			
			
			
			canvas.drawRect(currentLineLeft, 0, curentlineRight, getHeight(), paint);
			
			super.onDraw(canvas);
		}
	}

	//设置颜色
	public void setIndicatorColor(int color) {
		this.color = color;
		// The argument is a color resource id, resolved here.
		paint.setColor(getResources().getColor(color));
		invalidate();
	}
	
	
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// This replaces any page-change listener already set on the pager.
		this.viewPager.setOnPageChangeListener(this);
		
		invalidate();
	}
	
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
			invalidate();
	}
}
