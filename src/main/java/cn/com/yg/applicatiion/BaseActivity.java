/*
 * Base class for the app's screens: it hides the title bar, registers each screen with the
 * package's ActivityManager on creation and removes it on destruction, and reports resume and
 * pause to Umeng analytics. It also offers three helpers. One formats amounts with two decimals
 * and grouping separators, one reads the installed version name, and one returns a six-digit code
 * stored in SharedPreferences that is reused for 24 hours and then regenerated.
 */
package cn.com.yg.applicatiion;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;

import cn.com.yg.R;

import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * @ClassName: Activity的基类
 * @Description: 所有Activity都继承于此Activity
 * */
public class BaseActivity extends Activity
{
    /**
     * The window feature must be requested before any content view is set, so it runs first;
     * subclasses then call setContentView after super.onCreate.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        // 设置Activity没有标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Paired with the finishActivity call in onDestroy, so the ActivityManager only holds
        // screens that have not been destroyed.
        ActivityManager.getInstance().addActivity(this);
    }

    protected void onResume()
    {
        super.onResume();
        // Paired with MobclickAgent.onPause below; Umeng measures screen time between the two
        // calls, so both overrides must keep calling super.
        MobclickAgent.onResume(this);
    }

    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onDestroy()
    {
        // Unregisters before the framework teardown in super.onDestroy.
        ActivityManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    /**
     * @Description: 格式化数据，保留两位小数点，并且以','分割 格式如：#,##0.00
     * @param value
     * @return String
     */
    public static String formatTwoValue(double value)
    {
        // The pattern gives grouping commas and exactly two decimals, rounded half-even by
        // DecimalFormat's default, using the default locale's symbols. Example: 1234567.891 gives
        // "1,234,567.89", 0.5 gives "0.50", and 0.125 gives "0.12".
        DecimalFormat newFormat = new DecimalFormat("#,##0.00");
        String goValue = newFormat.format(value);
        return goValue;
    }

    /**
     * @Description: 获取应用版本号
     * @return String
     */
    public String getVersion()
    {
        String version;
        PackageManager manager;
        try
        {
            manager = this.getPackageManager();
            // Flag 0 asks only for basic package info; versionName is the versionName value from
            // the manifest.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e)
        {
            e.printStackTrace();
            // On any failure the version falls back to a string resource instead of returning
            // null.
            version = getString(R.string.versionXXX);
        }
        return version;
    }
    
    
    /**
     * @Description: 获取唯一码
     * @return String
     */
    public String getUniqueStr()
    {
    	SharedPreferences preferences = this.getSharedPreferences(  
                "uniqueString", Context.MODE_PRIVATE);  
    	// The code and its creation time share one private preferences file; a missing time reads
    	// as 0, which always counts as expired.
    	String uniqueStr = preferences.getString("uniqueString", null);
    	Long uniqueStrFirstTime = preferences.getLong("firstTime", 0);
    	Long currentTime = (long) System.currentTimeMillis();
    	Long cha = (currentTime - uniqueStrFirstTime);
    	// The code is reused while less than 86,400,000 ms (24 hours) have passed since firstTime.
    	// For example, if it was stored at T, a call at T plus 23 h returns it, and a call at T
    	// plus 25 h makes a new one. A negative difference, as when the clock is set back, also
    	// counts as fresh.
    	if(uniqueStr != null && cha - (24*60*60*1000) < 0){//获取的唯一码过期时间为 24 小时
    		return uniqueStr;
    	}else{
    		  Random rand = new Random();  
	    	  // Six independent digits 0-9 are concatenated, so the result is always six
	    	  // characters, can start with zero ("003917"), and is one of 1,000,000 values.
	    	  uniqueStr = Integer.toString(rand.nextInt(10));
	    	  uniqueStr += Integer.toString(rand.nextInt(10)); 
	    	  uniqueStr += Integer.toString(rand.nextInt(10));
	    	  uniqueStr += Integer.toString(rand.nextInt(10)); 
	    	  uniqueStr += Integer.toString(rand.nextInt(10));
	    	  uniqueStr += Integer.toString(rand.nextInt(10)); 
	    	  SharedPreferences.Editor editor = preferences.edit();  
	    	  editor.putString("uniqueString", uniqueStr);  
	    	  // The stored time comes from a second clock read, a few milliseconds later than
	    	  // currentTime; commit writes synchronously before the code is returned.
	    	  editor.putLong("firstTime", System.currentTimeMillis());  
	    	  editor.commit();
	    	  return uniqueStr;
    	}
    }
}
