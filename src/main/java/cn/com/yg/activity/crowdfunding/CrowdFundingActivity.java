/*
 * Runs a crowdfunding screen with two stacked fragments, one for products and one for stores,
 * which a segmented control switches between. A three-slot navigation bar opens a grid popup of
 * filters and sort orders built from the downloaded lists. onCreate fetches all products and all
 * stores, then the device location after a delay, and posts each result on the default EventBus as
 * a CrowdFundingGetDataEvent. The first successful lists are cached, and the category filters copy
 * from them. Six position fields remember each slot's last pick, and a menu popup opens signed web
 * pages or search.
 */
package cn.com.yg.activity.crowdfunding;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.activity.WebActivity;
import cn.com.yg.applicatiion.BaseFragmentActivity;
import cn.com.yg.bean.CrowdFundingGetDataEvent;
import cn.com.yg.bean.CrowdFundingNavClassificationBean;
import cn.com.yg.bean.GetAllCrowdFundingProductResultBean;
import cn.com.yg.bean.GetAllCrowdFundingProductResultBean.CrowdFundingProductInfoBean;
import cn.com.yg.bean.GetCrowdFundingProductStoreResultBean;
import cn.com.yg.bean.GetCrowdFundingProductStoreResultBean.CrowdFundingStoreInfoBean;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.fragment.CrowdFundingAllProductsFragment;
import cn.com.yg.fragment.CrowdFundingAllStoresFragment;
import cn.com.yg.modle.GetLocationProvider;
import cn.com.yg.modle.HttpRequsetManager;
import cn.com.yg.utils.ServerApi;
import cn.com.yg.view.NavigationBarView;
import cn.com.yg.view.popupwindow.ClassificationPopupWindowCreateHelper;
import cn.com.yg.view.popupwindow.CrowdFundingPointerPopupWindowCreateHelper;
import cn.com.yg.view.popupwindow.PointerPopupWindow;

import com.baidu.location.BDLocation;

