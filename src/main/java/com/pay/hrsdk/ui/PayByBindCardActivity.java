/*
 * Shows a payment screen for a bank card passed in by the caller, asks for an SMS code and then
 * submits a card payment. onCreate reads the card from the intent and fills the views. The
 * send-code button validates the phone and sends a SendSmsRequest built from SdkConfig and the
 * card. The confirm button checks the code and the protocol box, then opens a confirmation dialog.
 * Replies arrive in onResponse, which only posts message codes to a MessageHandler. requestSmsCode
 * must run before requestPayment, because it is the only shown place that sets the amount.
 */
package com.pay.hrsdk.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pay.hrsdk.config.SdkConfig;
import com.pay.hrsdk.net.ApiResponse;
import com.pay.hrsdk.net.PayByCardTransaction;
import com.pay.hrsdk.net.ResponseListener;
import com.pay.hrsdk.net.SendSmsRequest;
import com.pay.hrsdk.model.BankCard;
import com.pay.hrsdk.utils.IdCardValidator;
import com.pay.hrsdk.utils.ResourceUtils;

import java.math.BigDecimal;

/**
 * Acts as its own click listener for the three buttons and as the response listener for both
 * network requests.
 */
public class PayByBindCardActivity extends BaseActivity2 implements View.OnClickListener,ResponseListener {

    private TextView titleText;
    private EditText phoneEdit;
    private EditText codeEdit;
    private CheckBox protocolCheckBox;
    Button sendCodeButton;
    private Button confirmButton;
    private Button backButton;
    private TextView protocolText;
    private TextView bankNameText;
    private TextView cardTypeText;
    private int sendCodeButtonId;
    private int confirmButtonId;
    private int backButtonId;

    private String phone; // 用户输入手机号
    private String smsCode; // 用户输入短信验证码
    private BankCard bankCard; // 当前操作用到的银行卡

    /**
     * Holds the latest reply from either request, whether it succeeded or failed.
     */
    ApiResponse lastResponse;

    private SendSmsRequest smsRequest;
    PayByCardTransaction payRequest;
    private String amount; // 订单金额（分）

    DialogHelper helper;
    /**
     * Confirm only goes ahead while this is true; nothing shown here sets it.
     */
    boolean smsSent = false;
    /**
     * Receives the message codes posted by onResponse, so the follow-up work is kept apart from
     * the callback.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * 请求发送短信验证码
     */
    private void requestSmsCode() {
        // A new request object is built on each tap, so no fields carry over from an earlier
        // attempt.
        smsRequest = new SendSmsRequest(this);
        smsRequest.orderId = SdkConfig.getOrderId();
        smsRequest.merchantNo = SdkConfig.getMerchantNo();
        smsRequest.serverCallUrl = SdkConfig.getServerCallUrl();
        smsRequest.phone = phone;
        smsRequest.merchantUrl = SdkConfig.getMerchantUrl();

        // 发送订单金額的分数
        BigDecimal bigDecimal = new BigDecimal(SdkConfig.getOrderAmount());
        // Scales the order amount to cents: 12.34 times 100 gives 1234. intValue drops any
        // fraction left after scaling, so 12.345 also gives 1234.
        BigDecimal n100 = new BigDecimal(100);
        // The result is kept in a field so requestPayment sends the same cent amount that this SMS
        // request sent.
        amount =  ""+bigDecimal.multiply(n100).intValue();
        smsRequest.amount = amount;
        smsRequest.orderDate = SdkConfig.getOrderDate();
        smsRequest.orderExpire = "1";

        System.out.println("myBankModel.getCardIndex()"+ bankCard.getCardIndex());
        // Index, number and type all come from the card chosen on the previous screen.
        smsRequest.cardIndex = bankCard.getCardIndex();
        smsRequest.cardNo = bankCard.getCardNo();
        smsRequest.cardType = bankCard.getCardType();

        smsRequest.bankName = SdkConfig.getBankName();
        smsRequest.merchantUserId = SdkConfig.getMerchantUserId();

        smsRequest.send();
    }

