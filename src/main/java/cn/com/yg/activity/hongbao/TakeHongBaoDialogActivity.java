/*
 * Shows the hongbao agreement as a screen that has to be answered with a button. OK stores
 * haveTakeHongBao as true in the TakeHongBao preferences, which TakeHongBaoActivity.CheckAgreement
 * reads, and then closes the screen. Cancel opens MainTabActivity.
 */
package cn.com.yg.activity.hongbao;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.activity.MainTabActivity;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.constant.Constant;

public class TakeHongBaoDialogActivity extends BaseActivity implements View.OnClickListener {
	private TextView takehongbao_Content;
	private TextView getredpacketsprotocol_text;
	private Button TakeHongBao_Agreement_Ok_btn;
	private Button TakeHongBao_Agreement_Cancel_btn;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hongbaodialog);
		// Taps outside the window don't close it, so the user has to choose OK or Cancel.
		setFinishOnTouchOutside(false);
		initView();
	}

	private void initView()
	{
		takehongbao_Content = (TextView)findViewById(R.id.takehongbao_Content);
		getredpacketsprotocol_text = (TextView)findViewById(R.id.getredpacketsprotocol_text);
		getredpacketsprotocol_text.setText(""+Constant.appInfos.getredpacketsprotocol);
		takehongbao_Content.getPaint().setFakeBoldText(true);
		
		TakeHongBao_Agreement_Ok_btn = (Button)findViewById(R.id.TakeHongBao_Agreement_Ok_btn);
		TakeHongBao_Agreement_Cancel_btn = (Button)findViewById(R.id.TakeHongBao_Agreement_Cancel_btn);
		TakeHongBao_Agreement_Ok_btn.setOnClickListener(this);
		TakeHongBao_Agreement_Cancel_btn.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.TakeHongBao_Agreement_Ok_btn:
			
			SharedPreferences settings = getSharedPreferences("TakeHongBao", 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("haveTakeHongBao", true);
			// commit writes synchronously, so the flag is stored before finish returns the user to
			// the caller, and the caller's next CheckAgreement sees it.
			editor.commit();
			
			finish();
			
			break;
		case R.id.TakeHongBao_Agreement_Cancel_btn:
			// Cancel does not call finish on this screen itself.
			Intent intent = new Intent(this, MainTabActivity.class);
			startActivity(intent);
			break;
		}
	}
}
