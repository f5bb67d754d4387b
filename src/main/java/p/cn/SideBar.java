/*
 * Draws a vertical strip of index labels and, on touch, scrolls a ListView to the section under
 * the finger. Labels come from setSideTipList, and the ListView's adapter must implement
 * SectionIndexer. onDraw splits the view height evenly among the labels and stores that row height
 * in itemHeight. onTouchEvent then uses itemHeight to map a y position to a label index. Both
 * methods need the label array set first.
 */
package p.cn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.yg.R;

public class SideBar extends View {
	/**
	 * Labels drawn from top to bottom; a label's index is also the section number passed to the
	 * SectionIndexer.
	 */
	private String[] sideTip;
	private TextView textView;
	private int textcolor = Color.parseColor("#1E90FF");
	/**
	 * Row height in pixels. A value from the attribute or setter only lasts until the next draw
	 * replaces it with the height divided by the label count.
	 */
	private int itemHeight;
	private int textsize;
	private ListView listView;
	private SectionIndexer mIndexer;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SideBar);
		// attribute indices: 0 = text color, 1 = item height, 2 = text size
		textcolor = array.getColor(0, textcolor);
		itemHeight = array.getInteger(1, 30);
		textsize = array.getInteger(2, 20);
		array.recycle();
	}
	public void setItemHeight(int height) {
		itemHeight = height;
	}
	
	public void setTextSize(int size) {
		textsize = size;
	}
	
	public void setSideTipList(String[] tip) {
		sideTip = tip;
	}

	/**
	 * Casts the adapter right away, so the adapter must already be set and implement
	 * SectionIndexer. onTouchEvent repeats the cast if the result was null.
	 */
	public void setListView(ListView mListView) {
		listView = mListView;
		mIndexer = (SectionIndexer) mListView.getAdapter();
	}

	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		int i = (int) event.getY();
		// Example: with 30-pixel rows, y = 95 gives index 3. Values past either end snap to the
		// first or last label.
		int idx = i / itemHeight;
		if (idx >= sideTip.length) {
			idx = sideTip.length - 1;
		} else if (idx < 0) {
			idx = 0;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN|| event.getAction() == MotionEvent.ACTION_MOVE) {
			if (mIndexer == null) {
				mIndexer = (SectionIndexer) listView.getAdapter();
			}
			int position = mIndexer.getPositionForSection(idx);
			// The indexer returns -1 when it has no position for that section, so the list stays
			// where it is.
			if (position == -1) {
				return true;
			}
			listView.setSelection(position);
		}
		// Always consuming the event keeps MOVE events coming after DOWN, so dragging keeps
		// scrolling the list.
		return true;
	}

	protected void onDraw(Canvas canvas) {
		float widthCenter;
		int len = sideTip.length;
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setColor(textcolor);
		paint.setTextSize(textsize);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		widthCenter = (getMeasuredWidth()) / 2;
		itemHeight = getHeight() / sideTip.length;

		for (int i = 0; i < len; i++) {
			// Each label is centred horizontally with its baseline at the bottom of its row, (i +
			// 1) * itemHeight, so the first label fills the first row and none are drawn above the
			// top edge.
			canvas.drawText(sideTip[i], widthCenter, itemHeight + (i * itemHeight), paint);
		}
		super.onDraw(canvas);
	}
}
