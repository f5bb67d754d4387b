/*
 * Fetches a list of stores over HTTP, shows them in a list, and opens a detail screen when one is
 * tapped. A two-tab navigation bar opens one shared dropdown popup that offers either category
 * filters or three sort orders. The request callback keeps the full store list and builds the
 * category entries from it. showNavPopWindow does nothing until those entries exist; it creates
 * the popup helper once and refills it on each tab tap. Choosing a category refills the adapter
 * from the full list, while choosing a sort asks the adapter to reorder, and the chosen index is
 * kept so the popup highlights it next time.
 */
package cn.com.yg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.adapter.YouXiangHuiStoreAdapter;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.bean.CrowdFundingNavClassificationBean;
import cn.com.yg.bean.GetRzStoreListResultBean;
import cn.com.yg.bean.GetRzStoreListResultBean.RzStoreInfoBean;
import cn.com.yg.modle.HttpRequsetManager;
import cn.com.yg.modle.HttpRequsetManager.HttpRequestCallBack;
import cn.com.yg.view.NavigationBarView;
import cn.com.yg.view.popupwindow.ClassificationPopupWindowCreateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 优享汇商家列表
 * */
public class YouXiangHuiStoreListActivity extends BaseActivity {
	
    /**
     * Popup entries carry a type string so the item click handler can tell category entries from
     * sort entries; every category entry shares this type and is told apart only by its id.
     */
    private static final String ALLCLASSIFICATIONTYPE = "分类排序";
    
    /**
     * Each sort constant serves as both the title and the type of its popup entry.
     */
    private static final String TIMESORTINGTYPE = "入驻时间";
    
    private static final String NAMESORTINGTYPE = "名称";
    
    private static final String HATERATESORTINGTYPE = "人气值";
	
	private NavigationBarView activity_crowd_funding_nbv;
	
	private ListView activity_you_xiang_hui_stores_list_lv;
	
	private View activity_you_xiang_hui_stores_list_nodata_tv;
	
	private YouXiangHuiStoreAdapter mAdapter;
	
	/**
	 * Stays null until a request returns at least one store, and showNavPopWindow ignores taps
	 * while it is null.
	 */
	List<CrowdFundingNavClassificationBean> mCFNCList;
	
	private ClassificationPopupWindowCreateHelper mClassificationPopupWindowCreateHelper;
	
    /**
     * The unfiltered server list; each category choice filters this list again, so filters never
     * stack.
     */
    private List<RzStoreInfoBean> mRzStoreList;
	
	/**
	 * Index of the chosen entry in the category popup, passed to the helper so it shows as
	 * selected when reopened.
	 */
	private int selectClassificationPositon = 0;
	
