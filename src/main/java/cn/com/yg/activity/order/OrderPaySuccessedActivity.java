/*
 * After a successful payment, sends one removal request for each cart id in
 * Constant.shoppingCartDataInfo. It then offers a button that opens the order-status web page.
 * Back goes to the home screen. Each removal is a GET carrying the account's dtn, the cart id,
 * clientId 2, an MD5-derived key and a unique string. Replies are only logged.
 */
package cn.com.yg.activity.order;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.utils.ActivityUtil;
import cn.com.yg.utils.GetDataStrUtils;
import cn.com.yg.utils.ServerApi;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class OrderPaySuccessedActivity extends BaseActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_success);
		// A null or empty array sends no requests.
		if (Constant.shoppingCartDataInfo != null && Constant.shoppingCartDataInfo.length!= 0) {
			for (int i=0;i<Constant.shoppingCartDataInfo.length;i++) {
				deleteShoppingCart(Constant.shoppingCartDataInfo[i]);
			}
		}
		findViewById(R.id.activity_order_success_bt).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				ActivityUtil.toWebActivity(OrderPaySuccessedActivity.this,ServerApi.Order_Status2_URL());
			}
		});
	}
	private void deleteShoppingCart(int carid) { //删除购物车商品
		// The key is MD5Util.MD5Key of the account key and a unique string from GetDataStrUtils.
		String key = MD5Util.MD5Key(Constant.dtnInfo.getKey(),GetDataStrUtils.getUniqueStr());
		HttpUtils http = new HttpUtils();
		// Cached responses expire after 10 * 1000 ms, i.e. 10 seconds.
		http.configCurrentHttpCacheExpiry(10 * 1000);
		String uniqueStr = GetDataStrUtils.getUniqueStr();
		http.send(HttpRequest.HttpMethod.GET,
			"http://client." + Constant.getDomain() + "/AppService.asmx/RemoveProductFromCar?dtn="+Constant.dtnInfo.getDtn()+"&carId="+carid+"&clientId=2&key="+key+"&uniqueStr="+uniqueStr,
			new RequestCallBack<String>() {
				@Override public void onFailure(HttpException arg0, String arg1) {

					System.out.println("onFailure arg1:"+arg1);
				}

				@Override public void onSuccess(ResponseInfo<String> arg0) {

					Log.w("cy","onSuccess  arg0:"+arg0.result);
				}
			});
	}
	

	@Override public void onBackPressed() {
		// ActivityUtil.toHome runs first, then super.onBackPressed finishes this screen.
		ActivityUtil.toHome(OrderPaySuccessedActivity.this);
		super.onBackPressed();
	}
}
