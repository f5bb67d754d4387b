/*
 * Shows an update prompt and, if the user accepts, downloads an APK with xUtils HttpUtils to a
 * fixed file and hands it to the system installer. showUpdateDialog builds a prompt that can't be
 * cancelled. Its download button calls downloadApk, whose callbacks drive a horizontal
 * ProgressDialog through showDownDialogProgress. Success, failure and a user cancel each finish
 * the activity. The HttpHandler returned by the download is kept so the progress dialog's cancel
 * button can stop it.
 */
package cn.com.yg.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.applicatiion.ActivityManager;
import cn.com.yg.utils.ToastUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class UpdateDialog {

	private Activity mActivity;

	private Dialog updateDialog;
	private ProgressDialog downloadDialog;
	private HttpHandler handler;

	public UpdateDialog(Activity mActivity) {
		this.mActivity = mActivity;
		downloadDialog = new ProgressDialog(mActivity);
	}

	public void showUpdateDialog(final String url, String des,
			boolean mandatoryUpdate,final View.OnClickListener listener) {
		View view = View
				.inflate(mActivity, R.layout.aa_alert_dialog_updata, null);
		updateDialog = new Dialog(mActivity, R.style.loading_dialog);
		updateDialog.setContentView(view);
		// The back key dismisses the prompt and calls finishAllActivity. Returning false leaves
		// the key unconsumed.
		updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					updateDialog.dismiss();
					ActivityManager.getInstance().finishAllActivity();
				}
				return false;
			}
		});
		TextView udpata_view_text = (TextView) view
				.findViewById(R.id.udpata_view_text);
		Button dialog_update_download_bt = (Button) view
				.findViewById(R.id.updata_down_btn1);
		Button dialog_update_cancle_bt = (Button) view
				.findViewById(R.id.updata_down_btn2);
		// For a mandatory update the cancel button is hidden, which leaves only download or the
		// back-key handler above.
		if (mandatoryUpdate) {
			dialog_update_cancle_bt.setVisibility(View.GONE);
		}
		udpata_view_text.setText(des);
		dialog_update_download_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ToastUtils.showToast(mActivity, "自动下载中，请稍后...");
				updateDialog.dismiss();
				downloadApk(url);
			}
		});

		dialog_update_cancle_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateDialog.dismiss();
				// The caller's listener runs only for the cancel button, and it receives that
				// button as its view.
				listener.onClick(v);
			}
		});
		updateDialog.setCancelable(false);
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.show();
	}

	public void dismiss() {
		if (updateDialog != null) {
			updateDialog.dismiss();
			updateDialog = null;
		}
		if (downloadDialog != null) {
			downloadDialog.dismiss();
			downloadDialog = null;
		}
	}

	private void installAPK(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Builds a file URI from the raw path plus the APK MIME type, so the system package
		// installer can open the downloaded file.
		intent.setDataAndType(Uri.parse("file://" + path),
				"application/vnd.android.package-archive");
		mActivity.startActivity(intent);
	}

	private void downloadApk(String url) {
		HttpUtils http = new HttpUtils();
		// The same literal path appears again in onSuccess, and the two must match for the
		// installer to find the file.
		String path = "/sdcard/httpcomponents-client-yougu.apk";
		handler = http.download(url, path, new RequestCallBack<File>() {

			@Override
			public void onSuccess(ResponseInfo<File> arg0) {
				downloadDialog.dismiss();
				mActivity.finish();
				String path = "/sdcard/httpcomponents-client-yougu.apk";
				installAPK(path);
			}

			@Override
			public void onStart() {
				// Zero progress and zero max put the dialog on screen before any bytes arrive.
				showDownDialogProgress(0, 0);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				showDownDialogProgress(current, total);
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtils.showToast(mActivity, "下载失败，请稍后重试...");
				downloadDialog.dismiss();
				mActivity.finish();
			}
		});
	}

	@SuppressLint("NewApi")
	private void showDownDialogProgress(long current, long total) {
		downloadDialog.setTitle("下载中请等待");
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置水平进度条
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
		// Kilobytes use integer division: a current of 2,560,000 bytes and a total of 10,240,000
		// bytes give 2500KB/10000KB.
		downloadDialog.setProgressNumberFormat(current / 1024 + "KB/" + total
				/ 1024 + "KB");
		// Progress and max hold raw byte counts cast to int, so sizes above Integer.MAX_VALUE
		// bytes wrap around.
		downloadDialog.setProgress((int) current);
		downloadDialog.setMax((int) total);
		downloadDialog.setButton2("取消",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						ToastUtils.showToast(mActivity, "下载已取消...");
						// Stops the stored download handler before closing the dialog and
						// finishing the activity.
						handler.cancel();
						downloadDialog.dismiss();
						mActivity.finish();
					}
				});
		downloadDialog.show();
	}
}
