package cn.com.yg.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;

import java.util.ArrayList;

/**
 * 商品搜索：输入关键词（或语音输入，extra "speak_search"），经 NetWorkActivity 15 按关键词查询，结果在 ProductsSearchWordActivity 中显示。
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private static final int REQUEST_SPEECH = 1;
	private EditText mSearchEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		mSearchEt = (EditText) findViewById(R.id.search_activity_et);
		findViewById(R.id.search_activity_back_tv).setOnClickListener(this);
		findViewById(R.id.search_activity_speak_tv).setOnClickListener(this);
		findViewById(R.id.search_activity_btn).setOnClickListener(this);
		if (getIntent().getBooleanExtra("speak_search", false)) {
			startSpeech();
		}
	}

	private void startSpeech() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		try {
			startActivityForResult(intent, REQUEST_SPEECH);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "本机不支持语音搜索", Toast.LENGTH_SHORT).show();
		}
	}

	private void search() {
		String word = mSearchEt.getText().toString().trim();
		if (TextUtils.isEmpty(word)) {
			Toast.makeText(this, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(this, NetWorkActivity.class);
		intent.putExtra("requestCode", 15);
		intent.putExtra("searchWord", word);
		intent.putExtra("typeId", 0);
		intent.putExtra("orderItem", "");
		startActivityForResult(intent, 15);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_activity_back_tv:
			finish();
			break;
		case R.id.search_activity_speak_tv:
			startSpeech();
			break;
		case R.id.search_activity_btn:
			search();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SPEECH && resultCode == RESULT_OK) {
			ArrayList<String> words = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (words != null && !words.isEmpty()) {
				mSearchEt.setText(words.get(0));
				search();
			}
		}
		if (requestCode == 15 && resultCode == 15) {
			Intent intent = new Intent(this, ProductsSearchWordActivity.class);
			intent.putExtra("products", data.getStringExtra("products"));
			intent.putExtra("searchWord", data.getStringExtra("searchWord"));
			startActivity(intent);
		}
	}
}
