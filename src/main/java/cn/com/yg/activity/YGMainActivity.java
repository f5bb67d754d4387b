/*
 * Splash screen that loads app configuration, may log in automatically, may show a timed start-up
 * advert, and then opens the main tabs or the guide. onCreate starts two independent requests. The
 * first is the app-info request: its callbacks lead to aotuLogin, then getAppAdvertisementInfo,
 * then either the advert countdown or direct navigation. The second is a version check that can
 * set isNeedUpdateApp. Every exit goes through goToHomeNewActivityOrGuideActivity, which will not
 * leave while an update is pending. So the order in which the two requests finish decides whether
 * the splash moves on or waits on the update dialog.
 */
package cn.com.yg.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.applicatiion.GuideActivity;
import cn.com.yg.applicatiion.MyApplication;
import cn.com.yg.constant.Constant;
import cn.com.yg.modle.HttpRequsetManager;
import cn.com.yg.utils.AppInfosUtil;
import cn.com.yg.utils.ServerApi;
import cn.com.yg.utils.SpToolsUtils;
import cn.com.yg.utils.ToastUtils;
import cn.com.yg.view.dialog.UpdateDialog;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YGMainActivity extends BaseActivity implements View.OnClickListener {
    private SharedPreferences sharedPreferences;
    private ImageView iv_icon_app_cover;
    private TextView activity_main_reciprocal_tv;
    private String picUrl;
    private String adUrl;
    /**
     * Seconds left on the advert countdown. It is replaced by the advert's "secs" value and goes
     * down by one on each handler tick.
     */
    private int count = 5;
    /**
     * Set when the server reports an update. While it is true, goToHomeNewActivityOrGuideActivity
     * returns without navigating.
     */
    private boolean isNeedUpdateApp = false;
    UpdateDialog updateDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        Constant.APP_VERSION = "V" + getVersion();
        iv_icon_app_cover = (ImageView) findViewById(R.id.iv_icon_app_cover);
        activity_main_reciprocal_tv = (TextView) findViewById(R.id.activity_main_reciprocal_tv);
        boolean isTestModel = ServerApi.getModel(this);
        if (isTestModel) {
            ToastUtils.showToast(this, "测试模式");
        }
        sharedPreferences =getSharedPreferences("userLoginInfo", Context.MODE_PRIVATE);
        // The flag is written to the userLoginInfo preferences only on the first run, marking that
        // a launch has happened.
        boolean isFirstOpen = sharedPreferences.getBoolean("isFirstOpen", true);
        if (isFirstOpen) {
            sharedPreferences.edit().putBoolean("isFirstOpen", false).commit();
        }
        getAppinfosOfHttp();
        // The version check needs a connection, but the app-info request above is sent anyway; its
        // failure path handles the offline case.
        if (Constant.isNetworkAvailable(this))
            checkWhetherUpdateAPP();
    }

    /**
     * 自动登录
     */
    private void aotuLogin() {
        // Auto-login runs only when "autoLogin" is stored. Success and failure both continue to
        // the advert step, so a failed login never holds up the splash.
        SharedPreferences sharedPreferences= getSharedPreferences("userLoginInfo", Context.MODE_PRIVATE);
        boolean islogin = sharedPreferences.getBoolean("autoLogin", false);
        if (islogin) {
            String pwd = sharedPreferences.getString("password", "");
            String uid = sharedPreferences.getString("name", "");
            // The stored password is passed on unchanged.
            String pwdMD5 = pwd;
            HttpRequsetManager.sendLoginRequest(this, false, ServerApi.Login_AppLoginService_Url(), uid, pwdMD5, ServerApi.getID(this), new HttpRequsetManager.HttpRequestCallBack() {

                @Override
                public void onSuccess(Object object) {
                    SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences("userLoginInfo", MODE_PRIVATE);
                    // After a successful login, the stored user name is registered as the push
                    // alias.
                    JPushInterface.setAlias(MyApplication.getContext(), "" + sharedPreferences.getString("name", ""), new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {

                        }
                    });
                    getAppAdvertisementInfo();
                }

                @Override
                public void onFailure(String error) {
                    getAppAdvertisementInfo();
                }
            });
        } else {
            getAppAdvertisementInfo();
        }
    }

    /**
     * 获取各种基本信息
     */
    private void getAppinfosOfHttp() {
        String updatetime = AppInfosUtil.getAppinfosUpdateTime(this);
        HttpRequsetManager.sendGetAppinfosRequest(this, updatetime, new HttpRequsetManager.HttpRequestCallBack() {

            @Override
            public void onSuccess(Object jsonString) {
                aotuLogin();
            }

            @Override
            public void onFailure(String error) {
                handleGetAppinfosOfHttpError();
            }
        });
    }

    private void handleGetAppinfosOfHttpError() {
        // Without fresh app info, the screen can still go on using Constant.appInfos loaded
        // earlier. Only when none exist does it stop and tell the user that the first launch needs
        // a network connection.
        if (Constant.appInfos != null) {
            aotuLogin();
        } else {
            // The tick is queued before finish(), and onDestroy removes any ticks still pending.
            showAppAdvertisementHandler.sendEmptyMessage(0);
            Toast.makeText(this, "亲，第一次进入需要联网哦", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void showAppAdvertisement() {

        // The advert image and the click handlers are set half a second later, then the first
        // countdown tick is sent; until then the cover shows the start logo.
        showAppAdvertisementHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Glide.with(YGMainActivity.this).load(picUrl).placeholder(R.drawable.icon_app_cover).into(iv_icon_app_cover);
                iv_icon_app_cover.setOnClickListener(YGMainActivity.this);
                activity_main_reciprocal_tv.setOnClickListener(YGMainActivity.this);
                showAppAdvertisementHandler.sendEmptyMessage(0);
            }
        }, 500);
    }

    /**
     * Shows the start logo, then reads the advert settings from Constant.appInfos.startad, a
     * Base64 string holding a JSON array. Each element overwrites the same fields, so with several
     * entries the last one wins, and a parse failure keeps whatever earlier entries set. The
     * finally block makes sure the splash moves on in every case, either to the advert or straight
     * to navigation.
     */
    private void getAppAdvertisementInfo() {
        boolean adIsOn = false;
        try {
            // If appInfos or startlogo is missing, the exception is only logged and the advert
            // step still runs.
            Glide.with(iv_icon_app_cover.getContext()).load(Constant.appInfos.startlogo).into(iv_icon_app_cover);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String iconString;
            byte[] datas = Base64.decode(Constant.appInfos.startad, Base64.DEFAULT);
            iconString = new String(datas);
            JSONArray jsonArray = new JSONArray(iconString);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0, length = jsonArray.length(); i < length; i++) {

                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    adIsOn = jsonObject.optBoolean("adIsOn");
                    picUrl = jsonObject.optString("picUrl");
                    // A missing "secs" reads as 0, so the first countdown tick navigates at once.
                    count = jsonObject.optInt("secs");
                    adUrl = jsonObject.optString("adUrl");
                }
            }
        } catch (Exception e) {
            // invalid ad data: fall through with the values read so far
        } finally {
            if (adIsOn) {
                showAppAdvertisement();
            } else {
                goToHomeNewActivityOrGuideActivity();
            }
        }
    }

    /**
     * Countdown driven by message 0, one tick per second, each tick posting the next. Example with
     * secs = 3: the ticks show 跳过3, 跳过2 and 跳过1, and the fourth tick finds count 0 and navigates.
     * After that, count sits at -1; the -1 branch resets it, so the label stays at 跳过0 and this
     * handler starts no further navigation.
     */
    private Handler showAppAdvertisementHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                activity_main_reciprocal_tv.setVisibility(View.VISIBLE);
                if (count == 0) {
                    goToHomeNewActivityOrGuideActivity();
                } else if (count == -1) {
                    count = 0;
                }
                activity_main_reciprocal_tv.setText("跳过" + count--);
                showAppAdvertisementHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    private void checkWhetherUpdateAPP() {
        // The query carries the current version, and the server answers with a Result code.
        String url = "http://client." + Constant.getDomain() + "/terminalapp/TerminalAppService.asmx/UpdateVersion?clientID=2&appStoreid=81123&version=" + getVersion();
        System.out.println("更新地址：" + url);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                System.out.println("检测更新失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = "";
                String Remark = "";
                String UpdateUrl = "";
                String res = arg0.result;
                // The body is searched for the outermost braces because the JSON object may be
                // surrounded by other text. A body without such a brace pair is ignored.
                int yi = res.indexOf("{");
                int er = res.lastIndexOf("}");
                if (yi < 0 || er < yi) {
                    return;
                }
                String s2 = res.substring(yi, er + 1);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s2);
                    Remark = jsonObject.getString("Remark");
                    UpdateUrl = jsonObject.getString("UpdateUrl");
                    result = jsonObject.getString("Result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String url = "http://" + UpdateUrl;
                // Result "1" offers an optional update and "2" a mandatory one. Either one sets
                // isNeedUpdateApp, which blocks navigation until the dialog listener clears it. If
                // the advert flow already navigated before this response arrived, the activity is
                // finishing and the flag no longer matters.
                if (result.equals("0")) {
                    // already up to date
                } else if (result.equals("1")) {
                    isNeedUpdateApp = true;
                    showUpdateDialog(url, Remark, false);
                } else if (result.equals("2")) {
                    isNeedUpdateApp = true;
                    showUpdateDialog(url, Remark, true);
                }
            }
        });
    }

    private void showUpdateDialog(String url, String remark, boolean isMandatoryUpdate) {
        // Kept in a field so onDestroy can dismiss it.
        updateDialog = new UpdateDialog(this);
        updateDialog.showUpdateDialog(url, remark, isMandatoryUpdate, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isNeedUpdateApp = false;// 取消了可选更新，继续进入
                goToHomeNewActivityOrGuideActivity();
            }
        });
    }

    private void goToHomeNewActivityOrGuideActivity() {
        // Every path out of the splash ends here. Pending countdown ticks are dropped first. The
        // method then does nothing while an update is pending or the activity is already
        // finishing, so a second call cannot start the next screen twice.
        showAppAdvertisementHandler.removeMessages(0);
        if (isNeedUpdateApp || YGMainActivity.this.isFinishing()) {
            return;
        }
        // "isguidfinish" decides the target: true opens MainTabActivity, false opens
        // GuideActivity.
        Boolean istest= SpToolsUtils.getBoolean(this,"isguidfinish",false);
        if (istest) {
            Intent intent = new Intent(this, MainTabActivity.class);
            Uri uri = getIntent().getData();
            if (uri != null) {
                String quiryParameter = uri.toString();
                if (quiryParameter.startsWith("yougu://?2=")) {
                    quiryParameter = quiryParameter.replace("yougu://?2=", "");
                    intent.putExtra("productId", quiryParameter);
                }
            }
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_icon_app_cover:
                // Without an advert URL a click on the cover does nothing. Otherwise the splash
                // first hands over to the next screen, then opens the advert page in WebActivity
                // on top of it.
                if (!TextUtils.isEmpty(adUrl)) {
                    goToHomeNewActivityOrGuideActivity();
                    Intent intent = new Intent(YGMainActivity.this, WebActivity.class);
                    intent.putExtra("url", adUrl);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.activity_main_reciprocal_tv:
                goToHomeNewActivityOrGuideActivity();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Stops the self-rescheduling countdown so no tick runs after the activity is gone.
        if (showAppAdvertisementHandler != null) {
            showAppAdvertisementHandler.removeMessages(0);
        }
        if(updateDialog!=null){
            updateDialog.dismiss();
            updateDialog=null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Push SDK lifecycle reporting, paired with the call in onPause below.
        JPushInterface.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

}
