package cn.com.yg.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.activity.MainTabActivity;
import cn.com.yg.activity.NetWorkActivity;
import cn.com.yg.activity.UserSafeCenterActivity;
import cn.com.yg.activity.WebActivity;
import cn.com.yg.activity.address.AddressManagerActivity;
import cn.com.yg.adapter.UserCenterFunctionAdapter;
import cn.com.yg.bean.DTNInfo;
import cn.com.yg.bean.DeliveryAddressResultBean;
import cn.com.yg.bean.GetUserCenterFunctionBean;
import cn.com.yg.bean.LoginLogoutEventBean;
import cn.com.yg.constant.Constant;
import cn.com.yg.utils.AppInfosUtil;
import cn.com.yg.utils.ServerApi;
import cn.com.yg.utils.SpToolsUtils;
import cn.com.yg.utils.TakeOrSelectPhotoManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心：头像（拍照或相册，结果码 102-104 经 MainTabActivity 转来）、用户信息、订单、
 * 按配置（functionsconfig2）列出的功能条目、退出登录。
 */
public class UserCentreFragment extends Fragment implements View.OnClickListener {

	private ImageView mHeadIv;
	private TextView mNameTv, mDtnTv, mVipTv, mBalanceTv;
	private List<GetUserCenterFunctionBean> mFunctionList = new ArrayList<GetUserCenterFunctionBean>();
	private TakeOrSelectPhotoManager mPhotoManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user_centre, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mHeadIv = (ImageView) view.findViewById(R.id.user_centre_head_iv);
		mNameTv = (TextView) view.findViewById(R.id.user_centre_name_tv);
		mDtnTv = (TextView) view.findViewById(R.id.user_centre_dtn_tv);
		mVipTv = (TextView) view.findViewById(R.id.user_centre_vip_tv);
		mBalanceTv = (TextView) view.findViewById(R.id.user_centre_balance_tv);
		mHeadIv.setOnClickListener(this);
		view.findViewById(R.id.user_centre_order_status1_tv).setOnClickListener(this);
		view.findViewById(R.id.user_centre_order_status2_tv).setOnClickListener(this);
		view.findViewById(R.id.user_centre_order_status3_tv).setOnClickListener(this);
		view.findViewById(R.id.user_centre_order_status999_tv).setOnClickListener(this);
		view.findViewById(R.id.user_centre_logout_bt).setOnClickListener(this);
		mPhotoManager = new TakeOrSelectPhotoManager(getActivity());

