/*
 * Builds the home page's pointer popup with two entries. Clicks on both are routed through this
 * helper's onClick to the caller's listener, which can tell them apart by view id. Each create
 * call returns a new window sized by home_page_popup_width that uses the shared pointer image, and
 * the caller shows it.
 */
package cn.com.yg.view.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.yg.R;

/**
 * 主页 popwindow
 */
public class HomePagePointerPopupWindowCreateHelper implements View.OnClickListener {

	private Context mContext;
	private View.OnClickListener mOnClickListener;

	public HomePagePointerPopupWindowCreateHelper(Context context, View.OnClickListener onClickListener) {
		mContext = context;
		mOnClickListener = onClickListener;
	}

	public PointerPopupWindow create() {
		PointerPopupWindow p = new PointerPopupWindow(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.home_page_popup_width));
		View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_page_pop, null);
		View pop_saoyisao = inflate.findViewById(R.id.pop_saoyisao);
		View pop_collection = inflate.findViewById(R.id.pop_collection);
		pop_saoyisao.setOnClickListener(this);
		pop_collection.setOnClickListener(this);
		p.setContentView(inflate);
		p.setPointerImageRes(R.drawable.ic_popup_pointer);
		return p;
	}

	@Override
	public void onClick(View v) {
		// A null listener makes both entries do nothing.
		if (mOnClickListener != null) {
			mOnClickListener.onClick(v);
		}
	}

}
