/*
 * Extends ListView with a "load more" footer. Dragging up past the last row grows the footer's
 * bottom margin. Releasing with more than 50 pixels of margin, or tapping the footer, starts a
 * load and calls the registered ListViewOnloadClickListener. The footer is added once, on the
 * first setAdapter call, and after each release a Scroller animates its margin back to zero
 * through computeScroll. onScroll records the item count used to detect that the last row is
 * visible, and stopLoade returns the footer to its normal state once the caller has finished
 * loading.
 */
package cn.com.dalmetra.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

public class XListView extends ListView implements AbsListView.OnScrollListener{
      XlistViewFooter  viewFooter;
      private AbsListView.OnScrollListener onScrollListener;
      private Scroller scroller;
      private int  totalItem;
      /**
       * -1 means no touch position yet; onTouchEvent seeds it from the first event it sees.
       */
      private float mLastY = -1;
      private boolean mEnablePullLoad;
      /**
       * True while a load started by onLoadMore has not yet been ended by stopLoade; stopLoade
       * does nothing otherwise.
       */
      private boolean mPullLoad;
      
      ListViewOnloadClickListener listViewOnloadClickListener;
      
      private boolean mIsFooterReady = false;

	public XListView(Context context){
		super(context);
		initView(context);
 	}

	public void initView(Context context){
		
		viewFooter=new XlistViewFooter(context);
		viewFooter.initView();
		scroller=new Scroller(context);
		setOnScrollListener(this);
		
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added only once, before the adapter is set, so calling setAdapter again
		// does not stack footers.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(viewFooter);
		}
		super.setAdapter(adapter);
	}
	
	


	public void setPullLoadEnable(boolean enable) {
		
		
		mEnablePullLoad = enable;
		// When disabled, the footer collapses to height 0 and taps do nothing; enabling clears any
		// pending load flag and restores the normal hint.
		if (!mEnablePullLoad) {
			viewFooter.hide();
			viewFooter.setOnClickListener(null);
		} else {
			mPullLoad = false;
			viewFooter.show();
			viewFooter.setState(XlistViewFooter.NOMAL);
			// both "pull up" and "click" will invoke load more.
			viewFooter.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onLoadMore();
				}
			});
		}
	}
	
	public void setOnLodeListenner(ListViewOnloadClickListener clickListener){
		listViewOnloadClickListener=clickListener;
	}
	
	
	private void onLoadMore() {
		mPullLoad = true;
		viewFooter.setState(XlistViewFooter.Load);
		if (listViewOnloadClickListener != null) {
			listViewOnloadClickListener.onLoad();
		}
	}
	
	public void stopLoade(){
		if(mPullLoad){
			mPullLoad=false;
			viewFooter.setState(XlistViewFooter.NOMAL);
		}
		
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		if(mLastY==-1){
			mLastY=ev.getRawY();
		}
	    switch(ev.getAction()){
	    case MotionEvent.ACTION_DOWN:
	    	mLastY=ev.getRawY();
	    	break;
	    case MotionEvent.ACTION_MOVE:
	    	
	    	// Positive deltaY means the finger moved up; dividing by 1.8 damps the drag, e.g. a 90
	    	// pixel drag adds 50 to the margin.
	    	float deltaY = mLastY - ev.getRawY();
	        mLastY = ev.getRawY();
	    	// The margin only changes while the last row is visible, and a downward drag is
	    	// applied only while some margin remains to shrink.
	    	if (getLastVisiblePosition() == totalItem - 1 && (viewFooter.getHeightMargin()>0|| deltaY > 0)) {
		     updateFooterHeight(deltaY / 1.8f);
			}
	    	break;
	    // Any other action, such as lifting the finger, starts a load when pull loading is enabled
	    // and the margin exceeds 50, then animates the margin back.
	    default:
	    	if (getLastVisiblePosition() == totalItem - 1) {
	    		if (mEnablePullLoad && viewFooter.getHeightMargin()>50) {
	    			onLoadMore();
				}
	    		reastFooterView();
	    		}
	    	break;
	    }
		return super.onTouchEvent(ev);
	}
	
	private void reastFooterView() {
		
		int height = viewFooter.getHeightMargin();
		if(height>0){
			// Scrolls from the current margin down to 0 over 400 ms; computeScroll applies each
			// step to the footer.
			scroller.startScroll(0, height, 0, -height,400);
			invalidate();
		}
		
	}

	@Override
	public void computeScroll() {
		// Each frame of the scroll started by reastFooterView sets the footer's margin.
		if (scroller.computeScrollOffset()) {
			viewFooter.setHeightMargin(scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	public void updateFooterHeight(float dateY) {
		
		// The state flips to READY_LOAD above 50, matching the release threshold in onTouchEvent;
		// a negative result is ignored by setHeightMargin.
		int height=viewFooter.getHeightMargin()+(int)dateY;
		if(height>50){
			viewFooter.setState(XlistViewFooter.READY_LOAD);
			
		}else {
			viewFooter.setState(XlistViewFooter.NOMAL);
		}
		viewFooter.setHeightMargin(height);
	}
	
	
	
	
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
		
	}
	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Kept for onTouchEvent, which compares it with the last visible position to know the list
		// is scrolled to its end.
		totalItem=totalItemCount;
		if(onScrollListener!=null){
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			
		}
	}
	
	
	
	public interface ListViewOnloadClickListener{
		
		public void onLoad();
		
	}

}
