/*
 * Shrinks a bitmap to fit a 30 by 30 box, given either the Bitmap itself or an ImageView that
 * shows one. Both public entry points call reduce, which builds a scaling Matrix and returns a new
 * bitmap, or the same bitmap when it is under 30 in both directions.
 */
package cn.com.yg.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.math.BigDecimal;

/**
 * 微信图片压缩
 */
public class WeiXinPicCompressionUtils {

    public static  Bitmap getProductBitmap(Bitmap bitmap){
        return reduce(bitmap, 30, 30, true);
    }

    public static  Bitmap getProductBitmap(ImageView imageView){
        // The drawable must be a BitmapDrawable, otherwise the cast throws ClassCastException.
        BitmapDrawable bitmapDrawable=(BitmapDrawable) imageView.getDrawable();
        Bitmap source=bitmapDrawable.getBitmap();
        return reduce(source, 30, 30, true);
    }

    private static Bitmap reduce(Bitmap bitmap,int longSize,int shortSize, boolean needRalate)
    {
        int destWidth=longSize;
        int destHeight=shortSize;
        // Scaling happens when either side reaches 30, so a 10 by 40 bitmap is handled too, with
        // xScale 3.0 and yScale 0.75.
        if(bitmap.getWidth()>=destWidth||bitmap.getHeight()>=destHeight){
            // Each ratio is truncated to four decimals; a 120 by 60 bitmap gives xScale 0.25 and
            // yScale 0.5.
            float  xScale=new BigDecimal(destWidth).divide(new BigDecimal(bitmap.getWidth()),4, BigDecimal.ROUND_DOWN).floatValue();
            float  yScale=new BigDecimal(destHeight).divide(new BigDecimal(bitmap.getHeight()),4,BigDecimal.ROUND_DOWN).floatValue();
            if(needRalate)
            {
                // 保持宽高比，取较小的缩放比例
                if(xScale<yScale)
                {
                    yScale=xScale;
                }else
                {
                    xScale=yScale;
                }
            }
            Matrix matrix = new Matrix();
            // In the 120 by 60 case both scales end as 0.25, giving a 30 by 15 result.
            matrix.postScale(xScale, yScale);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }else
        {
            return bitmap;
        }
    }
}
