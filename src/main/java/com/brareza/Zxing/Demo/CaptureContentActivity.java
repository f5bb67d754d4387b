/*
 * Shows content read from a scan. Text containing "http" opens in a WebView with extra query
 * parameters, and anything else appears as plain text. For URLs it adds a node code, a fixed sid,
 * a timestamp and a signature over the node code and timestamp. Link clicks stay inside the same
 * WebView, and chromeClient copies each page title into the title view. The launching intent must
 * carry a "text" extra, because onCreate reads it before any check.
 */
package com.brareza.Zxing.Demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.com.yg.encryption.MD5Util;
import cn.com.yg.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import cn.com.yg.constant.Constant;

public class CaptureContentActivity extends Activity {

	private TextView titleView;
	private TextView textView;
	private Button back;
	private WebView webView;
	private String text;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text = getIntent().getStringExtra("text");
		setContentView(R.layout.capture_content);
		webView = (WebView) findViewById(R.id.capture_content_webView);
		textView = (TextView) findViewById(R.id.capture_content_content);
		titleView = (TextView) findViewById(R.id.capture_content_title);
		
		// "http" anywhere in the text counts, not only at the start, so any text containing it is
		// loaded as a URL.
		if(text.contains("http")){
			
			// The title starts blank and chromeClient fills it in once the page reports its title.
			titleView.setText("");
			webView.setWebChromeClient(new chromeClient());
			WebSettings wSet = webView.getSettings();
			wSet.setJavaScriptEnabled(true);
			wSet.setSupportZoom(true);
			wSet.setBuiltInZoomControls(true);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Loading the URL here and returning true keeps navigation in this WebView
					// instead of passing it to another app.
					view.loadUrl(url);

					return true;
				}
			});
			String tempUrl = (text.contains("?") ? "&" : "?")+"NodeCode="+Constant.dtnInfo.getDtn();
			tempUrl +="&sid="+"81123";
			// The timestamp is local time as 14 digits, from year down to seconds. The same tm
			// string goes into both the query and the signature, so the two must stay identical.
			SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMddHHmmss");
			Calendar cal = Calendar.getInstance();    
			String tm = dateFormater.format(cal.getTime());
			tempUrl +="&tm="+tm;
			// sign = MD5(node code + timestamp + shared secret)
			String sign = MD5Util.getMD5Str(Constant.dtnInfo.getDtn()+tm+"SIGN_SECRET_PLACEHOLDER");
			tempUrl +="&sign="+sign;
			
			webView.loadUrl(text+tempUrl);
			webView.setVisibility(View.VISIBLE);
		}else{
			textView.setVisibility(View.VISIBLE);
			textView.setText(text);
		}
	}
	/**
	 * A non-static inner class, so it can reach titleView. Only title updates add behaviour;
	 * progress is passed straight to the superclass.
	 */
	class chromeClient extends WebChromeClient {  
	       
	     @Override  
	     public void onProgressChanged(WebView view, int newProgress) {  
	            super.onProgressChanged(view, newProgress);  
	       
	     }  
	       
	     @Override  
	     public void onReceivedTitle(WebView view, String title) {  
	        titleView.setText(title);  
	        super.onReceivedTitle(view, title);  
	     }  
	}  
}
