/*
 * Wraps one non-cancelable dialog built from the network_delay layout, whose icon background runs
 * a frame animation. show starts the animation together with the dialog, and close stops it before
 * dismissing.
 */
package cn.com.yg.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.com.yg.R;

public class DialogUtils {

    private Dialog dialog;
    private AnimationDrawable animationDrawable;

    public DialogUtils(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.network_delay, null);
        ImageView net_work_icon = (ImageView) view.findViewById(R.id.net_work_icon);
        // The layout must give net_work_icon an AnimationDrawable background, otherwise this cast
        // throws.
        animationDrawable = (AnimationDrawable) net_work_icon.getBackground();
        dialog.setContentView(view);
    }

    /**
     * 显示dialog
     */
    public void show() {
        animationDrawable.start();
        dialog.show();
    }

    /**
     * 关闭dialg
     */
    public void close() {
        animationDrawable.stop();
        dialog.dismiss();
    }

}
