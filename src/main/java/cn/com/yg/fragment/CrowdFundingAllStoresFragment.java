/*
 * Shows a list of crowdfunding stores that arrive through EventBus events, and opens a product
 * screen for a tapped store. The fragment registers on the default EventBus when its view is
 * created and unregisters in onDestroy. onEventMainThread dispatches on the event type. GPS events
 * store the current coordinates and push them into the adapter. All-stores events fill the list,
 * and search-stores events fill it only when mContent is empty. setProductStores creates the
 * adapter on the first non-empty list, refreshes it after that, and toggles the no-data text.
 */
package cn.com.yg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.activity.crowdfunding.CrowdFundingProductActivity;
import cn.com.yg.adapter.CrowdFundingProductStoreAdapter;
import cn.com.yg.bean.CrowdFundingGetDataEvent;
import cn.com.yg.bean.GetCrowdFundingProductStoreResultBean;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.utils.ToastUtils;

import com.baidu.location.BDLocation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CrowdFundingAllStoresFragment extends Fragment {

    private ListView fragment_crowd_funding_all_stores_lv;
    private TextView fragment_crowd_funding_all_stores_nodata_tv;
    /**
     * Set only through newInstance; a non-empty value makes this fragment ignore search-stores
     * events.
     */
    private String mContent;

    private void setContent(String content) {
        this.mContent = content;
    }

    public static CrowdFundingAllStoresFragment newInstance(String content) {
        CrowdFundingAllStoresFragment crowdFundingAllStoresFragment = new CrowdFundingAllStoresFragment();
        crowdFundingAllStoresFragment.setContent(content);
        return crowdFundingAllStoresFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crowd_funding_all_stores, null);
        EventBus.getDefault().register(this);
        fragment_crowd_funding_all_stores_lv = (ListView) view.findViewById(R.id.fragment_crowd_funding_all_stores_lv);
        fragment_crowd_funding_all_stores_nodata_tv = (TextView) view.findViewById(R.id.fragment_crowd_funding_all_stores_nodata_tv);

        fragment_crowd_funding_all_stores_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is a store bean because the adapter is built from mStoreInfoList.
                GetCrowdFundingProductStoreResultBean.CrowdFundingStoreInfoBean storeInfoBean = (GetCrowdFundingProductStoreResultBean.CrowdFundingStoreInfoBean) parent.getItemAtPosition(position);
                String storeSid = storeInfoBean.getSID();

                // The sign is the MD5 of the op name, store sid, psid and key joined in that
                // order; the psid value also appears in the url query, so both must change
                // together.
                String sign = MD5Util.MD5String("GetProduct" + storeSid + "81123" + "YOUR_SIGN_KEY");
                String url = "http://client." + Constant.getDomain() + "/AppService.aspx?op=GetProduct&productid=" + storeSid + "&psid=81123&sign=" + sign;

                // The product screen receives the store name as "title" and the sid as "store_id".
                Intent intent = new Intent();
                intent.putExtra("title", storeInfoBean.getStoreName());
                intent.putExtra("store_id", storeSid);
                intent.setClass(getActivity(), CrowdFundingProductActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private List<GetCrowdFundingProductStoreResultBean.CrowdFundingStoreInfoBean> mStoreInfoList;

    /**
     * Throws instead of returning null until the first non-empty store list has created the
     * adapter.
     */
    public CrowdFundingProductStoreAdapter getAdapter() {
        if (mAdapter == null) {
            throw new NullPointerException("mAdapter == null , 你没有创建mAdapter");
        }
        return mAdapter;
    }

    private CrowdFundingProductStoreAdapter mAdapter;

    public void setProductStores(CrowdFundingGetDataEvent event) {
        mStoreInfoList = event.getmStoreInfoList();
        // A null list and an empty list both take the no-data branch.
        if (mStoreInfoList != null && mStoreInfoList.size() != 0) {
            if (mAdapter == null) {
                mAdapter = new CrowdFundingProductStoreAdapter(getActivity(), mStoreInfoList);
                // Uses the coordinates saved from earlier GPS events, or 0.0 and 0.0 if none has
                // arrived yet. Longitude is passed first, in the same order as in the GPS branch.
                mAdapter.setCurrentLatitudeAndLongitude(mLongitude, mLatitude);
                fragment_crowd_funding_all_stores_lv.setAdapter(mAdapter);
            } else {
                mAdapter.refresh(mStoreInfoList);
            }

            fragment_crowd_funding_all_stores_nodata_tv.setVisibility(View.GONE);
        } else {
            ToastUtils.showToast(getActivity(), "暂未获取到数据");
            if (mAdapter != null) {
                // Clears the rows with an empty list but keeps the adapter, so later data reuses
                // it through refresh.
                mAdapter.refresh(new ArrayList<GetCrowdFundingProductStoreResultBean.CrowdFundingStoreInfoBean>());
            }
            fragment_crowd_funding_all_stores_nodata_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both stay at 0.0 until a GPS event carrying a location arrives.
     */
    private double mLongitude;
    private double mLatitude;

    /**
     * EventBus delivers to a method with this name on the main thread, so the views can be updated
     * directly.
     */
    public void onEventMainThread(CrowdFundingGetDataEvent event) {

        CrowdFundingGetDataEvent.CrowdFundingGetDataEventType type = event.getType();
        if (type.equals(CrowdFundingGetDataEvent.CrowdFundingGetDataEventType.CrowdFundingGetDataEventType_gps)) {
            // A GPS event with a null location leaves the previous coordinates unchanged.
            if (event.getLocation() != null) {
                BDLocation location = event.getLocation();
                mLongitude = location.getLongitude();
                mLatitude = location.getLatitude();
                if (mAdapter != null) {
                    mAdapter.setCurrentLatitudeAndLongitude(mLongitude, mLatitude);
                }
            }

        } else if (type.equals(CrowdFundingGetDataEvent.CrowdFundingGetDataEventType.CrowdFundingGetDataEventType_all_stores)) {
            setProductStores(event);
        } else if (type.equals(CrowdFundingGetDataEvent.CrowdFundingGetDataEventType.CrowdFundingGetDataEventType_search_stores)) {
            // Search results apply only when the fragment was created with null or empty content.
            if (TextUtils.isEmpty(mContent)) {
                setProductStores(event);
            }
            return;
        }

    }
}
