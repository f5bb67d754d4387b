/*
 * Collects a new delivery address from text fields and three linked province, city and region
 * spinners, then hands it to NetWorkActivity to be saved. Every server exchange runs through
 * startActivityForResult on NetWorkActivity with a request code: 10 loads provinces, 11 loads the
 * cities of a province, 12 loads the regions of a city, and 13 submits the address.
 * onActivityResult routes each reply to the matching parser. Picking a province clears the city
 * and region ids and asks for cities, and picking a city clears the region id and asks for
 * regions, so the submit click goes ahead only once all three ids are set. The address bean from
 * the launching intent is filled in along the way and, once saved, returned to the caller with
 * result code 13.
 */
package cn.com.yg.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.activity.NetWorkActivity;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.bean.City;
import cn.com.yg.bean.DeliveryAddressResultBean;
import cn.com.yg.bean.Province;
import cn.com.yg.bean.Regon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建新的地址
 */

public class CreateAddressActivity extends BaseActivity {
	private EditText personNameEditText;
	private EditText mobileEditText;
	private EditText zarcodeEditText;
	private EditText detailAddressEditText;
	private TextView add_tv;
	private CheckBox checkBox;

	private ArrayAdapter<String> provinceArrayAdapter;
	private ArrayAdapter<String> cityArrayAdapter;
	private ArrayAdapter<String> regonArrayAdapter;

	private String[] provinces;
	private String[] cities;
	private String[] regons;

	private ArrayList<Province> provinceArrayList;
	private ArrayList<City> cityArrayList;
	private ArrayList<Regon> regonArrayList;

	private Spinner provinceSpinner;
	private Spinner citySpinner;
	private Spinner regonSpinner;

