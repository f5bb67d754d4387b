/*
 * Lists history records returned by the server for the current dtn. onCreate builds an empty-state
 * text and a header view, then after a 500 ms delay requestData shows a progress dialog and sends
 * a signed GET request. On success setDataToView parses the JSON reply. When Status is true and
 * Items is non-empty, it fills the header with the summed Num values and sets a YdAdapter whose
 * bars scale each record against NumMax. Network failures and JSON errors close the dialog and
 * show a toast.
 */
package cn.com.dalmetra.ui;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dalmetra.entity.YdHistory;
import cn.com.dalmetra.http.HttpClientApiV1;
import cn.com.yg.utils.DialogUtils;
import cn.com.yg.utils.ServerApi;
import cn.com.yg.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.yg.encryption.MD5Util;
import cn.com.yg.constant.Constant;

/**
 * 购买油票详情页面
 * 
 */
public class YDHistoryActivity extends ListActivity {
	private ListView listView;
	private DialogUtils dialogUtils;
	private Gson gson;
	Handler handler = new Handler();
	private View headerView;
	private TextView emptyView;
	private TextView totalMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yd_history_activity);
		listView = getListView();
		// A fully transparent selector, so tapped rows show no highlight.
		listView.setSelector(new ColorDrawable(0));
		initListViewHeaderView();
		initEmptyView();
		// The empty view is inserted into the list's parent at index 2, which needs that parent to
		// already hold at least two children, before setEmptyView links it to the list.
		ViewGroup parent = (ViewGroup) listView.getParent();
		parent.addView(emptyView, 2);
		listView.setEmptyView(emptyView);
		// The request is posted through the handler to run 500 ms later on the main thread rather
		// than directly inside onCreate.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				requestData();
			}
		}, 500);

	}

	private void initEmptyView() {
		emptyView = new TextView(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		emptyView.setLayoutParams(layoutParams);
		emptyView.setTextSize(20);
		emptyView.setTextColor(Color.BLACK);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setText("当前没有记录");

	}

	private void initListViewHeaderView() {
		headerView = getLayoutInflater().inflate(
				R.layout.yd_history_header_view, null);
		totalMoney = (TextView) headerView.findViewById(R.id.yd_total_money);
	}

	@SuppressLint("DefaultLocale")
	private void requestData() {
		// The dialog is created on first use and reused for later requests.
		if (dialogUtils == null) {
			dialogUtils = new DialogUtils(this);
		}
		dialogUtils.show();
		HttpClientApiV1 httpClientApiV1 = HttpClientApiV1
				.getHttoClientApiV1Instance();
		RequestParams requestParams = new RequestParams();
		requestParams.put("type", "1");
		requestParams.put("nodecode", Constant.dtnInfo.getDtn());
		requestParams.put("sid", "YOUR_SID");
		// The sign is the lowercase MD5 hex of the dtn followed by a key string, sent alongside
		// the nodecode value.
		requestParams.put(
				"sign",
				MD5Util.MD5String(Constant.dtnInfo.getDtn() + "YOUR_SIGN_KEY")
						.toLowerCase());
		httpClientApiV1.get(ServerApi.NEW_URL(), requestParams,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] headers, String arg1) {
						// The dialog is closed first, so it goes away even when parsing throws.
						dialogUtils.close();
						try {
							setDataToView(arg1);
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(YDHistoryActivity.this, "数据错误,稍后再试",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(int code, Header[] headers, String arg1, Throwable arg0) {
						dialogUtils.close();
						Toast.makeText(YDHistoryActivity.this, "网络错误,稍后再试",
								Toast.LENGTH_SHORT).show();
					}

				});

	}

	/**
	 * 处理返回的数据
	 * 
	 * @param JsonData
	 * @throws JSONException
	 */
	private void setDataToView(String JsonData) throws JSONException {
		JSONObject jsonObject = new JSONObject(JsonData);
		// getBoolean and getString throw JSONException when a key is missing, which onSuccess
		// turns into a toast; a false Status leaves the empty view showing.
		if (jsonObject.getBoolean("Status")) {
			gson = new Gson();
			ArrayList<YdHistory> ydHistories = gson.fromJson(
					jsonObject.getString("Items"),
					new TypeToken<List<YdHistory>>() {
					}.getType());
			// The header is added only when there is data, so an empty list keeps the empty-state
			// text. Example: Num values "30" and "20" make the header show 50.0.
			if (ydHistories.size() > 0) {
				totalMoney.setText(getTotalMoney(ydHistories) + "");
				listView.addHeaderView(headerView);
				// NumMax becomes the divisor for every row's progress bar.
				listView.setAdapter(new YdAdapter(ydHistories, Double
						.valueOf(jsonObject.getString("NumMax"))));
			}

		}

	}

	/**
	 * 计算一共多少油票
	 * 
	 * @param histories 返回的数据
	 * @return 一共多少油票
	 */
	private double getTotalMoney(ArrayList<YdHistory> histories) {
		// Each Num string is parsed as a double and summed; a non-numeric Num throws
		// NumberFormatException.
		double totalMoney = 0;
		for (YdHistory history : histories) {
			totalMoney += Double.valueOf(history.Num);
		}

		return totalMoney;
	}

	private class YdAdapter extends BaseAdapter {
		private ArrayList<YdHistory> ydHistories;
		private double maxNum;

		public YdAdapter(ArrayList<YdHistory> ydHistories, double maxNum) {
			this.ydHistories = ydHistories;
			this.maxNum = maxNum;
		}

		@Override
		public int getCount() {
			return ydHistories.size();
		}

		@Override
		public Object getItem(int position) {
			return ydHistories.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new row inflates the layout and caches its views and the bar's
			// original drawable in a ViewHolder kept as the view's tag.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.yd_history_list_item, null);
				viewHolder.money = (TextView) convertView
						.findViewById(R.id.yd_money);
				viewHolder.time = (TextView) convertView
						.findViewById(R.id.yd_time);
				viewHolder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.yd_progress);
				viewHolder.defaultDrawable = viewHolder.progressBar.getProgressDrawable();
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			YdHistory ydHistory = ydHistories.get(position);
			// The first record gets a distinct bar drawable. Every other row restores the saved
			// default, which matters because a recycled row may have been shown at position 0.
			if (position == 0) {
				viewHolder.progressBar.setProgressDrawable(getResources()
						.getDrawable(R.drawable.my_seek_bar_style_2));

			} else {
				viewHolder.progressBar.setProgressDrawable(viewHolder.defaultDrawable);
			}
			// Progress is Num as a percentage of maxNum, truncated toward zero: Num 30 with NumMax
			// 80 gives 37.5, shown as 37.
			viewHolder.progressBar
					.setProgress((int) (Double.valueOf(ydHistory.Num) / maxNum * 100));
			viewHolder.money.setText(ydHistory.Num);
			viewHolder.time.setText(ydHistory.Day);
			return convertView;
		}

		private class ViewHolder {
			public TextView money;
			public TextView time;
			public ProgressBar progressBar;
			public Drawable defaultDrawable;
		}
	}
}
