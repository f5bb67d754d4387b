/*
 * Collects a payer's name and ID card number and hands an order to the HR payment SDK, closing
 * with RESULT_OK once the SDK reports success. Order ID, amount, product name and order time come
 * from String extras under the keys declared here. They are read each time the confirm view is
 * tapped, not at creation. The click fills a PayMessage with those values, merchant settings from
 * Constant.appInfos and the node ID from Constant.dtnInfo, then starts the pay flow with
 * handlerHr. handlerHr receives the outcome as a Message whose what code picks the branch.
 */
package cn.com.yg.activity.crowdfunding;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.constant.Constant;

import com.pay.hrsdk.open.HRPayService;
import com.pay.hrsdk.open.PayMessage;

public class CrowdFundingProductHrPayActivity extends BaseActivity {

    /**
     * The caller must put each value as a String, since getStringExtra returns null for a missing
     * key or a value of another type.
     */
    public static final String CROWDFUNDINGPRODUCTHRPAYACTIVITY_ARGS_ORDERID = "Orderid";
    public static final String CROWDFUNDINGPRODUCTHRPAYACTIVITY_ARGS_AMOUNT = "amount";
    public static final String CROWDFUNDINGPRODUCTHRPAYACTIVITY_ARGS_PRODUCTNAME= "Productname";
    public static final String CROWDFUNDINGPRODUCTHRPAYACTIVITY_ARGS_ORDERTIME= "OrderTime";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_funding_product_hr_pay);
        TextView activity_crowd_funding_product_hr_pay_ok_tv = (TextView) findViewById(R.id.activity_crowd_funding_product_hr_pay_ok_tv);
        final EditText activity_crowd_funding_product_hr_pay_name_ed = (EditText) findViewById(R.id.activity_crowd_funding_product_hr_pay_name_ed);
        final EditText activity_crowd_funding_product_hr_pay_id_card_ed = (EditText) findViewById(R.id.activity_crowd_funding_product_hr_pay_id_card_ed);
        activity_crowd_funding_product_hr_pay_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Orderid = getIntent().getStringExtra(CROWDFUNDINGPRODUCTHRPAYACTIVITY_ARGS_ORDERID);
                String amount = getIntent().getStringExtra(CROWDFUNDINGPRODUCTHRPAYACTIVITY_ARGS_AMOUNT);
                String OrderTime = getIntent().getStringExtra(CROWDFUNDINGPRODUCTHRPAYACTIVITY_ARGS_ORDERTIME);
                String productname = getIntent().getStringExtra(CROWDFUNDINGPRODUCTHRPAYACTIVITY_ARGS_PRODUCTNAME);

                PayMessage pm = new PayMessage();
                pm.setOrderNumber(Orderid);
                pm.setTransamt("" + amount);//交易总金额
                pm.setMerchantName("示例商户有限公司");
                pm.setMerchantID(Constant.appInfos.hrcode);
                pm.setProductname(productname);
                pm.setMD5key(Constant.appInfos.hrkey);
                pm.setOrderdate(OrderTime);
                pm.setNotifyUrl("http://client." + Constant.getDomain() + "/ProductOrders.aspx");//这里放产品订单的异步通知地址
                // Concatenating onto an empty string turns the node ID into the String the setter
                // takes.
                pm.setUserID("" + Constant.dtnInfo.getNodeId());
                pm.setIdTypeCode("0");
                // Name and ID card number are taken from the inputs as typed, with no checks here,
                // so an empty field reaches the SDK as an empty string.
                pm.setCardName(activity_crowd_funding_product_hr_pay_name_ed.getText().toString());
                pm.setCardID(activity_crowd_funding_product_hr_pay_id_card_ed.getText().toString());
                pm.setParameters("2");
                pm.setIsUse("0");
                HRPayService payService = HRPayService.getInstance();
                payService.startPay(CrowdFundingProductHrPayActivity.this, pm, handlerHr);
            }
        });
    }


    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * builds the activity, the main thread. handleMessage therefore runs there, where toasts and
     * finish are allowed.
     */
    Handler handlerHr = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 8000 is the branch logged as payment success. The result is set before finish so the
            // caller sees RESULT_OK.
            if (msg.what == 8000) {
                Log.e("cy", "支付成功" + msg.what);
                setResult(Activity.RESULT_OK);
                finish();
            } else if (msg.what == 8001) {
                // Codes 8001, 8002 and 8003 are logged as failure, cancellation and missing
                // parameters. Each one toasts the message's obj and leaves the screen open for
                // another attempt.
                Log.e("cy", "操作失败" + msg.what);
                Toast.makeText(CrowdFundingProductHrPayActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 8002) {
                Log.e("cy", "操作取消" + msg.what);
                Toast.makeText(CrowdFundingProductHrPayActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 8003) {
                Log.e("cy", "缺少参数" + msg.what);
                Toast.makeText(CrowdFundingProductHrPayActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            } else {
                // Any other code is only logged, with no toast, and the activity stays open.
                Log.e("cy", "未知错误");
            }
        }
    };
}