    /**
     * 发起支付请求
     */
    final void requestPayment() {
        // The phone and smsCode fields must already hold the values checked in onClick.
        payRequest = new PayByCardTransaction(this);
        payRequest.orderId = SdkConfig.getOrderId();
        payRequest.serverCallUrl = SdkConfig.getServerCallUrl();
        payRequest.orderDate = SdkConfig.getOrderDate();
        payRequest.merchantNo = SdkConfig.getMerchantNo();
        payRequest.payMode = SdkConfig.getPayMode();
        payRequest.merchantUrl = SdkConfig.getMerchantUrl();
        // Reuses the amount string set by requestSmsCode and does not compute it again.
        payRequest.amount = amount;
        payRequest.phone = phone;
        payRequest.smsCode = smsCode;

        payRequest.cardType = bankCard.getCardType();
        payRequest.cardIndex = bankCard.getCardIndex();
        payRequest.send();
    }

    /**
     * 请求结果处理（回调方法）
     */
    @Override
    public boolean onResponse(ApiResponse resp) {
        // Kept before any branching, so a failed reply is stored as well.
        this.lastResponse = resp;
        // Only "00000000" counts as success. Any other code goes to the failure branch, whatever
        // the action.
        if ("00000000".equals(resp.getResultCode())) {
            if ("SendSMS.mob?".equals(resp.getAction())) { // 短信发送成功
                // The reply object is the request itself, so the cast matches the action string
                // and replaces the stored request.
                this.smsRequest = (SendSmsRequest) resp;
                handler.sendEmptyMessage(10003);
            } else if ("PayByCard.mob?".equals(resp
                    .getAction())) { // 支付成功
                this.payRequest = (PayByCardTransaction) resp;
                handler.sendEmptyMessage(10005);
            }

        } else {

            if ("SendSMS.mob?".equals(resp.getAction())){
                // An SMS failure posts two messages, this one first and then 10001.
                handler.sendEmptyMessage(100011);   //验证码发送失败
            }
            // Every failed reply posts 10001, including payment failures and SMS failures.
            handler.sendEmptyMessage(10001);

        }
        // Returns false on every path, whatever the result.
        return false;
    }

