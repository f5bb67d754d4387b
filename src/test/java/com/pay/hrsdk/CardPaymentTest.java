package com.pay.hrsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pay.hrsdk.model.BankCard;
import com.pay.hrsdk.net.CardPayServer;
import com.pay.hrsdk.ui.LoadingActivity;
import com.pay.hrsdk.ui.OrderFirstActivity;
import com.pay.hrsdk.ui.OrderSecondActivity;
import com.pay.hrsdk.ui.PayByBindCardActivity;
import com.pay.hrsdk.ui.PayByCardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.com.yg.R;
import cn.com.yg.activity.crowdfunding.CrowdFundingProductHrPayActivity;
import cn.com.yg.activity.crowdfunding.CrowdFundingTest;

@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {

	private CrowdFundingProductHrPayActivity merchant;

	private Backend backend;

	@Before
	public void openThePayerForm() throws Exception {
		backend = CrowdFundingTest.logIn("10000001", "123456");
		CardPayServer.bindCards();
		Intent intent = new Intent().putExtra("Orderid", "MT2024010112000001").putExtra("amount", "300.00")
				.putExtra("OrderTime", "20240101120000").putExtra("Productname", "社区鲜花店众创");
		merchant = Robolectric.buildActivity(CrowdFundingProductHrPayActivity.class, intent).setup().get();
	}

	@After
	public void stop() {
		backend.stop();
	}

	/** Fills the payer form and taps OK; returns the kit's first screen, or null when the kit refused. */
	private <T extends Activity> T pay(String name, String idCard, Class<T> next) {
		((EditText) merchant.findViewById(R.id.activity_crowd_funding_product_hr_pay_name_ed)).setText(name);
		((EditText) merchant.findViewById(R.id.activity_crowd_funding_product_hr_pay_id_card_ed)).setText(idCard);
		merchant.findViewById(R.id.activity_crowd_funding_product_hr_pay_ok_tv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(merchant).getNextStartedActivity();
		if (started == null) {
			return null;
		}
		Activity loading = Robolectric.buildActivity(LoadingActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(loading.isFinishing());
		return Robolectric.buildActivity(next, shadowOf(loading).getNextStartedActivity()).setup().get();
	}

	private PayByCardActivity newCardScreen() {
		OrderFirstActivity order = pay("张三", "11010519491231002X", OrderFirstActivity.class);
		view(order, "button_confirm").performClick();
		return Robolectric.buildActivity(PayByCardActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
	}

	private void enterCardNo(PayByCardActivity card, String number) {
		EditText cardNo = (EditText) view(card, "edit_card_no");
		cardNo.requestFocus();
		cardNo.setText(number);
		view(card, "edit_tel").requestFocus();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View view(Activity activity, String id) {
		return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}

	private String text(Activity activity, String id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	@Test
	public void aNewDebitCardPaymentIsAnsweredUnpaidAndTheMerchantHearsItFailed() {
		OrderFirstActivity order = pay("张三", "11010519491231002X", OrderFirstActivity.class);
		assertEquals("300.00", text(order, "text_amt"));
		assertEquals("2024-01-01 12:00:00", text(order, "text_order_date"));
		view(order, "button_confirm").performClick();
		PayByCardActivity card = Robolectric.buildActivity(PayByCardActivity.class,
				shadowOf(order).getNextStartedActivity()).setup().get();
		assertEquals("*三", text(card, "edit_name"));
		enterCardNo(card, "6214830000123456789");
		assertEquals("村镇银行", text(card, "text_bank_name"));
		assertEquals("储蓄卡", text(card, "text_card_type"));
		assertEquals(View.GONE, view(card, "Linear_credit").getVisibility());

		((EditText) view(card, "edit_tel")).setText("13800000001");
		view(card, "button_code").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) view(card, "edit_valid")).setText(CardPayServer.lastSmsCode());
		view(card, "button_confirm").performClick();
		assertEquals("需要同意并勾选《服务协议》才能完成支付!", ShadowToast.getTextOfLatestToast());
		((CheckBox) view(card, "checkbox_protocol")).setChecked(true);
		view(card, "button_confirm").performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(card.isFinishing());
		assertEquals("支付失败：银行未确认扣款，交易未完成", ShadowToast.getTextOfLatestToast());
		assertTrue(!merchant.isFinishing());
	}

	@Test
	public void theKitRefusesAShortNameAndAWrongIdCardCheckDigit() {
		assertNull(pay("张", "11010519491231002X", OrderFirstActivity.class));
		assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
		assertNull(pay("张三", "110105194912310021", OrderFirstActivity.class));
		assertEquals("请输入正确的身份证号!", ShadowToast.getTextOfLatestToast());
		assertNull(pay("张三", "110105194913310021", OrderFirstActivity.class));
		assertEquals("请输入正确的身份证号!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCardsKindComesFromItsDigits() {
		PayByCardActivity card = newCardScreen();
		enterCardNo(card, "5259980012345674");
		assertEquals("信用卡", text(card, "text_card_type"));
		assertEquals(View.VISIBLE, view(card, "Linear_credit").getVisibility());

		enterCardNo(card, "5259980012345675");
		assertEquals(View.GONE, view(card, "Linear_1").getVisibility());
		Spinner kinds = (Spinner) view(card, "spinner_card_type");
		assertEquals(View.VISIBLE, view(card, "Linear_2").getVisibility());
		assertEquals("信用卡", kinds.getAdapter().getItem(2));
		kinds.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, view(card, "Linear_credit").getVisibility());
		assertEquals("城市商业银行", ((Spinner) view(card, "spinner_bank_name")).getAdapter().getItem(1));

		((EditText) view(card, "edit_tel")).setText("12345678901");
		view(card, "button_code").performClick();
		assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aShortCardNumberIsRefusedAndLeftToCorrectBeforeAnSmsCodeIsAsked() {
		PayByCardActivity card = newCardScreen();
		enterCardNo(card, "621483000012");
		((EditText) view(card, "edit_tel")).setText("13800000001");
		view(card, "button_code").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入正确的银行卡号!", ShadowToast.getTextOfLatestToast());
		assertTrue(view(card, "edit_card_no").isEnabled());
		assertTrue(view(card, "button_code").isEnabled());
	}

	@Test
	public void aBoundCardPaysOnlyWhenTheTestLetsTheServerAnswerPaid() {
		CardPayServer.bindCards(new BankCard("0", "城市商业银行", "6214830000123456789", "1", "13800000001"),
				new BankCard("1", "储蓄银行", "5259980012345674", "2", "13800000001"));
		CardPayServer.answerPaid(true);
		try {
			OrderSecondActivity order = pay("张三", "11010519491231002X", OrderSecondActivity.class);
			assertEquals("城市商业银行(储蓄卡)", text(order, "text_card_type"));
			view(order, "button_confirm").performClick();
			PayByBindCardActivity card = Robolectric.buildActivity(PayByBindCardActivity.class,
					shadowOf(order).getNextStartedActivity()).setup().get();
			assertEquals("尾号6789", text(card, "text_card_type"));
			view(card, "button_code").performClick();
			shadowOf(Looper.getMainLooper()).idle();
			((EditText) view(card, "edit_valid")).setText(CardPayServer.lastSmsCode());
			((CheckBox) view(card, "checkbox_protocol")).setChecked(true);
			view(card, "button_confirm").performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(card.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(merchant).getResultCode());
			assertTrue(merchant.isFinishing());
		} finally {
			CardPayServer.answerPaid(false);
		}
	}

	@Test
	public void theDemoFormShowsTheKitsAmountCheck() {
		TestActivity form = Robolectric.buildActivity(TestActivity.class).setup().get();
		String[][] fields = {{"merchantId", "M100200"}, {"merchantName", "示例商户"}, {"userId", "501"},
				{"productName", "鲜花"}, {"md5Key", "KEY"}, {"et_name_card", "张三"}, {"et_card_id", "11010519491231002X"},
				{"transAmount", "0.00"}};
		for (String[] field : fields) {
			((EditText) view(form, field[0])).setText(field[1]);
		}
		view(form, "pay").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("8003 订单金额不正确!", ShadowToast.getTextOfLatestToast());
		((EditText) view(form, "transAmount")).setText("0.05");
		view(form, "pay").performClick();
		assertEquals(LoadingActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}
}
