/*
 * Backs a list of crowd-funding stores. Each row shows the store picture, the name, a
 * product-count label, a row of heat icons and, once a position is known, a rounded distance. The
 * adapter keeps the store list given to its constructor, plus a parallel list of address beans
 * built from it. That whole address list is handed to the map screen along with the tapped row's
 * position. Each method that replaces or reorders the stores also rebuilds or re-sorts the address
 * list before redrawing. Distances stay hidden until setCurrentLatitudeAndLongitude stores
 * non-zero coordinates.
 */
package cn.com.yg.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.activity.WebActivity;
import cn.com.yg.activity.address.BaiDuMapActivity;
import cn.com.yg.bean.DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean;
import cn.com.yg.bean.GetCrowdFundingProductStoreResultBean;
import cn.com.yg.bean.GetCrowdFundingProductStoreResultBean.CrowdFundingStoreInfoBean;
import cn.com.yg.modle.SortDeliverGoodsStoresBeanModle;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CrowdFundingProductStoreAdapter extends BaseAdapter {

	private Context context;
	/**
	 * This is the same list object given to the constructor, so refresh and sortStoreType clearing
	 * and refilling it also change the caller's list.
	 */
	private List<CrowdFundingStoreInfoBean> mList;
	/**
	 * Both coordinates stay 0 until setCurrentLatitudeAndLongitude is called, and a 0 in either
	 * one keeps the distance text hidden.
	 */
	private double mLongitude;
	private double mLatitude;

	/**
	 * Holds one address bean per entry of mList, in the same order. The map screen receives this
	 * whole list, so it is rebuilt whenever mList's contents change.
	 */
	final ArrayList<DeliverGoodsStoresAddressBean> ordersInfoList = new ArrayList<DeliverGoodsStoresAddressBean>();

	public CrowdFundingProductStoreAdapter(Context context,
			List<CrowdFundingStoreInfoBean> data) {
		this.context = context;
		this.mList = data;
		// Builds the address list for the initial data. The coordinates are still 0 here, and no
		// distance sort is done.
		restOrdersInfoList();
	}

	/**
	 * 把请求到的数据添加到mlist中 刷新adpter
	 * 
	 * @param storeInfoList
	 */
	public void refresh(List<CrowdFundingStoreInfoBean> storeInfoList) {
		mList.clear();
		mList.addAll(storeInfoList);
		// The address list is rebuilt before sortDistance so both lists are sorted from matching
		// contents. The sort also triggers the redraw.
		restOrdersInfoList();
		// 计算的店铺
		sortDistance();
	}

	/**
	 * 设置当前的经度和纬度
	 * 
	 * @param longitude
	 * @param latitude
	 */
	public void setCurrentLatitudeAndLongitude(double longitude, double latitude) {
		this.mLongitude = longitude;
		this.mLatitude = latitude;

		// Re-sorts both lists by distance from the new point and redraws.
		sortDistance();
	}

	/**
	 * 按热度排序
	 */
	public void sortHeat() {
		Collections
				.sort(mList,
						new Comparator<GetCrowdFundingProductStoreResultBean.CrowdFundingStoreInfoBean>() {

							@Override
							public int compare(
									CrowdFundingStoreInfoBean store1,
									CrowdFundingStoreInfoBean store2) {
								// Passing the arguments reversed gives descending order. Rates are
								// compared as text, character by character, so "0.9" comes before
								// "0.45".
								return store2.getRate().compareTo(
										store1.getRate());
							}
						});

		// Rebuilt after sorting so the address list follows the new store order.
		restOrdersInfoList();

		notifyDataSetChanged();
	}

	/**
	 * 按店铺类型筛选
	 */
	public void sortStoreType(List<CrowdFundingStoreInfoBean> list,
			String stoteType) {
		// Filters the list passed in, not mList, matching the store type without regard to case.
		// The matches then replace mList's contents.
		List<CrowdFundingStoreInfoBean> listTemp = new ArrayList<GetCrowdFundingProductStoreResultBean.CrowdFundingStoreInfoBean>();

		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getStoreType().equalsIgnoreCase(stoteType)) {
				listTemp.add(list.get(i));
			}
		}

		mList.clear();
		mList.addAll(listTemp);
		restOrdersInfoList();

		notifyDataSetChanged();
	}

	public void sortDistance() {
		Collections
				.sort(mList,
						new Comparator<GetCrowdFundingProductStoreResultBean.CrowdFundingStoreInfoBean>() {

							@Override
							public int compare(
									CrowdFundingStoreInfoBean store1,
									CrowdFundingStoreInfoBean store2) {
								// Sorts ascending by the distance that each bean's own getDistance
								// computes from the current point.
								return store1.getDistance(mLongitude,
										mLatitude, store1).compareTo(
										store2.getDistance(mLongitude,
												mLatitude, store2));
							}
						});

		// The address list is sorted by distance from the same point as mList, before one redraw
		// covers both.
		Collections.sort(ordersInfoList,
				new Comparator<DeliverGoodsStoresAddressBean>() {

					@Override
					public int compare(DeliverGoodsStoresAddressBean store1,
							DeliverGoodsStoresAddressBean store2) {
						return store1.getDistance(mLongitude, mLatitude, store1)
								.compareTo(store2.getDistance(mLongitude,
										mLatitude, store2));
					}
				});

		notifyDataSetChanged();
	}

	/**
	 * 计算地址信息
	 */
	private void restOrdersInfoList() {
		ordersInfoList.clear();
		for (CrowdFundingStoreInfoBean storeInfoBean : mList) {
			DeliverGoodsStoresAddressBean ordersInfo = new DeliverGoodsStoresAddressBean();
			// The coordinates are stored as text built from the bean's numeric values.
			ordersInfo.setLatitude(storeInfoBean.getLatitude2() + "");
			ordersInfo.setLongitude(storeInfoBean.getLongitude2() + "");
			ordersInfo.setStoreName(storeInfoBean.getStoreName());
			ordersInfo.setStoreAddress(storeInfoBean.getStoreName());
			ordersInfoList.add(ordersInfo);
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The view is inflated without a parent. The holder caches the child views, so a
			// recycled row skips findViewById.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_lv_fragment_crowd_funding_all_stores, null);
			holder.item_crowd_funding_all_stores_icon_iv = (ImageView) convertView
					.findViewById(R.id.item_crowd_funding_all_stores_icon_iv);
			holder.item_crowd_funding_all_stores_name_tv = (TextView) convertView
					.findViewById(R.id.item_crowd_funding_all_stores_name_tv);
			holder.item_crowd_funding_all_stores_acoumt_tv = (TextView) convertView
					.findViewById(R.id.item_crowd_funding_all_stores_acoumt_tv);
			holder.item_crowd_funding_all_stores_icon_heat_ll = (LinearLayout) convertView
					.findViewById(R.id.item_crowd_funding_all_stores_icon_heat_ll);
			holder.item_crowd_funding_all_stores_map_ll = (LinearLayout) convertView
					.findViewById(R.id.item_crowd_funding_all_stores_map_ll);

			holder.item_crowd_funding_all_stores_distatnce_tv = (TextView) convertView
					.findViewById(R.id.item_crowd_funding_all_stores_distatnce_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CrowdFundingStoreInfoBean storeInfoBean = mList.get(position);

		Glide.with(context).load(storeInfoBean.getPic())
				.placeholder(R.drawable.img_loding_placeholder)
				.into(holder.item_crowd_funding_all_stores_icon_iv);
		holder.item_crowd_funding_all_stores_name_tv.setText(storeInfoBean
				.getStoreName());
		// The label "商品总数 " is five characters, the last one a space. Indices 0–4 therefore cover
		// the label and 5 onward the count; for example, count 12 gives a seven-character string
		// with "12" at 5–6.
		String acountStr = "商品总数 " + storeInfoBean.getProductCount();
		SpannableStringBuilder builder = new SpannableStringBuilder(acountStr);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(
				Color.parseColor("#8C8C8C"));
		ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.RED);
		// The label is drawn grey at 28 px and the count red at 32 px; AbsoluteSizeSpan with a
		// single argument takes pixels.
		builder.setSpan(redSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(whiteSpan, 5, acountStr.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		builder.setSpan(new AbsoluteSizeSpan(28), 0, 4,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan(32), 5, acountStr.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.item_crowd_funding_all_stores_acoumt_tv.setText(builder);

		String heatRate = storeInfoBean.getRate();
		// The heat icons are reset and redrawn on every call, because a recycled row may still
		// show the previous store's icons.
		computeHeatToShowView(holder, heatRate);

		holder.item_crowd_funding_all_stores_map_ll
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								BaiDuMapActivity.class);
						// Sends the whole address list plus this row's position. The cast below
						// requires the adapter's context to be an Activity.
						intent.putExtra("ordersMap", ordersInfoList);
						intent.putExtra("position", position);
						((Activity) context).startActivity(intent);
					}
				});

		holder.item_crowd_funding_all_stores_icon_heat_ll
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 热度详情
						Intent intent = new Intent(context, WebActivity.class);
						intent.putExtra("url",
								"http://m.shop.example/hot/hot.html");
						((Activity) context).startActivity(intent);
					}
				});

		// The bean's coordinates are turned into text here and parsed back to doubles in
		// computeDistanceToShowView.
		computeDistanceToShowView(holder, storeInfoBean.getLatitude2() + "",
				storeInfoBean.getLongitude2() + "");

		return convertView;
	}

	/**
	 * 计算距离显示数据
	 */
	private void computeDistanceToShowView(ViewHolder holder,
			String latitudeStr, String longitudeStr) {
		// Both fields start at 0, so the distance stays hidden until a position has been set.
		if (mLongitude != 0 && mLatitude != 0) {
			holder.item_crowd_funding_all_stores_distatnce_tv
					.setVisibility(View.VISIBLE);
			holder.item_crowd_funding_all_stores_distatnce_tv
					.setText(getDistance(Double.parseDouble(latitudeStr),
							Double.parseDouble(longitudeStr), mLongitude,
							mLatitude));
		} else {
			holder.item_crowd_funding_all_stores_distatnce_tv
					.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取商家距离
	 */
	public String getDistance(double storeLongt, double stroeLat,
			double currentLongt, double currentLat) {

		// The thresholds below read the result as kilometres, matching the 公里 labels.
		double betweenDistance = SortDeliverGoodsStoresBeanModle.getDistance(
				stroeLat, storeLongt, currentLat, currentLongt);

		String betweenDistanceStr = "";
		// Short distances are bucketed: 0.25 shows "< 0.3 公里" and 0.8 shows "< 1 公里". Above 1 one
		// decimal is kept, so 2.345 shows "2.3公里".
		if (betweenDistance <= 0.1) {
			betweenDistanceStr = "< 0.1 公里";
		} else if (betweenDistance <= 0.3) {
			betweenDistanceStr = "< 0.3 公里";
		} else if (betweenDistance <= 0.5) {
			betweenDistanceStr = "< 0.5 公里";
		} else if (betweenDistance <= 1) {
			betweenDistanceStr = "< 1 公里";
		} else {
			betweenDistanceStr = "" + String.format("%.1f", betweenDistance)
					+ "公里";
		}

		return betweenDistanceStr;
	}

	/**
	 * 计算热度显示数据
	 */
	private void computeHeatToShowView(ViewHolder holder, String heatRateStr) {
		int childCount = holder.item_crowd_funding_all_stores_icon_heat_ll
				.getChildCount();
		// Hides every icon first. A recycled row then keeps none from its previous store, and an
		// empty rate leaves them all hidden.
		for (int i = 0; i < childCount; i++) {
			holder.item_crowd_funding_all_stores_icon_heat_ll.getChildAt(i)
					.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(heatRateStr)) {
			// The rate is read as a fraction, scaled to 0–100 and truncated; for example, "0.55"
			// gives 55.
			int heatRate = (int) (Double.parseDouble(heatRateStr) * 100);

			// 显示几个; 0表示 绿，1表示黄， 2表示红
			int level = 0;

			int showCount = 0;

			if (heatRate == 0) {
				level = 0;
				showCount = 0;

			} else if (heatRate <= 40 && heatRate > 0) {
				level = 0; // 绿色

				int heatRateTemp = heatRate;
				// One icon is shown per started ten: 30 gives 3 and 31 gives 4.
				if (heatRateTemp % 10 > 0) {
					showCount = heatRateTemp / 10 + 1;
				} else {
					showCount = heatRateTemp / 10;
				}

			} else if (heatRate <= 70) {
				level = 1; // 黄色

				// Counts from 40: a rate of 55 leaves 15, giving 2 yellow icons, and 70 gives 3.
				int heatRateTemp = heatRate - 40;
				if (heatRateTemp % 10 > 0) {
					showCount = heatRateTemp / 10 + 1;
				} else {
					showCount = heatRateTemp / 10;
				}
			} else if (heatRate <= 100) {
				level = 2; // 红色

				// Counts from 70: 100 gives 3 red icons. A rate above 100 matches no branch and
				// shows no icons.
				int heatRateTemp = heatRate - 70;
				if (heatRateTemp % 10 > 0) {
					showCount = heatRateTemp / 10 + 1;
				} else {
					showCount = heatRateTemp / 10;
				}
			}

			showHeatView(holder, level, showCount);

		}
	}

	/**
	 * 显示相应的热度view;
	 * 
	 * @param level
	 *            0表示 绿，1表示黄， 2表示红
	 * @param showCount
	 */
	private void showHeatView(ViewHolder holder, int level, int showCount) {
		// Green is the default, so a level outside 0–2 also draws green.
		int resId = R.drawable.icon_heat_green;
		if (level == 0) {
			resId = R.drawable.icon_heat_green;
		} else if (level == 1) {
			resId = R.drawable.icon_heat_yellow;
		} else if (level == 2) {
			resId = R.drawable.icon_heat_red;
		}

		int childCount = holder.item_crowd_funding_all_stores_icon_heat_ll
				.getChildCount();
		// If more icons are requested than the layout has children, none are shown. The counts
		// computed above are at most 4.
		if (showCount <= childCount) {
			for (int i = 0; i < showCount; i++) {
				holder.item_crowd_funding_all_stores_icon_heat_ll.getChildAt(i)
						.setVisibility(View.VISIBLE);
				((ImageView) (holder.item_crowd_funding_all_stores_icon_heat_ll
						.getChildAt(i))).setImageResource(resId);
			}
		}
	}

	/**
	 * Caches one row's child views and is stored in the row's tag.
	 */
	class ViewHolder {

		ImageView item_crowd_funding_all_stores_icon_iv;
		TextView item_crowd_funding_all_stores_name_tv;
		TextView item_crowd_funding_all_stores_acoumt_tv;
		LinearLayout item_crowd_funding_all_stores_icon_heat_ll;
		LinearLayout item_crowd_funding_all_stores_map_ll;

		// 距离显示
		TextView item_crowd_funding_all_stores_distatnce_tv;

	}

}
