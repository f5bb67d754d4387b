/*
 * Footer view for XListView that inflates its layout in initView and shows either a hint text or a
 * progress bar. setState maps NOMAL and READY_LOAD to two hint texts and any other value to the
 * progress bar. The bottom margin of the inner content view serves as the pull distance that
 * XListView reads and writes. initView must run before the other methods, since they all
 * dereference the views it looks up.
 */
package cn.com.dalmetra.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.yg.R;

/**
 * listview的下拉刷新底部
 * 
 */

public class XlistViewFooter extends LinearLayout {
	/**
	 * States passed to setState; XListView moves to READY_LOAD once the margin exceeds 50 and to
	 * Load when a load starts.
	 */
	public final static int NOMAL = 0;
	public final static int READY_LOAD = 1;
	public final static int Load = 2;
	View converView;
	ProgressBar progressBar;
	TextView himit;
	Context context;

	public XlistViewFooter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Both views are hidden first, so exactly one of them ends up visible for any state value.
	 */
	public void setState(int state) {
		himit.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		himit.setVisibility(View.INVISIBLE);

		if (state == NOMAL) {
			himit.setVisibility(View.VISIBLE);
			himit.setText("查看更多");

		} else if (state == READY_LOAD) {

			himit.setVisibility(View.VISIBLE);
			himit.setText("松开查看更多");
		} else {

			progressBar.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Collapses the footer by setting the content view's height to 0; show restores WRAP_CONTENT.
	 */
	public void hide() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) converView
				.getLayoutParams();
		layoutParams.height = 0;
		converView.setLayoutParams(layoutParams);

	}

	public void naMal() {

		himit.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public void load() {
		himit.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public void setHeightMargin(int height) {

		// Negative values are ignored, so the last non-negative bottom margin stays.
		if (height >= 0) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) converView
					.getLayoutParams();
			// This bottom margin is what XListView reads back through getHeightMargin as the
			// current pull distance.
			layoutParams.bottomMargin = height;
			converView.setLayoutParams(layoutParams);
		}

	}

	public int getHeightMargin() {

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) converView
				.getLayoutParams();

		return layoutParams.bottomMargin;

	}

	public void show() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) converView
				.getLayoutParams();
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		converView.setLayoutParams(layoutParams);

	}

	public void initView() {

		// Inflated without a parent and then added to this layout, with full width and wrapped
		// height set explicitly.
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		// converView is the view whose height and bottom margin the other methods change; the
		// casts elsewhere require its layout params to be LinearLayout.LayoutParams.
		converView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = (ProgressBar) moreView
				.findViewById(R.id.xlistview_footer_progressbar);
		himit = (TextView) moreView
				.findViewById(R.id.xlistview_footer_hint_textview);

	}

}
