/*
 * Shows one month of shake history, with a total amount and a list of dated entries, parsed from a
 * JSON string. The first JSON comes from the launching Intent's GetShakeHistory extra. The
 * previous and next buttons shift a shared Calendar by one month and start NetWorkActivity for
 * result with code 104, and a matching result brings new JSON that showOrders renders again.
 * showOrders fills the infos list read by OrdersAdapter and switches between the list and a
 * message view.
 */
package p.cn.shake;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.activity.NetWorkActivity;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShakeHistoryActivity extends Activity {
	private View listView;
	private TextView monthText;
	private Calendar calendar;
	private Button previousMonthButton;
	private Button nextMonthButton;
	private Button back;
	private ListView ordersListView;
	private LayoutInflater layoutInflater;
	private ArrayList<ShakeHistoryInfo> infos;
	private TextView noOrdersTextView;
	private Intent intent;
	private Dialog dialog;
	private TextView dialogTextView;
	private Button dialogConfirmButton;
	private View dialogView;
	private TextView cvAmountTextView;
	private double cvAmount = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The inflater and calendar are set before initView, because initView needs calendar for
		// the month label and the adapter later uses the inflater.
		layoutInflater = getLayoutInflater();
		intent = getIntent();
		calendar = Calendar.getInstance();
		super.onCreate(savedInstanceState);
		initView();
		actionView();
		showOrders(intent.getStringExtra("GetShakeHistory"));
	}

	private void initView() {
		setContentView(R.layout.shake_history);
		noOrdersTextView = (TextView) findViewById(R.id.shake_history_no);
		monthText = (TextView) findViewById(R.id.shake_history_month);
		// Calendar.MONTH counts from 0, so one is added for display: month index 2 shows as 3,
		// after the year.
		monthText.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月");
		previousMonthButton = (Button) findViewById(R.id.shake_history_previous_month);
		nextMonthButton = (Button) findViewById(R.id.shake_history_next_month);
		ordersListView = (ListView) findViewById(R.id.shake_history_listview);
		listView = findViewById(R.id.shake_history_list);
		cvAmountTextView = (TextView) findViewById(R.id.shake_total_cv);
	}

	private void actionView() {
		previousMonthButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Calendar is lenient by default, so stepping back from January sets MONTH to -1,
				// which rolls to December of the previous year. Stepping forward from December
				// rolls into January the same way.
				calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
				monthText.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月");
				Intent intent = new Intent(ShakeHistoryActivity.this, NetWorkActivity.class);
				// The date extra is the year, a dash and the unpadded month, so month index 8
				// gives year-9.
				intent.putExtra("date", calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1));
				intent.putExtra("requestCode", 104);
				startActivityForResult(intent, 104);
			}
		});
		
		nextMonthButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
				monthText.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月");
				Intent intent = new Intent(ShakeHistoryActivity.this, NetWorkActivity.class);
				intent.putExtra("date", calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1));
				intent.putExtra("requestCode", 104);
				startActivityForResult(intent, 104);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A new list is rendered only when both the request code and the result code are 104. Any
		// other result leaves the list as it was.
		if (requestCode == 104 && resultCode == 104) {
			showOrders(data.getStringExtra("GetShakeHistory"));
		}
	}

	private void showOrders(String getShakeHistory) {
		String message = null;
		try {
			// Message is read first so the catch can still show it when a later field is missing.
			// If the text is not JSON at all, the catch shows the raw string instead.
			JSONObject jsonObject = new JSONObject(getShakeHistory);
			message = jsonObject.getString("Message");
			// Amount is shown before IsSuccess is checked, so a response reporting failure still
			// updates the total, for example 12.5 becomes 12.5SV.
			cvAmount = jsonObject.getDouble("Amount");
			cvAmountTextView.setText(cvAmount+"SV");
			if (jsonObject.getBoolean("IsSuccess")) {
				String ordersString = jsonObject.getString("userHis");
				JSONArray orderJsonArray = new JSONArray(ordersString);
				int ordersLength = orderJsonArray.length();
				// An empty userHis array shows the service's Message in place of an empty list.
				if (ordersLength == 0) {
					noOrdersTextView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					noOrdersTextView.setText(message);
				} else {
					noOrdersTextView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// Each successful parse builds a fresh list and adapter, so the previous
					// month's entries are replaced, not appended.
					infos = new ArrayList<ShakeHistoryInfo>();
					for (int i = 0; i < ordersLength; i++) {
						JSONObject infoJsonObject = orderJsonArray.getJSONObject(i);
						ShakeHistoryInfo info = new ShakeHistoryInfo();
						// Every entry needs cvAmount and YaoTime. One malformed entry throws into
						// the catch and hides the whole list.
						info.setCv(infoJsonObject.getDouble("cvAmount"));
						info.setDate(infoJsonObject.getString("YaoTime"));
						infos.add(info);
					}
					ordersListView.setAdapter(new OrdersAdapter());
				}
			} else {
				noOrdersTextView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				noOrdersTextView.setText(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			noOrdersTextView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			noOrdersTextView.setText(getShakeHistory);
			if (message != null) {
				noOrdersTextView.setText(message);
			}
		}
	}
	
	private void initDialog() {
		dialogView = layoutInflater.inflate(R.layout.pop, null);
		dialog = new Dialog(ShakeHistoryActivity.this, R.style.dialog);
		dialog.setContentView(dialogView);
		
		dialogTextView = (TextView) dialogView.findViewById(R.id.pop_tip);
		dialogConfirmButton = (Button) dialogView.findViewById(R.id.pop_confirm);
		dialogConfirmButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Reads the outer infos field, so it is attached only after infos is filled. getItem and
	 * getItemId return placeholders that getView does not use.
	 */
	private class OrdersAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.shake_history_item, null);
			}
			ShakeHistoryInfo info = infos.get(position);
			TextView dateTextView = (TextView) convertView.findViewById(R.id.shake_history_item_date);
			TextView cvTextView = (TextView) convertView.findViewById(R.id.shake_history_item_cv);
			dateTextView.setText(info.getDate());
			// The value is a double, so 5 shows as 5.0SV.
			cvTextView.setText(info.getCv()+"SV");
			return convertView;
		}
		
	}
}