	private int addressType = 1;// 1:普通地址;2:特殊地址
	/**
	 * Each id stays null until its spinner reports a selection, and is reset to null when a level
	 * above changes; the submit handler checks these for null.
	 */
	private String provinceId;
	private String cityId;
	private String regonId;
	private String province;
	private String city;
	private String regon;
	/**
	 * Bean that arrives as the "address" extra, is filled in by the form and the spinners, and is
	 * replaced by the bean NetWorkActivity returns for request 13.
	 */
	DeliveryAddressResultBean.DeliveryAddressBean addressInfo;
	private boolean hasSpecialAddress = false;
	private boolean hasDefaultAddress = false;
	/**
	 * Set to 0 when the caller reports an existing default address, otherwise 1, and sent as the
	 * "status" extra when submitting.
	 */
	private int status;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, and the log call below dereferences this
		// bean, so callers are expected to always supply "address".
		addressInfo = (DeliveryAddressResultBean.DeliveryAddressBean) getIntent().getSerializableExtra("address");
		hasSpecialAddress=getIntent().getBooleanExtra("hasSpecialAddress", false);
		hasDefaultAddress=getIntent().getBooleanExtra("hasDefaultAddress", false);
		if (hasDefaultAddress) {
			status=0;
		}else {
			status=1;
		}
		Log.e("账户名", addressInfo.getDtn());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_address_edit);
		personNameEditText = (EditText) findViewById(R.id.new_address_person_name);
		mobileEditText = (EditText) findViewById(R.id.new_address_mobile);
		zarcodeEditText = (EditText) findViewById(R.id.new_address_zarcode);
		detailAddressEditText = (EditText) findViewById(R.id.new_address_address);
		View selectView = findViewById(R.id.select_rl);
		TextView selectMemoTextView = (TextView) findViewById(R.id.select_memo_tv);

		provinceSpinner = (Spinner) findViewById(R.id.province_spinner);
		citySpinner = (Spinner) findViewById(R.id.city_spinner);
		regonSpinner = (Spinner) findViewById(R.id.regon_spinner);
		add_tv = (TextView) findViewById(R.id.add_tv);

		checkBox = (CheckBox) findViewById(R.id.check_box);
		// Ticking the box marks the address as type 2 and unticking sets it back to 1; the value
		// is read only when the address is submitted.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					addressType = 2;
				} else {
					addressType = 1;
				}

			}
		});
		// Checks run in a fixed order: name, mobile, postcode, province, city, region, then detail
		// address. The first failure shows a toast and stops, so for example a 10-character mobile
		// such as "1380013800" gives the mobile-format message before the postcode is even read.
		add_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String personName = personNameEditText.getText().toString();
				if (personName != null && !personName.trim().equals("")) {
					String mobile = mobileEditText.getText().toString();
					if (mobile != null && !mobile.trim().equals("")) {
						// Only the length is checked, not whether the characters are digits.
						if (mobile.length() != 11) {
							Toast.makeText(getApplicationContext(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
						} else {
							String zarcode = zarcodeEditText.getText().toString();
							if (zarcode != null && !zarcode.trim().equals("")) {
								// As with the mobile number, only the length is checked: a
								// postcode must be exactly 6 characters.
								if (zarcode.length() != 6) {
									Toast.makeText(getApplicationContext(), "邮政编码格式不正确", Toast.LENGTH_SHORT).show();
								} else {
									if (provinceId == null) {
										Toast.makeText(getApplicationContext(), "请选择省份", Toast.LENGTH_SHORT).show();
									} else if (cityId == null) {
										Toast.makeText(getApplicationContext(), "请选择市区", Toast.LENGTH_SHORT).show();
									} else if (regonId == null) {
										Toast.makeText(getApplicationContext(), "请选择区域", Toast.LENGTH_SHORT).show();
									} else {
										String detailAddress = detailAddressEditText.getText().toString();
										if (detailAddress != null && !detailAddress.trim().equals("")) {
											// 生成新增地址json
											StringBuffer addressStringBuffer = new StringBuffer();
											// The three ids are wrapped in quotes as they are,
											// while the user-typed text goes through
											// JSONObject.quote, which escapes quotes and
											// backslashes. The result looks like
											// {"Provinceid":"1","Cityid":"2","Regionid":"3","Address":"...",...}.
											addressStringBuffer.append("{\"Provinceid\":");
											addressStringBuffer.append("\"" + provinceId + "\"");
											addressStringBuffer.append(",\"Cityid\":");
											addressStringBuffer.append("\"" + cityId + "\"");
											addressStringBuffer.append(",\"Regionid\":");
											addressStringBuffer.append("\"" + regonId + "\"");
											addressStringBuffer.append(",\"Address\":");
											addressStringBuffer.append(JSONObject.quote(detailAddress));
											addressStringBuffer.append(",\"Postcode\":");
											addressStringBuffer.append(JSONObject.quote(zarcode));
											addressStringBuffer.append(",\"Consigneename\":");
											addressStringBuffer.append(JSONObject.quote(personName));
											addressStringBuffer.append(",\"Mobile\":");
											addressStringBuffer.append(JSONObject.quote(mobile) + "}");
											addressInfo.setNewAddressJson(addressStringBuffer.toString());
											addressInfo.setConsigneeName(personName);
											addressInfo.setAddress(detailAddress);
											addressInfo.setMobile(mobile);
											addressInfo.setPostCode(zarcode);
											// The ids are kept as strings taken from the server
											// lists, so a non-numeric id would throw
											// NumberFormatException here.
											addressInfo.setProvinceId(Integer.valueOf(provinceId));
											addressInfo.setCityId(Integer.valueOf(cityId));
											addressInfo.setRegionId(Integer.valueOf(regonId));

											// Request 13 sends the filled bean along with the
											// address type and status; the reply is handled in
											// getNewAddress.
											Intent intent = new Intent(CreateAddressActivity.this, NetWorkActivity.class);
											intent.putExtra("address", addressInfo);
											intent.putExtra("addressType", addressType);
											intent.putExtra("status", status);
											intent.putExtra("requestCode", 13);
											startActivityForResult(intent, 13);
										} else {
											Toast.makeText(getApplicationContext(), "详细地址", Toast.LENGTH_SHORT).show();
										}
									}
								}
							} else {
								Toast.makeText(getApplicationContext(), "请输入邮政编码", Toast.LENGTH_SHORT).show();
							}
						}

					} else {
						Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "请输入收货人姓名", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Posting to the main-thread Handler defers the province request until onCreate has
		// returned and the views and listeners are in place.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(CreateAddressActivity.this, NetWorkActivity.class);
				intent.putExtra("requestCode", 10);
				startActivityForResult(intent, 10);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A reply is handled only when its result code equals its request code; cancelled or
		// mismatched results are ignored, so the spinners simply stay empty.
		if (requestCode == 10 && resultCode == 10) {
			getProvinces(data);
		} else if (requestCode == 11 && resultCode == 11) {
			getCities(data);
		} else if (requestCode == 12 && resultCode == 12) {
			getRegons(data);
		} else if (requestCode == 13 && resultCode == 13) {
			getNewAddress(data);
		}
	}

	/**
	 * 获取用户省份
	 **/
	private void getProvinces(Intent data) {
		// The reply is a JSON object with a Success flag and a CityList array whose entries have
		// CityId and CityName. Names fill the adapter array, and Province objects with the same
		// index hold the ids. If Success is false nothing changes; parse errors are printed and
		// otherwise ignored.
		String provincesString = data.getStringExtra("province");
		try {
			JSONObject provincesObject = new JSONObject(provincesString);
			if (provincesObject.getBoolean("Success")) {
				String provinceList = provincesObject.getString("CityList");
				JSONArray provinceJSONArray = new JSONArray(provinceList);
				int length = provinceJSONArray.length();
				provinceArrayList = new ArrayList<Province>();
				provinces = new String[length];

				for (int i = 0; i < length; i++) {
					JSONObject provincesObject1 = provinceJSONArray.getJSONObject(i);
					Province province = new Province();
					province.setId(provincesObject1.getString("CityId"));
					province.setName(provincesObject1.getString("CityName"));
					provinces[i] = provincesObject1.getString("CityName");
					provinceArrayList.add(province);
				}

				provinceArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, provinces);
				provinceArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
				provinceSpinner.setAdapter(provinceArrayAdapter);
				// Android normally reports the spinner's initial selection as well, so the first
				// province can become selected, and its cities requested, without the user
				// touching it.
				provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						if (provinceArrayList != null && provinceArrayList.size() != 0) {
							// The spinner position indexes both the name array and the object
							// list, which were built in the same loop and so line up.
							addressInfo.setProvince(provinces[position]);
							provinceId = provinceArrayList.get(position).getId();
							// Clearing the lower ids stops a city or region from the previous
							// province being submitted until the new lists arrive and a new
							// selection is made.
							cityId = null;
							regonId = null;
							Intent intent = new Intent(CreateAddressActivity.this, NetWorkActivity.class);
							intent.putExtra("requestCode", 11);
							intent.putExtra("provinceId", provinceArrayList.get(position).getId());
							startActivityForResult(intent, 11);
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 获取城市 **/
	private void getCities(Intent data) {
		// Same parsing as getProvinces, reading the "city" extra; the server still uses the
		// CityList, CityId and CityName keys at this level.
		String cityString = data.getStringExtra("city");
		try {
			JSONObject cityObject = new JSONObject(cityString);
			if (cityObject.getBoolean("Success")) {
				String cityList = cityObject.getString("CityList");
				JSONArray cityJSONArray = new JSONArray(cityList);
				int length = cityJSONArray.length();
				cityArrayList = new ArrayList<City>();
				cities = new String[length];

				for (int i = 0; i < length; i++) {
					JSONObject cityObject1 = cityJSONArray.getJSONObject(i);
					City city = new City();
					city.setId(cityObject1.getString("CityId"));
					city.setName(cityObject1.getString("CityName"));
					cities[i] = cityObject1.getString("CityName");
					cityArrayList.add(city);
				}

				cityArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, cities);
				cityArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
				citySpinner.setAdapter(cityArrayAdapter);
				citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						if (cityArrayList != null && cityArrayList.size() != 0) {
							// A new city makes the old region invalid, so regionId is cleared
							// before regions for this city are requested with code 12.
							cityId = cityArrayList.get(position).getId();
							addressInfo.setCity(cities[position]);
							regonId = null;
							Intent intent = new Intent(CreateAddressActivity.this, NetWorkActivity.class);
							intent.putExtra("requestCode", 12);
							intent.putExtra("cityId", cityArrayList.get(position).getId());
							startActivityForResult(intent, 12);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 获取区域 **/
	private void getRegons(Intent data) {
		// Same parsing again, reading the "regon" extra; this is the last level, so a selection
		// only records the id and name and starts no further request.
		String regonString = data.getStringExtra("regon");
		try {
			JSONObject regonObject = new JSONObject(regonString);
			if (regonObject.getBoolean("Success")) {
				String cityList = regonObject.getString("CityList");
				JSONArray regonJSONArray = new JSONArray(cityList);
				int length = regonJSONArray.length();
				regonArrayList = new ArrayList<Regon>();
				regons = new String[length];

				for (int i = 0; i < length; i++) {
					JSONObject regonObject1 = regonJSONArray.getJSONObject(i);
					Regon regon = new Regon();
					regon.setId(regonObject1.getString("CityId"));
					regon.setName(regonObject1.getString("CityName"));
					regons[i] = regonObject1.getString("CityName");
					regonArrayList.add(regon);
				}

				regonArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, regons);
				regonArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
				regonSpinner.setAdapter(regonArrayAdapter);
				regonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						if (regonArrayList != null && regonArrayList.size() != 0) {
							// Setting regonId completes the three ids that the submit handler
							// needs.
							regonId = regonArrayList.get(position).getId();
							addressInfo.setRegion(regons[position]);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 获取新增地址的数据 **/
	private void getNewAddress(Intent data) {
		// The returned bean carries the server reply in getJson; the local bean is replaced, so
		// fields set before submission survive only if NetWorkActivity kept them.
		addressInfo = (DeliveryAddressResultBean.DeliveryAddressBean) data.getSerializableExtra("newAddress");
		try {
			JSONObject newAddressJSONObject = new JSONObject(addressInfo.getJson());
			// On success the new ConsigneeId is stored on the bean. Otherwise the server's Message
			// is shown and the activity stays open so the user can try again.
			if (newAddressJSONObject.getBoolean("Success")) {
				addressInfo.setConsigneeId(newAddressJSONObject.getInt("ConsigneeId"));
				// Reusing the intent that started this activity sends the original extras back
				// together with "newAddress" under result code 13.
				Intent intent = getIntent();
				intent.putExtra("newAddress", addressInfo);
				setResult(13, intent);
				finish();
			} else {
				Toast.makeText(getApplicationContext(), newAddressJSONObject.getString("Message"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
