/*
 * Builds the shopping app's home screen: an image carousel and a scrolling text banner filled from
 * one poster request, a grid of feature shortcuts decoded from the app configuration, and a grid
 * of recommended products for the chosen city. onViewCreated binds the views first, then starts
 * the poster request, fills the feature grid and resolves the city (saved choice, device location,
 * or a fixed default), and each city path ends by requesting the product list. A connectivity
 * receiver and an EventBus subscription live from onCreate to onDestroy; the receiver slides a
 * network bar in and out, and each login/logout event reloads the posters. Features that need a
 * session send the user to login first; others open web pages whose URL carries a node code, a
 * timestamp and an MD5 signature.
 */
package cn.com.yg.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.com.yg.R;
import cn.com.yg.activity.CardTypeActivity;
import cn.com.yg.activity.InviteFriendActivity;
import cn.com.yg.activity.LoginNewActivity;
import cn.com.yg.activity.MainTabActivity;
import cn.com.yg.activity.MobileAddMoneyActivity;
import cn.com.yg.activity.ProductDetailActivity;
import cn.com.yg.activity.SearchActivity;
import cn.com.yg.activity.WebActivity;
import cn.com.yg.activity.YouXiangHuiStoreListActivity;
import cn.com.yg.activity.crowdfunding.CrowdFundingActivity;
import cn.com.yg.activity.hongbao.TakeHongBaoActivity;
import cn.com.yg.adapter.HomePageFeatureListAdapter;
import cn.com.yg.adapter.HomePageProductAdapter;
import cn.com.yg.applicatiion.MyApplication;
import cn.com.yg.bean.GetMobilePosterListRequestBean;
import cn.com.yg.bean.HomePageFeatureBean;
import cn.com.yg.bean.HomePageProduct;
import cn.com.yg.bean.LoginLogoutEventBean;
import cn.com.yg.broadcast.NetworinfoListener;
import cn.com.yg.broadcast.NetworkBroadcaset;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.modle.HttpRequsetManager;
import cn.com.yg.utils.ServerApi;
import cn.com.yg.utils.SpToolsUtils;
import cn.com.yg.utils.ToastUtils;
import cn.com.yg.view.BannerLayout;
import cn.com.yg.view.popupwindow.HomePagePointerPopupWindowCreateHelper;
import cn.com.yg.view.popupwindow.PointerPopupWindow;