	/**
	 * Index of the chosen entry in the sort popup; it is reset to 0 whenever the category changes.
	 */
	private int selectIntelligentSortingPositon = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_you_xiang_hui_stores_list);
		activity_crowd_funding_nbv = (NavigationBarView) findViewById(R.id.activity_you_xiang_hui_stores_list_nbv);
		activity_you_xiang_hui_stores_list_lv = (ListView) findViewById(R.id.activity_you_xiang_hui_stores_list_lv);
		activity_you_xiang_hui_stores_list_nodata_tv = findViewById(R.id.activity_you_xiang_hui_stores_list_nodata_tv);
		mAdapter = new YouXiangHuiStoreAdapter(this);
		activity_you_xiang_hui_stores_list_lv.setAdapter(mAdapter);
		activity_you_xiang_hui_stores_list_lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The tapped store comes from the adapter, and its sid and url are passed to the
                // detail screen as extras.
                RzStoreInfoBean bean = (RzStoreInfoBean) ((Adapter) parent
                        .getAdapter()).getItem(position);
                Intent intent = new Intent(YouXiangHuiStoreListActivity.this,
                        YouXiangHuiStoreInfoActivity.class);
                intent.putExtra("args_sid", bean.getSid());
                intent.putExtra("args_url", bean.getUrl());
                startActivity(intent);
            }
		    
        });
		
		// The request runs asynchronously, so the tabs below are set up before any data arrives.
		sendGetRzStoreListRequest();
		
	       final String[] titles = {"全部分类","排序"};
	    activity_crowd_funding_nbv.setmClickListener(new OnClickListener() {
	      @Override
	      public void onClick(View v) {
	        // The tab view's tag holds its index: 0 for categories and 1 for sorting.
	        int postion = (Integer)v.getTag();
	        boolean isCheck = activity_crowd_funding_nbv.getCheckdeItemArray()[postion];
	        // If the bar reports this tab as checked and a popup already exists, the open popup is
	        // dismissed before it is shown again with this tab's entries.
	        if (isCheck && mClassificationPopupWindowCreateHelper != null) {
	          mClassificationPopupWindowCreateHelper.getPopupWindow().dismiss();
	        }
	        showNavPopWindow(activity_crowd_funding_nbv, postion);
	      }
	    });
	    activity_crowd_funding_nbv.setNavigationBarTitles(titles);
	}
	
	private void showNavPopWindow(View view, int postion) {
	    // fill data
	    if (mCFNCList != null) {
	        // The helper and its listeners are built once and then reused for both tabs; only the
	        // entries change between shows.
	        if (mClassificationPopupWindowCreateHelper == null) {
	            mClassificationPopupWindowCreateHelper = 
	                    new ClassificationPopupWindowCreateHelper(this, new OnItemClickListener() {
	    
	            @Override
	            public void onItemClick(AdapterView<?> parent, View itemView,
	                    int position, long id) {
	              CrowdFundingNavClassificationBean bean = 
	                  (CrowdFundingNavClassificationBean) parent.getItemAtPosition(position);
	              String type = bean.getType();
	              // A category entry keeps stores whose typeid, as a string, equals its id, and
	              // the entry with id "-1" keeps every store; for example, an entry with id "3"
	              // keeps only the stores with typeid 3.
	              if (type.equals(ALLCLASSIFICATIONTYPE)) {
	                  List<RzStoreInfoBean> list = new ArrayList<RzStoreInfoBean>();
	                  for (RzStoreInfoBean rzStoreInfoBean : mRzStoreList) {
	                      if (bean.getId().equals(String.valueOf(rzStoreInfoBean.getTypeid()))) {
	                          list.add(rzStoreInfoBean);
	                      } else if (bean.getId().equals("-1")) {
                              list.add(rzStoreInfoBean);
	                      }
                      }
	                  // After filtering, the sort tab goes back to its default title and index 0,
	                  // but the new list is not re-sorted.
	                  mAdapter.addData(list);
	                  activity_crowd_funding_nbv.updateNavigationBarSingleTitle(0, bean.getTitle());
	                  selectClassificationPositon = position;
	                  selectIntelligentSortingPositon = 0;
	                  activity_crowd_funding_nbv.updateNavigationBarSingleTitle(1, "排序");
	              } else if (type.equals(TIMESORTINGTYPE)) {
	                  activity_crowd_funding_nbv.updateNavigationBarSingleTitle(1, bean.getTitle());
	                  selectIntelligentSortingPositon = position;
	                  mAdapter.sortByTime();
	              } else if (type.equals(NAMESORTINGTYPE)) {
	                  activity_crowd_funding_nbv.updateNavigationBarSingleTitle(1, bean.getTitle());
	                  selectIntelligentSortingPositon = position;
	                  mAdapter.sortByName();
	              } else if (type.equals(HATERATESORTINGTYPE)) {
	                  activity_crowd_funding_nbv.updateNavigationBarSingleTitle(1, bean.getTitle());
	                  selectIntelligentSortingPositon = position;
	                  mAdapter.sortByHateRate();
	              }
	              // Every selection closes the popup, which fires the dismiss listener below.
	              mClassificationPopupWindowCreateHelper.getPopupWindow().dismiss();
	          }
	        });
	        mClassificationPopupWindowCreateHelper.getPopupWindow().
	            setOnDismissListener(new PopupWindow.OnDismissListener() {
	                @Override
	                public void onDismiss() {
	                  // Closing the popup, whether by a selection or a tap outside, resets every
	                  // tab to its closed state.
	                  if (mClassificationPopupWindowCreateHelper != null) {
	                    activity_crowd_funding_nbv.setAllNavigationBarClose();
	                  }
	                }
	            });
	       }
	       // Focusable is set so a touch outside the popup closes it.
	       mClassificationPopupWindowCreateHelper.getPopupWindow().setFocusable(true);
	       List<CrowdFundingNavClassificationBean> list;
	       int tempPosition = 0;
	       // Tab 0 gets a copy of the category entries, tab 1 gets three fresh sort entries in the
	       // order popularity, join time, name, and any other index gets an empty list.
	       if (postion == 0) { // 全部分类
	         list = new ArrayList<CrowdFundingNavClassificationBean>();
	         list.addAll(mCFNCList);
	         tempPosition = selectClassificationPositon;
	       } else if (postion == 1) { // 智能排序
	         list = new ArrayList<CrowdFundingNavClassificationBean>();
	         {
	             CrowdFundingNavClassificationBean bean = new CrowdFundingNavClassificationBean();
	             bean.setTitle(HATERATESORTINGTYPE);
	             bean.setType(HATERATESORTINGTYPE);
	             list.add(bean);
	         }
	         {
	             CrowdFundingNavClassificationBean bean = new CrowdFundingNavClassificationBean();
	             bean.setTitle(TIMESORTINGTYPE);
	             bean.setType(TIMESORTINGTYPE);
	             list.add(bean);
	         }
	         {
                 CrowdFundingNavClassificationBean bean = new CrowdFundingNavClassificationBean();
                 bean.setTitle(NAMESORTINGTYPE);
                 bean.setType(NAMESORTINGTYPE);
                 list.add(bean);
             }
	         tempPosition = selectIntelligentSortingPositon;
	       } else {
	         list = new ArrayList<CrowdFundingNavClassificationBean>();
	       }
	       // The entries are loaded before the selected index is set, so the index refers to the
	       // current list.
	       mClassificationPopupWindowCreateHelper.refresh(list);
	       mClassificationPopupWindowCreateHelper.setSelectPosition(tempPosition);
	       // The popup opens below the tapped tab, shifted one pixel to the right.
	       mClassificationPopupWindowCreateHelper.getPopupWindow().showAsDropDown(view, 1, 0);
	     }
	   }
	
    private void sendGetRzStoreListRequest() {
        HttpRequsetManager.sendGetRzStoreListRequest(this, new HttpRequestCallBack() {

            @Override
            public void onSuccess(Object object) {
                GetRzStoreListResultBean bean = (GetRzStoreListResultBean) object;
                mRzStoreList = bean.getRzstorelist();
                // A null or empty store list goes to onFailure, so the no-data view shows and
                // mCFNCList is left as it was.
                if (mRzStoreList != null && mRzStoreList.size() > 0) {
                    activity_you_xiang_hui_stores_list_nodata_tv.setVisibility(View.GONE);
                    ((YouXiangHuiStoreAdapter) activity_you_xiang_hui_stores_list_lv.getAdapter()).addData(mRzStoreList);
                    // 存储分类数据
                    List<Integer> exitTypeIdList = new ArrayList<Integer>();
                    // The category list is rebuilt on each success and always starts with the "-1"
                    // entry that matches every store.
                    mCFNCList = new ArrayList<CrowdFundingNavClassificationBean>();
                    CrowdFundingNavClassificationBean allBean = new CrowdFundingNavClassificationBean();
                    allBean.setId("-1");
                    allBean.setType(ALLCLASSIFICATIONTYPE);
                    allBean.setTitle("全部分类");
                    mCFNCList.add(allBean);
                    for (RzStoreInfoBean rzStoreInfoBean : mRzStoreList) {
                        // Categories are de-duplicated by typeid in the order they are first seen,
                        // and each takes its title from the first store of that type; for typeids
                        // 2, 5, 2 the entries are all, 2 and 5.
                        if (!exitTypeIdList.contains(rzStoreInfoBean.getTypeid())) {
                            exitTypeIdList.add(rzStoreInfoBean.getTypeid());
                            CrowdFundingNavClassificationBean cfncBean = new CrowdFundingNavClassificationBean();
                            cfncBean.setId(String.valueOf(rzStoreInfoBean.getTypeid()));
                            cfncBean.setTitle(rzStoreInfoBean.getTypename());
                            cfncBean.setType(ALLCLASSIFICATIONTYPE);
                            mCFNCList.add(cfncBean);
                        }
                    }
                } else {
                    // The empty result is reported through the same path as a failed request, with
                    // a fixed message.
                    onFailure("没有更多的优享会入驻商家");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Every failure shows the message as a short toast and reveals the no-data view,
                // but the list items already shown stay in place.
                Toast.makeText(YouXiangHuiStoreListActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                activity_you_xiang_hui_stores_list_nodata_tv.setVisibility(View.VISIBLE);
            }
            
        });
    }
}
