package cn.com.yg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.adapter.ResultProductAdapter;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.bean.ResultProduct;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 搜索结果：extra "products"（关键词查询的结果 JSON）与 "searchWord"，点击商品进入详情。
 */
public class ProductsSearchWordActivity extends BaseActivity {

	private ResultProductAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_products_search_word);
		((TextView) findViewById(R.id.products_search_word_title_tv)).setText(getIntent().getStringExtra("searchWord"));
		findViewById(R.id.products_search_word_back_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.products_search_word_lv);
		listView.setEmptyView(findViewById(R.id.products_search_word_empty_tv));
		mAdapter = new ResultProductAdapter(getProducts(getIntent().getStringExtra("products")), 0, this);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ProductsSearchWordActivity.this, ProductDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("productId", mAdapter.getDatasource().get(position).ProductId);
				bundle.putInt("type", -1);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/** 结果 {Success, ProductList:[...]} 中的商品，失败或无结果时为空 */
	private ArrayList<ResultProduct> getProducts(String json) {
		JsonObject result = new Gson().fromJson(json, JsonObject.class);
		if (result == null || !result.has("ProductList") || !result.get("Success").getAsBoolean()) {
			return new ArrayList<ResultProduct>();
		}
		return new Gson().fromJson(result.get("ProductList"), new TypeToken<ArrayList<ResultProduct>>() {
		}.getType());
	}
}