    @Override
    public void onClick(View v) {
        int btnId = v.getId();

        if (btnId == sendCodeButtonId) { // 发送验证码按钮
            // Trims the input and then removes the spaces inside it, so "138 0000 0000" is checked
            // as eleven digits.
            phone = phoneEdit.getText().toString().trim();
            phone = phone.replace(" ", ""); // 去掉空格

            if (phone.length() == 0) {
                Toast.makeText(getApplicationContext(), "请输入手机号!",
                        Toast.LENGTH_LONG).show();
            } else if (!IdCardValidator.isPhoneNumber(phone)) {
                Toast.makeText(getApplicationContext(), "请输入正确的手机号!",
                        Toast.LENGTH_LONG).show();
            } else {

                // 发送验证码
                sendCodeButton.setText("发送中");
                // Disabled before sending so a second tap cannot start another request while this
                // one runs.
                sendCodeButton.setEnabled(false);
                requestSmsCode();
            }
        } else if (btnId == confirmButtonId) { // 提交按钮
            // Without a sent code the user only sees a toast; phone, code and protocol are not
            // checked.
            if (smsSent) {
                // The phone is read again because payRequest uses the field. Here only spaces are
                // removed, with no trim.
                phone = phoneEdit.getText().toString();
                phone = phone.replace(" ", ""); // 去掉空格

                if (phone.length() == 0) {
                    Toast.makeText(getApplicationContext(), "请输入手机号!",
                            Toast.LENGTH_LONG).show();
                } else if (!IdCardValidator.isPhoneNumber(phone)) {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号!",
                            Toast.LENGTH_LONG).show();
                } else {
                    // 检查输入的短信验证码
                    smsCode = codeEdit.getText().toString();
                    smsCode = smsCode.replace(" ", "");
                    // Checks run in order: empty code, code shorter than six characters, protocol
                    // box not ticked. Codes of six or more characters pass. Only when every check
                    // passes is the confirmation dialog shown, and its buttons get this activity.
                    if (smsCode.length() == 0) {
                        Toast.makeText(getApplicationContext(), "请输入短信验证码!",
                                Toast.LENGTH_LONG).show();
                    } else if (smsCode.length() < 6) {
                        Toast.makeText(getApplicationContext(), "请输入完整的短信验证码!",
                                Toast.LENGTH_LONG).show();
                    } else if (!protocolCheckBox.isChecked()) {
                        Toast.makeText(getApplicationContext(),
                                "需要同意并勾选《服务协议》才能完成支付!",
                                Toast.LENGTH_LONG).show();
                    } else {
                        //确认支付
                        new AlertDialog.Builder(this).setTitle("确认支付吗?")
                                .setPositiveButton("确定", new ConfirmClickListener(this))
                                .setNegativeButton("取消", new CancelClickListener(this)).show();

                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "请获取短信验证码!",
                        Toast.LENGTH_LONG).show();
            }
        }else if(btnId == backButtonId){
            // Closes the screen without sending a request.
            finish();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view id are looked up by type and name strings through
        // ResourceUtils.
        setContentView(ResourceUtils.getResourceId(getApplicationContext(), "layout", "hrpay_activity_paybybindcard"));

        // 获取传递过来的参数
        Intent intent = getIntent();
        // The card must be in the intent under "MYBANKCARD", because it is read again a few lines
        // below with no null check.
        bankCard = (BankCard) intent.getSerializableExtra("MYBANKCARD");

        titleText = (TextView) findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "text_top_title"));
        titleText.setText("银行卡支付");

        phoneEdit = (EditText) findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "edit_tel"));
        codeEdit = (EditText) findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "edit_valid"));
        protocolCheckBox = (CheckBox) findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id","checkbox_protocol"));
        sendCodeButtonId = ResourceUtils.getResourceId(getApplicationContext(), "id", "button_code");
        sendCodeButton = (Button) findViewById(sendCodeButtonId);
        sendCodeButton.setOnClickListener(this);
        confirmButtonId = ResourceUtils.getResourceId(getApplicationContext(), "id", "button_confirm") ;
        confirmButton = (Button) findViewById(confirmButtonId);
        confirmButton.setOnClickListener(this);

        backButtonId = ResourceUtils.getResourceId(getApplicationContext(), "id", "button_back");
        backButton = (Button) findViewById(backButtonId);
        backButton.setOnClickListener(this);

        protocolText = (TextView) findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "text_procotol"));
        // The protocol text reacts to touch events, not clicks.
        protocolText.setOnTouchListener(new ProtocolTouchListener(this));

        // UI控件设置
        bankNameText = (TextView) findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "text_bank_name"));
        cardTypeText = (TextView) findViewById(ResourceUtils.getResourceId(getApplicationContext(), "id", "text_card_type"));

        // Card type "0" is labelled as a debit card; every other value, null included, is labelled
        // as a credit card.
        if("0".equals(bankCard.getCardType())){
            bankNameText.setText(bankCard.getBankName()+"(储蓄卡)");
        }else{
            bankNameText.setText(bankCard.getBankName()+"(信用卡)");
        }

        cardTypeText.setText("尾号" + bankCard.getCardTail());
        // The phone comes from the bound card and its field is locked, so the phone read in
        // onClick is normally the card's phone.
        phoneEdit.setText(bankCard.getPhone());
        phoneEdit.setEnabled(false); // 已有银行卡支付不允许修改手机号


    }



}
