/*
 * Shows a store's web page in a WebView and offers a button that opens that store's product list.
 * The caller passes the page URL and the store id as extras under the two public keys. A custom
 * chrome client copies load progress into a progress bar and the page title into the header.
 */
package cn.com.yg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;

public class YouXiangHuiStoreInfoActivity extends BaseActivity {

	public static final String YOUXIANGHUISTOREINFOACTIVITY_ARGS_SID="args_sid";
	public static final String YOUXIANGHUISTOREINFOACTIVITY_ARGS_URL="args_url";
	private TextView activity_you_xiang_hui_store_info_title;
	private ProgressBar activity_you_xiang_hui_store_info_pb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_you_xiang_hui_store_info);
		// The store id defaults to 0 when absent and is only passed on to ClassProductActivity.
		int sid = getIntent().getIntExtra(YOUXIANGHUISTOREINFOACTIVITY_ARGS_SID, 0);
		String url = getIntent().getStringExtra(YOUXIANGHUISTOREINFOACTIVITY_ARGS_URL);
		activity_you_xiang_hui_store_info_title = (TextView) findViewById(R.id.activity_you_xiang_hui_store_info_title);
		activity_you_xiang_hui_store_info_pb = (ProgressBar) findViewById(R.id.activity_you_xiang_hui_store_info_pb);
		WebView webview = (WebView) findViewById(R.id.activity_you_xiang_hui_store_info_web);
        webview.getSettings().setJavaScriptEnabled(true);

        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setSupportMultipleWindows(false);

        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        webview.getSettings().setSupportZoom(true);  //支持页面放大
        webview.getSettings().setBuiltInZoomControls(true);   //设置支持缩放
        webview.getSettings().setDisplayZoomControls(false);  //不显示缩放标识
        webview.getSettings().setUseWideViewPort(true);   //扩大比例的缩放
        webview.getSettings().setSupportMultipleWindows(false);    //不支持多窗口
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.clearCache(true);
        // Replaces the plain chrome client set above, so progress and title updates reach this
        // screen's views.
        webview.setWebChromeClient(new YouXiangHuiStoreInfoActivity.chromeClient());
        // The page starts at 25 percent scale, which works with overview mode and the wide
        // viewport to fit wide pages.
        webview.setInitialScale(25);
        webview.loadUrl(url);
		findViewById(R.id.activity_you_xiang_hui_store_info_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YouXiangHuiStoreInfoActivity.this, ClassProductActivity.class);
				// Uses the same "args_sid" key as this screen's own extra.
				intent.putExtra("args_sid", sid);
				startActivity(intent);
			}
		});
	}
	class chromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// The bar hides at 100 percent and shows again with the current value on any later
			// load.
			if (newProgress == 100) {
				activity_you_xiang_hui_store_info_pb.setVisibility(View.GONE);
			}else{
				activity_you_xiang_hui_store_info_pb.setVisibility(View.VISIBLE);
				activity_you_xiang_hui_store_info_pb.setProgress(newProgress);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			activity_you_xiang_hui_store_info_title.setText(title);
			super.onReceivedTitle(view, title);
		}
	}
}
