/*
 * Shows the about screen and hides an entry to the mode-switch screen behind a tap sequence. Each
 * tap on the add row raises a counter, and a later tap on the title opens ChangeModeActivity only
 * if that counter is above zero, then resets it. The version text is colored once, in onCreate,
 * from the boolean that ServerApi.getModel returns.
 */
package cn.com.yg.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.utils.ServerApi;

/**
 * 关于界面
 * @file AboutActivity.java
 * @package cn.com.yg.activity
 */
public class AboutActivity extends BaseActivity implements OnClickListener{
	
	private TextView activity_about_title_tv,activity_about_version_tv;
	
	/**
	 * Add-row taps since the last launch of the mode screen; only whether it is nonzero matters,
	 * e.g. one add tap then a title tap opens the screen, and a second title tap right after does
	 * nothing.
	 */
	private int mCount = 0;//计数

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		activity_about_title_tv = (TextView) findViewById(R.id.activity_about_title_tv);
		activity_about_version_tv = (TextView) findViewById(R.id.activity_about_version_tv);
		
		activity_about_title_tv.setOnClickListener(this);
		findViewById(R.id.activity_about_add_ll).setOnClickListener(this);
		setVersionColor();
	}
	
	/**
	 * 设置版本颜色
	 */
	private void setVersionColor(){
		// Red when getModel returns true, gray otherwise.
		if(ServerApi.getModel(this)){
			activity_about_version_tv.setTextColor(Color.RED);
		}else{
			activity_about_version_tv.setTextColor(Color.GRAY);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.activity_about_title_tv://已计数时点击标题进入模式切换
			if(mCount>0){
				mCount = 0;
				startActivity(new Intent(this, ChangeModeActivity.class));
			}
			break;

		case R.id.activity_about_add_ll://计数
			mCount ++;
			break;
		}
	}
}
