/*
 * Shows a web page whose address comes from the "url" extra in a JavaScript-enabled WebView, with
 * a progress bar and the page title in the header. Navigation passes through handleUrl, which
 * turns certain links into native screens (recharge, product detail) instead of loading them.
 * Recharge is started for a result, so the page reloads when it returns. Pages can call
 * buyMembershipCard through the YGWebInteration bridge to start a payment screen.
 * getUpgradeByCodeUrl builds a signed, time-stamped URL for the current account.
 */
package cn.com.yg.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.applicatiion.ActivityManager;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.utils.ActivityUtil;
import cn.com.yg.utils.ServerApi;
import cn.com.yg.utils.UrlPaserToArgsMap;

import com.brareza.Zxing.Demo.QrCodeScanActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WebActivity extends BaseActivity {
	/** 充值请求码 */
	private static final int REQUEST_CODE_PAYMENT_JIYISUO = 2;

	private WebView webView;
	private ProgressBar activity_web_pb;
	private String currentUrl;
	private TextView titleView;
	SharedPreferences sharedPreferences;

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		currentUrl = getIntent().getStringExtra("url");
		activity_web_pb = (ProgressBar) findViewById(R.id.activity_web_pb);
		activity_web_pb.setMax(100);
		webView = (WebView) findViewById(R.id.activity_web_webView);
		titleView = ((TextView) findViewById(R.id.activity_web_title));
		titleView.setText("");
		findViewById(R.id.activity_web_close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Starts the main tab screen on top of this one; this activity is not
						// finished here.
						startActivity(new Intent(WebActivity.this, MainTabActivity.class));
					}
				});
		findViewById(R.id.activity_web_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Back steps through the page history first and closes the activity only
						// when there is none.
						if (webView.canGoBack())
							webView.goBack();
						else {
							finish();
						} 
					}
				});
		webView.setWebChromeClient(new chromeClient());
		// 设置WebView属性，能够执行Javascript脚本
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		setting.setDisplayZoomControls(false);
		setting.setUseWideViewPort(true);
		setting.setSupportMultipleWindows(false);
		setting.setLoadWithOverviewMode(true);
		// The cache is cleared and disabled, so each load goes to the network.
		webView.clearCache(true);
		webView.setInitialScale(25);// 为25%，最小缩放等级
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Page scripts reach the bridge object under the name YGWebInteration.
		webView.addJavascriptInterface(new YGWebInteration(this),
				"YGWebInteration");

		sharedPreferences = getSharedPreferences("userLoginInfo", MODE_PRIVATE);
		// 设置webView事件
		webView.setWebViewClient(new WebViewClient() {

			@SuppressLint("DefaultLocale")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from loading on its own; the URL is loaded
				// explicitly only when handleUrl allows it.
				if (handleUrl(url)) {
					view.loadUrl(url);
				}
				return true;
			}

			/**
			 * 处理链接的方法
			 * 
			 * @param url
			 */
			private boolean handleUrl(String url) {
				boolean isLoadUrl = true;
				if (url.contains("yougu://?beatPointCharge")) {
					// 跳入充值页面
					Intent intent = new Intent(WebActivity.this,
							PayCzmActivity.class);
					intent.putExtra("logo", "JiYiSuo");
					startActivityForResult(intent,
							REQUEST_CODE_PAYMENT_JIYISUO);
					isLoadUrl = false;
				} else if (url.contains("yougu://?2")) {
					// 跳入优顾详情页面
					goToProductDetailActivity(url.substring(url.indexOf("=") + 1));
					isLoadUrl = false;
				} else if (url.contains("mobile/AppShare.aspx")) {
					// 跳入优顾详情页面
					String productid = UrlPaserToArgsMap.getQueryParamsByName(
							url, "productid");
					// With no productid this does nothing and the page loads normally. With one,
					// the detail screen opens and this screen and the scan screen close, while
					// isLoadUrl stays true.
					if (!TextUtils.isEmpty(productid)) {
						goToProductDetailActivity(productid);
						finish();
						//关闭扫码页面
						ActivityManager.getInstance().finishActivity(QrCodeScanActivity.class);
					}

				}
				return isLoadUrl;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// 某些Webview加载url不是链接的url
				if (!handleUrl(failingUrl)) {
					// A failing URL that handleUrl turns into a native screen also closes this
					// activity.
					finish();
				}
			}
		});
		webView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The hardware back key is consumed only when there is page history; otherwise the
				// activity's default back handling runs.
				boolean handled = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK
						&& webView.canGoBack()) {
					webView.goBack(); // goBack()表示返回WebView的上一页面
					handled = true;
				}
				return handled;
			}

		});
		// 加载需要显示的网页
		webView.loadUrl(currentUrl);
		webView.setVisibility(View.VISIBLE);

	}

	private void goToProductDetailActivity(String productId) {
		Bundle b = new Bundle();
		b.putString("productId", productId);
		ActivityUtil.toActivity(this, ProductDetailActivity.class, b, null);
	}

	class chromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

			// The bar's max is 100, so 100 means done and hides the bar; any lower value shows the
			// bar at that progress.
			if (newProgress == 100) {
				activity_web_pb.setVisibility(View.GONE);
			} else {
				activity_web_pb.setVisibility(View.VISIBLE);
				activity_web_pb.setProgress(newProgress);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			titleView.setText(title);
			super.onReceivedTitle(view, title);
		};

	}

	@SuppressLint("SimpleDateFormat")
	public String getUpgradeByCodeUrl() {
		// Produces base?NodeCode=<account code>&sid=81123&tm=<14-digit yyyyMMddHHmmss local
		// time>&sign=<sign>.
		String tempUrl = ServerApi.getUpgradeByCodeUrl();
		tempUrl += "?";

		tempUrl += "NodeCode=";
		tempUrl += Constant.dtnInfo.getDtn();// 登陆人账号code

		tempUrl += "&sid=81123";
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal = Calendar.getInstance();
		String tm = dateFormater.format(cal.getTime());
		tempUrl = tempUrl + "&tm=" + tm;
		// The sign is the MD5 of account code, then tm, then a fixed suffix, so the server can
		// recompute it from the same inputs.
		String sign = MD5Util.MD5String(Constant.dtnInfo.getDtn()
				+ tm + "UPGRADE_SIGN_SALT_PLACEHOLDER");
		tempUrl = tempUrl + "&sign=" + sign;
		return tempUrl;
	}

	class YGWebInteration {
		Activity mActivity;

		public YGWebInteration(Activity activity) {
			mActivity = activity;
		}

		// 会员卡购买
		@JavascriptInterface
		public void buyMembershipCard(String chargeJsonStr){
			// Called from page JavaScript. It starts the WXPayEntryActivity found by class name
			// inside this app's package and passes the charge JSON on unchanged as an extra.
			Intent intent = new Intent();
			String packageName = getPackageName();
			ComponentName componentName = new ComponentName(packageName,
					packageName + ".wxapi.WXPayEntryActivity");
			intent.setComponent(componentName);
			intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", chargeJsonStr);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Reloads whatever the result code is, so the page reflects the state after recharge.
		case REQUEST_CODE_PAYMENT_JIYISUO:// 充值返回后刷新页面
			if (webView != null) {
				webView.reload();
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		if (webView != null) {
			// Releases the WebView before the activity itself is torn down.
			webView.destroy();
		}
		super.onDestroy();
	}
}
