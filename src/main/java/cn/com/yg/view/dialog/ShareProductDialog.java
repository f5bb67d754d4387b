/*
 * Wraps an Android Dialog with up to three option rows and a cancel row, and passes option clicks
 * to a ProductDialogListener as the clicked view's id. Call setContentView before setItemTitle,
 * setEnable or any click, because initDialog binds the row fields and their listeners there. Rows
 * two and three reach the listener only if the constructor found a launch intent for the
 * com.tencent.mm package; otherwise they show a toast. Touching the rows' container, the cancel
 * row or the area outside the window closes the dialog.
 */
package cn.com.yg.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;

public class ShareProductDialog implements View.OnClickListener, View.OnTouchListener {

	private Context mContext;
	private Dialog dialog;
	private TextView itemOne;
	private TextView itemTwo;
	private TextView itemThree;
	private TextView dialogCancle;
	private LayoutInflater inflater;
	private ProductDialogListener productDialogListener;

	/**
	 * Set once in the constructor from the package manager lookup and never refreshed while this
	 * object lives.
	 */
	private boolean mIsIntanllWeiXin;

	public ShareProductDialog(Context context) {
		this.mContext = context;
		this.dialog = new Dialog(context, R.style.dialog);
		this.inflater = LayoutInflater.from(context);
		Intent resolveIntent = context.getPackageManager()
				.getLaunchIntentForPackage("com.tencent.mm");
		mIsIntanllWeiXin = resolveIntent == null ? false : true;
	}

	public void setContentView(int id) {
		this.setContentView(inflater.inflate(id, null));
	}

	public void setListener(ProductDialogListener listener) {
		this.productDialogListener = listener;
	}

	private void initDialog(View v) {
		itemOne = (TextView) v.findViewById(R.id.dialog_item_one);
		itemTwo = (TextView) v.findViewById(R.id.dialog_item_two);
		itemThree = (TextView) v.findViewById(R.id.dialog_item_three);
		dialogCancle = (TextView) v.findViewById(R.id.dialog_cancle);
		itemOne.setOnClickListener(this);
		itemTwo.setOnClickListener(this);
		itemThree.setOnClickListener(this);
		dialogCancle.setOnClickListener(this);
		((ViewGroup) itemOne.getParent().getParent())
				.setOnTouchListener(this);
	}

	public void setEnable() {
		itemOne.setBackgroundColor(Color.WHITE);
	};

	/**
	 * Chooses the visible rows by array length: one title hides rows two and three, two titles
	 * hide row three, and any other length fills all three rows. An empty array therefore reaches
	 * the last branch, which reads index 0, and entries past the third are ignored.
	 */
	public void setItemTitle(String[] selects) {
		if (selects.length == 1) {
			itemOne.setText(selects[0]);
			itemTwo.setVisibility(View.GONE);
			itemThree.setVisibility(View.GONE);

		} else if (selects.length == 2) {
			itemOne.setText(selects[0]);
			itemTwo.setText(selects[1]);
			itemThree.setVisibility(View.GONE);
		} else {
			// With three or more titles, an empty first title hides the first row's parent instead
			// of leaving a blank row.
			if (TextUtils.isEmpty(selects[0])) {
				((View) itemOne.getParent()).setVisibility(View.GONE);
			}
			itemOne.setText(selects[0]);
			itemTwo.setText(selects[1]);
			itemThree.setText(selects[2]);
		}
		dialogCancle.setText("取消");
	}

	public void setContentView(View v) {
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setWindowAnimations(R.style.Popuwindow_Animation);
		initDialog(v);
	}

	public void setAnimationStyle(int style) {
		dialog.getWindow().setWindowAnimations(style);
	}

	public void setDialogWithAndHeight(int width, int height) {
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = width;
		params.height = height;
	}

	public void close() {
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * Unlike close, this drops the Dialog, so afterwards show and close do nothing because both
	 * check for null.
	 */
	public void remove() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public void show() {
		if (dialog != null)
			dialog.show();
	}

	public interface ProductDialogListener {
		void onClick(int clickType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_item_one:
			// The listener must be set before any row is clicked, because the click calls it
			// without a null check.
			productDialogListener.onClick(v.getId());
			break;
		case R.id.dialog_item_two:
			// Without the package, row two shows the toast and stops. With it, control falls
			// through into the row-three case, whose check passes, and the listener gets row two's
			// id.
			if(!mIsIntanllWeiXin){
				Toast.makeText(mContext,"您尚未安装微信", Toast.LENGTH_SHORT).show();
				break;
			}
		case R.id.dialog_item_three:
			if(!mIsIntanllWeiXin){
				Toast.makeText(mContext,"您尚未安装微信", Toast.LENGTH_SHORT).show();
			}else{
				productDialogListener.onClick(v.getId());
			}
			break;
		case R.id.dialog_cancle:
			close();
			break;
		}

	}
	
	public boolean isShow(){
		return dialog.isShowing();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent paramMotionEvent) {
		if (isShow()) {
			close();
		}
		// Returning false leaves the touch unconsumed, so the container's own touch handling still
		// runs after the dialog closes.
		return false;
	}
}
