/*
 * Builds a full-screen popup holding a grid of crowdfunding category items and hands it to the
 * caller, who shows it. The constructor inflates the layout and creates the grid's adapter with an
 * empty list, so data arrives later through refresh and the highlighted item through
 * setSelectPosition, and both act on that same adapter. Item taps go straight to the listener
 * given to the constructor. A touch on the content view, or any key event on the grid, closes the
 * window.
 */
package cn.com.yg.view.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.com.yg.R;
import cn.com.yg.adapter.CrowdFundingNagationBarItemAdapter;
import cn.com.yg.bean.CrowdFundingNavClassificationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 众筹首页 分类弹框
 */
public class ClassificationPopupWindowCreateHelper {
	
	private Context mContext;
	private AdapterView.OnItemClickListener listener;
	private PopupWindow popupWindow;
	private CrowdFundingNagationBarItemAdapter mCrowdFundingNagationBarItemAdapter;
	private View pop_classification_top_view;
	
	/**
	 * Marks the item at the given grid position as selected and redraws the grid so the highlight
	 * moves. The adapter exists once the constructor returns, so the null check only matters for
	 * calls made before create has run.
	 */
	public void setSelectPosition(int position) {
		if (mCrowdFundingNagationBarItemAdapter !=null) {
			mCrowdFundingNagationBarItemAdapter.setSelectPosition(position);
			mCrowdFundingNagationBarItemAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Replaces the grid's contents with the given list; until this is called the grid shows
	 * nothing, because the adapter starts with an empty list.
	 */
	public void refresh(List<CrowdFundingNavClassificationBean> mClassificationBeans) {
		if (mCrowdFundingNagationBarItemAdapter !=null) {
			mCrowdFundingNagationBarItemAdapter.refresh(mClassificationBeans);
		}
	}

	public ClassificationPopupWindowCreateHelper(Context context,AdapterView.OnItemClickListener listener) {
		this.listener = listener;
		this.mContext = context;
		create();
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}
	
	/**
	 * GONE also releases the strip's space, so the grid moves up to fill it.
	 */
	public void hideTopView() {
		if (pop_classification_top_view!=null) {
			pop_classification_top_view.setVisibility(View.GONE);
		}
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	private void create() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_classification, null);
		GridView gridView = (GridView) view.findViewById(R.id.pop_classification_gv);
		pop_classification_top_view = view.findViewById(R.id.pop_classification_top_view);
		mCrowdFundingNagationBarItemAdapter = new CrowdFundingNagationBarItemAdapter(mContext,new ArrayList<CrowdFundingNavClassificationBean>());
		gridView.setAdapter(mCrowdFundingNagationBarItemAdapter);
		gridView.setOnItemClickListener(listener);
		// The window matches its parent in both directions, so its content covers the whole area
		// it is shown in.
		popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setContentView(view);
		
		// 设置可以响应触摸事件
	    popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
	      @Override
	      public boolean onTouch(View v, MotionEvent event) {
	      	//设置无焦点
	    	popupWindow.setFocusable(false);
	    	popupWindow.dismiss();
	        return true;
	      }
	    });
	    
	    // Every key event on the grid closes the window and is consumed, whatever the key and
	    // whether it is pressed or released, so no key reaches the grid.
	    gridView.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				//设置无焦点
		    	popupWindow.setFocusable(false);
		    	popupWindow.dismiss();
		        return true;
			}
		});
	}
}
