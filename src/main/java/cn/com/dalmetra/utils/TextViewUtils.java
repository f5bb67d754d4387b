/*
 * Reads a TextView's text as a String, giving null rather than "" when the text is empty.
 */
package cn.com.dalmetra.utils;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtils {

	public static String getTextString(TextView tv){
		if(!TextUtils.isEmpty(tv.getText())){
			return tv.getText().toString();
		} else {
			return null;
		}
	}
	
}
