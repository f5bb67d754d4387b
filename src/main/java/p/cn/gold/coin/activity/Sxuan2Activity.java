/*
 * Second filter screen: it lists the option and Vid strings passed in as extras through
 * SecendAdpter. When Back is pressed, it returns result code 5 with position "0" to signal that
 * the user cancelled.
 */
package p.cn.gold.coin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ListView;

import cn.com.dalmetra.adapter.SecendAdpter;
import cn.com.yg.R;

import java.util.ArrayList;

/**
 * @Description : 条件筛选
 */
public class Sxuan2Activity extends Activity {

	private ListView listView;
	private ArrayList<String> mVidList;
	private ArrayList<String> mList;
	private SecendAdpter mAdpter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//不要标题
		setContentView(R.layout.activity_sxuan2);
		
		// The extras must hold both "list" and "Vidlist"; the adapter receives both lists as
		// given.
		Bundle bundle = getIntent().getExtras();
		mList = bundle.getStringArrayList("list");
		mVidList = bundle.getStringArrayList("Vidlist");
		mAdpter = new SecendAdpter(this, mList, mVidList);

		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(mAdpter);

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the first Back event is handled here; held-key repeats fall through to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			System.out.println("用户返回键");
			String position="0";// "0"表示用户取消了筛选
			 Intent data = new Intent();  
			 data.putExtra("position", position);  
		     // Result code 5 with position "0" is the cancel marker, and returning true consumes
		     // the key so the superclass does not handle it again.
		     setResult(5, data);    
		    finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}
}