		ListView functionLv = (ListView) view.findViewById(R.id.user_centre_function_lv);
		mFunctionList = getFunctionList();
		functionLv.setAdapter(new UserCenterFunctionAdapter(getActivity(), mFunctionList));
		functionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openFunction(mFunctionList.get(position).getFunName());
			}
		});
		doSomething();
	}

	/** 功能条目：配置 functionsconfig2（Base64 的 JSON 列表），去掉不显示的 */
	private List<GetUserCenterFunctionBean> getFunctionList() {
		List<GetUserCenterFunctionBean> list = new ArrayList<GetUserCenterFunctionBean>();
		String config = AppInfosUtil.getFunctionsconfigWithAppConfig(getActivity());
		if (!TextUtils.isEmpty(config)) {
			List<GetUserCenterFunctionBean> all = new Gson().fromJson(new String(Base64.decode(config, Base64.DEFAULT)),
					new TypeToken<List<GetUserCenterFunctionBean>>() {
					}.getType());
			for (GetUserCenterFunctionBean bean : all) {
				if (bean.isDisplay()) {
					list.add(bean);
				}
			}
		}
		return list;
	}

	/** 刷新用户信息 */
	public void doSomething() {
		DTNInfo info = Constant.dtnInfo;
		mNameTv.setText(info.getName());
		mDtnTv.setText("账号：" + info.getDtn());
		mVipTv.setText(info.isVip() ? "VIP会员" : "普通会员");
		mBalanceTv.setText("余额：￥" + info.getUserBalance());
		String head = SpToolsUtils.getString(getActivity(), "user_head_" + info.getDtn(), "");
		if (!TextUtils.isEmpty(head)) {
			Glide.with(getActivity()).load(new File(head)).into(mHeadIv);
		} else if (Constant.appInfos != null) {
			Glide.with(getActivity()).load(Constant.appInfos.defaultuserhead).placeholder(R.drawable.img_loding_placeholder).into(mHeadIv);
		}
	}

	private void openFunction(String funName) {
		if ("separator".equals(funName)) {
			return;
		}
		if ("shdz".equals(funName)) {// 收货地址：先取地址列表
			Intent intent = new Intent(getActivity(), NetWorkActivity.class);
			intent.putExtra("requestCode", 11119);
			startActivityForResult(intent, 11119);
		} else if ("zhaq".equals(funName)) {// 账户安全
			startActivity(new Intent(getActivity(), UserSafeCenterActivity.class));
		} else if ("jhm".equals(funName)) {// 激活码
			goToWebActivity(ServerApi.Jhm_Url());
		} else {
			Toast.makeText(getActivity(), "此功能暂未开放,敬请期待", Toast.LENGTH_SHORT).show();
		}
	}

	private void goToWebActivity(String url) {
		Intent intent = new Intent(getActivity(), WebActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_centre_head_iv:
			new AlertDialog.Builder(getActivity()).setTitle("更换头像")
					.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								mPhotoManager.takePhotoForCamera();
							} else {
								mPhotoManager.takePhotoForGallery();
							}
						}
					}).show();
			break;
		case R.id.user_centre_order_status1_tv:
			goToWebActivity(ServerApi.Order_Status1_URL());
			break;
		case R.id.user_centre_order_status2_tv:
			goToWebActivity(ServerApi.Order_Status2_URL());
			break;
		case R.id.user_centre_order_status3_tv:
			goToWebActivity(ServerApi.Order_Status3_URL());
			break;
		case R.id.user_centre_order_status999_tv:
			goToWebActivity(ServerApi.Order_Status999_URL());
			break;
		case R.id.user_centre_logout_bt:
			logout();
			break;
		default:
			break;
		}
	}

	/** 退出登录：清除登录信息和自动登录，回到首页 */
	private void logout() {
		Constant.dtnInfo = new DTNInfo();
		getActivity().getSharedPreferences("userLoginInfo", Context.MODE_PRIVATE).edit()
				.putBoolean("autoLogin", false).commit();
		EventBus.getDefault().post(new LoginLogoutEventBean(LoginLogoutEventBean.LOGOUTSTATE));
		MainTabActivity activity = (MainTabActivity) getActivity();
		activity.showShoppingNum(false, null);
		Constant.tabNumber = 1;
		activity.getCurrentTab(1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 11119 && resultCode == 11119) {
			ArrayList<DeliveryAddressResultBean.DeliveryAddressBean> list = new ArrayList<DeliveryAddressResultBean.DeliveryAddressBean>();
			DeliveryAddressResultBean bean = new Gson().fromJson(data.getStringExtra("addressList"),
					DeliveryAddressResultBean.class);
			if (bean.Success && bean.AddressList != null) {
				list.addAll(bean.AddressList);
			}
			for (DeliveryAddressResultBean.DeliveryAddressBean address : list) {
				address.setDtn(Constant.dtnInfo.getDtn());
			}
			Intent intent = new Intent(getActivity(), AddressManagerActivity.class);
			intent.putExtra("addressList", list);
			startActivity(intent);
			return;
		}
		mPhotoManager.onActivityResult(requestCode, resultCode, data,
				new TakeOrSelectPhotoManager.TakeOrSelectPhotoManagerListener() {
					@Override
					public void onSuccess(String filePath) {
						SpToolsUtils.putString(getActivity(), "user_head_" + Constant.dtnInfo.getDtn(), filePath);
						Glide.with(getActivity()).load(new File(filePath)).into(mHeadIv);
					}
				});
	}
}
