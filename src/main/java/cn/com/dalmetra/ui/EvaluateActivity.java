package cn.com.dalmetra.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.yg.R;
import cn.com.yg.activity.NetWorkActivity;

/**
 * 评价订单：打分并填写评价，提交成功后以结果码505返回
 */
public class EvaluateActivity extends Activity {
	private RatingBar pointBar;
	private EditText contentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate_activity);
		pointBar = (RatingBar) findViewById(R.id.evaluate_point);
		contentText = (EditText) findViewById(R.id.evaluate_content);
		findViewById(R.id.evaluate_submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EvaluateActivity.this, NetWorkActivity.class);
				intent.putExtra("requestCode", 504);
				intent.putExtra("orderID", getIntent().getIntExtra("orderID", 0));
				intent.putExtra("shopID", getIntent().getIntExtra("shopID", 0));
				intent.putExtra("point", (int) pointBar.getRating());
				intent.putExtra("description", contentText.getText().toString());
				startActivityForResult(intent, 504);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 504 && resultCode == 504) {
			try {
				JSONObject jsonObject = new JSONObject(data.getStringExtra("isSuccess"));
				Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
				if (jsonObject.getBoolean("Success")) {
					setResult(505);
					finish();
				}
			} catch (JSONException e) {
				Toast.makeText(this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
