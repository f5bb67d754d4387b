/*
 * Lets the user edit one saved delivery address taken from the list passed in the launching
 * intent, with the text fields pre-filled and a cascading province, city and region picker. Each
 * level's list comes back from NetWorkActivity, started for a result with request code 10 for
 * provinces, 11 for the cities of a provinceId and 12 for the regions of a cityId.
 * onActivityResult hands each reply to a parser that fills that spinner, and choosing an item
 * clears the lower ids and requests the next level. Confirm validates the input, builds a JSON
 * body and sends it with request code 75. A successful reply ends the activity with RESULT_OK and
 * the updated address.
 */
package cn.com.yg.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import cn.com.yg.constant.Constant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressEditActivity extends BaseActivity {

	/**
	 * Intent extra key holding the index into the "addressList" extra; when it is absent, index 0
	 * is edited.
	 */
	public static String ADDRESSEDITACTIVITY_ARGS_POSITION = "addresseditactivity_args_position";

	private EditText personNameEditText;
	private EditText mobileEditText;
	private EditText zarcodeEditText;
	private EditText detailAddressEditText;

	private TextView confirm;
	private Spinner provinceSpinner;
	private Spinner citySpinner;
	private Spinner regonSpinner;

	private ArrayList<Province> provinceArrayList;
	private String[] provinces;
	private ArrayAdapter<String> provinceArrayAdapter;
	/**
	 * Index of the saved province in the fetched list; it stays 0 when no name matches.
	 */
	private int provincePosition = 0;

	private ArrayList<City> cityArrayList;
	private String[] cities;
	private ArrayAdapter<String> cityArrayAdapter;
	/**
	 * True only until the first city list is shown, so only that list is positioned on the saved
	 * city. Later lists, loaded after the user picks another province, keep the adapter's default
	 * position.
	 */
	private boolean firstCity = true;
	private int cityPosition = 0;

	private ArrayList<Regon> regonArrayList;
	private String[] regons;
	private ArrayAdapter<String> regonArrayAdapter;
	private boolean firstRegon = true;
	private int regonPosition = 0;

	/**
	 * These ids stay null until a spinner listener sets them, and confirm refuses to submit while
	 * any is null.
	 */
	private String provinceId;
	private String cityId;
	private String regonId;

	private String province;
	/**
	 * The saved city and region names, copied from addressInfo in onCreate and compared with each
	 * name in the first fetched lists.
	 */
	private String city;
	private String regon;

	DeliveryAddressResultBean.DeliveryAddressBean addressInfo;
	private ArrayList<DeliveryAddressResultBean.DeliveryAddressBean> mAddressInfoList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The extras are read before super.onCreate. A missing "addressList" extra leaves the list
		// null, and the next line then throws.
		mAddressInfoList = (ArrayList<DeliveryAddressResultBean.DeliveryAddressBean>) getIntent().getSerializableExtra("addressList");
		addressInfo = mAddressInfoList.get(getIntent().getIntExtra(ADDRESSEDITACTIVITY_ARGS_POSITION, 0));
		city = addressInfo.getCity();
		regon = addressInfo.getRegion();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_edit);
		personNameEditText = (EditText) findViewById(R.id.new_address_person_name);
		mobileEditText = (EditText) findViewById(R.id.new_address_mobile);
		zarcodeEditText = (EditText) findViewById(R.id.new_address_zarcode);
		detailAddressEditText = (EditText) findViewById(R.id.new_address_address);

		confirm = (TextView) findViewById(R.id.new_address_confirm);

		provinceSpinner = (Spinner) findViewById(R.id.province_spinner);
		citySpinner = (Spinner) findViewById(R.id.city_spinner);
		regonSpinner = (Spinner) findViewById(R.id.regon_spinner);

		personNameEditText.setText(addressInfo.getConsigneeName());
		mobileEditText.setText(addressInfo.getMobile());
		zarcodeEditText.setText(addressInfo.getPostCode());
		detailAddressEditText.setText(addressInfo.getAddress());

		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String personName = personNameEditText.getText().toString();
				if (personName == null || personName.trim().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入收货人姓名", Toast.LENGTH_SHORT).show();
					return;
				}
				String mobile = mobileEditText.getText().toString();
				if (mobile == null || mobile.trim().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				// Only the length is checked, on the untrimmed text: a 10-character entry is
				// rejected, while any 11 characters pass.
				if (mobile.length() != 11) {
					Toast.makeText(getApplicationContext(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
					return;
				}
				String zarcode = zarcodeEditText.getText().toString();
				if (zarcode == null || zarcode.trim().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入邮政编码", Toast.LENGTH_SHORT).show();
					return;
				}
				// The postcode must likewise be exactly 6 characters long.
				if (zarcode.length() != 6) {
					Toast.makeText(getApplicationContext(), "邮政编码格式不正确", Toast.LENGTH_SHORT).show();
					return;
				}
				if (provinceId == null) {
					Toast.makeText(getApplicationContext(), "请选择省份", Toast.LENGTH_SHORT).show();
					return;
				}
				if (cityId == null) {
					Toast.makeText(getApplicationContext(), "请选择市区", Toast.LENGTH_SHORT).show();
					return;
				}
				if (regonId == null) {
					Toast.makeText(getApplicationContext(), "请选择区域", Toast.LENGTH_SHORT).show();
					return;
				}
				String detailAddress = detailAddressEditText.getText().toString();
				if (detailAddress == null || detailAddress.trim().equals("")) {
					Toast.makeText(getApplicationContext(), "详细地址", Toast.LENGTH_SHORT).show();
					return;
				}
				// user input is quoted so that it cannot break the JSON
				StringBuffer addressStringBuffer = new StringBuffer();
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

				// The edited values are copied onto the bean as well as into the JSON, so the
				// returned address shows them.
				addressInfo.setNewAddressJson(addressStringBuffer.toString());
				addressInfo.setConsigneeName(personName);
				addressInfo.setAddress(detailAddress);
				addressInfo.setPostCode(zarcode);
				addressInfo.setMobile(mobileEditText.getText().toString());
				addressInfo.setDtn(Constant.dtnInfo.getDtn());

				Intent intent = new Intent(AddressEditActivity.this, NetWorkActivity.class);
				intent.putExtra("address", addressInfo);
				// The request code is sent both as an extra and to startActivityForResult.
				// onActivityResult acts only if the reply's result code is also 75.
				intent.putExtra("requestCode", 75);
				startActivityForResult(intent, 75);

			}
		});

		// Fetching provinces here is the only start of the cascade. Cities and regions are
		// requested only from the spinner listeners.
		Intent intent = new Intent(this, NetWorkActivity.class);
		intent.putExtra("requestCode", 10);
		startActivityForResult(intent, 10);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A reply is handled only when its result code equals its request code. Any other pair,
		// including a cancelled activity, is ignored without notice.
		if (requestCode == 10 && resultCode == 10)
			getProvinces(data);
		else if (requestCode == 11 && resultCode == 11)
			getCities(data);
		else if (requestCode == 12 && resultCode == 12)
			getRegons(data);
		else if (requestCode == 75 && resultCode == 75)
			getNewAddress(data);
	}

	private void getProvinces(Intent data) {
		// Expects an object with a boolean Success and a CityList array of CityId/CityName
		// entries. getString returns the array's text, which is then parsed again.
		String provincesString = data.getStringExtra("province");
		try {
			JSONObject provincesObject = new JSONObject(provincesString);
			if (provincesObject.getBoolean("Success")) {
				String provinceList = provincesObject.getString("CityList");
				JSONArray provinceJSONArray = new JSONArray(provinceList);
				int length = provinceJSONArray.length();
				JSONObject provincesObject1;
				provinceArrayList = new ArrayList<Province>();
				provinces = new String[length];
				Province province;
				for (int i = 0; i < length; i++) {
					provincesObject1 = provinceJSONArray.getJSONObject(i);
					province = new Province();
					province.setId(provincesObject1.getString("CityId"));
					String provinceName = provincesObject1.getString("CityName");
					// When several names match, the last index wins. When none matches, the first
					// province is shown.
					if (addressInfo.getProvince().equals(provinceName))
						provincePosition = i;
					province.setName(provinceName);
					provinces[i] = provinceName;
					provinceArrayList.add(province);
				}
				provinceArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, provinces);
				provinceArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
				provinceSpinner.setAdapter(provinceArrayAdapter);
				// The listener is attached after this call. The spinner still reports the preset
				// position to it once laid out, and that report requests the cities.
				provinceSpinner.setSelection(provincePosition);
				provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// Guards against a selection event arriving while no province list has
						// been built.
						if (provinceArrayList == null || provinceArrayList.size() == 0)
							return;
						// The province name goes onto addressInfo as soon as it is chosen, before
						// any city is picked.
						addressInfo.setProvince(provinces[position]);
						provinceId = provinceArrayList.get(position).getId();
						// Clearing both lower ids stops a city or region from the previous
						// province being submitted with the new one.
						cityId = null;
						regonId = null;
						Intent intent = new Intent(AddressEditActivity.this, NetWorkActivity.class);
						intent.putExtra("requestCode", 11);
						intent.putExtra("provinceId", provinceArrayList.get(position).getId());
						startActivityForResult(intent, 11);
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

	private void getCities(Intent data) {
		// If Success is false, the old city list stays on screen but cityId remains null, so
		// confirm stays blocked.
		String provincesString = data.getStringExtra("city");
		try {
			JSONObject cityObject = new JSONObject(provincesString);
			if (cityObject.getBoolean("Success")) {
				String cityList = cityObject.getString("CityList");
				JSONArray cityJSONArray = new JSONArray(cityList);
				int length = cityJSONArray.length();
				JSONObject cityObject1;
				cityArrayList = new ArrayList<City>();
				cities = new String[length];
				City city;
				for (int i = 0; i < length; i++) {
					cityObject1 = cityJSONArray.getJSONObject(i);
					city = new City();
					city.setId(cityObject1.getString("CityId"));
					String cityName = cityObject1.getString("CityName");
					city.setName(cityName);
					cities[i] = cityName;
					// this.city names the field, because the loop variable city hides it. Example:
					// if the saved city is third in the first list, cityPosition becomes 2.
					if (firstCity && this.city.equals(cityName))
						cityPosition = i;
					cityArrayList.add(city);
				}
				cityArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, cities);
				cityArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
				citySpinner.setAdapter(cityArrayAdapter);
				// Later city lists skip setSelection. The new adapter's first selection still
				// reaches the listener below and loads that city's regions.
				if (firstCity) {
					citySpinner.setSelection(cityPosition);
					firstCity = false;
				}
				citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						if (cityArrayList == null || cityArrayList.size() == 0)
							return;
						cityId = cityArrayList.get(position).getId();
						addressInfo.setCity(cities[position]);
						// A new city invalidates any region chosen for the previous one.
						regonId = null;
						Intent intent = new Intent(AddressEditActivity.this, NetWorkActivity.class);
						intent.putExtra("requestCode", 12);
						intent.putExtra("cityId", cityArrayList.get(position).getId());
						startActivityForResult(intent, 12);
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

	private void getRegons(Intent data) {
		// The same reply format as the province and city lists, read from the "regon" extra.
		String regonString = data.getStringExtra("regon");
		try {
			JSONObject regonObject = new JSONObject(regonString);
			if (regonObject.getBoolean("Success")) {
				String cityList = regonObject.getString("CityList");
				JSONArray regonJSONArray = new JSONArray(cityList);
				int length = regonJSONArray.length();
				JSONObject regonObject1;
				regonArrayList = new ArrayList<Regon>();
				regons = new String[length];
				Regon regon;
				for (int i = 0; i < length; i++) {
					regonObject1 = regonJSONArray.getJSONObject(i);
					regon = new Regon();
					regon.setId(regonObject1.getString("CityId"));
					String regonName = regonObject1.getString("CityName");
					regon.setName(regonName);
					regons[i] = regonName;
					// this.regon is the saved region name, hidden here by the local variable
					// regon.
					if (firstRegon && this.regon.equals(regonName))
						regonPosition = i;
					regonArrayList.add(regon);
				}
				regonArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, regons);
				regonArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
				regonSpinner.setAdapter(regonArrayAdapter);
				if (firstRegon) {
					regonSpinner.setSelection(regonPosition);
					firstRegon = false;
				}
				regonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						if (regonArrayList == null || regonArrayList.size() == 0)
							return;
						// The last level, so choosing a region sets only its id and name and
						// starts no request.
						regonId = regonArrayList.get(position).getId();
						addressInfo.setRegion(regons[position]);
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

	private void getNewAddress(Intent data) {
		// Replaces the edited bean with the one returned in the reply. Its getJson holds the
		// response text parsed below.
		addressInfo = (DeliveryAddressResultBean.DeliveryAddressBean) data.getSerializableExtra("newAddress");
		try {
			JSONObject newAddressJSONObject = new JSONObject(addressInfo.getJson());
			if (newAddressJSONObject.getBoolean("Success")) {
				// On success the new ConsigneeId is stored on the bean before it goes back to the
				// caller.
				addressInfo.setConsigneeId(newAddressJSONObject.getInt("ConsigneeId"));
				Intent intent = new Intent();
				intent.putExtra("newAddress", addressInfo);
				setResult(Activity.RESULT_OK, intent);
				this.finish();
			} else
				Toast.makeText(getApplicationContext(), newAddressJSONObject.getString("Message"), Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {

			// A malformed reply, for example one without ConsigneeId, is only logged, and the
			// activity neither finishes nor shows a message.
			e.printStackTrace();
		}
	}
}