import com.eltetor.CityBean;
import com.eltetor.CityChoiceActivity;
import com.eltetor.GetCurrentLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brareza.Zxing.Demo.QrCodeScanActivity;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class HomePageFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = HomePageFragment.class.getName();
	private List<HomePageFeatureBean> mHomePageFeatureList = new ArrayList<HomePageFeatureBean>();// 适配器数据源,主页面功能条目列表，是根据从服务器获取的功能条目列表信息转换生成的对应数据类型
	private HomePageFeatureListAdapter mHomePageFeatureListAdapter;// 主页面功能条目列表适配器
	private GridView mHomePageFeatureGridView;// 主页面功能条目展示列表
	private HomePageProductAdapter mHomePageProductAdapter;// 主页面热卖产品列表适配器
	private GridView mHomePageProductGridView;// 主页面热卖产品展示列表
	private ImageView speakImageView;//查询栏上麦克风
	private TextView searchTextView;//搜索框
	private TextView connectView;//联网设置
	private View shoppingCart;//购物车按钮
	private TextView mCityTv;//选择城市
	private ViewFlipper mShufflingTextBannerVF;//文本滚动广告
	
	private BannerLayout fragment_home_page_banner;
	/**
	 * Host activity saved in onAttach, which runs before onCreate, so it is already set when
	 * onCreate registers the network receiver with it; it is the context for intents, toasts and
	 * preferences.
	 */
	private Activity mActivity;

	/**
	 * Built on the first tap of the top-right button and reused afterwards; onDestroy dismisses it
	 * and sets it back to null.
	 */
	private PointerPopupWindow mPointerPopupWindow;//主页右上角加号点击展示的菜单的

	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so it receives broadcasts
	 * for the whole life of the fragment, not only while the view is shown.
	 */
	private NetworkBroadcaset networkBroadcaset;
	

	/**
	 * 滚动广告的点击
	 */
	private View.OnClickListener clickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// The tag is the index that initTextBanner gave the TextView in mTextBannerList, so
			// the click opens that poster's link.
			int position = (Integer) v.getTag();
			goToWebActivity(mTextBannerList.get(position).PosterUrl);
		}
		
	};

	/**
	 * Holds only the posters whose TypeId is not 1. It is replaced on each poster response and is
	 * null until the first response arrives.
	 */
	public List<GetMobilePosterListRequestBean.BannerBean> mTextBannerList;//文字广告数据

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy; while registered, onEventMainThread
		// receives LoginLogoutEventBean posts.
		EventBus.getDefault().register(this);
		registerReceiverNetworkBroadcast();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Matches the registration done in onCreate through the same activity.
		mActivity.unregisterReceiver(networkBroadcaset);
		if(mPointerPopupWindow != null){
			mPointerPopupWindow.dismiss();
			mPointerPopupWindow = null;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null parent means the root's layout params from the XML are not applied, which is why
		// the InflateParams lint warning is suppressed.
		View view = inflater.inflate(R.layout.fragment_home_page, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Looked up before initView because initView attaches the city-picker click listener to
		// this view.
		mCityTv=(TextView) view.findViewById(R.id.fragment_home_page_city_tv);
		// Views must be bound before the calls below, since their callbacks and setUpFeatureList
		// write to these fields.
		initView(view);
		
		sendGetMobilePosterListRequest();
		setUpFeatureList();							// 初始化功能条目
       showCityTv();								// 城市与其推荐产品列表

	}

	@Override
	public void onResume() {
		// When a network is available, the bar slides up by its own height out of sight; otherwise
		// it is made visible and slides back to its resting place.
		if(Constant.isNetworkAvailable(mActivity)){
			connectView.animate().translationY(-connectView.getHeight());
		}else{
			connectView.setVisibility(View.VISIBLE);
			connectView.animate().translationY(0);
		}
		// Flipping is stopped in onPause and started again here, so the text banner only cycles
		// while the fragment is resumed.
		if (!mShufflingTextBannerVF.isFlipping()) {
			mShufflingTextBannerVF.startFlipping();
		}
		super.onResume();

	}
	
	@Override
	public void onPause() {	
		mShufflingTextBannerVF.stopFlipping();
		super.onPause();
		
	}

	
     /**
      * Names of four or more characters become the first two characters, "...", and the last
      * character, so "ABCDE" shows as "AB...E"; a three-character name is shown unchanged. The
      * finally block sets the text even when the shortening throws, for example on a null name.
      */
     private void setCityTvText(String CityName){
    	 try {
    		 if(CityName.length()>=4){
 	        	CityName=new StringBuilder().append(CityName.substring(0,2)).append("...").append(CityName.substring(CityName.length()-1)).toString();
 			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "城市名称字符串截取失败");
		}finally{
			mCityTv.setText(CityName);
		}
       
     }
	 
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on an OK result from the city picker; the new name is shown and the product
		// list is requested again.
		if(requestCode==CityChoiceActivity.CITY_CHOICE_ACTIVITY_REQUEST_CODE&&resultCode==Activity.RESULT_OK){
			String CityName=data.getStringExtra("cityName");
			setCityTvText(CityName);
			sendGetRecommendedProductRequest();
		}
   }
 
    /**
     * 广播监听网络情况
     */
	private void registerReceiverNetworkBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		// Listens for the platform's connectivity-change broadcast.
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		networkBroadcaset = new NetworkBroadcaset(new NetworinfoListener() {

			@Override
			public void connectState(boolean isBreak) {
				// isBreak true slides the bar up out of view; false makes it visible and slides it
				// back into place, the same two moves as onResume.
				if(isBreak){
					connectView.animate().translationY(-connectView.getHeight());
				}else{
					connectView.setVisibility(View.VISIBLE);
					connectView.animate().translationY(0);
					
				}
				
			}
		});
		mActivity.registerReceiver(networkBroadcaset, intentFilter);
	}

	/**
	 * 请求网络,以获取推荐产品列表
	 */
	private void sendGetRecommendedProductRequest() {
		HttpRequsetManager.sendGetRecommendedProductRequest(mActivity, new HttpRequsetManager.HttpRequestCallBack() {
			@Override
			public void onSuccess(Object object) {
				HomePageProduct mChargeBeanData = (HomePageProduct) object;
				// The response's success flag picks the path: true replaces the product grid's
				// contents, false shows the server message as a toast.
				if (mChargeBeanData.getSuccess()) {
					mHomePageProductAdapter.refresh(mChargeBeanData.getProductList());
				} else {
					ToastUtils.showToast(mActivity, mChargeBeanData.getMessage() + "");
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				ToastUtils.showToast(mActivity, errorMsg);
			}
		});
	}
	
	
     private void showCityTv(){
    	 // The selected city is kept in preferences as a CityBean JSON string; an empty value
    	 // means no city has been chosen yet.
    	 String cityStr= SpToolsUtils.getString(mActivity, "save_select_city", "");
    	 if(TextUtils.isEmpty(cityStr)){
    		  // Without a saved city the name comes from device location, and the product request
    		  // is made later in that callback path.
    		  startLocationing();
    	 }else{
    		  CityBean cb=new Gson().fromJson(cityStr,CityBean.class);
    		  setCityTvText(cb.getCityName());
    		  sendGetRecommendedProductRequest();			// 获取推荐产品列表
    	 }
     }
     
     
  
   
    /**
     * Maps a located city name to a CityBean by matching names against the full city list, cached
     * under "save_all_city_list" or fetched and cached here. The first match is stored as the
     * selected city. Products are requested in every branch, even when nothing matches or the
     * fetch fails.
     */
    private void getAllCityList(final String cityName){
    	String cityListStr= SpToolsUtils.getString(MyApplication.getContext(), "save_all_city_list", "");
    	if(!TextUtils.isEmpty(cityListStr)){
    		// The cached list is the JSON that the fetch branch writes, so it parses back into a
    		// list of CityBean.
    		List<CityBean> mCityList=new Gson().fromJson(cityListStr,new TypeToken<List<CityBean>>(){}.getType());
    	    for(CityBean cb:mCityList){
    	    	if(cb.getCityName().equals(cityName)){
    	    		SpToolsUtils.putString(MyApplication.getContext(), "save_select_city", new Gson().toJson(cb));
    	    		break;
    	    	}
    	    }
    	    sendGetRecommendedProductRequest();
    	}else{
    	   HttpRequsetManager.sendGetCityAllRequest(null, false, new HttpRequsetManager.HttpRequestCallBack() {
	               @Override
	               public void onSuccess(Object object) {
	               List<CityBean> mCityList = (List<CityBean>) object;
	               SpToolsUtils.putString(MyApplication.getContext(), "save_all_city_list", new Gson().toJson(mCityList));
	               for(CityBean cb:mCityList){
	            	   if(cb.getCityName().equals(cityName)){
	            		   SpToolsUtils.putString(MyApplication.getContext(), "save_select_city", new Gson().toJson(cb));
	            		   break;
	            	   }
	               }
	               sendGetRecommendedProductRequest();
	               
	            }
	               @Override
	            public void onFailure(String errorMsg) {
	            	Log.e(TAG, errorMsg + "");
	            	sendGetRecommendedProductRequest();
	            }
	          });
    	}
    }
	 
     /**
      * Location result handling: a non-empty name has every "市" character removed before display
      * and matching; an empty result falls back to a fixed CityBean for Shenzhen, which is saved
      * as the selected city before products are requested.
      */
     private void startLocationing(){
    	 GetCurrentLocation.getLocationCity(new GetCurrentLocation.OnGetLocationCityCallBack() {
 			@Override
 			public void getLocationCity(String cityName) {
 				if(!TextUtils.isEmpty(cityName)){
 					String locationCity=cityName.replace("市", "");
 					setCityTvText(locationCity);
 					getAllCityList(locationCity);
 					
 					
 				}else{//如果没有获取到位置，定位到深圳
 					Log.e(TAG, "没有获取到定位城市");
 					CityBean cb=new CityBean();
 					cb.setCityId("234");
 					cb.setCityName("深圳");
 					SpToolsUtils.putString(mActivity, "save_select_city", new Gson().toJson(cb));
 					setCityTvText(cb.getCityName());
 					sendGetRecommendedProductRequest();
 				}
 			}
 		});
    	 
     }
     
	/**
	 * 请求网络,获取城市列表
	 */
	private void sendGetCityAllRequest(final String cityName) {
		// Fetches every city, caches the list, and stores the bean whose name equals cityName as
		// the selected city. There is no break, so with duplicate names the last match is kept;
		// cityName must be non-null because equals is called on it.
		HttpRequsetManager.sendGetCityAllRequest(mActivity, false, new HttpRequsetManager.HttpRequestCallBack() {
			@Override
			public void onSuccess(Object object) {
		       List<CityBean> mCityList = (List<CityBean>) object;
		       SpToolsUtils.putString(mActivity, "save_all_city_list", new Gson().toJson(mCityList));
		       for(CityBean cb:mCityList){ 
		    	   if(cityName.equals(cb.getCityName())){
		    		   SpToolsUtils.putString(mActivity, "save_select_city", new Gson().toJson(cb));
		    	   }
		       }
			}

			@Override
			public void onFailure(String errorMsg) {
				Log.e(TAG, errorMsg);
			}
		});
	}

	/**
	 * 初始化主页面的功能条目列表的GridView
	 */
	private void setUpFeatureList() {
		// The same list object is handed to the adapter, and the item click listener indexes into
		// this field by grid position.
		mHomePageFeatureList = getHomePageFeatureList();
		mHomePageFeatureListAdapter = new HomePageFeatureListAdapter(mActivity, mHomePageFeatureList);
		mHomePageFeatureGridView.setAdapter(mHomePageFeatureListAdapter);
		mHomePageFeatureGridView.setOnItemClickListener(new HomePageFeatureOnItemClickListener());
	}

	
	 
	 /**
	  * 获取广告条列表
	  */
	 private void sendGetMobilePosterListRequest() {
			HttpRequsetManager.sendGetMobilePosterListRequest(mActivity, new HttpRequsetManager.HttpRequestCallBack() {
				@Override
				public void onSuccess(Object object) {
					GetMobilePosterListRequestBean bean = (GetMobilePosterListRequestBean)object;
					// Posters are split by TypeId: 1 goes to the image carousel, any other value
					// to the text banner. The early return keeps the "empty" toast for a missing
					// or zero-length list only.
					if(bean.Success){
					   if(bean.PosterList!=null&&bean.PosterList.size()>0){
						    List<GetMobilePosterListRequestBean.BannerBean> imageBannerList=new ArrayList<GetMobilePosterListRequestBean.BannerBean>();
						    List<GetMobilePosterListRequestBean.BannerBean> textBannerList=new ArrayList<GetMobilePosterListRequestBean.BannerBean>();
						    for(GetMobilePosterListRequestBean.BannerBean bb:bean.PosterList){
						    	if(1==bb.TypeId){
						    		imageBannerList.add(bb);
						    	}else{
						    		textBannerList.add(bb);
						    	}
						    
						    }
						    initImageBanner(imageBannerList);
						    initTextBanner(textBannerList);

							return;
						
					   }
					   Toast.makeText(mActivity, "广告条信息为空", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mActivity, bean.Message, Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(String errorMsg) {
					Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
				}
			});
		}

	 /**
	  * 初始化滚动广告展示
	  */
	    private void initTextBanner(List<GetMobilePosterListRequestBean.BannerBean> data) {
			// Old TextViews are removed first so a repeated response, for example after login or
			// logout, does not stack up entries.
			mShufflingTextBannerVF.removeAllViews();
			// Must be set before getTitleOfTextBannerList runs, since that method iterates this
			// field, and before any click, since tags index into it.
			mTextBannerList = data;
		    List<String> titleOfTextBannerList=getTitleOfTextBannerList();
		    for(int i=0;i<titleOfTextBannerList.size();i++){
		        TextView tv=new TextView(getActivity());
		        tv.setText(titleOfTextBannerList.get(i));
		        tv.setTag(i);
		        mShufflingTextBannerVF.addView(tv);
		        tv.setOnClickListener(clickListener);
		        
		    }
		}
		
	     /**
	      * 初始化图片滚动展示
	      */
	    private void initImageBanner(final List<GetMobilePosterListRequestBean.BannerBean> imagePaths) {
		    // Carousel positions line up with imagePaths because the URL list is built from it in
		    // the same order.
		    fragment_home_page_banner.removeAllViews();
		    List<String> ImageUrls=new ArrayList<String>();
		    for(GetMobilePosterListRequestBean.BannerBean bannerBean:imagePaths){
		    	ImageUrls.add(bannerBean.Poster);
		    }
		    fragment_home_page_banner.setViewUrls(ImageUrls);
		    fragment_home_page_banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener(){
				@Override
				public void onItemClick(int position) {
					String url=imagePaths.get(position).PosterUrl;
					goToWebActivity(url);
				}
		    	
		    });
		}
	    
	    private void goToWebActivity(String url){
			// "-1" is a marker that opens the login screen instead of a page; a null or empty url
			// does nothing, and any other value opens WebActivity with it.
			if ("-1".equalsIgnoreCase(url)) {
				startActivity(new Intent(mActivity,LoginNewActivity.class));
			}else if(!TextUtils.isEmpty(url)){
				Intent intent = new Intent(mActivity, WebActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}
	    }
	    
	    /**
	     * Returns the titles in the order of mTextBannerList, so each title's index is also the
	     * tag that initTextBanner gives its TextView; mTextBannerList must be non-null.
	     */
	    public List<String> getTitleOfTextBannerList(){
	    	List<String> data = new ArrayList<String>();
	    	for(GetMobilePosterListRequestBean.BannerBean bnb:mTextBannerList){
	    		data.add(bnb.Title);
	    	}
	    	return data;
	    }
		
		
	public void initView(View view) {	
        mShufflingTextBannerVF=(ViewFlipper) view.findViewById(R.id.fragment_home_page_vf);
		searchTextView = (TextView) view.findViewById(R.id.search_tv);
		shoppingCart = view.findViewById(R.id.shopping_cart);
		fragment_home_page_banner = (BannerLayout) view.findViewById(R.id.fragment_home_page_banner);
	
		mHomePageFeatureGridView =  (GridView) view.findViewById(R.id.home_grid);
		mHomePageProductGridView = (GridView) view.findViewById(R.id.home_tj_gridview);
		speakImageView = (ImageView) view.findViewById(R.id.speak_btn);
	    connectView = (TextView) view.findViewById(R.id.connect_view);
		
		searchTextView.setOnClickListener(this);
	    shoppingCart.setOnClickListener(this);
		speakImageView.setOnClickListener(this);

		// Tapping the network bar opens the system Wi-Fi settings screen.
		connectView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
			}
		});
		mCityTv.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// The result comes back through onActivityResult under the same request code.
				startActivityForResult(new Intent(mActivity,CityChoiceActivity.class), CityChoiceActivity.CITY_CHOICE_ACTIVITY_REQUEST_CODE);
			}
		});
		// 实例化热卖的产品内容适配器
		mHomePageProductAdapter = new HomePageProductAdapter(mActivity);

		// 设置显示列表的适配器
		mHomePageProductGridView.setAdapter(mHomePageProductAdapter);
		mHomePageProductGridView.setOnItemClickListener(mHomePagerProductOnItemClickListener);
	}

	public AdapterView.OnItemClickListener mHomePagerProductOnItemClickListener = 
			new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					// The item is read from the adapter at the clicked position, and its product
					// id goes to the detail screen as a string, together with type -1.
					HomePageProduct.ProductList item = (HomePageProduct.ProductList )arg0.getItemAtPosition(position);
					Intent intent = new Intent();
					intent.setClass(mActivity, ProductDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("productId", item.getProductId()+"");
					bundle.putInt("type", -1);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			};
	
	/**
	 * The feature config is a Base64 string holding a JSON array of HomePageFeatureBean; entries
	 * whose isDisplay() is false are dropped. Returns null when the app info or its config is
	 * absent.
	 */
	private List<HomePageFeatureBean> getHomePageFeatureList() {
		if(Constant.appInfos != null && Constant.appInfos.functionsconfig != null){
			byte[] datas = Base64.decode(Constant.appInfos.functionsconfig, android.util.Base64.DEFAULT);
			String json = new String(datas);
			List<HomePageFeatureBean> list = new Gson().fromJson(json,
					new TypeToken<List<HomePageFeatureBean>>() {
					}.getType());
			/**
			 * 将未开放的功能移除
			 */
			for (Iterator<HomePageFeatureBean> it = list.iterator(); it.hasNext();){  
				HomePageFeatureBean bean = it.next();
				if(!bean.isDisplay()) {
					it.remove();  
				}
			}
			return list;// 返回功能条目列表数据
		}else{
			return null;
		}
	}
	

	/**
	 * 根据从服务器读取的功能属性，打开对应功能执行操作的Activity，或者给予提示尚未开放
	 */
	private class HomePageFeatureOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Each feature's funName picks its action. Most cases first send a signed-out user to
			// login, either through toLogin or by checking isLogoned directly with the same
			// result; "yxh" and "yxh2" skip that check, and unknown names show a "not yet open"
			// toast.
			HomePageFeatureBean info = (HomePageFeatureBean) mHomePageFeatureList.get(position);
			Intent intent = null;
			switch (info.getFunName()) {
			case "czm":
				if (!toLogin(intent)) {
				    intent = new Intent(mActivity, CardTypeActivity.class);
					startActivity(intent);
				}
				break;
			case "yxh":// 有鲜惠
				String producttype = Constant.appInfos.getProducttype();
                ((MainTabActivity) mActivity).resetTabView();
                ((MainTabActivity) mActivity).showClassificationOfProductFragmet(producttype);
				break;
			case "lqhb":
					if (!toLogin(intent)) {
					    intent = new Intent(mActivity, TakeHongBaoActivity.class);
						startActivity(intent);
					}
				break;
			case "mtzc":
			    if(Constant.dtnInfo.isLogoned()) {			    	
				    intent = new Intent(mActivity, CrowdFundingActivity.class);
					intent.putExtra("type", "MT");
					startActivity(intent);	
			    } else {
			    	intent = new Intent(mActivity, LoginNewActivity.class);
					startActivity(intent);
			    }
				
				break;
			case "pezc":
				if(Constant.dtnInfo.isLogoned()) {
					intent = new Intent(mActivity, CrowdFundingActivity.class);
					intent.putExtra("type", "PE");
					startActivity(intent);
				} else {
					intent = new Intent(mActivity, LoginNewActivity.class);
					startActivity(intent);
				}
					
				break;
			case "xfzc":
				if (!toLogin(intent)) {
					consumptionAsset();
					break;
				}
				break;
			case "yqhy":
				if (!toLogin(intent)) {
					intent = new Intent(mActivity, InviteFriendActivity.class);
					startActivity(intent);
				}
				break;
			case "yxh2":
				Intent intent2=new Intent(getActivity(), YouXiangHuiStoreListActivity.class);
				startActivity(intent2);
				break;
			case "sjvip":
				if (!toLogin(intent)) {
					go_vip_nfo_dll();
				}
				break;
			case "vipyg":
			    if( Constant.dtnInfo.isLogoned()){
				    vipGoodShopping();
			    }else{
			    	 intent = new Intent(mActivity, LoginNewActivity.class);
						startActivity(intent);
			    }
				break;
			case "zfbcv":
				if (!toLogin(intent)) {
					intent = new Intent(mActivity, MobileAddMoneyActivity.class);
					startActivity(intent);
				}
				break;
			case "gd":
				 if( Constant.dtnInfo.isLogoned()){
				     getMore();
				 }else{
				    	intent = new Intent(mActivity, LoginNewActivity.class);
						startActivity(intent);
				 }
				break;
			default:
				Toast.makeText(mActivity, "此功能暂未开放,敬请期待", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
	
	private void go_vip_nfo_dll(){
		// Builds the VIP page URL from the node code, a fixed sid, a 14-digit yyyyMMddHHmmss
		// timestamp, and a sign equal to the MD5 of node code plus timestamp plus a fixed suffix
		// string. The signature changes every second because the timestamp is part of it.
		String tempUrl =ServerApi.User_Vip_Info2()+"?";
		tempUrl = tempUrl + "NodeCode=" + Constant.dtnInfo.getDtn();
		tempUrl = tempUrl + "&sid=" + "81123";

		// 当前时间
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal = Calendar.getInstance();
		String tm = dateFormater.format(cal.getTime());
		tempUrl = tempUrl + "&tm=" + tm;
		String sign = MD5Util.MD5String(Constant.dtnInfo.getDtn() + tm + "UPGRADE_VIP_SIGN_KEY");
		tempUrl = tempUrl + "&sign=" + sign;
		goToWebActivity(tempUrl);
		
	}

	// 消费资产
	private void consumptionAsset() {
		String tempUrl = ServerApi.URL_consumptionAsset()+"?";
		tempUrl = tempUrl + "NodeCode=" + Constant.dtnInfo.getDtn();
		tempUrl = tempUrl + "&appstoreid=" + "81123";

		// 当前时间
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal = Calendar.getInstance();
		String tm = dateFormater.format(cal.getTime());
		tempUrl = tempUrl + "&tm=" + tm;
		// Unlike the VIP link, this sign also hashes the appstoreid value between the node code
		// and the timestamp, and it uses a different suffix.
		String sign = MD5Util.MD5String(Constant.dtnInfo.getDtn() + "81123" + tm + "REPORT_SIGN_KEY");
		tempUrl = tempUrl + "&sign=" + sign;
		goToWebActivity(tempUrl);
	}
	
	private void getRecovery(){
		
		// 当前时间
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal = Calendar.getInstance();
		String tm = dateFormater.format(cal.getTime());
		
		// The sign is built the same way as in go_vip_nfo_dll, and the query carries nodecode,
		// sid, tm and sign.
		String sign = MD5Util.MD5String(Constant.dtnInfo.getDtn() + tm + "UPGRADE_VIP_SIGN_KEY");
		String url="http://user.shop-app.example/appgc/QrCode.aspx?&nodecode="+Constant.dtnInfo.getDtn()+"&sid=81123&tm="+tm+"&sign="+sign;
		goToWebActivity(url);
		
	}

	//获得红包
	private void getHongbao(){
		// The URL passed on carries NodeCode, sid and tm; the page opens through goToWebActivity,
		// not through this intent.
		Intent intent = new Intent(mActivity, WebActivity.class);
		String tempUrl = ServerApi.URL_getHongBao()+"?";
		tempUrl = tempUrl + "NodeCode=" + Constant.dtnInfo.getDtn();
		tempUrl = tempUrl + "&sid=" + "81123";

		// 当前时间
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal = Calendar.getInstance();
		String tm = dateFormater.format(cal.getTime());
		tempUrl = tempUrl + "&tm=" + tm;
		String sign = MD5Util.MD5String(Constant.dtnInfo.getDtn() + tm + "UPGRADE_VIP_SIGN_KEY");
		goToWebActivity(tempUrl);
		
	}
	
	/**
	 * vip尊享购物
	 */
	private void vipGoodShopping(){
		// 当前时间
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal = Calendar.getInstance();
		String tm = dateFormater.format(cal.getTime());
		
		// These links use the node id instead of the node code, and the MD5 input is node id, the
		// fixed sid, the timestamp and a suffix string.
		String sign = MD5Util.MD5String(Constant.dtnInfo.getNodeId()+ "81123"+ tm + "NODE_SIGN_KEY");
		String url="http://user."+Constant.getDomain()+"/appyg/vipyg.aspx?&nodeid="+ Constant.dtnInfo.getNodeId()+"&sid=81123&tm="+tm+"&sign="+sign;
		goToWebActivity(url);
		
	}
	
	private void getMore(){
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal = Calendar.getInstance();
		String tm = dateFormater.format(cal.getTime());
		String sign = MD5Util.MD5String(Constant.dtnInfo.getNodeId() + "81123" + tm + "NODE_SIGN_KEY");
		String  url="http://user."+Constant.getDomain()+"/appyg/more.aspx?&nodeid="+ Constant.dtnInfo.getNodeId()+"&sid=81123&tm="+tm+"&sign="+sign;
		goToWebActivity(url);
		
	}

	private void goToCollectonsActivity() {
		// 当前时间
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal = Calendar.getInstance();
		String tm = dateFormater.format(cal.getTime());
		// Same signing pattern as vipGoodShopping, with its own suffix string; this link opens the
		// payment-code page used by the popup's collection item.
		String sign = MD5Util.MD5String(Constant.dtnInfo.getNodeId() + "81123" + tm + "COLLECTION_SIGN_KEY");
		String url="http://prices."+Constant.getDomain()+"/Yg/CreatePayCode?&nodeid="+ Constant.dtnInfo.getNodeId()+"&sid=81123&tm="+tm+"&sign="+sign;
		goToWebActivity(url);
	}

	/**
	 * Returns true after starting the login screen when no user is logged in, and false otherwise;
	 * callers run their action only on false. The intent argument is only a local variable here,
	 * so the caller's intent is not changed.
	 */
	private boolean toLogin(Intent intent) {
		boolean b=false;
		if(!Constant.dtnInfo.isLogoned()) {
			intent = new Intent(mActivity, LoginNewActivity.class);
			startActivity(intent);
			b=true;
		}
		return b;
	}

	
	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_tv: {
			Intent intent = new Intent(mActivity, SearchActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.speak_btn: {
			Intent intent = new Intent();
			intent.setClass(mActivity, SearchActivity.class);
			// Both entries open SearchActivity; this extra tells it the search was started from
			// the microphone.
			intent.putExtra("speak_search", true);
			startActivity(intent);
			break;
		}
		case R.id.shopping_cart:// 右上角加号
			showPointerPopupWindow(view);
			break;
		default:
			break;
		}
	}

	/**
	 * The menu is built once and reused on later taps. Every item first requires login; the scan
	 * item starts the scanner from the host activity with request code 23, so the result goes to
	 * the activity rather than this fragment. The window is shown as a pointer under the tapped
	 * view, offset 15 pixels upward.
	 */
	private void showPointerPopupWindow(View view) {
		if(mPointerPopupWindow == null) {
			HomePagePointerPopupWindowCreateHelper popupWindowCreateHelper = new HomePagePointerPopupWindowCreateHelper(mActivity,
					new View.OnClickListener() {
						@SuppressWarnings("incomplete-switch")
						@Override
						public void onClick(View v) {
                            Intent intent = null;
							if(toLogin(intent)){
							

						}else{
							
							switch (v.getId()) {
							case R.id.pop_saoyisao:// 扫一扫
								mPointerPopupWindow.dismiss();
								Intent intent1 = new Intent(mActivity, QrCodeScanActivity.class);
								intent1.putExtra("requestCode", 23);
								mActivity.startActivityForResult(intent1, 23);// 结果由 MainTabActivity 处理
								break;
							case R.id.pop_collection:  //二维码收款
								mPointerPopupWindow.dismiss();	
								 goToCollectonsActivity();
								break;
					
							}}
						}
					});
			mPointerPopupWindow = popupWindowCreateHelper.create();
		}
		mPointerPopupWindow.setAlignMode(PointerPopupWindow.AlignMode.AUTO_OFFSET);
		mPointerPopupWindow.showAsPointer(view, 0, -15);
	}
	
	/**
	 * EventBus calls this on the main thread for each LoginLogoutEventBean post; it requests the
	 * posters again, which rebuilds both banners.
	 */
	public void onEventMainThread(LoginLogoutEventBean event){
		sendGetMobilePosterListRequest();
	}
}
