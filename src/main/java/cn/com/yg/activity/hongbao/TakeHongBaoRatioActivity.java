/*
 * Shows the rate explanation as a window that is easy to close. The image at hbbltip is loaded
 * into the guanbi view, and tapping that view or anywhere outside the window closes it.
 */
package cn.com.yg.activity.hongbao;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.constant.Constant;

import com.bumptech.glide.Glide;

public class TakeHongBaoRatioActivity extends BaseActivity implements View.OnClickListener {
	ImageView guanbi;
	RelativeLayout relative;

    @SuppressLint("NewApi") 
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);  
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_hongbao_ratio_that);
        
		guanbi = (ImageView) findViewById(R.id.guanbi);
		guanbi.setOnClickListener(this);

		// An empty value, or one shorter than five characters, loads no image, and guanbi keeps
		// its layout content.
		if (Constant.appInfos.hbbltip.equals("")||Constant.appInfos.hbbltip.length()<5) {
			System.out.println("倍率为空");
		} else {
			Glide.with(this).load(Constant.appInfos.hbbltip).into(guanbi);
		}

	}

	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
			case R.id.guanbi:
				finish();
				break;

			default:
				break;
		}
	}
}
