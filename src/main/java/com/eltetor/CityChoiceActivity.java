/*
 * Lets the user pick a city and returns it to the activity that started this one. onCreate must
 * wire the views first, because loading the city list and the location lookup both write into the
 * list and its header. The city list comes from a stored JSON copy or, when none exists, from a
 * network request whose result is then stored. The list is sorted and shown under a pinned letter
 * header, with a letter bar that scrolls to a section and a search box that filters it. A header
 * above the list shows the located city and a grid of hot cities. Tapping the located city, a hot
 * city or a list row saves the choice and finishes with the city name.
 */
package com.eltetor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.modle.HttpRequsetManager;
import cn.com.yg.utils.SpToolsUtils;

import com.eltetor.pinnedheaderlistview.PinnedHeaderListView;
import com.eltetor.switchgroup.SwitchGroup;
import com.eltetor.switchgroup.SwitchItemView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityChoiceActivity extends BaseActivity implements SwitchGroup.ItemHander,TextWatcher {

	/**
	 * Request code that callers can use when starting this activity for a result.
	 */
	public static final int CITY_CHOICE_ACTIVITY_REQUEST_CODE = 1001;
	/**
	 * Key of the intent extra that carries the chosen city's name back in the result.
	 */
	public static final String CITY_CHOICE_ACTIVITY_ARGS_CITY_NAME = "cityName";
	private PinnedHeaderListView activity_city_choice_list_lv;
	private SwitchGroup activity_city_choice_list_message;
	/**
	 * Full city list, sorted in place by setUpData and also searched by name when a city is picked
	 * from the header. It stays null if no cached copy exists and the request fails.
	 */
	protected List<CityBean> mCityList;
	private CityListAdapter cityListAdapter;
	private GridView mHostCityGv;
	private View mHeaderView;
	private TextView mCityLoactionTv;
	private ImageView mCityLoactionIv;
	private LinearLayout item_header_host_city_loaction_ll;
	private EditText activity_city_choice_list_serach_edit;
	/**
	 * Background of the location icon; it runs while the location lookup is pending.
	 */
	private AnimationDrawable mCityLoactionIvBackground;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_choice);
		initView();
		getAllCityList();
		startLocation();
	}
	
	private void startLocation() {
		GetCurrentLocation.getLocationCity(new GetCurrentLocation.OnGetLocationCityCallBack() {
			
			@Override
			public void getLocationCity(final String cityName) {
				
				// The result is applied 1000 ms after the callback fires, through the Handler
				// created here. The spinning animation stops in both outcomes.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (mCityLoactionIvBackground != null && mCityLoactionIvBackground.isRunning()) {
							mCityLoactionIvBackground.stop();
						}
						if (!TextUtils.isEmpty(cityName)) {
							mCityLoactionTv.setEnabled(true);
							// Drops the "市" suffix before display, so "杭州市" becomes "杭州".
							mCityLoactionTv.setText(cityName.replace("市", ""));
							mCityLoactionIv.setBackgroundResource(R.drawable.city_locate_success);
						}else {
							// On failure the text shrinks to 6 dp converted to pixels, since
							// setTextSize is given raw pixels here, and the header row loses its
							// background.
							mCityLoactionTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px(CityChoiceActivity.this, 6));
							mCityLoactionTv.setText("未能获取到您的位置，请轻轻东西啊手指选择城市");
							mCityLoactionIv.setBackgroundResource(R.drawable.city_locate_failed);
							item_header_host_city_loaction_ll.setBackgroundResource(0);
						}
					}
				}, 1000);
			}
		});
	}
	
	/**
	 * Converts dp to pixels with the screen's display metrics and truncates the result; for
	 * example, 6 dp at density 2.0 gives 12.
	 */
	public static int dp2px(Context context, float dpVal)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
                dpVal, context.getResources().getDisplayMetrics());
    }
	
	private void getAllCityList() {
		// A cached list takes priority, so once the list is stored the network request is never
		// made again.
		String saveAllCityList = SpToolsUtils.getString(this, "save_all_city_list", "");
		if (!TextUtils.isEmpty(saveAllCityList)) {
			mCityList = new Gson().fromJson(saveAllCityList, new TypeToken<List<CityBean>>(){}.getType());
			setUpData(mCityList);
		}else {
			HttpRequsetManager.sendGetCityAllRequest(this, true, new HttpRequsetManager.HttpRequestCallBack() {
				
				@Override
				public void onSuccess(Object object) {
					// The result is cast to the list type without a check, then cached as JSON so
					// later visits skip the request.
					mCityList = (List<CityBean>) object;
					SpToolsUtils.putString(CityChoiceActivity.this, "save_all_city_list", new Gson().toJson(mCityList));
					setUpData(mCityList);
				}
				
				// On failure nothing is shown, and the list and hot-city grid stay empty.
				@Override
				public void onFailure(String errorMsg) {
					
				}
			});
		}
		
	}

	private void setUpData(List<CityBean> data) {
		// Hot cities come from a fixed string array, not from the loaded list.
		String[] cityGroups = getResources().getStringArray(R.array.city_groups_host);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_host_city_text, cityGroups);
		mHostCityGv.setAdapter(arrayAdapter);

		// Nicknames must be set before the sort, because the comparator orders cities by the
		// nickname's pinyin.
		for (CityBean CityBean : data) {
			CityBean.setNickname(CityBean.getCityName());
		}
		// Sorting reorders the passed list itself, which is mCityList, so name lookups also see
		// the sorted order.
		Collections.sort(data, new Comparator<CityBean>() {
			@Override
			public int compare(CityBean arg0, CityBean arg1) {
				return arg0.getNicknamePinyin().compareTo(arg1.getNicknamePinyin());
			}
		});

		cityListAdapter = new CityListAdapter(this, data);
		activity_city_choice_list_lv.setAdapter(cityListAdapter);
	}

	private void initView() {
		activity_city_choice_list_lv = (PinnedHeaderListView) findViewById(R.id.activity_city_choice_list_lv);
		// The pinned header is inflated against the list to get its layout params, but it is not
		// attached to the list.
		activity_city_choice_list_lv.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_city_text, activity_city_choice_list_lv, false));
		activity_city_choice_list_lv.setFastScrollEnabled(false);// 关闭快速滚动
		activity_city_choice_list_lv.setHeaderDividersEnabled(false);// 去掉头部间隔线
		activity_city_choice_list_lv.setFooterDividersEnabled(false);// 去掉尾部间隔线
		activity_city_choice_list_message = (SwitchGroup) findViewById(R.id.activity_city_choice_list_message);// 字母索引栏
		activity_city_choice_list_message.setItemHander(this);
		activity_city_choice_list_serach_edit = (EditText) findViewById(R.id.activity_city_choice_list_serach_edit);
		activity_city_choice_list_serach_edit.addTextChangedListener(this);
		//给lv添加点击事件
		activity_city_choice_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each row carries its CityBean in a ViewHolder tag, and the header view has no
				// tag.
				CityListAdapter.ViewHolder holder = (CityListAdapter.ViewHolder) view.getTag();
				// 头部视图没有ViewHolder
				if (holder == null) {
					return;
				}
				finishActivity(holder.CityBean);
			}
		});
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mHeaderView = inflater.inflate(R.layout.item_city_header, activity_city_choice_list_lv, false);
		
		item_header_host_city_loaction_ll = (LinearLayout) mHeaderView.findViewById(R.id.item_header_host_city_loaction_ll);
		mHostCityGv = (GridView) mHeaderView.findViewById(R.id.item_header_host_city_gv);
		mCityLoactionTv = (TextView) mHeaderView.findViewById(R.id.item_header_host_city_loaction_tv);
		mCityLoactionIv = (ImageView) mHeaderView.findViewById(R.id.item_header_host_city_loaction_iv);
		// The header is added here, before setUpData sets the adapter.
		activity_city_choice_list_lv.addHeaderView(mHeaderView);
		// The icon's background in the layout must be an AnimationDrawable, or this cast fails.
		mCityLoactionIvBackground = (AnimationDrawable) mCityLoactionIv.getBackground();
		mCityLoactionIvBackground.start();
		mCityLoactionTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The lookup uses the displayed text, so it succeeds only when that text equals a
				// city's name. After a failed location the label holds the message, which matches
				// no city, and the activity stays open.
				String cityName = mCityLoactionTv.getText().toString();
				finishActivity(cityName);
			}
		});
		mHostCityGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Hot-city names come from the string array and are accepted only if they exactly
				// match a loaded city's name.
				String cityName = parent.getItemAtPosition(position).toString();
				finishActivity(cityName);
			}
		});
	}
	
	/**
	 * 按城市名在列表中查找城市并完成选择
	 * 
	 * @param cityName
	 */
	private void finishActivity(String cityName) {
		
		// Searches the list in order for the first city whose name equals the given text. With no
		// match, or no loaded list, the activity stays open.
		if (mCityList != null) {
			for (CityBean _c : mCityList) {
				if (_c.getCityName().equals(cityName)) {
					finishActivity(_c);
					break;
				}
			}
		}
	}
	
	/**
	 * 完成操作
	 * 
	 * @param CityBean
	 */
	private void finishActivity(CityBean CityBean) {
		
		// Stores the whole choice as JSON under "save_select_city", but returns only the name to
		// the caller.
		SpToolsUtils.putString(this, "save_select_city", new Gson().toJson(CityBean));
		
		Intent intent = new Intent();
		intent.putExtra(CITY_CHOICE_ACTIVITY_ARGS_CITY_NAME, CityBean.getCityName());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Handles taps on the letter bar by finding the section whose text equals the tapped letter
	 * and scrolling to it. For example, with sections A, B and C, a tap on B gives index 1; if B
	 * starts at adapter position 5, the list selects 5 plus 1 header, which is position 6. Letters
	 * with no section, and taps before the list has loaded, are ignored.
	 */
	@Override
	public void onClick(View view) {
		if (!(view instanceof SwitchItemView)) {// 只有SwitchItemView才带有索引文字
			return;
		}
		CharSequence text = ((SwitchItemView) view).getText();
		if (cityListAdapter == null || cityListAdapter.getSectionIndexer() == null) {
			return;
		}
		Object[] sections = cityListAdapter.getSectionIndexer().getSections();
		int index = -1, length = sections.length;
		// 找到对应的section的文本与滑块文本相同的index，获取在整个listView中的位置，然后用该位置去设置listView的位置
		for (int i = 0; i < length; i++) {
			if (text.equals(sections[i])) {
				index = i;
				break;
			}
		}
		if (index == -1) {
			return;
		}
		// 获取指定标签CityBean所在索引，加上头部视图数量后滚动到该位置
		int position = cityListAdapter.getPositionForSection(index);
		// The header count is added because adapter positions do not include header views.
		activity_city_choice_list_lv.setSelection(activity_city_choice_list_lv.getHeaderViewsCount() + position);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the adapter and stops the location animation once the activity is destroyed.
		if (cityListAdapter != null) {
			cityListAdapter.clear();
			cityListAdapter = null;
		}
		if (mCityLoactionIvBackground != null && mCityLoactionIvBackground.isRunning()) {
			mCityLoactionIvBackground.stop();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Filtering runs asynchronously through the adapter's Filter.
		if (cityListAdapter != null) {
			cityListAdapter.getFilter().filter(s);
		}
		// The header is hidden while a query is entered and restored when the box is empty. The
		// -1000 px top padding pushes it up, and zero padding brings it back.
		if (TextUtils.isEmpty(s.toString())) {
			mHeaderView.setVisibility(View.VISIBLE);
			mHeaderView.setPadding(0, 0, 0, 0);
		}else {
			mHeaderView.setVisibility(View.GONE);
			mHeaderView.setPadding(0, -1000, 0, 0);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
