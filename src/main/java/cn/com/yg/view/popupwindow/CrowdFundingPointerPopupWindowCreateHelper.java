/*
 * Builds a pointer-style popup menu for the crowdfunding home screen with home, orders, search and
 * transfer entries. The helper registers itself as the click listener on each entry and forwards
 * every click to the listener given at construction, which can tell the entries apart by the
 * clicked view's id. Each create call inflates a fresh layout and returns a new window whose width
 * comes from the popup_width dimension.
 */
package cn.com.yg.view.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.yg.R;

/**
 * 众筹首页 popwindow
 */
public class CrowdFundingPointerPopupWindowCreateHelper implements View.OnClickListener {

	private Context mContext;
	private View.OnClickListener mOnClickListener;

	public CrowdFundingPointerPopupWindowCreateHelper(Context context, View.OnClickListener onClickListener) {
		mContext = context;
		mOnClickListener = onClickListener;
	}

	public PointerPopupWindow create() {
		PointerPopupWindow p = new PointerPopupWindow(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.popup_width));
		View inflate = LayoutInflater.from(mContext).inflate(R.layout.activity_crowd_funding_pop, null);
		View pop_home = inflate.findViewById(R.id.pop_home);
		View pop_orders = inflate.findViewById(R.id.pop_orders);
		View pop_search = inflate.findViewById(R.id.pop_search);
		pop_home.setOnClickListener(this);
		pop_orders.setOnClickListener(this);
		pop_search.setOnClickListener(this);
		//我要转让
		View pop_transfer = inflate.findViewById(R.id.pop_transfer);
		pop_transfer.setOnClickListener(this);
		p.setContentView(inflate);
		p.setPointerImageRes(R.drawable.ic_popup_pointer);
		return p;
	}

	@Override
	public void onClick(View v) {
		// With a null listener, clicks on the entries are ignored.
		if (mOnClickListener != null) {
			mOnClickListener.onClick(v);
		}
	}

}
