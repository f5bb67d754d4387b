package cn.com.yg.activity.hongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.com.yg.R;
import cn.com.yg.Wait;
import cn.com.yg.activity.crowdfunding.CrowdFundingTest;

/**
 * The daily red packet, opened as the home feature "lqhb" opens it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeHongBaoTest {

	private Backend backend;

	@Before
	public void logIn() throws Exception {
		backend = CrowdFundingTest.logIn("10000001", "123456");
	}

	@After
	public void stop() {
		CrowdFundingTest.closeAll();
		backend.stop();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void agreeOnceThenTakeTodaysRedPacketOnce() {
		Activity page = CrowdFundingTest.open(TakeHongBaoActivity.class, new Intent());
		Activity agreement = CrowdFundingTest.open(TakeHongBaoDialogActivity.class, shadowOf(page).getNextStartedActivity());
		assertEquals("每日可领取一次红包", text(agreement, R.id.getredpacketsprotocol_text));
		agreement.findViewById(R.id.TakeHongBao_Agreement_Ok_btn).performClick();
		assertTrue(agreement.isFinishing());

		View take = page.findViewById(R.id.TakeHongBao_submit_btn);
		Wait.until(() -> take.getVisibility() == View.VISIBLE);
		assertEquals("今日可领3.00元", text(page, R.id.txt_Take_Amount));
		assertEquals("5.00%", text(page, R.id.acrtivity_hongbao_tv_ratio));
		assertEquals("累计领取12.50元", text(page, R.id.txt_Total_Take_Amount));
		assertTrue(text(page, R.id.txt_Take_Remain_Time_Hour).matches("\\d\\d"));
		page.findViewById(R.id.show_protocol).performClick();
		assertEquals("每日可领取一次红包", ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.getredpacketsprotocol_text_1)).getText().toString());

		page.findViewById(R.id.acrtivity_hongbao_tv_ratio).performClick();
		Activity ratio = CrowdFundingTest.open(TakeHongBaoRatioActivity.class, shadowOf(page).getNextStartedActivity());
		ratio.findViewById(R.id.guanbi).performClick();
		assertTrue(ratio.isFinishing());

		take.performClick();
		Wait.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		Wait.until(() -> "累计领取15.50元".equals(text(page, R.id.txt_Total_Take_Amount)));
		assertEquals(View.GONE, take.getVisibility());
		assertEquals(503.0, backend.user("10000001").get("Balance").getAsDouble(), 0.001);

		Activity again = CrowdFundingTest.open(TakeHongBaoActivity.class, new Intent());
		assertEquals(null, shadowOf(again).getNextStartedActivity());
		Wait.until(() -> "今日已领3.00元".equals(text(again, R.id.txt_Take_Amount)));
		assertEquals(View.GONE, again.findViewById(R.id.TakeHongBao_submit_btn).getVisibility());
	}
}
