/*
 * Loads crowdfunding products either for one store or for a search keyword, choosing the mode from
 * the launching Intent's extras, and broadcasts the result instead of drawing it. onCreate picks
 * the mode and calls getAllProduct. Its asynchronous callback posts a search-products event on the
 * default EventBus for whichever subscriber shows the list, or shows the server message or error
 * text as a toast.
 */
package cn.com.yg.activity.crowdfunding;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseFragmentActivity;
import cn.com.yg.bean.CrowdFundingGetDataEvent;
import cn.com.yg.bean.GetAllCrowdFundingProductResultBean;
import cn.com.yg.modle.HttpRequsetManager;

import de.greenrobot.event.EventBus;

public class CrowdFundingProductActivity extends BaseFragmentActivity {
    /**
     * CrowdFundingSearchActivity uses the title and key names when it launches this screen and the
     * stores screen.
     */
    public static final String CROWDFUNDINGPRODUCTACTIVITY_STORE_ID = "store_id";
    public static final String CROWDFUNDINGPRODUCTACTIVITY_TITLE = "title";
    public static final String CROWDFUNDINGPRODUCTACTIVITY_SEARCH_KEY = "key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_funding_all_products);
        TextView activity_crowd_funding_all_products_stroe_title_tv = (TextView) findViewById(R.id.activity_crowd_funding_all_products_stroe_title_tv);
        String stroeId = getIntent().getStringExtra(CROWDFUNDINGPRODUCTACTIVITY_STORE_ID);
        String key = getIntent().getStringExtra(CROWDFUNDINGPRODUCTACTIVITY_SEARCH_KEY);
        // A store ID takes precedence over a search key. With both set, only the store query runs,
        // with an empty key. With neither set, no request is made and the title keeps its layout
        // text.
        if (!TextUtils.isEmpty(stroeId)) {//进到这个页面的方式
            String title = getIntent().getStringExtra(CROWDFUNDINGPRODUCTACTIVITY_TITLE);
            activity_crowd_funding_all_products_stroe_title_tv.setText(title);
            getAllProduct(stroeId, "");
        } else if (!TextUtils.isEmpty(key)) {
            getAllProduct("", key);
        }

    }


    private void getAllProduct(String subsid, String key) {
        HttpRequsetManager.sendGetAllCrowdFundingProductRequest(this, subsid, key, new HttpRequsetManager.HttpRequestCallBack() {
            @Override
            public void onSuccess(Object object) {
                GetAllCrowdFundingProductResultBean getAllProductinfo = (GetAllCrowdFundingProductResultBean) object;
                // When Success is false, nothing is posted, so any subscriber keeps the list it
                // already had.
                if (getAllProductinfo.Success) {
                    CrowdFundingGetDataEvent event = new CrowdFundingGetDataEvent();
                    event.setType(CrowdFundingGetDataEvent.CrowdFundingGetDataEventType.CrowdFundingGetDataEventType_search_products);
                    event.setmProductInfoList(getAllProductinfo.getProductInfo());
                    EventBus.getDefault().post(event);
                } else {
                    Toast.makeText(CrowdFundingProductActivity.this, getAllProductinfo.Message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Toast.makeText(CrowdFundingProductActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
