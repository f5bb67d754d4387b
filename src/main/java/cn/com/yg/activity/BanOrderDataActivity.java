/*
 * Lists order income records passed in by the launching screen. The JSON string in the
 * "orderBanDateil" extra is parsed with Gson into IncomeInfoItem objects, and an inner adapter
 * binds each record's order number, time, income and shipping status to a row. Parsing runs in
 * onCreate before the adapter is attached, because the adapter reads the list directly for its
 * count and its rows.
 */
package cn.com.yg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.bean.IncomeInfoItem;
import cn.com.yg.view.MyListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BanOrderDataActivity extends BaseActivity {

	private MyListView myListView;
	/**
	 * Filled once from the intent and not changed afterwards, so the adapter needs no change
	 * notifications.
	 */
	private ArrayList<IncomeInfoItem> incomeInfoItems;
	private Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_balance_order_item);
		gson = new Gson();
		initView();
		initDate();
		myListView.setAdapter(new BanAdapter());

	}

	private void initView() {
		myListView = (MyListView) findViewById(R.id.ban_listview);
	}

	private void initDate() {
		Intent intent = getIntent();
		// The anonymous TypeToken subclass keeps the generic List<IncomeInfoItem> type at runtime,
		// so Gson builds IncomeInfoItem objects for each array element.
		incomeInfoItems = gson.fromJson(
				intent.getStringExtra("orderBanDateil"),
				new TypeToken<List<IncomeInfoItem>>() {
				}.getType());
	}

	private class BanAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return incomeInfoItems.size();
		}

		@Override
		public Object getItem(int position) {
			return incomeInfoItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Rows are recycled: a new row is inflated and its four text views cached in a
			// ViewHolder tag only once, and reused rows just read the tag back.
			if (convertView == null) {
				convertView = getLayoutInflater()
						.inflate(R.layout.new_ban_item, null);
				vh = new ViewHolder();
				vh.orderNo = (TextView) convertView
						.findViewById(R.id.ban_order_no);
				vh.orderTime = (TextView) convertView
						.findViewById(R.id.ban_order_time);
				vh.orderMoney = (TextView) convertView
						.findViewById(R.id.ban_order_money);
				vh.state = (TextView) convertView
						.findViewById(R.id.ban_state);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			IncomeInfoItem incomeInfoItem = incomeInfoItems.get(position);
			vh.orderNo.setText(incomeInfoItem.OrderNo);
			vh.orderTime.setText(incomeInfoItem.Createtime);
			// Appending an empty string turns the numeric income into its text form for setText.
			vh.orderMoney.setText(incomeInfoItem.Proincome+"");
			// Only statuses 1 and 0 set the text; any other value leaves whatever a recycled row
			// showed before.
			if (incomeInfoItem.Status == 1) {
				vh.state.setText("已发货");
			} else if (incomeInfoItem.Status == 0) {
				vh.state.setText("未发货");
			}
			return convertView;
		}

		private class ViewHolder {
			public TextView orderNo;
			public TextView orderTime;
			public TextView orderMoney;
			public TextView state;
		}
	}
}
