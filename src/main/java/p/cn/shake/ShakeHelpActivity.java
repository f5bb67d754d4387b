/*
 * Shows the shake feature's help page in a WebView inside the shared product detail layout, under
 * a fixed title. Links open inside the same view, and following a link to the shop home address
 * closes the screen.
 */
package p.cn.shake;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.com.yg.R;

public class ShakeHelpActivity extends Activity {
	private TextView titleText;
	private WebView webView;
	private Button back;
	String mUrl;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail);
		
		titleText = (TextView) findViewById(R.id.product_detail_name);
		titleText.setText("摇摇乐说明");
		
		webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loadUrl keeps navigation inside this WebView. The close
				// check below compares exact strings, so a longer path or a missing trailing slash
				// will not finish the activity.
				view.loadUrl(url);
				mUrl = url;
				if (mUrl.equals("http://www.shop.example/")) {
					finish();
				}
				return true;
			}
		});
		WebSettings setting = webView.getSettings();
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		String url = "http://dmt.example/mobile/yyl.htm";
		webView.loadUrl(url);
	}
}
