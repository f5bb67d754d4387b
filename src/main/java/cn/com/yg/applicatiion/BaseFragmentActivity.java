package cn.com.yg.applicatiion;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName: FragmentActivity的基类
 * @Description: 与BaseActivity相同：没有标题、加入Activity栈、统计页面
 * */
public class BaseFragmentActivity extends FragmentActivity
{
    protected void onCreate(Bundle savedInstanceState)
    {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onDestroy()
    {
        ActivityManager.getInstance().finishActivity(this);
        super.onDestroy();
    }
}
