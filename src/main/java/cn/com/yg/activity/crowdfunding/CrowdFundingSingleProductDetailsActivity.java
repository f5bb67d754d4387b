/*
 * Shows one crowdfunding product's details and lets the user pick a quantity and payment method,
 * place an order and pay. onCreate binds the views before the detail request starts, because the
 * success callback writes into them. The confirm button reads the total from the subtotal label
 * into amount. It then takes one of three paths: the HR order plus HR pay screen for bank card,
 * the consumption password dialog, or an order request whose charge is handed to an external
 * payment screen. Every path ends in onActivityResult or a server reply and then in showMsg, which
 * opens the success screen only when the combined result text is exactly "success".
 */
package cn.com.yg.activity.crowdfunding;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.activity.PaySuccessFulActivity;
import cn.com.yg.activity.WebActivity;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.bean.DeliverGoodsStoresAddressResultBean;
import cn.com.yg.bean.MtInfoSingle;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.modle.HttpRequsetManager;
import cn.com.yg.utils.ServerApi;
import cn.com.yg.utils.ToastUtils;
import cn.com.yg.utils.WXAuthUtil;
import cn.com.yg.utils.WeiXinPicCompressionUtils;
import cn.com.yg.view.PayRadioGroup;
import cn.com.yg.view.PayRadioPurified;
import cn.com.yg.view.dialog.SelectAcoumtDialog;
import cn.com.yg.view.dialog.ShareProductDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CrowdFundingSingleProductDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pay type codes sent to the server as text by sendProductOrderRequest; PAYTYPE_CONSUMPTION
     * also picks the password-based pay step instead of the charge screen.
     */
    private final int PAYTYPE_ALIPAY = 1;
    private final int PAYTYPE_WX = 2;
    private final int PAYTYPE_UPACP = 3;
    private final int PAYTYPE_CONSUMPTION = 4;
    private View activity_crowd_funding_product_hate_tv;
    /**
     * Request codes that let onActivityResult tell the charge payment screen (1) from the HR pay
     * screen (2).
     */
    private static final int REQUEST_CODE_PAYMENT_PING = 1;
    private static final int REQUEST_CODE_PAYMENT_HR = 2;
    ImageView DscdImageUrl;
    View shuliang, dianName;
    Button activity_crowd_funding_product_confirm_bug_bt;
    TextView  dianming,shuliang3,xiaoji3, tv_shuangli32;
    private ImageView iv_share;
    /**
     * 选择数量Dialog
     */
    private SelectAcoumtDialog selectAcoumtDialog;

    MtInfoSingle mMtInfo;
    String StringSID;
    /**
     * Quantity shown before the detail reply arrives; the reply replaces it with the first
     * product's Num, which also becomes the lower bound passed to the quantity dialog.
     */
    private int mMinimumPurchaseAmount = 100;

    /**
     * 支付方式
     */
    String zffs = "微信支付";
    /**
     * Channel code sent with the order; left empty for consumption payment.
     */
    String zffs2 = "wx";
    int paytype = PAYTYPE_WX;
    private ShareProductDialog mShareProductDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_crowd_funding_product);
        initView();

        // SID is the product number used by every order request and the detail page URL, so it
        // must be read before any click can place an order.
        StringSID = getIntent().getStringExtra("SID");

        sendCrowdFundingSingleProductDetailsRequest();
    }

    /**
     * Loads the product from the URL extra and fills the labels from the first ProductInfo entry.
     * The subtotal is unit Amount times the minimum quantity: for example 12.5 and 100 give
     * "￥1250.00元".
     */
    private void sendCrowdFundingSingleProductDetailsRequest() {
        HttpRequsetManager.sendCrowdFundingSingleProductDetailsRequest(this, getIntent().getStringExtra("URL"), new HttpRequsetManager.HttpRequestCallBack() {
            @Override
            public void onSuccess(Object object) {

                mMtInfo = (MtInfoSingle) object;
                // From here on, mMtInfo is non-null, which the share, name and quantity handlers
                // check before using it.
                mMinimumPurchaseAmount = mMtInfo.ProductInfo.get(0).Num;
                tv_shuangli32 = (TextView) findViewById(R.id.tv_shuangli32);
                tv_shuangli32.setText(String.format("%.2f", mMtInfo.ProductInfo.get(0).Amount) + "元");
                dianming.setText(mMtInfo.ProductInfo.get(0).ProductName+"");
                xiaoji3.setText("￥"+String.format("%.2f", mMtInfo.ProductInfo.get(0).Amount * mMinimumPurchaseAmount)+"元");
                shuliang3.setText(String.valueOf(mMinimumPurchaseAmount));
                Glide.with(CrowdFundingSingleProductDetailsActivity.this).load(mMtInfo.ProductInfo.get(0).DscdImageUrl).into(DscdImageUrl);
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showToast(CrowdFundingSingleProductDetailsActivity.this, errorMsg);
            }
        });
    }


    /**
     * Binds views and click listeners; it must run before the detail request, whose callback
     * writes into dianming, xiaoji3 and shuliang3.
     */
    private void initView() {
        activity_crowd_funding_product_hate_tv = findViewById(R.id.activity_crowd_funding_product_hate_tv);
        DscdImageUrl = (ImageView) findViewById(R.id.DscdImageUrl);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        activity_crowd_funding_product_confirm_bug_bt = (Button) findViewById(R.id.activity_crowd_funding_product_confirm_bug_bt);
        activity_crowd_funding_product_confirm_bug_bt.setOnClickListener(this);
        dianming = (TextView) findViewById(R.id.tv_shuangli2);
        shuliang3 = (TextView) findViewById(R.id.tv_shuangli33);
        xiaoji3 = (TextView) findViewById(R.id.tv_xiaojify2);
        shuliang = findViewById(R.id.shuliang2);
        dianName = findViewById(R.id.shuliang1);
        shuliang.setOnClickListener(this);
        dianName.setOnClickListener(this);
        activity_crowd_funding_product_hate_tv.setOnClickListener(this);

        PayRadioGroup group = (PayRadioGroup) this.findViewById(R.id.genderGroup22);
        group.setOnCheckedChangeListener(new PayRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(PayRadioGroup group, int checkedId) {
                // The checked child is looked up by id so its title text can decide the channel;
                // each child gets checkedId so it can swap its own check image.
                int radioButtonId = group.getCheckedRadioButtonId();
                PayRadioPurified rl = (PayRadioPurified) findViewById(radioButtonId);
                for (int i = 0; i < group.getChildCount(); i++) {
                    PayRadioPurified tRl = (PayRadioPurified) group.getChildAt(i);
                    tRl.setChangeImg(checkedId);
                }
                zffs = rl.getTextTitle();
                if (zffs.equals("支付宝支付")) {
                    zffs2 = "alipay";
                    paytype = PAYTYPE_ALIPAY;
                } else if (zffs.equals("微信支付")) {
                    zffs2 = "wx";
                    paytype = PAYTYPE_WX;
                } else if (zffs.equals("银联快捷支付")) {
                    zffs2 = "upacp";
                    paytype = PAYTYPE_UPACP;
                } else if (zffs.equals("银行卡支付")) {
                    // 银行卡支付 keeps the current channel and pay type
                } else if (zffs.equals("消费额支付")) {
                    zffs2 = "";
                    paytype = PAYTYPE_CONSUMPTION;
                }
            }
        });

    }

    /**
     * Order total as a plain number string, set by the confirm click and read by every order
     * request; it is not set before the first confirm.
     */
    String amount;
    /**
     * Order id and time from the latest order reply, used by showMsg to build the success record.
     */
    String mOrderId;
    String mOrderTime;



    /**
     * Bank card path: creates an HR order for amount and SID. When Status is "1" it opens the HR
     * pay screen with the order data and product name and waits on request code 2. Any other
     * status shows the server Message, and a reply that isn't valid JSON shows a generic failure
     * toast.
     */
    private void postHRPay() {
        HttpRequsetManager.sendProduceRaiseOrderRequest(this, amount, StringSID, new HttpRequsetManager.HttpRequestCallBack() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject josnObj = new JSONObject((String) object);
                    if (josnObj.getString("Status").equals("1")) {
                        mOrderId = josnObj.getString("Orderid");
                        mOrderTime = josnObj.getString("OrderTime");
                        Intent in = new Intent(CrowdFundingSingleProductDetailsActivity.this, CrowdFundingProductHrPayActivity.class);
                        in.putExtra("Orderid", mOrderId);
                        in.putExtra("amount", amount);
                        in.putExtra("OrderTime", mOrderTime);
                        in.putExtra("Productname",dianming.getText()+"");
                        startActivityForResult(in, REQUEST_CODE_PAYMENT_HR);
                    } else {
                        ToastUtils.showToast(CrowdFundingSingleProductDetailsActivity.this,josnObj.getString("Message")+"");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(CrowdFundingSingleProductDetailsActivity.this, "下单失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Toast.makeText(CrowdFundingSingleProductDetailsActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the toast through runOnUiThread, so it can be called from any thread.
     */
    private void toasts(final String s) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Toast.makeText(CrowdFundingSingleProductDetailsActivity.this, s + "", Toast.LENGTH_SHORT).show();

            }

        });

    }

    /**
     * Sharing needs the product bitmap, so it is refused until the details have loaded and Glide
     * has put a GlideBitmapDrawable into the image view. The dialog is built once, with the
     * product captured at that point, and each later call toggles it between shown and closed.
     */
    private void showShareDialog() {

        if (mMtInfo == null || !(DscdImageUrl.getDrawable() instanceof GlideBitmapDrawable)) {
            ToastUtils.showToast(this, "数据加载中，请稍候");
            return;
        }
        if (mShareProductDialog == null) {
            mShareProductDialog = new ShareProductDialog(this);
            mShareProductDialog.setContentView(R.layout.dialog_share);
            // The first item title is null, and only the second and third items have handlers; any
            // other item id just closes the dialog.
            mShareProductDialog.setItemTitle(new String[]{null, "分享到微信朋友圈", "分享微信朋友"});

            final MtInfoSingle.ProductInfo productInfo = mMtInfo.ProductInfo.get(0);

            mShareProductDialog.setListener(new ShareProductDialog.ProductDialogListener() {
                @Override
                public void onClick(int viewId) {
                    String shareText = "我参与了商品" + productInfo.ProductName + "的众创，收益超高哦，赶紧下载示例APP参与吧！";
                    String sharUrl = "http://m.mall.example";
                    switch (viewId) {
                        // 微信朋友圈
                        case R.id.dialog_item_two:
                            WXAuthUtil toWeiXinFriendCircle = new WXAuthUtil(CrowdFundingSingleProductDetailsActivity.this);
                            // The loaded image is compressed before it goes out with the share
                            // text and link; sendReq posts to WeChat moments and sendReq2 to a
                            // single contact.
                            toWeiXinFriendCircle.sendReq(shareText, sharUrl, WeiXinPicCompressionUtils.getProductBitmap(((GlideBitmapDrawable) DscdImageUrl.getDrawable()).getBitmap()));
                            break;
                        case R.id.dialog_item_three:
                            WXAuthUtil toWeiXinPeople = new WXAuthUtil(CrowdFundingSingleProductDetailsActivity.this);
                            toWeiXinPeople.sendReq2(shareText, sharUrl, WeiXinPicCompressionUtils.getProductBitmap(((GlideBitmapDrawable) DscdImageUrl.getDrawable()).getBitmap()));
                            break;
                        default:
                            break;
                    }
                    mShareProductDialog.close();
                }
            });
        }
        if (mShareProductDialog.isShow()) {
            mShareProductDialog.close();
        } else {
            mShareProductDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                showShareDialog();
                break;
            // The shop name row opens the product's Url in WebActivity; it does nothing until the
            // details have loaded.
            case R.id.shuliang1:
                if (mMtInfo == null) {
                    break;
                }
                System.out.println("店名跳转到浏览器");
                Intent intent = new Intent();
                intent.putExtra("url", mMtInfo.ProductInfo.get(0).Url+"");
                intent.setClass(CrowdFundingSingleProductDetailsActivity.this, WebActivity.class);
                CrowdFundingSingleProductDetailsActivity.this.startActivity(intent);
                break;
            case R.id.activity_crowd_funding_product_hate_tv:
                goToWebActivity(getCrowdFoundingProductHateUrl());
                break;
            case R.id.shuliang2:
                // The quantity dialog needs mMtInfo for pricing, so taps before the detail reply
                // are ignored.
                if (mMtInfo == null) {
                    break;
                }
                showSelectAcoumtDialog();
                break;
            case R.id.activity_crowd_funding_product_confirm_bug_bt:
                // A guard for an empty payment label; zffs starts non-empty and is replaced only
                // by a radio title.
                if (zffs.equals("")) {
                    ToastUtils.showToast(this, "请选择支付方式");
                    return;
                }
                // The subtotal label is stripped back to a number: "￥1,250.00元" becomes "1250.00".
                amount = xiaoji3.getText().toString().replace("￥", "")
                                                    .replace("元", "")
                                                    .replace(",","");//选项的总金额
                // Bank card uses the HR order flow, consumption asks for the password first, and
                // the other options order directly with the chosen pay type and channel and no
                // password.
                if (zffs.equals("银行卡支付")) {
                    postHRPay();
                } else if (zffs.equals("消费额支付")) {
                    showConsumptionPayDialog();
                } else {
                    sendProductOrderRequest(paytype,zffs2,null);

                }
                break;
        }
    }

    private void goToWebActivity(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Builds the detail page URL, signed with the current time: tm has the form yyyyMMddHHmmss and
     * sign is the MD5 of the node code, tm and a fixed suffix. So a new URL, with a fresh
     * signature, is built on each click.
     */
    private String getCrowdFoundingProductHateUrl() {
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar cal = Calendar.getInstance();
        String tm = dateFormater.format(cal.getTime());
        String sign = MD5Util.MD5String(Constant.dtnInfo.getDtn() + tm + "YOUR_SIGN_SALT");
        String url = ServerApi.getCrowdFundingProductHateUrl() + "nodecode=" + Constant.dtnInfo.getDtn() + "&sid=" + "81123" + "&tm=" + tm + "&sign=" + sign + "&pdtno=" + StringSID;
        return url;
    }

    // 选择数量
    private void showSelectAcoumtDialog() {
        if (selectAcoumtDialog == null) {
            selectAcoumtDialog = new SelectAcoumtDialog(this, mMtInfo, mMinimumPurchaseAmount, new SelectAcoumtDialog.SelectAcoumtDialogListener() {
                @Override
                public void onTkqdClickEvent(String count, String amount) {
                    shuliang3.setText(count);
                    xiaoji3.setText(amount);
                }
            });
        }
        selectAcoumtDialog.show(shuliang3.getText().toString(), xiaoji3.getText().toString());
    }

    private Dialog mConsumptionPayDialog;
    /**
     * Built once and reused. An empty or whitespace password is rejected with a toast. The dialog
     * closes only after a network check passes and the order request has been sent; with no
     * network it stays open so the user can retry.
     */
    private void showConsumptionPayDialog() {
        if (mConsumptionPayDialog == null) {
            mConsumptionPayDialog = new Dialog(this);
            // A transparent window background, so only the layout's own shape shows.
            mConsumptionPayDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            mConsumptionPayDialog.setContentView(R.layout.dialog_xfepay);
            final EditText payPassword = (EditText) mConsumptionPayDialog.getWindow().findViewById(R.id.et_view);
            Button bu = (Button) mConsumptionPayDialog.getWindow().findViewById(R.id.bu_pay);
            bu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String pwd = payPassword.getText().toString().trim();
                    if (pwd == null || "".equals(pwd)) {
                        Toast.makeText(CrowdFundingSingleProductDetailsActivity.this, "请填写消费密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean isInternet = Constant.isNetworkAvailable(CrowdFundingSingleProductDetailsActivity.this);
                    if (isInternet) {
                        // The password goes to the order only in Base64 form, and with DEFAULT
                        // flags the encoded text ends in a line break. It is used only after the
                        // order comes back, for the consumption pay request.
                        String password = new String(Base64.encode(pwd.getBytes(), Base64.DEFAULT));
                        sendProductOrderRequest(paytype, zffs2, password);
                        mConsumptionPayDialog.dismiss();
                    } else {
                        Toast.makeText(CrowdFundingSingleProductDetailsActivity.this, "网络错误，稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        mConsumptionPayDialog.show();
    }

    /**
     * 提交订单信息
     */
    private void sendProductOrderRequest(int paytype, String channel, String pwd) {
        HttpRequsetManager.sendProductOrderRequest(this, amount, paytype + "", channel, StringSID, new HttpRequsetManager.HttpRequestCallBack() {

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject((String) object);
                    if (jsonObject.getBoolean("Success") || jsonObject.getString("Success").equals("true")) {

                        mOrderId = jsonObject.getString("Orderid");
                        mOrderTime = jsonObject.getString("OrderTime");
                        // Consumption orders are paid at once on the server with the password;
                        // other types get a Charge string for the external payment screen.
                        if (paytype == PAYTYPE_CONSUMPTION) {
                            String orderId = jsonObject.getString("Orderid");
                            mOrderId = orderId;
                            mOrderTime = jsonObject.getString("OrderTime");
                            sendRaisePayOrderRequest(pwd, orderId);
                        } else {
                            String charge = jsonObject.getString("Charge");
                            Intent intent = new Intent();
                            String packageName = getPackageName();
                            // The target screen is named inside this app's own package, so the
                            // package name is prefixed at run time.
                            ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                            intent.setComponent(componentName);
                            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                            startActivityForResult(intent, REQUEST_CODE_PAYMENT_PING);
                        }
                    } else {
                        ToastUtils.showToast(CrowdFundingSingleProductDetailsActivity.this,jsonObject.getString("Message")+"");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(CrowdFundingSingleProductDetailsActivity.this, "下单失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showToast(CrowdFundingSingleProductDetailsActivity.this, errorMsg);
            }
        });
    }

    /**
     * Second step of consumption payment; a successful bean goes straight to the success screen,
     * and otherwise the server message is shown.
     */
    private void sendRaisePayOrderRequest(String pwd, String orderId) {
        HttpRequsetManager.sendRaisePayOrderRequest(this, orderId, pwd, new HttpRequsetManager.HttpRequestCallBack() {

            @Override
            public void onSuccess(Object object) {
                DeliverGoodsStoresAddressResultBean bean = (DeliverGoodsStoresAddressResultBean) object;
                if (bean.isSuccess()) {
                    showMsg("success", null, null);
                } else {
                    toasts(bean.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showToast(CrowdFundingSingleProductDetailsActivity.this, errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 处理ping++支付结果
         */
        if (requestCode == REQUEST_CODE_PAYMENT_PING) {
            // Only RESULT_OK is handled, and its extras are read without a null check; a cancel or
            // other result code leaves the screen as it is, with no toast.
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                Log.e("微信", result + errorMsg + extraMsg);
                showMsg(result, errorMsg, extraMsg);
            }
        } else if (requestCode == REQUEST_CODE_PAYMENT_HR) {
            // The HR pay screen reports success only through RESULT_OK; no extras are read.
            if (resultCode == RESULT_OK) {
                showMsg("success", null, null);
            }

        }

    }

    /**
     * 支付结果分流显示
     */
    public void showMsg(String title, String msg1, String msg2) {
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }
        Log.e("cy", "" + str);
        if (str.equals("success")) {
            Intent intent = new Intent();
            intent.putExtra("type", "MT");
            intent.putExtra("jyxq", xiaoji3.getText() + "|" + dianming.getText() + "|" + mOrderId + "|" + getSecondsFromDate(mOrderTime) + "|支付成功|" + zffs);
            intent.setClass(CrowdFundingSingleProductDetailsActivity.this, PaySuccessFulActivity.class);
            startActivity(intent);
            finish();
        } else {
            toasts("支付失败");
        }
    }

    /**
     * Parses a yyyyMMddHHmmss string into epoch milliseconds. A null, blank or unparsable value
     * falls back to the current time, so the success record always has a number.
     */
    public static long getSecondsFromDate(String expireDate) {
        long time = System.currentTimeMillis();
        if (expireDate == null || expireDate.trim().equals("")) {
            return time;
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                Date date = formatter.parse(expireDate);
                time = date.getTime();
            } catch (Exception e) {
                e.printStackTrace();
                time = System.currentTimeMillis();
            }
        }
        return time;
    }
    @Override
    protected void onDestroy() {
        // Dialogs are dismissed and their fields cleared so none outlives this screen's window;
        // the share dialog is also removed through its own remove call.
        super.onDestroy();
        if (selectAcoumtDialog != null) {
            selectAcoumtDialog.dismiss();
            selectAcoumtDialog = null;
        }
        if (mShareProductDialog != null) {
            mShareProductDialog.close();
            mShareProductDialog.remove();
            mShareProductDialog = null;
        }
    }
}
