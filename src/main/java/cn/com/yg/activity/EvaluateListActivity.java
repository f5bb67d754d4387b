/*
 * Shows a product's reviews under four tabs: all, good, middle and bad. Each tab has its own
 * cached list and page counters. The first page comes as a JSON string in the launching intent and
 * is parsed by initDate. Opening a tab that has no cached items starts NetWorkActivity, whose
 * reply comes back through onActivityResult into initDate. After a touch ends, myHandler polls the
 * scroll position every 200 ms until it settles; then, if pages remain, GetVote is called with
 * handler, and loadMore appends that reply to the matching list.
 */
package cn.com.yg.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.bean.EvaluateNum;
import cn.com.yg.bean.VoteModels;
import cn.com.yg.needtomodified.httprequest.GetVote;
import cn.com.yg.view.MyScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateListActivity extends BaseActivity {

	private TextView voteProductName;
	
	private LinearLayout myScrollViewChild;

	private View evaluateTotalView;

	private View evaluateHeightView;

	private View evaluateMiddleView;

	private View evaluateLowView;

	private TextView evaluateTextHnum;

	private TextView evaluateTextMnum;

	private TextView evaluateTextLnum;

	private TextView evaluteGoodRate;

	private TextView comment_good, comment_zhong, comment_bad; // 好评/中评/差评百分比

	/**
	 * In each pair, the "1" view gets the text colour and the "2" view gets the red or plain
	 * square background, and together they mark which tab is selected.
	 */
	private TextView tv_comment_all1, tv_comment_all2;
	private TextView tv_comment_good1, tv_comment_good2;

	private TextView tv_comment_zhong1, tv_comment_zhong2;

	private TextView tv_comment_bad1, tv_comment_bad2;

	private ProgressBar evaluateSeekH;

	private ProgressBar evaluateSeekM;

	private ProgressBar evaluateSeekL;

	private View voteTotalGoodView;

	private MyScrollView myScrollView;

	private ListView evaluateListView;

	private MyOnClickListener clickListener = new MyOnClickListener();

	private EvaluateNum evaluateNum;

	/**
	 * These labels are compared with equals against the VoteType field of each reply to decide
	 * which tab's list a page belongs to, so they must match that field exactly.
	 */
	private static final String VOTE_TOTAL_TYPE = "全部评价";

	private static final String VOTE_GOOD_TYPE = "好评";

	private static final String VOTE_MIDDLE_TYPE = "中评";

	private static final String VOTE_BAD_TYPE = "差评";

	/**
	 * Cached rows for the all-reviews tab; null until initDate parses a reply of that type. The
	 * three lists below play the same role for the good, middle and bad tabs.
	 */
	private ArrayList<VoteModels> voteModels;

	private Gson gson = new Gson();

	private ArrayList<VoteModels> goodVoteModels;

	private ArrayList<VoteModels> middleVoteModels;

	private ArrayList<VoteModels> badVoteModels;

	private int productId;

	/**
	 * The next page to request for this tab. It starts at 1 and is incremented each time a page of
	 * this type is parsed, so after the first page it is 2.
	 */
	private int total_pageindex = 1;

	private int good_pageindex = 1;

	private int middle_pageindex = 1;

	private int bad_pageindex = 1;

	/**
	 * PageCount from this tab's initDate reply. loadMore never updates it, so it bounds paging for
	 * the tab.
	 */
	private int totalIndex;

	private int goodIndex;

	private int middleIndex;

	private int badIndex;

	/**
	 * The tab now shown: 0 all, 1 good, 2 middle, 3 bad. The same numbers go to GetVote and
	 * NetWorkActivity as the review type.
	 */
	private int nowType = 0;

	/**
	 * nowIndex copies the shown tab's next-page counter, and nowtotalIndex copies its page count;
	 * myHandler compares the two before asking for more.
	 */
	private int nowIndex = 0;

	private int nowtotalIndex;

	private AnimationDrawable delayAnimation;

	private ImageView delayImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views and the footer must exist before initDate and the rating code below write into
		// them.
		setContentView(R.layout.evaluate_list_activity);
		initView();
		intFooterView();
		myScrollView.smoothScrollBy(0, 0);
		Intent intent = getIntent();
		// voteString must be set before initDate, which parses it.
		voteString = intent.getStringExtra("vote");
		productId = intent.getIntExtra("productID", 0);
		voteProductName.setText("商品\"" + intent.getStringExtra("productName")
				+ "\"全部评价");
		initDate();
		// The footer starts hidden. myHandler reads a visible footer as a page request already in
		// flight.
		listFoot.setVisibility(View.GONE);
		// evaluateNum is optional; without it the counts, rates and bars keep their layout values.
		EvaluateNum evaluateNumTemp = (EvaluateNum) getIntent()
				.getSerializableExtra("evaluateNum");
		if (evaluateNumTemp != null) {
			evaluateNum = evaluateNumTemp;
			evaluateTextHnum.setText(" (" + evaluateNum.Good + ")");
			evaluateTextMnum.setText(" (" + evaluateNum.Generate + ")");
			evaluateTextLnum.setText(" (" + evaluateNum.Bad + ")");
			evaluteGoodRate.setText(evaluateNum.goodRate);
			comment_good.setText(evaluateNum.goodRate);
			comment_zhong.setText(evaluateNum.GenerateRate);
			comment_bad.setText(evaluateNum.BadRate);
			if (!TextUtils.isEmpty(evaluateNum.goodRate)
					&& evaluateNum.goodRate.contains("%")) {
				// The rate text up to its last "%" must be a whole number for Integer.valueOf. For
				// example, "85%" gives substring "85" and progress 85.
				evaluateSeekH.setProgress(Integer.valueOf(evaluateNum.goodRate
						.substring(0, evaluateNum.goodRate.lastIndexOf("%"))));
			}
			if (!TextUtils.isEmpty(evaluateNum.GenerateRate)
					&& evaluateNum.GenerateRate.contains("%")) {
				evaluateSeekM.setProgress(Integer
						.valueOf(evaluateNum.GenerateRate.substring(0,
								evaluateNum.GenerateRate.lastIndexOf("%"))));
			}
			if (!TextUtils.isEmpty(evaluateNum.BadRate)
					&& evaluateNum.BadRate.contains("%")) {
				evaluateSeekL.setProgress(Integer
						.valueOf(evaluateNum.BadRate.substring(0,
								evaluateNum.BadRate.lastIndexOf("%"))));
			}
		}
		// Added after the list inside the scroll view's child, so the loading footer appears below
		// the rows.
		myScrollViewChild.addView(listFoot);
		myScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only lifting the finger starts the settle check. Returning false leaves the
				// event to MyScrollView so scrolling still works.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Message message = new Message();
					message.obj = myScrollView;
					message.what = 10;
					myHandler.sendMessageDelayed(message, 200);
				}
				return false;
			}
		});
	}

	/**
	 * All four tab views share clickListener, which branches on the view id.
	 */
	private void initView() {
		voteProductName = (TextView)findViewById(R.id.vote_product_name);
		myScrollViewChild = (LinearLayout) findViewById(R.id.myScrollView_child);
		evaluateTotalView = findViewById(R.id.evaluate_total_view);
		evaluateHeightView = findViewById(R.id.evaluate_height_view);
		evaluateMiddleView = findViewById(R.id.evaluate_middle_view);
		evaluateLowView = findViewById(R.id.evaluate_low_view);
		evaluateTextHnum = (TextView) findViewById(R.id.evaluate_text_h_num);
		evaluateTextMnum = (TextView) findViewById(R.id.evaluate_text_m_num);
		evaluateTextLnum = (TextView) findViewById(R.id.evaluate_text_l_num);
		evaluteGoodRate = (TextView) findViewById(R.id.evalute_good_rate);
		comment_good = (TextView) findViewById(R.id.comment_good);
		comment_zhong = (TextView) findViewById(R.id.comment_zhong);
		comment_bad = (TextView) findViewById(R.id.comment_bad);
		tv_comment_all1 = (TextView) findViewById(R.id.tv_comment_all1);
		tv_comment_all2 = (TextView) findViewById(R.id.tv_comment_all2);
		tv_comment_good1 = (TextView) findViewById(R.id.tv_comment_good1);
		tv_comment_good2 = (TextView) findViewById(R.id.tv_comment_good2);
		tv_comment_zhong1 = (TextView) findViewById(R.id.tv_comment_zhong1);
		tv_comment_zhong2 = (TextView) findViewById(R.id.tv_comment_zhong2);
		tv_comment_bad1 = (TextView) findViewById(R.id.tv_comment_bad1);
		tv_comment_bad2 = (TextView) findViewById(R.id.tv_comment_bad2);
		evaluateSeekH = (ProgressBar) findViewById(R.id.evaluate_seek_h);
		evaluateSeekM = (ProgressBar) findViewById(R.id.evaluate_seek_m);
		evaluateSeekL = (ProgressBar) findViewById(R.id.evaluate_seek_l);
		voteTotalGoodView = findViewById(R.id.vote_total_good_view);
		myScrollView = (MyScrollView) findViewById(R.id.myScrollView);
		evaluateListView = (ListView) findViewById(R.id.evaluate_list_view);
		evaluateTotalView.setOnClickListener(clickListener);
		evaluateHeightView.setOnClickListener(clickListener);
		evaluateMiddleView.setOnClickListener(clickListener);
		evaluateLowView.setOnClickListener(clickListener);
	}

	/**
	 * The footer is inflated without a parent and attached later in onCreate. The icon's
	 * background must be an AnimationDrawable for the cast to succeed.
	 */
	private void intFooterView() {
		listFoot = getLayoutInflater().inflate(R.layout.list_foot_new, null);
		delayImage = (ImageView) listFoot
				.findViewById(R.id.list_foot_net_work_icon);
		delayAnimation = (AnimationDrawable) delayImage.getBackground();
	}

	/**
	 * Receives the GetVote reply string in msg.obj. After loadMore, it stops the animation and
	 * hides the footer, which lets myHandler send the next request.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			loadMore(result);
			delayAnimation.stop();
			listFoot.setVisibility(View.GONE);
		}

	};

	/**
	 * Parses a further page of one review type. The VoteType field, not nowType, chooses which
	 * cached list grows. The list is redrawn only if that type is still the tab shown, so a late
	 * reply for a tab the user has left fills its cache without replacing the visible rows.
	 */
	private void loadMore(String jsondate) {
		try {
			JSONObject jsonObject = new JSONObject(jsondate);
			boolean succes = jsonObject.getBoolean("Success");
			if (succes) {
				String type = jsonObject.getString("VoteType");
				String jsonString = jsonObject.getString("VoteModels");
				if (type.equals(VOTE_TOTAL_TYPE)) {
					// Advances this type's counter. nowIndex follows it only when this tab is
					// shown, otherwise the shown tab's paging would be overwritten.
					total_pageindex++;
					if (nowType == 0) {
						nowIndex = total_pageindex;
					}
					ArrayList<VoteModels> voteModelss = gson.fromJson(
							jsonString,
							new TypeToken<List<VoteModels>>() {
							}.getType());
					// Appends in place, so the cached list must already exist from an earlier
					// initDate of the same type.
					getNewData(voteModelss, voteModels);
					if (nowType == 0) {
						evaluateListView.setAdapter(new MyAdapter(voteModels));
					}
				} else if (type.equals(VOTE_GOOD_TYPE)) {
					good_pageindex++;
					if (nowType == 1) {
						nowIndex = good_pageindex;
					}
					ArrayList<VoteModels> goodVoteModelss = gson.fromJson(
							jsonString,
							new TypeToken<List<VoteModels>>() {
							}.getType());
					getNewData(goodVoteModelss, goodVoteModels);
					if (nowType == 1) {
						evaluateListView.setAdapter(new MyAdapter(goodVoteModels));
					}
				} else if (type.equals(VOTE_MIDDLE_TYPE)) {
					middle_pageindex++;
					if (nowType == 2) {
						nowIndex = middle_pageindex;
					}
					ArrayList<VoteModels> middleVoteModelss = gson.fromJson(
							jsonString,
							new TypeToken<List<VoteModels>>() {
							}.getType());
					getNewData(middleVoteModelss, middleVoteModels);
					if (nowType == 2) {
						evaluateListView
								.setAdapter(new MyAdapter(middleVoteModels));
					}
				} else if (type.equals(VOTE_BAD_TYPE)) {
					bad_pageindex++;
					if (nowType == 3) {
						nowIndex = bad_pageindex;
					}
					ArrayList<VoteModels> badVoteModelss = gson.fromJson(
							jsonString,
							new TypeToken<List<VoteModels>>() {
							}.getType());
					getNewData(badVoteModelss, badVoteModels);
					if (nowType == 3) {
						evaluateListView.setAdapter(new MyAdapter(badVoteModels));
					}
				}
			} else {
				// A reply with Success false clears whatever list is showing.
				evaluateListView.setAdapter(null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses voteString as the first page of one type. It replaces that type's cached list,
	 * records its PageCount, and makes it the shown tab by setting nowType, nowIndex and
	 * nowtotalIndex. It is called from onCreate and again for each NetWorkActivity reply.
	 */
	private void initDate() {
		try {
			JSONObject jsonObject = new JSONObject(voteString);
			boolean succes = jsonObject.getBoolean("Success");
			if (succes) {
				String type = jsonObject.getString("VoteType");
				String jsonString = jsonObject.getString("VoteModels");
				// PageCount bounds paging. With 3, the counter goes 2, 3, 4 as pages arrive, and
				// requests stop once it reaches 4.
				int pageIndex = jsonObject.getInt("PageCount");
				if (type.equals(VOTE_TOTAL_TYPE)) {
					total_pageindex++;
					totalIndex = pageIndex;
					nowType = 0;
					nowIndex = total_pageindex;
					nowtotalIndex = totalIndex;
					voteModels = gson.fromJson(jsonString,new TypeToken<List<VoteModels>>() {}.getType());
					evaluateListView.setAdapter(new MyAdapter(voteModels));
				} else if (type.equals(VOTE_GOOD_TYPE)) {
					good_pageindex++;
					goodIndex = pageIndex;
					nowType = 1;
					nowIndex = good_pageindex;
					nowtotalIndex = goodIndex;
					goodVoteModels = gson.fromJson(jsonString,
							new TypeToken<List<VoteModels>>() {
							}.getType());
					evaluateListView.setAdapter(new MyAdapter(goodVoteModels));
				} else if (type.equals(VOTE_MIDDLE_TYPE)) {
					middle_pageindex++;
					middleIndex = pageIndex;
					nowType = 2;
					nowIndex = middle_pageindex;
					nowtotalIndex = middleIndex;
					middleVoteModels = gson.fromJson(jsonString,
							new TypeToken<List<VoteModels>>() {
							}.getType());
					evaluateListView.setAdapter(new MyAdapter(middleVoteModels));
				} else if (type.equals(VOTE_BAD_TYPE)) {
					bad_pageindex++;
					badIndex = pageIndex;
					nowType = 3;
					nowIndex = bad_pageindex;
					nowtotalIndex = badIndex;
					badVoteModels = gson.fromJson(jsonString,
							new TypeToken<List<VoteModels>>() {
							}.getType());
					evaluateListView.setAdapter(new MyAdapter(badVoteModels));
				}
			} else {
				evaluateListView.setAdapter(null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds a reference to the list it is given rather than a copy, so appending to the cached
	 * list changes what a later adapter shows.
	 */
	private class MyAdapter extends BaseAdapter {

		private ArrayList<VoteModels> voteModels;

		public MyAdapter(ArrayList<VoteModels> voteModels) {
			this.voteModels = voteModels;
		}

		@Override
		public int getCount() {
			return voteModels.size();
		}

		@Override
		public Object getItem(int position) {
			return voteModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled row already carries its ViewHolder in its tag, so findViewById runs only
			// for newly inflated rows.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.evaluate_list_item,
						null);
				viewHolder = new ViewHolder();
				viewHolder.voteName = (TextView) convertView
						.findViewById(R.id.voate_name);
				viewHolder.voteDate = (TextView) convertView
						.findViewById(R.id.vote_date);
				viewHolder.voteConten = (TextView) convertView
						.findViewById(R.id.vote_content);
				viewHolder.voteRatingBar = (RatingBar) convertView
						.findViewById(R.id.vote_rating_bar);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			VoteModels models = voteModels.get(position);
			viewHolder.voteName.setText(models.User);
			viewHolder.voteConten.setText(models.Content);
			viewHolder.voteDate.setText(models.VoteDate);
			// The review's Point is shown directly as the star rating.
			viewHolder.voteRatingBar.setRating(models.Point);
			return convertView;
		}

		private class ViewHolder {
			TextView voteName;
			TextView voteDate;
			TextView voteConten;
			RatingBar voteRatingBar;
		}
	}

	/**
	 * Each branch marks its own tab as selected and disables it so it cannot be clicked again, and
	 * re-enables and greys the other three. It then shows cached rows or fetches page 1.
	 */
	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.evaluate_total_view:
				evaluateTotalView.setEnabled(false);
				evaluateHeightView.setEnabled(true);
				evaluateMiddleView.setEnabled(true);
				evaluateLowView.setEnabled(true);
				tv_comment_all1.setTextColor(getResources().getColor(
						R.color.comment));
				tv_comment_all2
						.setBackgroundResource(R.drawable.btn_square_left_highlighted_red);
				tv_comment_good1.setTextColor(Color.BLACK);
				tv_comment_good2
						.setBackgroundResource(R.drawable.btn_square_left_highlighted);
				tv_comment_zhong1.setTextColor(Color.BLACK);
				tv_comment_zhong2
						.setBackgroundResource(R.drawable.btn_square_left_highlighted);
				tv_comment_bad1.setTextColor(Color.BLACK);
				tv_comment_bad2
						.setBackgroundResource(R.drawable.btn_square_left_highlighted);
				// The all tab never fetches here. Without a cached list it simply shows nothing.
				if (voteModels == null) {
					evaluateListView.setAdapter(null);
				} else {
					evaluateListView.setAdapter(new MyAdapter(voteModels));
				}
				nowType = 0;
				nowIndex = total_pageindex;
				nowtotalIndex = totalIndex;
				// The good-rate summary is visible only on the all tab; the other branches hide
				// it.
				voteTotalGoodView.setVisibility(View.VISIBLE);
				// The selected tab loses its background, while the others get tab_item.
				evaluateTotalView.setBackgroundDrawable(null);
				evaluateHeightView.setBackgroundResource(R.drawable.tab_item);
				evaluateMiddleView.setBackgroundResource(R.drawable.tab_item);
				evaluateLowView.setBackgroundResource(R.drawable.tab_item);
				break;
			case R.id.evaluate_height_view:
				evaluateTextHnum.setTextColor(getResources().getColor(
						R.color.comment));
				evaluateTextMnum.setTextColor(getResources().getColor(
						R.color.comment_gray));
				evaluateTextLnum.setTextColor(getResources().getColor(
						R.color.comment_gray));
				tv_comment_all1.setTextColor(Color.BLACK);
				tv_comment_all2
						.setBackgroundResource(R.drawable.btn_square_left_highlighted);
				tv_comment_good1.setTextColor(getResources().getColor(
						R.color.comment));
				tv_comment_good2
						.setBackgroundResource(R.drawable.btn_square_left_highlighted_red);
				tv_comment_zhong1.setTextColor(Color.BLACK);
				tv_comment_zhong2
						.setBackgroundResource(R.drawable.btn_square_left_highlighted);
				tv_comment_bad1.setTextColor(Color.BLACK);
				tv_comment_bad2
						.setBackgroundResource(R.drawable.btn_square_left_highlighted);
				evaluateTotalView.setEnabled(true);
				evaluateHeightView.setEnabled(false);
				evaluateMiddleView.setEnabled(true);
				evaluateLowView.setEnabled(true);
				// Cached rows are reused only if at least one exists. An empty or null list falls
				// through to a fresh page-1 fetch.
				if (goodVoteModels != null && goodVoteModels.size() > 0) {
					nowType = 1;
					nowIndex = good_pageindex;
					nowtotalIndex = goodIndex;
					evaluateListView
							.setAdapter(new MyAdapter(goodVoteModels));
				} else {
					// nowType is not changed here. initDate sets it when the result comes back
					// through onActivityResult.
					getVoteDataByType(1, 1);
				}
				voteTotalGoodView.setVisibility(View.GONE);
				evaluateTotalView.setBackgroundResource(R.drawable.tab_item);
				evaluateHeightView.setBackgroundDrawable(null);
				evaluateMiddleView.setBackgroundResource(R.drawable.tab_item);
				evaluateLowView.setBackgroundResource(R.drawable.tab_item);
				break;
			case R.id.evaluate_middle_view:
				evaluateTextHnum.setTextColor(getResources().getColor(
						R.color.comment_gray));
				evaluateTextMnum.setTextColor(getResources().getColor(
						R.color.comment));
				evaluateTextLnum.setTextColor(getResources().getColor(
						R.color.comment_gray));
				tv_comment_all1.setTextColor(Color.BLACK);
				tv_comment_all2
						.setBackgroundResource(R.drawable.btn_square_left_highlighted);
				tv_comment_good1.setTextColor(Color.BLACK);
				tv_comment_good2
						.setBackgroundResource(R.drawable.btn_square_left_highlighted);
				tv_comment_zhong1.setTextColor(getResources().getColor(
						R.color.comment));
				tv_comment_zhong2
						.setBackgroundResource(R.drawable.btn_square_left_highlighted_red);
				tv_comment_bad1.setTextColor(Color.BLACK);
				tv_comment_bad2
						.setBackgroundResource(R.drawable.btn_square_left_highlighted);
				evaluateTotalView.setEnabled(true);
				evaluateHeightView.setEnabled(true);
				evaluateMiddleView.setEnabled(false);
				evaluateLowView.setEnabled(true);
				if (middleVoteModels != null && middleVoteModels.size() > 0) {
					nowType = 2;
					nowIndex = middle_pageindex;
					nowtotalIndex = middleIndex;
					evaluateListView.setAdapter(new MyAdapter(
							middleVoteModels));
				} else {
					getVoteDataByType(2, 1);
				}
				voteTotalGoodView.setVisibility(View.GONE);
				evaluateTotalView.setBackgroundResource(R.drawable.tab_item);
				evaluateHeightView.setBackgroundResource(R.drawable.tab_item);
				evaluateMiddleView.setBackgroundDrawable(null);
				evaluateLowView.setBackgroundResource(R.drawable.tab_item);
				break;
			case R.id.evaluate_low_view:
				evaluateTextHnum.setTextColor(getResources().getColor(
						R.color.comment_gray));
				evaluateTextMnum.setTextColor(getResources().getColor(
						R.color.comment_gray));
				evaluateTextLnum.setTextColor(getResources().getColor(
						R.color.comment));
				tv_comment_all1.setTextColor(Color.BLACK);
				tv_comment_all2
						.setBackgroundResource(R.drawable.btn_square_left_highlighted);
				tv_comment_good1.setTextColor(Color.BLACK);
				tv_comment_good2
						.setBackgroundResource(R.drawable.btn_square_left_highlighted);
				tv_comment_zhong1.setTextColor(Color.BLACK);
				tv_comment_zhong2
						.setBackgroundResource(R.drawable.btn_square_left_highlighted);
				tv_comment_bad1.setTextColor(getResources().getColor(
						R.color.comment));
				tv_comment_bad2
						.setBackgroundResource(R.drawable.btn_square_left_highlighted_red);
				evaluateTotalView.setEnabled(true);
				evaluateHeightView.setEnabled(true);
				evaluateMiddleView.setEnabled(true);
				evaluateLowView.setEnabled(false);
				if (badVoteModels != null && badVoteModels.size() > 0) {
					evaluateListView.setAdapter(new MyAdapter(badVoteModels));
					nowType = 3;
					nowIndex = bad_pageindex;
					nowtotalIndex = badIndex;
				} else {
					getVoteDataByType(3, 1);
				}
				voteTotalGoodView.setVisibility(View.GONE);
				evaluateTotalView.setBackgroundResource(R.drawable.tab_item);
				evaluateHeightView.setBackgroundResource(R.drawable.tab_item);
				evaluateMiddleView.setBackgroundResource(R.drawable.tab_item);
				evaluateLowView.setBackgroundDrawable(null);
				break;
			}
		}
	}

	// 要加载更多的
	private int lasyY;

	/**
	 * The loading footer under the list. Its visibility serves as the in-flight flag for page
	 * requests.
	 */
	private View listFoot;

	/**
	 * Handles the what == 10 polls posted after a touch ends. It decides whether scrolling has
	 * stopped and whether to request the next page.
	 */
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 10) {
				MyScrollView newScrollView = (MyScrollView) msg.obj;
				// Settled means the scroll Y matches the value stored at the last poll. A fling
				// reading 400 and then 400 again is settled, while 0 then 400 stores 400 and polls
				// again.
				if (lasyY == newScrollView.getScrollY()
						&& evaluateListView.getAdapter() != null) {
					// Requires the last row to be visible and nowIndex to be at most PageCount,
					// for example 3 against a count of 3. It also requires that no request is
					// already showing the footer.
					if (evaluateListView.getLastVisiblePosition() == evaluateListView
							.getAdapter().getCount() - 1
							&& nowIndex < nowtotalIndex + 1
							&& listFoot.getVisibility() != View.VISIBLE) {
						// 调用方法更新数据
						System.out.println(nowIndex + "和" + nowtotalIndex);
						listFoot.setVisibility(View.VISIBLE);
						delayAnimation.start();
						// Requests page nowIndex of type nowType. The reply reaches handler, which
						// calls loadMore.
						GetVote.funtion(handler, productId, nowType, nowIndex);
					}
				} else {
					// Still moving, so check again 200 ms later and remember this position for the
					// next comparison.
					Message message = new Message();
					message.obj = newScrollView;
					message.what = 10;
					myHandler.sendMessageDelayed(message, 200);
					lasyY = newScrollView.getScrollY();
				}
			}
		}
	};

	/**
	 * Delegates the fetch to NetWorkActivity with request code 508. Its reply comes back through
	 * onActivityResult.
	 */
	private void getVoteDataByType(int type, int pageIndex) {
		Intent intent = new Intent(this, NetWorkActivity.class);
		intent.putExtra("requestCode", 508);
		intent.putExtra("productId", productId);
		intent.putExtra("type", type);
		intent.putExtra("pageIndex", pageIndex);
		startActivityForResult(intent, 508);
	}

	private String voteString;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a 508 result carries a vote string. Its "vote" extra is fed through the same
		// initDate path as the launching intent.
		if (requestCode == 508 && resultCode == 508) {
			voteString = data.getStringExtra("vote");
			initDate();
		}
	}

	/**
	 * Appends each new item to the old list in place and returns that same list. Both lists must
	 * be non-null.
	 */
	private ArrayList<VoteModels> getNewData(
			ArrayList<VoteModels> newVoteModels,
			ArrayList<VoteModels> odlVoteModels) {
		for (VoteModels voteModels : newVoteModels) {
			odlVoteModels.add(voteModels);
		}
		return odlVoteModels;
	}

}
