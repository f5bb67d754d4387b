/*
 * A form screen that builds a payment request from user input and starts it through HRPayService.
 * onCreate binds the inputs, radio groups, pay button and bank spinner, and gives each radio group
 * and the spinner a listener that holds this activity. onResume fills the order date and order
 * number with the current time, so each return to the screen gets new values. Tapping pay copies
 * every field into a PayMessage and passes it to startPay, with payHandler receiving the result.
 */
package com.pay.hrsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.pay.hrsdk.data.BankNames;
import com.pay.hrsdk.open.HRPayService;
import com.pay.hrsdk.open.PayMessage;
import com.pay.hrsdk.utils.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestActivity extends Activity implements View.OnClickListener {

    private EditText orderNumberInput;
    private EditText transAmountInput;
    private EditText merchantNameInput;
    private EditText orderDateInput;
    /**
     * Fields without private are package-visible, so listener classes in this package that hold
     * the activity can reach them.
     */
    EditText merchantIdInput;
    private EditText userIdInput;
    private EditText productNameInput;
    EditText md5KeyInput;
    private EditText notifyUrlInput;
    EditText cardNameInput;
    EditText cardIdInput;
    private EditText bankCodeInput;
    private RadioGroup firstRadioGroup;
    private RadioGroup secondRadioGroup;
    private RadioGroup thirdRadioGroup;
    private Button payButton;
    private Spinner bankSpinner;
    private ArrayAdapter bankAdapter;
    /**
     * These four codes start as "0" and are sent unchanged by onClick unless something sets them
     * first.
     */
    String parameters = "0";
    String cardType = "0";
    String isUse = "0";
    String idTypeCode = "0";

    /**
     * Must run after bankSpinner is found in onCreate. The spinner's item layout is looked up by
     * name through ResourceUtils, while the dropdown uses a platform layout.
     */
    private void initSpinner() {
        List<String> mItems = new ArrayList<String>();
        for (int i = 0; i < BankNames.NAMES.length; i++) {
            mItems.add(BankNames.NAMES[i]);
        }
        bankAdapter = new ArrayAdapter<String>(this,
                ResourceUtils.getResourceId(getApplicationContext(), "layout", "hrpay_spinner"),
                mItems);
        bankAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bankSpinner.setAdapter(bankAdapter);
        bankSpinner.setOnItemSelectedListener(new BankSpinnerListener(this));
        bankSpinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View arg0) {
        // Only the card name, card ID and bank code are trimmed; the other text fields go into the
        // message exactly as typed.
        PayMessage payMsg = new PayMessage();
        payMsg.setOrderNumber(orderNumberInput.getText().toString());
        payMsg.setTransamt(transAmountInput.getText().toString());
        payMsg.setMerchantName(merchantNameInput.getText().toString());
        payMsg.setMerchantID(merchantIdInput.getText().toString());
        payMsg.setOrderdate(orderDateInput.getText().toString());
        payMsg.setUserID(userIdInput.getText().toString());
        payMsg.setProductname(productNameInput.getText().toString());
        payMsg.setMD5key(md5KeyInput.getText().toString());
        payMsg.setNotifyUrl(notifyUrlInput.getText().toString());

        payMsg.setCardName(cardNameInput.getText().toString().trim());
        payMsg.setCardID(cardIdInput.getText().toString().trim());
        payMsg.setIsUse(isUse);
        payMsg.setBankCode(bankCodeInput.getText().toString().trim());
        payMsg.setIdTypeCode(idTypeCode);
        payMsg.setParameters(parameters);
        payMsg.setCardType(cardType);

        // The request goes to the shared HRPayService instance, and the outcome comes back through
        // payHandler.
        HRPayService.getInstance().startPay( this,
                payMsg, payHandler);
    }

    /**
     * Created when the activity is constructed, so it exists before any pay click.
     */
    private Handler payHandler = new PayResultHandler(TestActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        merchantIdInput = (EditText) findViewById(R.id.merchantId);
        merchantNameInput = (EditText) findViewById(R.id.merchantName);
        transAmountInput = (EditText) findViewById(R.id.transAmount);
        orderDateInput = (EditText) findViewById(R.id.orderDate);
        userIdInput = (EditText) findViewById(R.id.userId);
        productNameInput = (EditText) findViewById(R.id.productName);
        md5KeyInput = (EditText) findViewById(R.id.md5Key);
        notifyUrlInput = (EditText) findViewById(R.id.notifyUrl);
        cardNameInput = (EditText) findViewById(R.id.et_name_card);
        cardIdInput = (EditText) findViewById(R.id.et_card_id);
        bankCodeInput = (EditText) findViewById(R.id.et_bank_code);
        thirdRadioGroup = (RadioGroup) findViewById(R.id.et_isuse);
        bankSpinner = (Spinner) findViewById(R.id.spinner_bank);

        payButton = (Button) findViewById(R.id.pay);
        payButton.setOnClickListener(this);

        firstRadioGroup = (RadioGroup) findViewById(R.id.et_param);
        firstRadioGroup.setOnCheckedChangeListener(new ParamRadioListener(
                TestActivity.this));
        secondRadioGroup = (RadioGroup) findViewById(R.id.et_cardtype);
        secondRadioGroup.setOnCheckedChangeListener(new CardTypeRadioListener(
                TestActivity.this));
        thirdRadioGroup
                .setOnCheckedChangeListener(new IsUseRadioListener(this));

        initSpinner();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到页面都用当前时间生成新的订单日期和订单号
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new java.util.Date();
        String time = sDateFormat.format(date);
        this.orderDateInput.setText(time);
        // orderNumberInput is first looked up here, not in onCreate. onClick still works because
        // onResume runs before the screen can take a tap.
        orderNumberInput = (EditText) findViewById(R.id.orderNumber);
        orderNumberInput.setText(time);
    }
}
