package cn.p.dtn.dmtstores;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.activity.ProductDetailActivity;

public class AdUrlActivity extends Activity{
	private String urlString;
	private Button back;
	
	/**
	 * The last created instance. Cleared when that activity is destroyed.
	 */
	private static AdUrlActivity instance;

	private WebView webView;

	private TextView txtUrlName;

	private ProgressBar progressBar;

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.home_ad_url);
		urlString = this.getIntent().getStringExtra("AdUrl");
		txtUrlName = (TextView) findViewById(R.id.home_url_name);
		webView = (WebView) findViewById(R.id.home_webView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setMax(100);
		// Set before the web view is configured, so getIntance can return this activity while its
		// page is still loading.
		instance = this;

		Button back = (Button) findViewById(R.id.finish_btn);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		webView.setWebChromeClient(new AdchromeClient());

		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);// 设置WevView可以执行JavaScript
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
					if (url.contains("yougu://?2")) {
					// 商品
						String productID = url.substring(url.indexOf("=")+1);
						toProduct(productID);
					} else {
						webView.loadUrl(url);// 加载网页地址
					}
				// Returning true stops the WebView's own handling; the URL is loaded here
				// explicitly or not at all.
				return true;
			}
		});
		
		webView.loadUrl(urlString);
		webView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 打开商品详情页
	 * @param productID
	 */
	private void toProduct(String productID) {
		
		Bundle extras=new Bundle();
		extras.putString("productId",productID);
		cn.com.yg.utils.ActivityUtil.toActivity(this, ProductDetailActivity.class, extras, null);
	}
	
	public static AdUrlActivity getIntance(){
		return instance;
	}

	@Override
	protected void onDestroy() {
		// Clears only if this is still the latest instance, so destroying an older activity keeps
		// a newer one's reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else { 
			// 清空栈返回首页
			cn.com.yg.utils.ActivityUtil.toHome(this);
			
			// Finishes this activity after toHome has started the home screen.
			super.onBackPressed();
		}
	}
	private class AdchromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, final int newProgress) {
			// Posting delays the bar update until after the visibility change below;
			// WebChromeClient callbacks run on the UI thread.
			Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					progressBar.setProgress(newProgress);
				}
			});
			// Hidden at 100 and shown again while a later page loads.
			if (newProgress == 100)
				progressBar.setVisibility(View.GONE);
			else
				progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// The page title becomes the header text.
			txtUrlName.setText(title);
			super.onReceivedTitle(view, title);
		}
	}
}
