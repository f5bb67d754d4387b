package cn.com.yg.activity;

import static cn.com.yg.activity.Screens.click;
import static cn.com.yg.activity.Screens.next;
import static cn.com.yg.activity.Screens.text;
import static cn.com.yg.activity.Screens.toast;
import static cn.com.yg.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import cn.com.yg.R;
import cn.com.yg.Wait;
import cn.com.yg.wxapi.WXPayEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {

	private Backend backend;

	@Before
	public void logIn() throws Exception {
		backend = Backend.start();
		Screens.login("10000001", "123456");
	}

	@After
	public void stop() {
		WXPayEntryActivity.answerPaid(false);
		backend.stop();
	}

	/** The card list as the home feature opens it, after the list request (sent 500 ms late) came back. */
	private Activity cardList() {
		Activity cards = Screens.open(Screens.intent("CardTypeActivity"));
		ListView list = (ListView) cards.findViewById(R.id.card_listview);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Wait.until(() -> list.getAdapter() != null);
		return cards;
	}

	/** Answers the started screen's result to the screen that started it. */
	private static void answer(Activity from, Activity started) {
		ShadowActivity.IntentForResult sent = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).receiveResult(sent.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
	}

	/** Waits until the screen has started the payment: the newest screen started carries a charge (the one before is the buy screen itself). */
	private static void paymentStarted(Activity buy) {
		Wait.until(() -> shadowOf(buy).peekNextStartedActivityForResult() != null
				&& shadowOf(buy).peekNextStartedActivityForResult().intent.hasExtra(WXPayEntryActivity.EXTRA_CHARGE));
	}

	private static android.view.View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private int cards(String dtn, int status) {
		int n = 0;
		for (JsonElement e : backend.table("chargeCards")) {
			JsonObject card = e.getAsJsonObject();
			n += card.get("DTN").getAsString().equals(dtn) && card.get("Status").getAsInt() == status ? 1 : 0;
		}
		return n;
	}

	@Test
	public void rechargeTheChosenCardsWithThePayPassword() {
		Activity cards = cardList();
		ListView list = (ListView) cards.findViewById(R.id.card_listview);
		assertEquals("未充值", text(cards, R.id.card_type_title));
		assertEquals(3 + 1, list.getAdapter().getCount());

		click(cards, R.id.card_rechager);
		assertEquals("你没有选中任何充值卡", toast());

		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(1);
		click(cards, R.id.card_rechager);
		Intent sent = shadowOf(cards).peekNextStartedActivityForResult().intent;
		assertEquals("1,2", sent.getStringExtra("cardIds"));
		assertEquals(150f, sent.getFloatExtra("cardTotalMoney", 0), 0);
		Activity recharge = next(cards);
		assertEquals("张三[10000001]", text(recharge, R.id.card_person_no));

		click(recharge, R.id.card_submit_btn);
		assertEquals("请检查是否输入正确", toast());
		type(recharge, R.id.person_password, "000000");
		click(recharge, R.id.card_submit_btn);
		assertEquals("支付密码错误", toast());
		type(recharge, R.id.person_password, "654321");
		click(recharge, R.id.card_submit_btn);
		assertEquals("充值成功", toast());
		assertTrue(recharge.isFinishing());
		assertEquals(650.0, backend.user("10000001").get("Balance").getAsDouble(), 0.001);

		answer(cards, recharge);
		assertEquals(1 + 1, list.getAdapter().getCount());

		click(cards, R.id.card_load_more_view);
		popup().findViewById(R.id.pop_ok_recharge).performClick();
		Wait.until(() -> "已充值".equals(text(cards, R.id.card_type_title)) && list.getAdapter().getCount() == 3 + 1);
	}

	@Test
	public void transferLooksTheTargetUpAsItIsTyped() {
		// as the card list opens it for its third card
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardRechargeAndTransfer.class)
				.putExtra("cardNum", 1).putExtra("cardTotalMoney", 500f).putExtra("cardGiveEP", 25)
				.putExtra("cardIds", "3").putExtra("type", 2);
		Activity transfer = Screens.open(intent);
		assertEquals("转让", text(transfer, R.id.person_card_type_title));

		type(transfer, R.id.card_other_person_no_edit, "13800000002");
		Wait.until(() -> "李四".equals(text(transfer, R.id.card_other_person_no)));
		type(transfer, R.id.person_password, "654321");
		click(transfer, R.id.card_submit_btn);
		assertEquals("转让成功", toast());
		assertEquals(1, shadowOf(transfer).getResultCode());
		assertEquals(2, cards("10000001", 3));
		assertEquals(1, cards("10000002", 1));
	}

	@Test
	public void buyingRechargeCodesIsAnsweredUnpaid() throws Exception {
		Activity cards = cardList();
		click(cards, R.id.card_load_more_view);
		popup().findViewById(R.id.pop_cvn_buy).performClick();
		Activity buy = next(cards);

		click(buy, R.id.yi);
		click(buy, R.id.jia);
		Wait.until(() -> "200".equals(text(buy, R.id.je)));
		click(buy, R.id.qrgd1);
		Dialog unread = ShadowDialog.getLatestDialog();
		unread.findViewById(R.id.dialog_button_ok).performClick();
		assertFalse(unread.isShowing());
		click(buy, R.id.click);
		click(buy, R.id.pay_alipay);
		type(buy, R.id.edshuliang, "0");
		assertEquals("数量不能低于1", toast());
		type(buy, R.id.edshuliang, "3");
		click(buy, R.id.qrgd);
		paymentStarted(buy);
		JSONObject charge = new JSONObject(shadowOf(buy).peekNextStartedActivityForResult().intent
				.getStringExtra(WXPayEntryActivity.EXTRA_CHARGE));
		assertEquals(30000, charge.getInt("amount"));
		assertEquals("alipay", charge.getString("channel"));

		Activity pay = next(buy);
		answer(buy, pay);
		assertEquals("支付失败", toast());

		WXPayEntryActivity.answerPaid(true);
		click(buy, R.id.qrgd);
		paymentStarted(buy);
		answer(buy, next(buy));
		Intent web = shadowOf(buy).getNextStartedActivity();
		assertTrue(web.getStringExtra("url").startsWith("http://user.shop.example/appbuy/CzmBuySuccess.aspx?NodeCode=10000001"));
	}

	@Test
	public void receiptShowsThePaymentAndLinksItsHistory() {
		Intent intent = Screens.intent("PaySuccessFulActivity").putExtra("type", "MT")
				.putExtra("jyxq", "￥300.00元|社区鲜花店|MT2024010112000001|1704081600000|支付成功|余额支付");
		Activity receipt = Screens.open(intent);
		assertEquals("￥300.00元", text(receipt, R.id.cgje));
		assertEquals("MT2024010112000001", text(receipt, R.id.tv_jydh2));
		assertEquals("余额支付", text(receipt, R.id.tv_payzffs2));

		click(receipt, R.id.ddxqcg);
		String url = shadowOf(receipt).getNextStartedActivity().getStringExtra("url");
		assertTrue(url.startsWith("http://user.shop.example/AppMT/MTHis.aspx?nodecode=10000001&sid=81123"));
	}
}
