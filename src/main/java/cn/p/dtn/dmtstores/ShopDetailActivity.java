package cn.p.dtn.dmtstores;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.yg.R;

/**
 * 商户详情：商户名称和商户的商品（"shopProducts"为店铺商品请求的回复）
 */
public class ShopDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_detail);
		((TextView) findViewById(R.id.shop_detail_name)).setText(getIntent().getStringExtra("shopName"));
		ArrayList<String> names = new ArrayList<String>();
		try {
			JSONArray products = new JSONObject(getIntent().getStringExtra("shopProducts")).getJSONArray("ProductList");
			for (int i = 0; i < products.length(); i++) {
				names.add(products.getJSONObject(i).getString("ProductName"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		((ListView) findViewById(R.id.shop_detail_products)).setAdapter(
				new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}
}
