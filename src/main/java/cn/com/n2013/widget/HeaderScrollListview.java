/*
 * A ListView that moves a separate header view up and down as the list is dragged, and calls a
 * refresh listener when scrolling stops on the last item. The header, its maximum upward offset,
 * the footer and the listener are supplied from outside before use. Touch handling records the
 * start point and the header's scroll offset on down, shifts the header on move, and recycles the
 * velocity tracker on up. On attach the list places a centred loading TextView into its parent as
 * its empty view; callers hide the footer with refreshComplete and reset the header with
 * headerViewComplete.
 */
package cn.com.n2013.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalmetra.utils.InputMethodUtil;

public class HeaderScrollListview extends ListView {

	private View headerScrollView;
	private int touchSlop;
	private int lastDataY;
	private int firstDownY;
	private int maxOffeset;
	private int scrollY;
	private VelocityTracker velocityTracker;
	private TextView emptyView;
	private View footerView;//脚布局
	private CutormListViewRefreshListener cutormListViewRefreshListener;

	public void setOnRefreshListener(
			CutormListViewRefreshListener cutormListViewRefreshListener) {

		this.cutormListViewRefreshListener = cutormListViewRefreshListener;
	}

	public HeaderScrollListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		// hasMove doubles this slop to get the minimum drag before the header moves.
		touchSlop = ViewConfiguration.getTouchSlop();

		this.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 如果滚动停止到坐标为0的时候，
				switch (scrollState) {
				// Only the idle state is handled; refresh fires each time scrolling settles with
				// the last item visible, so the listener can be called repeatedly.
				case OnScrollListener.SCROLL_STATE_IDLE:
					if (getAdapter() == null) {
						return;
					}
					// When the top row is visible again, the header goes back to its resting
					// offset of 0.
					if (getFirstVisiblePosition() == 0) {
						if(headerScrollView.getScaleY()!=0)
						headerScrollView.scrollTo(0, 0);
					}

					if (getLastVisiblePosition() == (getAdapter().getCount()-1)) {
						cutormListViewRefreshListener.refresh();
					}

					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	// 将空视图加到父布局中
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The empty view is built on the first attach; on a later attach under a different parent
		// it is moved so it stays beside the list.
		if (emptyView == null) {
			setEmptyView(getContext());
		} else if (emptyView.getParent() != getParent()) {
			// A view can have only one parent, so it is detached from the old one before being
			// added.
			if (emptyView.getParent() != null) {
				((ViewGroup) emptyView.getParent()).removeView(emptyView);
			}
			((ViewGroup) getParent()).addView(emptyView);
		}
	}

	// 设置缓动布局
	public void setHeaderView(View view) {
		this.headerScrollView = view;
	}

	// 设置脚布局
		public void setFooterView(View view) {
			this.footerView= view;
			addFooterView(view);
		}
	
	// 设置布局向上滚动的最大距离
	public void setMaxOffeset(int offest) {
		this.maxOffeset = offest;
	}

	// 刷新完成时调用，隐藏脚布局
	public void refreshComplete() {
		// setFooterView must have been called first.
		footerView.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean onTouchEvent;
		try {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			//记得关闭输入法
			InputMethodUtil.close(getContext());
			firstDownY = (int) ev.getY();
			// hasMove measures the drag from this Y and applies it to this starting header offset.
			scrollY = headerScrollView.getScrollY();
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			} else {
				velocityTracker.clear();
			}
			break;
		case MotionEvent.ACTION_UP:
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		case MotionEvent.ACTION_MOVE:
			hasMove(ev);
			break;
		default:
			break;
		}
		// Every event still reaches the ListView so normal scrolling continues; if the handling
		// above throws, the error is printed and the event is passed on anyway.
		onTouchEvent = super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
			onTouchEvent = super.onTouchEvent(ev);
		}
		return onTouchEvent;
	}

	/**
	 * Flings faster than 2000 px/s snap the header fully down (0) or fully up (maxOffeset). Slower
	 * drags move it by half the distance: with scrollY 100, a drag down of 60 gives 70 (never
	 * below 0), and a drag up of 60 gives min(maxOffeset, 130).
	 */
	private void hasMove(MotionEvent ev) {
		// The header does not move while the last item is visible.
		if (isCanMove()) {

			int dataY = (int) (ev.getY() - firstDownY);

			if (Math.abs(dataY) >= 2 * touchSlop) {
				velocityTracker.addMovement(ev);
				// A unit of 1000 makes getYVelocity report pixels per second.
				velocityTracker.computeCurrentVelocity(1000);

				if (Math.abs(velocityTracker.getYVelocity()) > 2000) {
					if (dataY > 0) {
						headerScrollView.scrollTo(0, 0);
					} else {
						headerScrollView.scrollTo(0, maxOffeset);
					}
				} else {
					if (dataY > 0) {

						if (headerScrollView.getScrollY() > 0) {
							headerScrollView.scrollTo(0, scrollY - (dataY / 2));
							if (headerScrollView.getScrollY() <= 0) {
								headerScrollView.scrollTo(0, 0);
							}
						}
					} else {

						if (headerScrollView.getScrollY() < maxOffeset
								|| Math.abs(dataY) < maxOffeset) {
							headerScrollView.scrollTo(0, Math.min(maxOffeset, scrollY
									+ (Math.abs(dataY) / 2)));
						}
					}
				}
			}
		}

	}

	private boolean isCanMove() {
		return getLastVisiblePosition() != (getAdapter().getCount()-1);
	}

	/**
	 * The empty view fills the parent, starts hidden and shows a loading text; ListView shows it
	 * when the adapter is empty.
	 */
	private void setEmptyView(Context context) {
		emptyView = new TextView(context);
		emptyView
				.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
		emptyView.setTextColor(Color.BLACK);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setText("数据正在加载...");
		emptyView.setVisibility(View.GONE);
		((ViewGroup) getParent()).addView(emptyView);
		setEmptyView(emptyView);
	}

	// 改变emptytext
	public void changeEmptytext(String text) {
		if (emptyView != null) {
			emptyView.setText(text);
		}

	}

	public void headerViewComplete() {
		
		headerScrollView.scrollTo(0, 0);
	}

	public interface CutormListViewRefreshListener {

		public void refresh();

	}
}
