/*
 * Shows modal AlertDialogs with Chinese button labels: one with a single acknowledge button, and
 * one with cancel and confirm buttons. A confirm tap is reported through
 * DialogConfirmClickListener.
 */
package cn.com.yg.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工具类
 */
public class DiaLogUtil {

    /**
     * Callback run after the dialog has been dismissed by a confirm or acknowledge tap.
     */
    public interface DialogConfirmClickListener {
        void confirm();
    }

    /**
     * 提示只需点击确定
     *
     * @param context  上下文
     * @param title    标题
     * @param message  提示内容
     * @param listener 监听
     */
    public static void showDialogConfirmTip(Context context, String title,
                                            String message, final DialogConfirmClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setMessage(message);
        // Not cancelable, so back presses and outside taps do nothing; only a button closes the
        // dialog.
        builder.setCancelable(false);

        builder.setNegativeButton("我知道了",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Dismissal and the callback happen only for a non-null listener, in
                            // the order dismiss first, then confirm.
                            dialog.dismiss();
                            listener.confirm();
                        }
                    }
                });
        builder.create().show();

    }

    /**
     * 点击确定与取消
     *
     * @param context  上下文
     * @param title    标题
     * @param message  提示内容
     * @param listener 监听
     */
    public static void showDialogConfirm(Context context, String title,
                                         String message, final DialogConfirmClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);

        // Cancel has no listener, so it only closes the dialog and confirm is never called.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            dialog.dismiss();
                            listener.confirm();
                        }
                    }
                });
        builder.create().show();

    }

}
