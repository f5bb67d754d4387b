package cn.com.yg.activity;

import static cn.com.yg.activity.Screens.click;
import static cn.com.yg.activity.Screens.text;
import static cn.com.yg.activity.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import cn.com.yg.R;

@RunWith(RobolectricTestRunner.class)
public class BarcodeAndIncomeTest {

	@Test
	public void scannedBarcodesAreSubmitted() throws Exception {
		Backend backend = Backend.start();
		try {
			Screens.login("10000001", "123456");
			Intent scanned = new Intent().putStringArrayListExtra("infoList",
					new ArrayList<String>(Arrays.asList("6901234567892", "6909876543210")));
			Activity barcodes = Robolectric.buildActivity(BarcodeActivity.class, scanned).setup().get();
			assertEquals("扫描条数(最多100条)：2", text(barcodes, R.id.barNum));
			assertEquals(2, ((ListView) barcodes.findViewById(R.id.barList)).getAdapter().getCount());

			click(barcodes, R.id.tj);
			assertEquals("成功提交2条条码", toast());
			assertTrue(barcodes.isFinishing());
			assertEquals("6909876543210", backend.table("barcodeScans").get(1).getAsJsonObject().get("Barcode").getAsString());
		} finally {
			backend.stop();
		}
	}

	@Test
	public void incomeOrdersShowWhetherTheyAreShipped() {
		Intent orders = new Intent().putExtra("orderBanDateil",
				"[{\"OrderNo\":\"D1001\",\"Createtime\":\"2016-06-01\",\"Proincome\":12.5,\"Status\":1},"
						+ "{\"OrderNo\":\"D1002\",\"Createtime\":\"2016-06-02\",\"Proincome\":3,\"Status\":0}]");
		Activity income = Robolectric.buildActivity(BanOrderDataActivity.class, orders).setup().get();
		ListView list = (ListView) income.findViewById(R.id.ban_listview);
		assertEquals(2, list.getAdapter().getCount());
		TextView state = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.ban_state);
		assertEquals("未发货", state.getText().toString());
	}
}
