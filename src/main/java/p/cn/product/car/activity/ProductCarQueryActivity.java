/*
 * Shows the details of one card on a read-only screen, taken from JSON passed in the launching
 * Intent. onCreate inflates the layout and binds the text views first, then fills them from the
 * first element of the JSON array in the "list" extra. The binding must come first, or the setText
 * calls would hit null fields. A JSON error is only printed, so views not yet filled keep their
 * layout text.
 */
package p.cn.product.car.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.com.yg.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductCarQueryActivity extends Activity {
	private Button back;
	private TextView carId;
	private TextView carAmount;
	private TextView carStatus;
	private TextView carAudiStatus;
	private TextView carName;
	private TextView carMobile;
	private TextView carShopName;
	private TextView carShopAddress;
	private TextView carProductName;
	private TextView carProductInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		viewAction();
	}

	private void initView() {
		setContentView(R.layout.product_car_query);
		
		carId = (TextView) findViewById(R.id.product_car_query_car_id);
		carAmount = (TextView) findViewById(R.id.product_car_query_car_amount);
		carStatus = (TextView) findViewById(R.id.product_car_query_car_status);
		carAudiStatus = (TextView) findViewById(R.id.product_car_query_car_audi_status);
		carName = (TextView) findViewById(R.id.product_car_query_car_name);
		carMobile = (TextView) findViewById(R.id.product_car_query_car_mobile);
		carShopName = (TextView) findViewById(R.id.product_car_query_car_shop_name);
		carShopAddress = (TextView) findViewById(R.id.product_car_query_car_shop_address);
		carProductName = (TextView) findViewById(R.id.product_car_query_car_product_name);
		carProductInfo = (TextView) findViewById(R.id.product_car_query_car_product_info);
	}

	private void viewAction() {
		try {
			// An empty array makes getJSONObject(0) throw JSONException, so no view is filled.
			JSONArray jsonArraylist = new JSONArray(getIntent().getStringExtra("list"));
			JSONObject jsonObject = jsonArraylist.getJSONObject(0);
			// Each key must exist, or getString throws and the views after it stay unfilled.
			carId.setText(jsonObject.getString("CardNo"));
			// Amount is read with getInt, so 100 shows as "100" and a fractional 12.5 is shown
			// truncated as "12".
			carAmount.setText(jsonObject.getInt("Amount")+"");
			carStatus.setText(jsonObject.getString("CardStatus"));
			carAudiStatus.setText(jsonObject.getString("AuditStatus"));
			carName.setText(jsonObject.getString("UserName"));
			carMobile.setText(jsonObject.getString("Contact"));
			carShopName.setText(jsonObject.getString("CompanyName"));
			carShopAddress.setText(jsonObject.getString("CompanyAddress"));
			carProductName.setText(jsonObject.getString("ProductName"));
			carProductInfo.setText(jsonObject.getString("ProductDescription"));

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}
}
