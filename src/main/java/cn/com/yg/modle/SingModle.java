package cn.com.yg.modle;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.com.yg.applicatiion.MyApplication;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.utils.ServerApi;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SingModle {

	public void sing() {
		GetLocationProvider provider = new GetLocationProvider();
		provider.getLocationInfoAndAdressInfo(new GetLocationProvider.GetLocationInfoListener() {

			@Override
			public void getLocationInfo(BDLocation location) {

				if (location != null) {

					double latitude = location.getLatitude();
					double longitude = location.getLongitude();
					Log.i("签到", "经度：" + longitude + " 纬度：" + latitude);
					GetExtranetIp(latitude, longitude);
				} else {
					// A null location (no fix, or the client not initialised) is reported as
					// coordinates 0,0.
					GetExtranetIp(0, 0);
				}
			}
		});

	}

	/**
	 * 获取外网ip
	 */
	private void GetExtranetIp(double latitude1, double longitude2) {
		final double longitude = longitude2;
		final double latitude = latitude1;
		// The HttpUtils constructor sets a 30000 ms connection timeout.
		HttpUtils http = new HttpUtils(30000);
		String url = "http://www.cmyip.com/";

		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("签到", "获取不到ip地址");

				sendSignRequest(longitude, latitude, "0.0.0.0");

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				try {
					String ip = arg0.result;
					Pattern p = Pattern.compile("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))");
					Matcher m;
					m = p.matcher(ip.toString());
					if (m.find()) {
						String ipLine = m.group();
						Log.i("签到", "获取ip地址ip：" + ipLine);
						sendSignRequest(longitude, latitude, ipLine);
					} else {
						Log.i("签到", "获取ip地址ip：" + "0.0.0.0");
						sendSignRequest(longitude, latitude, "0.0.0.0");

					}
				} catch (Exception e) {
					// Reached when parsing fails, for example if the result is null; the request
					// is still sent, with the fallback address.
					Log.i("签到", "获取ip地址ip：" + "0.0.0.0");

					sendSignRequest(longitude, latitude, "0.0.0.0");
				}

			}
		});
	}

	private void sendSignRequest(double longitude2, double latitude2, String ip) {
		String nodeCode = Constant.dtnInfo.getDtn();
		String version = Constant.APP_VERSION;
		// The sign is the MD5 of dtn, the client id 2, the version and the key joined in that
		// order. It must agree with the clientID "2" sent below.
		String M5 = MD5Util.MD5String(Constant.dtnInfo.getDtn() + 2 + Constant.APP_VERSION + "YOUR_SIGN_KEY");
		HttpUtils http = new HttpUtils(30000);
		// Double.MIN_VALUE is the smallest positive double, not the most negative one. Only that
		// exact value is replaced by 0.
		double longitude = longitude2 == Double.MIN_VALUE ? 0 : longitude2;
		double latitude = latitude2 == Double.MIN_VALUE ? 0 : latitude2;

		String devicetype = URLEncoder.encode(Build.MODEL + "");
		String osVersion = Build.VERSION.RELEASE;
		TelephonyManager tm = (TelephonyManager) MyApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId requires the phone-state permission at runtime.
		String deviceuid = tm.getDeviceId();

		
		String url = ServerApi.dmtUrl() + "/Signed4";
		Log.i("签到接口", url);
		RequestParams params = new RequestParams();
		params.addBodyParameter("dtn", nodeCode);
		params.addBodyParameter("clientID", "2");
		params.addBodyParameter("version", version);
		params.addBodyParameter("sign", M5);
		params.addBodyParameter("longitude", longitude + "");
		params.addBodyParameter("latitude", latitude + "");
		params.addBodyParameter("ip", ip);
		params.addBodyParameter("osVersion", osVersion);
		params.addBodyParameter("deviceuid", deviceuid);
		params.addBodyParameter("devicetype", devicetype);

		// The outcome is only logged; nothing is returned to the caller of sing.
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {// 连接失败
				Log.e("签到接口", "签到失败" + arg1);

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {// 连接成功
				Log.i("签到接口", "签到成功" + arg0.result);

			}
		});

	}
}
