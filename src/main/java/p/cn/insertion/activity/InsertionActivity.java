/*
 * Shows one plugin entry received as the intent extra "info" and lets the user flip its installed
 * state. onCreate reads the extra and opens the "insertions" preferences. initView binds the name,
 * icon and introduction once. actionInfo redraws only the state icon, text, colour and button
 * label, and runs on every resume and after each click. The flag is stored under "insertion" plus
 * the entry id, the same key the list screen reads.
 */
package p.cn.insertion.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.yg.R;

import p.cn.constant.HomeNewInfo;

public class InsertionActivity extends Activity{
	private HomeNewInfo info;
	private LayoutInflater layoutInflater;
	private ImageView stateIcon;
	private ImageView infoIcon;
	private TextView stateText;
	private TextView introductionText;
	private TextView nameText;
	
	private Button back;
	private Button stateButton;
	
	private SharedPreferences sharedPreferences;
	
	private String stateYes = "已安装";
	private String stateNo = "未安装";
	
	private String stateButtonYes = "卸载该插件";
	private String stateButtonNo = "安装该插件";
	
	private String insert = "insertion";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		info = (HomeNewInfo) getIntent().getSerializableExtra("info");
		layoutInflater = getLayoutInflater();
		sharedPreferences = getSharedPreferences("insertions", MODE_PRIVATE);
		initView();
	}
	private void initView() {
		 setContentView(R.layout.insertion);
		 infoIcon = (ImageView) findViewById(R.id.insertion_icon);
		 stateIcon = (ImageView) findViewById(R.id.insertion_state_icon);
		 stateText = (TextView) findViewById(R.id.insertion_state_tip);
		 introductionText = (TextView) findViewById(R.id.insertion_introduction);
		 nameText = (TextView) findViewById(R.id.insertion_name);
		 stateButton = (Button) findViewById(R.id.insertion_state_change);
		 
		 infoIcon.setImageResource(info.getIcon());
		 introductionText.setText(info.getIntroduction());
		 nameText.setText(info.getName());
		 
		 stateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// The stored value is the negation of the current flag, and the in-memory flag is
				// flipped only afterwards, so both end up equal; commit writes synchronously, so
				// the list screen sees the new value on its next resume.
				editor.putBoolean(insert+info.getId(), !info.isInsert());
				editor.commit();
				info.setInsert(!info.isInsert());
				actionInfo();
			}
		});
	}
	
	protected void onResume() {
		super.onResume();
		actionInfo();
	}
	
	private void actionInfo(){
		// Installed shows green text, otherwise grey, and the button label offers the opposite
		// action.
		if(info.isInsert()){
			 stateIcon.setImageResource(R.drawable.icon_insert_yes);
			 stateText.setText(stateYes);
			 stateText.setTextColor(Color.rgb(29, 208, 20));
			 stateButton.setText(stateButtonYes);
		 }else {
			 stateIcon.setImageResource(R.drawable.icon_insert_no);
			 stateText.setText(stateNo);
			 stateText.setTextColor(Color.rgb(100, 100, 100));
			 stateButton.setText(stateButtonNo);
		 }
	}
}