import de.greenrobot.event.EventBus;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CrowdFundingActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	private ImageView activity_crowd_funding_menu;
	private ImageView activity_crowd_funding_agreement;
	private SegmentedGroup activity_crowd_funding_fragment_sg;
	private CrowdFundingAllProductsFragment mProductsFragment;
	private CrowdFundingAllStoresFragment mStoresFragment;
	private NavigationBarView activity_crowd_funding_nbv;
	
	//众筹协议
	private AlertDialog mAgreementDialog;
	/**
	 * Built on the first menu click in showPointerPopupWindow and reused after that; onDestroy
	 * dismisses it and sets it back to null.
	 */
	private PointerPopupWindow mPointerPopupWindow;
	private TextView activity_crowd_funding_gps_tv;
	private ImageView activity_crowd_funding_gps_refresh_iv;
	
	
	/**
	 * Which fragment is showing. showDeskTopFragment sets it, and showNavPopWindow reads it to
	 * decide what each navigation slot offers.
	 */
	enum FragmentType{
		ALLPRODUCTS,ALLSTORES
	}
	
	/**
	 * Null until setUpFragment calls showDeskTopFragment(0) during onCreate.
	 */
	private FragmentType mFragmentType;

	/**
	 * Filled only by the first successful getAllProduct response, because later responses skip the
	 * assignment while it is non-null. Store-filtered reloads therefore never shrink it.
	 * showNavPopWindow does nothing while it is null, so the filter popup cannot open before the
	 * first product response arrives.
	 */
	private List<GetAllCrowdFundingProductResultBean.CrowdFundingProductInfoBean> mAllProductInfoList;
	/**
	 * Same first-response-only rule as the product cache. The popup loops treat null as an empty
	 * list, so only the "all" entry appears.
	 */
	private List<GetCrowdFundingProductStoreResultBean.CrowdFundingStoreInfoBean> mAllStoreInfoList;
	
	/**
	 * Created on the first popup open in showNavPopWindow and set to null in onDestroy, which is
	 * why the other callers check it for null first.
	 */
	private ClassificationPopupWindowCreateHelper mClassificationPopupWindowCreateHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before any findViewById call, or those lookups return null.
		setContentView(R.layout.activity_crowd_funding);
		activity_crowd_funding_menu = (ImageView) findViewById(R.id.activity_crowd_funding_menu);
		activity_crowd_funding_agreement = (ImageView) findViewById(R.id.activity_crowd_funding_agreement);
		activity_crowd_funding_fragment_sg = (SegmentedGroup) findViewById(R.id.activity_crowd_funding_fragment_sg);
		// Maps the two segment ids to index 0 (products) and index 1 (stores) for
		// showDeskTopFragment.
		activity_crowd_funding_fragment_sg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.activity_crowd_funding_fragment_product:
					showDeskTopFragment(0);
					break;
				case R.id.activity_crowd_funding_fragment_stores:
					showDeskTopFragment(1);
					break;
				default:
					break;
				}
			}
		});
		activity_crowd_funding_menu.setOnClickListener(this);
		activity_crowd_funding_agreement.setOnClickListener(this);
		activity_crowd_funding_nbv 		= (NavigationBarView) findViewById(R.id.activity_crowd_funding_nbv);
		activity_crowd_funding_gps_tv	= (TextView)findViewById(R.id.activity_crowd_funding_gps_tv);
		activity_crowd_funding_gps_refresh_iv	= (ImageView)findViewById(R.id.activity_crowd_funding_gps_refresh_iv);
		activity_crowd_funding_gps_refresh_iv.setOnClickListener(this);
		
		// The bar gets its titles and click listener before setUpFragment runs, because
		// showDeskTopFragment overwrites those titles. The fragments must exist before its
		// show/hide transaction.
		setUpNagationBar();
		setUpFragment();
		// Empty strings ask for unfiltered lists, and these first responses fill the two caches.
		getAllProduct("","");
		getAllProductStore("","");
		
		//延迟获取定位信息
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getLocationInfo();
			}
		}, 500);
		
	}
	
	
	/**
	 * Grid index last picked in each slot. The first three fields serve the products screen and
	 * the last three the stores screen. Product sorting starts at 1, which matches "最近发布", the
	 * second of its two choices. Store sorting starts at 0, which matches "离我最近".
	 */
	private int selectProductPositon = 0;
	private int selectProductStroesPositon = 0;
	private int selectProductIntelligentSortingPositon = 1;
	
	private int  selectStroesPositon = 0;
	private int  selectStroesCitysPositon = 0;
	private int  selectStroesIntelligentSortingPositon = 0;
	
	/**
	 * The click listener reads the tapped item's slot index (0 to 2). If that slot is already
	 * checked, the click closes the popup; otherwise it opens the popup for that slot.
	 */
	private void setUpNagationBar() {
		
		String[] titles = new String[] { "全部商品", "全部门店", "智能排序" };
		activity_crowd_funding_nbv.setmClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast assumes each bar item's tag is an Integer slot index.
				int postion = (Integer) v.getTag();
				//要获取哪几个GridView分类：1、所有商品下的商品分类；2、所有商品下的所有门店分类；3、所有商品下的智能排序；4、获取所有门店下的门店分类；5、获取所有门店下的城市分类；6、获取所有门店下的智能分类
				boolean isCheck = activity_crowd_funding_nbv.getCheckdeItemArray()[postion];
				if (isCheck) {	
					if (mClassificationPopupWindowCreateHelper!=null) {
						mClassificationPopupWindowCreateHelper.getPopupWindow().dismiss();						
					}
				}else {
					showNavPopWindow(activity_crowd_funding_nbv, postion);
				}
			}
		});
		activity_crowd_funding_nbv.setNavigationBarTitles(titles);
	}

	
	/**
	 * Dispatches on the picked bean's type string, compared case-insensitively. Each branch
	 * refetches, filters or re-sorts, puts the picked title into its slot and stores the index. A
	 * title containing "全部" counts as the "all" entry and triggers a reload instead of a filter.
	 */
	private AdapterView.OnItemClickListener mNavGridViewOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CrowdFundingNavClassificationBean bean = (CrowdFundingNavClassificationBean) parent.getItemAtPosition(position);
			String type = bean.getType();
			if (type.equalsIgnoreCase(CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_PRODUCT)) {
				String title = bean.getTitle();
				if (title.contains("全部")) {
					getAllProduct("","");
				}else{
					//将全部商品列表进行分类
					List<CrowdFundingProductInfoBean> allProductInfoListTemp = new ArrayList<GetAllCrowdFundingProductResultBean.CrowdFundingProductInfoBean>();
					allProductInfoListTemp.clear();
					// The adapter receives a new list holding the cached items rather than the
					// cache itself, so its work cannot reorder mAllProductInfoList.
					allProductInfoListTemp.addAll(mAllProductInfoList);
					mProductsFragment.getAdapter().sortProducttype(allProductInfoListTemp, title);
				}
				activity_crowd_funding_nbv.updateNavigationBarSingleTitle(0, bean.getTitle());
				// The popup list is rebuilt from the unchanged cache in the same order on each
				// open, so this index points to the same entry next time.
				selectProductPositon = position;
			}else if (type.equalsIgnoreCase(CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_PRODUCT_STORES)) {
				// Refetches products limited to one store; the id comes from the store's SID, set
				// in showNavPopWindow.
				getAllProduct(String.valueOf(bean.getId()),"");
				selectProductStroesPositon = position;
				activity_crowd_funding_nbv.updateNavigationBarSingleTitle(1, bean.getTitle());
			}else if (type.equalsIgnoreCase(CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_PRODUCT_TIME)) {
				// Time and price sorts rearrange the adapter's current data without a new request.
				mProductsFragment.getAdapter().sortCreatetime();
				selectProductIntelligentSortingPositon = position;
				activity_crowd_funding_nbv.updateNavigationBarSingleTitle(2, bean.getTitle());
			}else if (type.equalsIgnoreCase(CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_PRODUCT_PRICE)) {
				mProductsFragment.getAdapter().sortPrice();
				selectProductIntelligentSortingPositon = position;
				activity_crowd_funding_nbv.updateNavigationBarSingleTitle(2, bean.getTitle());
			}else if (type.equalsIgnoreCase(CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_STROES)) {
				String title = bean.getTitle();
				if (title.contains("全部")) {
					// The "all" store category reloads stores, passing the bean's id as the city
					// id.
					getAllProductStore(String.valueOf(bean.getId()),"");
				}else{
					List<CrowdFundingStoreInfoBean> allStoreInfoListTemp = new ArrayList<GetCrowdFundingProductStoreResultBean.CrowdFundingStoreInfoBean>();
					allStoreInfoListTemp.clear();
					allStoreInfoListTemp.addAll(mAllStoreInfoList);
					mStoresFragment.getAdapter().sortStoreType(allStoreInfoListTemp, title);
				}
				selectStroesPositon = position;
				activity_crowd_funding_nbv.updateNavigationBarSingleTitle(0, bean.getTitle());
			}else if (type.equalsIgnoreCase(CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_STORES_CITY)) {
				// Reloads stores for the city id taken from the first store seen with that city
				// name.
				getAllProductStore(String.valueOf(bean.getId()),"");
				
				selectStroesCitysPositon = position;
				activity_crowd_funding_nbv.updateNavigationBarSingleTitle(1, bean.getTitle());
			}else if (type.equalsIgnoreCase(CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_STORES_CLOSEST_DISTANCE)) {
				// Distance and heat sorts act only on the data the adapter already holds.
				mStoresFragment.getAdapter().sortDistance();
				selectStroesIntelligentSortingPositon = position;
				activity_crowd_funding_nbv.updateNavigationBarSingleTitle(2, bean.getTitle());
			}else if (type.equalsIgnoreCase(CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_STORES_HEAT)) {
				mStoresFragment.getAdapter().sortHeat();
				selectStroesIntelligentSortingPositon = position;
				activity_crowd_funding_nbv.updateNavigationBarSingleTitle(2, bean.getTitle());
			}
			// Runs for every pick, including unmatched types. The dismiss listener then clears the
			// bar's checked states.
			mClassificationPopupWindowCreateHelper.getPopupWindow().dismiss();
		}
	};
	
	
	/**
	 * Builds the popup's choices for slot 0, 1 or 2 on the current screen, preselects the
	 * remembered index and drops the popup below the bar. Name lists start with the "all" title so
	 * repeats are skipped. For example, product types A, B, A give [全部商品, A, B].
	 */
	private void showNavPopWindow(final View view, final int postion) {
		if (mAllProductInfoList != null) {
			if(mClassificationPopupWindowCreateHelper==null){
				mClassificationPopupWindowCreateHelper = new ClassificationPopupWindowCreateHelper(this, mNavGridViewOnItemClickListener);
				mClassificationPopupWindowCreateHelper.getPopupWindow()
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// 消失NavigationBarView选择状态
						if (mClassificationPopupWindowCreateHelper!=null) {
							activity_crowd_funding_nbv.setAllNavigationBarClose();
						}
					}
				});
				
				
				
			}
			// Focusable lets the popup take key input, such as back, while it is showing.
			mClassificationPopupWindowCreateHelper.getPopupWindow().setFocusable(true);
			//初始化分类数据源
			List<CrowdFundingNavClassificationBean> list = new ArrayList<CrowdFundingNavClassificationBean>();
			// Stays 0 when no branch sets it.
			int tempPosition = 0;
			if (postion == 0) {
				// 产品分类
				if (mFragmentType==FragmentType.ALLPRODUCTS) {
					CrowdFundingNavClassificationBean allProductBean = new CrowdFundingNavClassificationBean("全部商品", "", CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_PRODUCT);
					list.add(allProductBean);
					List<String> productTypeNameList = new ArrayList<String>();
					productTypeNameList.add(allProductBean.getTitle());
					for (CrowdFundingProductInfoBean productInfo : mAllProductInfoList) {
						if (!productTypeNameList.contains(productInfo.getProducttype())) {
							CrowdFundingNavClassificationBean bean = new CrowdFundingNavClassificationBean();
							bean.setTitle(productInfo.getProducttype());
							bean.setType(CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_PRODUCT);
							productTypeNameList.add(productInfo.getProducttype());
							list.add(bean);
						}
					}
					tempPosition = selectProductPositon;
				}else if (mFragmentType == FragmentType.ALLSTORES) {
					CrowdFundingNavClassificationBean allStroesBean = new CrowdFundingNavClassificationBean("全部门店", "", CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_STROES);
					list.add(allStroesBean);
					List<String> stroeNameList = new ArrayList<String>();
					stroeNameList.add(allStroesBean.getTitle());
					// A null store cache is swapped for an empty list so the loop still runs.
					for (CrowdFundingStoreInfoBean storeInfoBean : mAllStoreInfoList != null ? mAllStoreInfoList : new ArrayList<CrowdFundingStoreInfoBean>()) {
						// Store types that are empty or already listed are skipped.
						if (!TextUtils.isEmpty(storeInfoBean.getStoreType())&&(!stroeNameList.contains(storeInfoBean.getStoreType()))) {
							CrowdFundingNavClassificationBean bean = new CrowdFundingNavClassificationBean();
							bean.setTitle(storeInfoBean.getStoreType());
							bean.setType(CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_STROES);
							stroeNameList.add(storeInfoBean.getStoreType());
							list.add(bean);
						}
					}
					tempPosition = selectStroesPositon;
				}
			} else if (postion == 1) {
				if (mFragmentType==FragmentType.ALLPRODUCTS) {
					CrowdFundingNavClassificationBean allStroesBean = new CrowdFundingNavClassificationBean("全部门店", "", CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_PRODUCT_STORES);
					list.add(allStroesBean);
					// Every store is listed, with no de-duplication, and each carries its SID so a
					// pick can filter products by that store.
					for (CrowdFundingStoreInfoBean storeInfoBean : mAllStoreInfoList != null ? mAllStoreInfoList : new ArrayList<CrowdFundingStoreInfoBean>()) {
						CrowdFundingNavClassificationBean bean = new CrowdFundingNavClassificationBean();
						bean.setTitle(storeInfoBean.getStoreName());
						bean.setId(storeInfoBean.getSID());
						bean.setType(CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_PRODUCT_STORES);
						list.add(bean);
					}
					tempPosition = selectProductStroesPositon;
				}else if (mFragmentType==FragmentType.ALLSTORES) {
					CrowdFundingNavClassificationBean allCityBean = new CrowdFundingNavClassificationBean("全部城市", "", CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_STORES_CITY);
					list.add(allCityBean);
					List<String> storeNameList = new ArrayList<String>();
					storeNameList.add(allCityBean.getTitle());
					// Cities are de-duplicated by name, so only the first store seen for a city
					// supplies that city's id.
					for (CrowdFundingStoreInfoBean storeInfoBean : mAllStoreInfoList != null ? mAllStoreInfoList : new ArrayList<CrowdFundingStoreInfoBean>()) {
						String cityname = storeInfoBean.getCityname();
						if (!storeNameList.contains(cityname)) {
							storeNameList.add(cityname);
							CrowdFundingNavClassificationBean bean = new CrowdFundingNavClassificationBean();
							bean.setTitle(cityname);
							bean.setId(storeInfoBean.getCityid());
							bean.setType(CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_STORES_CITY);
							list.add(bean);
						}
					}
					tempPosition = selectStroesCitysPositon;
				}
				
			} else if (postion == 2) {
				// The insertion order fixes the positions: 0 is lowest price and 1 is most recent.
				if (mFragmentType==FragmentType.ALLPRODUCTS) {
					CrowdFundingNavClassificationBean timeBean = new CrowdFundingNavClassificationBean();
					timeBean.setTitle("价格最低");
					timeBean.setType(CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_PRODUCT_PRICE);
					list.add(timeBean);
					CrowdFundingNavClassificationBean priceBean = new CrowdFundingNavClassificationBean();
					priceBean.setType(CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_PRODUCT_TIME);
					priceBean.setTitle("最近发布");
					list.add(priceBean);
					tempPosition = selectProductIntelligentSortingPositon;
				}else {
					// Positions are 0 for closest distance and 1 for heat.
					CrowdFundingNavClassificationBean heatBean = new CrowdFundingNavClassificationBean();
					heatBean.setTitle("离我最近");
					heatBean.setType(CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_STORES_CLOSEST_DISTANCE);
					list.add(heatBean);
					CrowdFundingNavClassificationBean distanceBean = new CrowdFundingNavClassificationBean();
					distanceBean.setType(CrowdFundingNavClassificationBean.CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_STORES_HEAT);
					distanceBean.setTitle("热度优先");
					list.add(distanceBean);
					tempPosition = selectStroesIntelligentSortingPositon;
				}
			}
			
			// The list must be refreshed first so the selected index refers to the new entries.
			mClassificationPopupWindowCreateHelper.refresh(list);
			//设置选择项
			mClassificationPopupWindowCreateHelper.setSelectPosition(tempPosition);
			// Drops the popup below the navigation bar, offset one pixel to the right.
			mClassificationPopupWindowCreateHelper.getPopupWindow().showAsDropDown(view, 1, 0);
		}
	}
	
	/**
	 * Closes the filter popup when the screen leaves the foreground, which also resets the bar's
	 * checked state.
	 */
	@Override
	public void onPause() {
		if (mClassificationPopupWindowCreateHelper!=null) {
			mClassificationPopupWindowCreateHelper.getPopupWindow().dismiss();
		}
		super.onPause();
	}
	
	/**
	 * Both fragments go into the same container, tagged with their class names, and
	 * showDeskTopFragment then hides one of them.
	 */
	private void setUpFragment(){
		mProductsFragment = CrowdFundingAllProductsFragment.newInstance("所有商品");
		mStoresFragment = CrowdFundingAllStoresFragment.newInstance("所有门店");
		FragmentTransaction mBeginTransaction = getSupportFragmentManager().beginTransaction();
		mBeginTransaction.add(R.id.activity_crowd_funding_fragment_container, mProductsFragment, mProductsFragment.getClass().getName())
				.add(R.id.activity_crowd_funding_fragment_container, mStoresFragment, mStoresFragment.getClass().getName());
		mBeginTransaction.commit();
		//默认显示所有商品Fragment
		showDeskTopFragment(0);
		
	}
	
	/**
	 * Index 0 shows products and index 1 shows stores, and each resets the bar to that screen's
	 * default titles. The remembered positions are kept, so the popup reopens at the earlier pick.
	 * Any other index commits an empty transaction and leaves mFragmentType unchanged.
	 */
	private void showDeskTopFragment(int index) {
		FragmentTransaction mBeginTransaction = getSupportFragmentManager().beginTransaction();
		switch (index) {
		
		case 0:
			activity_crowd_funding_nbv.updateAllNavigationBarTitles(new String[] { "全部商品", "全部门店", "智能排序" });
			mFragmentType = FragmentType.ALLPRODUCTS;
			mBeginTransaction.show(mProductsFragment).hide(mStoresFragment);
			break;
		case 1:
			activity_crowd_funding_nbv.updateAllNavigationBarTitles(new String[] { "全部门店", "全部城市", "智能排序" });
			mFragmentType = FragmentType.ALLSTORES;
			mBeginTransaction.show(mStoresFragment).hide(mProductsFragment);

			break;
		default:
			break;
		}
		mBeginTransaction.commit();
	}
	
	
	
	/**
	 * 监听退出键点击事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("退出");
			// Back closes this screen, and the key event is still passed on to the superclass
			// afterwards.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Built once and reused. A WebView loads the agreement URL from the app settings, and the
	 * title adds the configured subject name. Because the dialog is not cancelable, only the
	 * confirm button closes it; passing a null listener lets that button simply dismiss it.
	 */
	private void showAgreementDialog(){
		if (mAgreementDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(CrowdFundingActivity.this);
			WebView webView = new WebView(CrowdFundingActivity.this);
			webView.loadUrl(Constant.appInfos.mtzcprotocolurl);
			builder.setView(webView);
			builder.setTitle(Constant.appInfos.hrmtsubject+"的声明");
			builder.setCancelable(false);
			builder.setPositiveButton("确定",null);
			mAgreementDialog = builder.create();
		}
		mAgreementDialog.show();
	}
	
	/**
	 * The menu popup is built once. Each handler dismisses it before leaving or navigating. It is
	 * shown as a pointer above the anchor, offset 20 pixels upward.
	 */
	private void showPointerPopupWindow(View v){
		if (mPointerPopupWindow == null) {
			CrowdFundingPointerPopupWindowCreateHelper pointerPopupWindowCreateHelper = new CrowdFundingPointerPopupWindowCreateHelper(CrowdFundingActivity.this, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.pop_home:// 返回主页
						mPointerPopupWindow.dismiss();
						finish();
						break;
					case R.id.pop_orders:// 我的订单
						mPointerPopupWindow.dismiss();
						goToWebActivity(getOrdersUrl());
						break;
					case R.id.pop_transfer:// 转账记录
						mPointerPopupWindow.dismiss();
						goToWebActivity(getTransferUrl());
						break;
					case R.id.pop_search:// 搜索
						mPointerPopupWindow.dismiss();
						startActivity(new Intent(CrowdFundingActivity.this, CrowdFundingSearchActivity.class));
						break;
					default:
						break;
					}
				}
			});
			mPointerPopupWindow = pointerPopupWindowCreateHelper.create();

		}
		mPointerPopupWindow.setAlignMode(PointerPopupWindow.AlignMode.AUTO_OFFSET);
		
		mPointerPopupWindow.showAsPointer(v, 0, -20);
	}
	
	/**
	 * 转账记录URL
	 */
	@SuppressLint("SimpleDateFormat")
	private String getTransferUrl() {
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal = Calendar.getInstance();
		String tm = dateFormater.format(cal.getTime());
		String sign = MD5Util.MD5String(Constant.dtnInfo.getDtn() + tm + "YOUR_SIGN_SALT");
		// "nodecode=" is appended straight onto the ServerApi base, so that base must already end
		// where query parameters begin.
		String url = ServerApi.getCrowdFundingTranferUrl() + "nodecode=" + Constant.dtnInfo.getDtn() + "&sid=" + "81123" + "&tm=" + tm + "&sign=" + sign;
		return url;
	}
	
	/**
	 * 所有订单的历史记录URL
	 */
	@SuppressLint("SimpleDateFormat")
	private String getOrdersUrl() {
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal = Calendar.getInstance();
		String tm = dateFormater.format(cal.getTime());
		String sign = MD5Util.MD5String(Constant.dtnInfo.getDtn() + tm + "YOUR_SIGN_SALT");
		// The host is built from Constant.getDomain() under the "user." subdomain, and the
		// parameters and signing match getTransferUrl.
		String tempUrl = "http://user." + Constant.getDomain() + "/AppMT/MTHis.aspx?nodecode=" + Constant.dtnInfo.getDtn() + "&sid=81123&tm=" + tm + "&sign=" + sign;
		return tempUrl;
	}
	
	/**
	 * 把链接url添加到intent中，并通过intent跳转WebActivity <br/>
	 * 
	 * @param url
	 */
	private void goToWebActivity(String url)
	{
		// The page address travels under the "url" extra.
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);

	}
	
	/**
	 * Windows still shown after the activity is gone are reported as leaked by Android, so each
	 * one is dismissed and its reference cleared before the superclass runs.
	 */
	@Override
	protected void onDestroy() {
		if (mAgreementDialog != null) {
			mAgreementDialog.dismiss();
			mAgreementDialog = null;
		}
		if (mPointerPopupWindow != null) {
			mPointerPopupWindow.dismiss();
			mPointerPopupWindow = null;
		}
		if (mClassificationPopupWindowCreateHelper != null) {
			mClassificationPopupWindowCreateHelper.getPopupWindow().dismiss();
			mClassificationPopupWindowCreateHelper = null;
		}
		super.onDestroy();
	}
	
	
	/**
	 * Handles the three views registered in onCreate: the agreement button, the menu button and
	 * the location refresh button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_crowd_funding_agreement:
			showAgreementDialog();
			break;
		case R.id.activity_crowd_funding_menu:
			showPointerPopupWindow(v);
			break;
		case R.id.activity_crowd_funding_gps_refresh_iv:
			getLocationInfo();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 获取所有商品
	 * 
	 * @param subsid
	 * 			门店ID
	 * @param key
	 * 			精确查询字符串
	 */
	private void getAllProduct(String subsid,String key) {
		// Sends the product request, with empty strings meaning no filter. On success, a copy
		// becomes the cache only if none exists yet, while the event carries the response's own
		// list. A result that is not successful shows the server message; a failure shows the
		// error text.
		HttpRequsetManager.sendGetAllCrowdFundingProductRequest(this, subsid,key, new HttpRequsetManager.HttpRequestCallBack() {

			@Override
			public void onSuccess(Object object) {
					GetAllCrowdFundingProductResultBean getAllProductinfo = (GetAllCrowdFundingProductResultBean) object;
					if (getAllProductinfo.Success) {
						List<GetAllCrowdFundingProductResultBean.CrowdFundingProductInfoBean> productInfoTemp = new ArrayList<CrowdFundingProductInfoBean>();
						List<GetAllCrowdFundingProductResultBean.CrowdFundingProductInfoBean> productInfo = getAllProductinfo.getProductInfo();
						productInfoTemp.addAll(productInfo);
						if (mAllProductInfoList == null) {
							mAllProductInfoList  = productInfoTemp;
						}
						CrowdFundingGetDataEvent event = new CrowdFundingGetDataEvent();
						event.setType(CrowdFundingGetDataEvent.CrowdFundingGetDataEventType.CrowdFundingGetDataEventType_all_products);
						event.setmProductInfoList(productInfo);
						EventBus.getDefault().post(event);
					}else{
						Toast.makeText(CrowdFundingActivity.this,getAllProductinfo.Message,Toast.LENGTH_SHORT).show();
					}
			}

			@Override
			public void onFailure(String errorMsg) {
				Toast.makeText(CrowdFundingActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 获取所有的商品门店
	 * 
	 * @param cityId
	 * 			城市ID
	 * @param key
	 * 			查询key
	 */
	private void getAllProductStore(String cityId,String key) {
		// Mirrors getAllProduct for stores: the cache is set once from the first success, every
		// success posts an all_stores event, and errors or failed results show a toast.
		HttpRequsetManager.sendGetAllCrowdFundingStoreRequest(this, cityId,key, new HttpRequsetManager.HttpRequestCallBack() {

			@Override
			public void onSuccess(Object object) {
					GetCrowdFundingProductStoreResultBean productStoreResultBean = (GetCrowdFundingProductStoreResultBean) object;
					if (productStoreResultBean.getSuccess()) {
						List<GetCrowdFundingProductStoreResultBean.CrowdFundingStoreInfoBean> storeInfoTemp = new ArrayList<CrowdFundingStoreInfoBean>();
						List<GetCrowdFundingProductStoreResultBean.CrowdFundingStoreInfoBean> storeInfo = productStoreResultBean.getStoreInfo();
						storeInfoTemp.addAll(storeInfo);
						if (mAllStoreInfoList==null) {
							mAllStoreInfoList = storeInfoTemp;
						}
						CrowdFundingGetDataEvent event = new CrowdFundingGetDataEvent();
						event.setType(CrowdFundingGetDataEvent.CrowdFundingGetDataEventType.CrowdFundingGetDataEventType_all_stores);
						event.setmStoreInfoList(storeInfo);
						EventBus.getDefault().post(event);
					}else{
						Toast.makeText(CrowdFundingActivity.this,productStoreResultBean.getMessage(),Toast.LENGTH_SHORT).show();
					}
			}

			@Override
			public void onFailure(String errorMsg) {
				Toast.makeText(CrowdFundingActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Shows a waiting message, then asks for a location. A null location leaves that message in
	 * place and posts nothing.
	 */
	private void getLocationInfo() {
		activity_crowd_funding_gps_tv.setText("正在获取定位信息...");
		new GetLocationProvider().getLocationInfoAndAdressInfo(new GetLocationProvider.GetLocationInfoListener() {

			@Override
			public void getLocationInfo(BDLocation location) {
				if (location!=null) {
					// 地址
					StringBuffer stringBuffer = new StringBuffer();
					// StringBuffer appends a null part as the text "null". A missing street
					// therefore yields "...null", which the check below turns into the GPS-off
					// message.
					stringBuffer.append(location.getProvince()).append(location.getCity()).append(location.getDistrict()).append(location.getStreet()).append(location.getStreetNumber());

					String locationStr = stringBuffer.toString();

					Log.i("CrowdFundingActivity定位", "定位数据：" + locationStr + " 经纬度：" + location.getLongitude() + " : " + location.getLatitude());

					if (locationStr.contains("null")) {
						activity_crowd_funding_gps_tv.setText("GPS定位未开启");
					} else {
						activity_crowd_funding_gps_tv.setText(locationStr);
					}
					//获取到定位详细信息后，将门店的智能排序默认定位为离我最近
					selectStroesIntelligentSortingPositon = 0;
					// The gps event hands the location to EventBus subscribers, for example so
					// stores can be measured by distance.
					CrowdFundingGetDataEvent crowdFundingGetDataEvent = new CrowdFundingGetDataEvent();
					crowdFundingGetDataEvent.setType(CrowdFundingGetDataEvent.CrowdFundingGetDataEventType.CrowdFundingGetDataEventType_gps);
					crowdFundingGetDataEvent.setLocation(location);
					EventBus.getDefault().post(crowdFundingGetDataEvent);
				}
				
			}
		});
	}
	
	
}
