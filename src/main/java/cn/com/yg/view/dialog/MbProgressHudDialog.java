package cn.com.yg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.com.yg.R;

/**
 * 网络请求时的加载框（转圈和"加载中..."）
 */
public class MbProgressHudDialog extends Dialog {

	public MbProgressHudDialog(Context context) {
		super(context, R.style.loading_dialog);
		setContentView(R.layout.dialog_mb_progress_hud);
	}

	public static MbProgressHudDialog show(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		MbProgressHudDialog dialog = new MbProgressHudDialog(context);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
