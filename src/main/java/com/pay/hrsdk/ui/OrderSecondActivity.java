/*
 * Shows the same order summary as OrderFirstActivity plus one saved bank card, starting with the
 * first card from SdkConfig.getBankCards. A result with request code 0 and result code 100
 * replaces selectedCard and relabels the card row. Confirm sends whichever card is selected to
 * PayByBindCardActivity under the "MYBANKCARD" extra, and back closes the screen.
 */
package com.pay.hrsdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pay.hrsdk.config.SdkConfig;
import com.pay.hrsdk.model.BankCard;
import com.pay.hrsdk.utils.ResourceUtils;

import java.util.List;

public class OrderSecondActivity extends BaseActivity2 implements View.OnClickListener {

    private Button confirmButton;
    private int confirmButtonId;
    private Button backButton;
    private int backButtonId;

    private TextView amountText;
    private TextView merchantNameText;
    private TextView orderNameText;
    private TextView orderNumText;
    private TextView orderDateText;

    private RelativeLayout cardsLayout;
    private TextView cardTypeText;
    private TextView cardNoText;

    /**
     * Set in onCreate and replaced by each accepted result; it is the card passed on when confirm
     * is pressed.
     */
    BankCard selectedCard;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request or result code leaves the current card showing. An accepted result
        // must carry a BankCard under "MYBANKCARD", because its fields are read with no null
        // check.
        if (requestCode == 0 && resultCode == 100) {
            selectedCard = (BankCard) data.getSerializableExtra("MYBANKCARD");

            String cardType = selectedCard.getCardType();
            // Card type "0" is labelled as a savings card, and any other value, null included, as
            // a credit card. onCreate repeats this rule, so the two places must change together.
            if ("0".equals(cardType)) {
                cardTypeText.setText(selectedCard.getBankName() + "(储蓄卡)");
            } else {
                cardTypeText.setText(selectedCard.getBankName() + "(信用卡)");
            }

            // The label is "尾号" followed by the card's tail digits.
            cardNoText.setText("尾号" + selectedCard.getCardTail());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == confirmButtonId) {

            Intent intent = new Intent(OrderSecondActivity.this, PayByBindCardActivity.class);
            // This is the same "MYBANKCARD" key under which a picked card comes back in
            // onActivityResult.
            intent.putExtra("MYBANKCARD", selectedCard);
            startActivity(intent);

        } else if (id == backButtonId) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtils.getResourceId(getApplicationContext(), "layout",
                "hrpay_activity_order_second"));

        List<BankCard> bankCards = SdkConfig.getBankCards();
        // The card list must hold at least one card, or get(0) throws before anything is drawn.
        selectedCard = bankCards.get(0);

        amountText = (TextView) findViewById(ResourceUtils.getResourceId(getApplicationContext(),
                "id", "text_amt"));
        amountText.setText(SdkConfig.getAmount());

        orderNameText = (TextView) findViewById(ResourceUtils.getResourceId(getApplicationContext(),
                "id", "text_order_name"));
        orderNameText.setText(SdkConfig.getOrderName());

        merchantNameText = (TextView) findViewById(ResourceUtils.getResourceId(getApplicationContext(),
                "id", "text_merchant_name"));
        merchantNameText.setText(SdkConfig.getMerchantName());

        orderNumText = (TextView) findViewById(ResourceUtils.getResourceId(getApplicationContext(),
                "id", "text_order_num"));
        orderNumText.setText(SdkConfig.getOrderNumber());

        orderDateText = (TextView) findViewById(ResourceUtils.getResourceId(getApplicationContext(),
                "id", "text_order_date"));

        String orderDate = SdkConfig.getOrderDate();
        // Unlike OrderFirstActivity there is no empty check here, so the stored order date must be
        // non-null. A 14-character value is reformatted as "yyyy-MM-dd HH:mm:ss"; any other length
        // shows an empty label.
        if (orderDate.length() == 14) {
            orderDate = orderDate.substring(0, 4) + "-" + orderDate.substring(4, 6) + "-"
                    + orderDate.substring(6, 8) + " " + orderDate.substring(8, 10) + ":"
                    + orderDate.substring(10, 12) + ":" + orderDate.substring(12, 14);
        } else {
            orderDate = "";
        }
        orderDateText.setText(orderDate);

        cardTypeText = (TextView) findViewById(ResourceUtils.getResourceId(getApplicationContext(),
                "id", "text_card_type"));
        cardNoText = (TextView) findViewById(ResourceUtils.getResourceId(getApplicationContext(),
                "id", "text_card_no"));

        String cardType = selectedCard.getCardType();
        if ("0".equals(cardType)) {
            cardTypeText.setText(selectedCard.getBankName() + "(储蓄卡)");
        } else {
            cardTypeText.setText(selectedCard.getBankName() + "(信用卡)");
        }

        cardNoText.setText("尾号" + selectedCard.getCardTail());

        cardsLayout = (RelativeLayout) findViewById(ResourceUtils.getResourceId(
                getApplicationContext(), "id", "Relative_cards"));
        // The card row reacts to touches rather than clicks, through a CardsTouchListener that is
        // given this activity.
        cardsLayout.setOnTouchListener(new CardsTouchListener(this));

        confirmButtonId = ResourceUtils.getResourceId(getApplicationContext(), "id",
                "button_confirm");
        confirmButton = (Button) findViewById(confirmButtonId);
        confirmButton.setOnClickListener(this);

        backButtonId = ResourceUtils.getResourceId(getApplicationContext(), "id", "button_back");
        backButton = (Button) findViewById(backButtonId);
        backButton.setOnClickListener(this);
    }

}
