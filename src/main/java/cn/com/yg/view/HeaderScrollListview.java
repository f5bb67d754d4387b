/*
 * A ListView that also drives a separate header view: drags on the list scroll the header between
 * 0 and maxOffeset at half the finger distance, fast drags snap it fully to either end, and when
 * scrolling stops on the last row the refresh listener is told to load more. ACTION_DOWN records
 * the start y and the header's scroll, and later ACTION_MOVE events measure against them. On
 * attach a hidden TextView is added to the parent and registered as the list's empty view.
 * setHeaderView and setOnRefreshListener must be called before the user scrolls, and the parent
 * must be a ViewGroup.
 */
package cn.com.yg.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.yg.utils.InputMethodUtil;

/**
 * 监听listview滑到最后
 */
public class HeaderScrollListview extends ListView {

    private View footerView;
    /**
     * Largest header scroll in pixels, reached when the list is dragged up.
     */
    private int maxOffeset;//最大的滑动偏移
    private int firstDownY;//第一次down的y
    /**
     * Set by setHeaderView; it is only scrolled, never added to the list.
     */
    private View headerScrollView;
    private int touchSlop;
    private VelocityTracker velocityTracker;
    private int lastDataY;
    /**
     * Header scroll captured on ACTION_DOWN and used as the base for slow drags.
     */
    private int scrollY;
    private CutormListViewRefreshListener cutormListViewRefreshListener;
    private TextView emptyView;//用来显示listview刚进来时的情况

    public HeaderScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drags shorter than twice this slop leave the header alone.
        touchSlop=ViewConfiguration.getTouchSlop();
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }

            @SuppressLint("NewApi")
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        if(getAdapter()==null)
                        {
                            return;
                        }
                        // When scrolling stops on the first row and the header's scaleY is
                        // non-zero, the header is scrolled back to 0.
                        if(getFirstVisiblePosition()==0&&headerScrollView.getScaleY()!=0)
                        {
                            headerScrollView.scrollTo(0, 0);
                        }
                        // Once footers are added the adapter returned here includes them, so this
                        // fires when the last row, footer included, is on screen.
                        if(getLastVisiblePosition()==getAdapter().getCount()-1)
                        {
                            cutormListViewRefreshListener.refresh();
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * 设置滑到底部时的刷新监听
     * @param cutormListViewRefreshListener
     */
    public void setOnRefreshListener(CutormListViewRefreshListener cutormListViewRefreshListener)
    {
        this.cutormListViewRefreshListener=cutormListViewRefreshListener;
        Log.e("setOnRefreshListener", "headerscroll");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The loading label is made on the first attach; a later attach moves it to the new parent.
        if (emptyView == null) {
            setEmptyView(getContext());
        } else if (emptyView.getParent() != getParent()) {
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            ((ViewGroup) getParent()).addView(emptyView);
        }
    }

    /**
     * 设置headerview
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        this.headerScrollView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // addFooterView makes it the list's last row; refreshComplete later hides it.
        this.addFooterView(footerView);
    }

    public void setMaxOffeset(int maxOffeset) {
        this.maxOffeset = maxOffeset;
    }

    /**
     * set the footer visibility stop
     */
    public void refreshComplete(){
        footerView.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled;
        // Exceptions thrown in the switch or in super are printed, and the event is handed to
        // super again so list scrolling carries on.
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    InputMethodUtil.close(getContext());//当用户点击listview时，收起软件盘
                    firstDownY = (int) ev.getY();
                    // hasMove measures both the finger and the header against these starting
                    // values, so they must be set on DOWN.
                    scrollY = headerScrollView.getScrollY();
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        // Reused across gestures; clear drops the samples from the previous one.
                        velocityTracker.clear();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    hasMove(ev);
                    break;
                case MotionEvent.ACTION_UP:
                    // After UP the tracker is null until the next DOWN obtains one.
                    velocityTracker.recycle();
                    velocityTracker = null;
                    break;
                default:
                    break;
            }
            handled = super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            handled = super.onTouchEvent(ev);
        }
        return handled;
    }

    private void hasMove(MotionEvent event) {
        // The header stays put while the last row is on screen.
        if (isCanMove()) {
            int dataY = (int) (event.getY() - firstDownY);
            // dataY is positive when the finger has moved down from where it went down.
            if (Math.abs(dataY) >= touchSlop * 2) {
                // Only moves past the slop are fed to the tracker, and
                // computeCurrentVelocity(1000) gives pixels per second.
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                // Above 2000 px/s the header snaps: a downward drag shows it fully at 0, an upward
                // one hides it to maxOffeset.
                if (Math.abs(velocityTracker.getYVelocity()) > 2000) {
                    if (dataY > 0) {
                        headerScrollView.scrollTo(0, 0);
                    } else {
                        headerScrollView.scrollTo(0, maxOffeset);
                    }
                } else {
                    if (dataY > 0) {
                        if (headerScrollView.getScrollY() > 0) {
                            // Half the finger distance is applied: with scrollY 100 and dataY 60
                            // the header goes to 70; the next check clamps negative results to 0.
                            headerScrollView.scrollTo(0, scrollY - dataY / 2);
                            if (headerScrollView.getScrollY() <= 0) {
                                headerScrollView.scrollTo(0, 0);
                            }
                        }
                    } else {
                        // Already at maxOffeset and the drag is at least that long, so nothing
                        // changes.
                        if (headerScrollView.getScrollY() >= maxOffeset&& Math.abs(dataY) >= maxOffeset) {

                        } else {
                            // Capped at maxOffeset: with maxOffeset 200, scrollY 100 and dataY
                            // -300 the target 250 becomes 200.
                            headerScrollView.scrollTo(0, Math.min(maxOffeset, scrollY+ Math.abs(dataY) / 2));
                        }
                    }
                }
            }

        }
    }

    /**
     * 这个判断头部是否可以移动
     * @return
     */
    private boolean isCanMove(){
        // True while the last row, counted from the adapter including footers, is off screen.
        return getLastVisiblePosition()!=getAdapter().getCount()-1;
    }

    /**
     * 用来监听listview刷新数据的，如果不刷新数据那么listview一开始显示状态
     * @param context
     */
    private void setEmptyView(Context context)
    {
        emptyView=new TextView(context);
        emptyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView.setTextColor(Color.BLACK);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("数据正在加载...");
        // Starts hidden; ListView switches its visibility from here on.
        emptyView.setVisibility(View.GONE);
        ((ViewGroup)getParent()).addView(emptyView);
        // This is ListView's setEmptyView(View), which shows the label while the adapter is empty
        // or absent and hides the list meanwhile.
        setEmptyView(emptyView);
        Log.e("emptyView", "");
    }

    /**
     * 当加载不到数据时告诉用户不显示
     * @param text 意思是没有找到相关数据等
     */
    public void changeEmptytext(String text)
    {
        // Before the first attach there is no label, so the text is dropped.
        if(emptyView!=null)
        {
            emptyView.setText(text);
        }
    }

    /**
     * 恢复head
     */
    public void headerViewComplete()
    {
        // Returns the header to its fully shown position, as after a fast downward drag.
        headerScrollView.scrollTo(0,0);
    }

    public interface CutormListViewRefreshListener
    {
        /**
         * 刷新正在加载时调用,使用之前要设置listener
         */
        void refresh();
    }
}
