/*
 * Displays crowdfunding products in a grid filled by CrowdFundingGetDataEvent posts on the default
 * EventBus rather than by requests of its own. All-products events always replace the grid, search
 * events do so only when no content string was given to newInstance, and an empty event clears the
 * adapter and shows a no-data label. Tapping a product builds a signed GetProduct URL and opens
 * CrowdFundingSingleProductDetailsActivity with it.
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
import android.widget.GridView;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.activity.crowdfunding.CrowdFundingSingleProductDetailsActivity;
import cn.com.yg.adapter.CrowdFundingProductAdapte;
import cn.com.yg.bean.CrowdFundingGetDataEvent;
import cn.com.yg.bean.GetAllCrowdFundingProductResultBean;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资_全部项目
 */
public class CrowdFundingAllProductsFragment extends Fragment {
    private GridView fragment_crowd_funding_all_products_gv;
    private TextView fragment_crowd_funding_all_products_nodata_tv;
    private List<GetAllCrowdFundingProductResultBean.CrowdFundingProductInfoBean> mProductInfoList;
    private CrowdFundingProductAdapte mAdapter;
    /**
     * Set only through newInstance; when empty, this fragment also shows search results.
     */
    private String mContent;

    public CrowdFundingAllProductsFragment(){
    }

    public static CrowdFundingAllProductsFragment newInstance(String content) {
        CrowdFundingAllProductsFragment crowdFundingAllProductsFragment = new CrowdFundingAllProductsFragment();
        crowdFundingAllProductsFragment.setContent(content);
        return crowdFundingAllProductsFragment;
    }

    private void setContent(String content) {
        mContent = content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crowd_funding_all_products, null);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        fragment_crowd_funding_all_products_gv = (GridView) view.findViewById(R.id.fragment_crowd_funding_all_products_gv);
        fragment_crowd_funding_all_products_nodata_tv = (TextView) view.findViewById(R.id.fragment_crowd_funding_all_products_nodata_tv);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 返回此页面的adapter
     */
    public CrowdFundingProductAdapte getAdapter() {
        // Throws until a non-empty data event has created the adapter; an empty event never
        // creates one.
        if (mAdapter == null) {
            throw new NullPointerException("mAdapter == null , mAdapter不能为空");
        }
        return mAdapter;
    }

    public AdapterView.OnItemClickListener gridViewlistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GetAllCrowdFundingProductResultBean.CrowdFundingProductInfoBean crowdFundingProductInfoBean = (GetAllCrowdFundingProductResultBean.CrowdFundingProductInfoBean) parent.getItemAtPosition(position);
            String productID = crowdFundingProductInfoBean.getProductID();
            // The sign is the uppercase hex MD5 of the operation name, product id, psid and secret
            // concatenated in that order, and the same psid goes into the query string.
            String sign = MD5Util.MD5String("GetProduct" + productID + "YOUR_PSID" + "YOUR_SIGN_SECRET");
            String url = "http://client." + Constant.getDomain() + "/AppService.aspx?op=GetProduct&productid="
                    + productID + "&psid=YOUR_PSID&sign=" + sign;
            Intent intent = new Intent();
            // The detail activity receives the full URL plus the raw product id under "SID".
            intent.putExtra("URL", url);
            intent.putExtra("SID", productID);
            intent.setClass(getActivity(), CrowdFundingSingleProductDetailsActivity.class);
            startActivity(intent);
        }
    };

    /**
     * EventBus calls this on the main thread for each posted CrowdFundingGetDataEvent, so views
     * may be updated here; event types other than the two checked are ignored.
     */
    public void onEventMainThread(CrowdFundingGetDataEvent event) {
        CrowdFundingGetDataEvent.CrowdFundingGetDataEventType type = event.getType();
        if (type.equals(CrowdFundingGetDataEvent.CrowdFundingGetDataEventType.CrowdFundingGetDataEventType_all_products))
            setAllProductsData(event);
        else if (type.equals(CrowdFundingGetDataEvent.CrowdFundingGetDataEventType.CrowdFundingGetDataEventType_search_products)) {
            if (TextUtils.isEmpty(mContent)) {
                setAllProductsData(event);
            }
        }
    }

    /**
     * A null or empty list keeps mProductInfoList unchanged but empties any existing adapter
     * through sortProducttype with an empty list and empty string; a non-empty list builds a fresh
     * adapter and reattaches the click listener each time.
     */
    private void setAllProductsData(CrowdFundingGetDataEvent event) {
        List<GetAllCrowdFundingProductResultBean.CrowdFundingProductInfoBean> getmProductInfoList = event.getmProductInfoList();
        if (getmProductInfoList == null || getmProductInfoList.size() == 0) {
            ToastUtils.showToast(getActivity(), "暂未获取到数据");
            if (mAdapter != null) {
                mAdapter.sortProducttype(new ArrayList<GetAllCrowdFundingProductResultBean.CrowdFundingProductInfoBean>(), "");
            }
            fragment_crowd_funding_all_products_nodata_tv.setVisibility(View.VISIBLE);
        } else {
            fragment_crowd_funding_all_products_nodata_tv.setVisibility(View.GONE);
            mProductInfoList = getmProductInfoList;
            mAdapter = new CrowdFundingProductAdapte(getActivity(), mProductInfoList);
            fragment_crowd_funding_all_products_gv.setAdapter(mAdapter);
            fragment_crowd_funding_all_products_gv.setOnItemClickListener(gridViewlistener);
        }
    }
}
