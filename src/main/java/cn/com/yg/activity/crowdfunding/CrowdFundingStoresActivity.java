/*
 * Fetches the stores matching a search key and hands them to other components as an EventBus event
 * rather than showing them itself. onCreate starts the request. The callback either posts a
 * search_stores event carrying the store list or shows the server's or the network's error message
 * as a toast.
 */
package cn.com.yg.activity.crowdfunding;

import android.os.Bundle;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseFragmentActivity;
import cn.com.yg.bean.CrowdFundingGetDataEvent;
import cn.com.yg.bean.GetCrowdFundingProductStoreResultBean;
import cn.com.yg.modle.HttpRequsetManager;

import de.greenrobot.event.EventBus;

public class CrowdFundingStoresActivity extends BaseFragmentActivity {
	public static final String CrowdFundingStoresActivity_TITLE = "title";
	public static final String CrowdFundingStoresActivity_SEARCH_KEY = "key";//搜索关键字

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crowd_funding_all_store);
		// The city id is passed as an empty string and the key comes from the intent extra; if the
		// extra is absent the key is null.
		getAllProductStore("", getIntent().getStringExtra(CrowdFundingStoresActivity_SEARCH_KEY));
	}

	private void getAllProductStore(String cityId,String key) {
		HttpRequsetManager.sendGetAllCrowdFundingStoreRequest(this, cityId,key, new HttpRequsetManager.HttpRequestCallBack() {
			public void onSuccess(Object object) {
				final GetCrowdFundingProductStoreResultBean productStoreResultBean = (GetCrowdFundingProductStoreResultBean) object;
				if (productStoreResultBean.getSuccess()) {
					// Listeners registered on the default EventBus receive this event; the
					// activity keeps no copy of the store list.
					CrowdFundingGetDataEvent event = new CrowdFundingGetDataEvent();
					event.setType(CrowdFundingGetDataEvent.CrowdFundingGetDataEventType.CrowdFundingGetDataEventType_search_stores);
					event.setmStoreInfoList(productStoreResultBean.getStoreInfo());
					EventBus.getDefault().post(event);
				}else{
					Toast.makeText(CrowdFundingStoresActivity.this, productStoreResultBean.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			public void onFailure(String errorMsg) {
				Toast.makeText(CrowdFundingStoresActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
