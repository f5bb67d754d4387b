/*
 * Shows a choice dialog with up to three item rows and a cancel row, and reports what the user
 * does to one ProductDialogListener. Callers must call setContentView with a layout holding the
 * four row ids before using titles or showing the dialog. A click on any row is forwarded as its
 * view id, while cancel and touches outside the rows dismiss the dialog and call the listener's
 * close.
 */
package cn.com.dalmetra.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.yg.R;

public class ProductDialogUtil implements View.OnClickListener, View.OnTouchListener {

	/**
	 * 自定义Dialog
	 */
	private Dialog dialog;
	private TextView itemOne, itemTwo, itemThree, dialogCancle;
	/**
	 * The listener is used without a null check in close and onClick, so setListener must run
	 * before the dialog can be clicked or touched.
	 */
	private ProductDialogListener productDialogListener;
	/**
	 * 布局服务
	 */
	private LayoutInflater inflater;

	/**
	 * 初始化自定义Dialog
	 * 
	 * @param context
	 */
	public ProductDialogUtil(Context context) {
		dialog = new Dialog(context, R.style.dialog);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 初始化Dialog的View
	 * 
	 * @param layoutId
	 */
	public void setContentView(int layoutId) {
		// Inflates with a null root, so the layout's root layout_ attributes have no parent to
		// apply to; the View overload then wires the rows.
		setContentView(inflater.inflate(layoutId, null));
	}

	public void setListener(ProductDialogListener productDialogListener) {
		this.productDialogListener = productDialogListener;

	}

	private void initDialog(View view) {

		// 获取Dialog布局中的控件
		itemOne = (TextView) view.findViewById(R.id.dialog_item_one);
		itemTwo = (TextView) view.findViewById(R.id.dialog_item_two);
		itemThree = (TextView) view.findViewById(R.id.dialog_item_three);
		dialogCancle = (TextView) view.findViewById(R.id.dialog_cancle);

		
		itemOne.setOnClickListener(this);
		itemTwo.setOnClickListener(this);
		itemThree.setOnClickListener(this);
		dialogCancle.setOnClickListener(this);
		// 点击条目区域之外时关闭Dialog
		ViewGroup parent = (ViewGroup) itemOne
				.getParent().getParent();
		// The grandparent of itemOne surrounds the rows, and the clickable rows consume their own
		// touches first, so only touches outside them reach this listener.
		parent.setOnTouchListener(this);
	}

	public void setEnable() {
		itemOne.setBackgroundColor(Color.WHITE);
	}

	/**
	 * 设置Dialog条目的标题
	 * 
	 * @param titles
	 */
	public void setItemTitle(String[] titles) {
		// One title hides rows two and three, and two titles hide row three. Any other length
		// fills three rows, so extra entries are ignored and an empty array throws at titles[0].
		if (titles.length == 1) {
			itemOne.setText(titles[0]);
			itemTwo.setVisibility(View.GONE);
			itemThree.setVisibility(View.GONE);

		} else if (titles.length == 2) {
			itemOne.setText(titles[0]);
			itemTwo.setText(titles[1]);
			itemTwo.setVisibility(View.VISIBLE);
			itemThree.setVisibility(View.GONE);
		} else {
			itemOne.setText(titles[0]);
			itemTwo.setText(titles[1]);
			itemThree.setText(titles[2]);
			itemTwo.setVisibility(View.VISIBLE);
			itemThree.setVisibility(View.VISIBLE);
		}

		dialogCancle.setText("取消");

	}

	/**
	 * 设置Dialog界面
	 * 
	 * @param view
	 *            dialog的内容
	 */
	public void setContentView(View view) {
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		// 显示动画
		dialog.getWindow().setWindowAnimations(R.style.Popuwindow_Animation);
		// The default animation is set here, so setAnimationStyle only takes effect if it is
		// called after setContentView.
		initDialog(view);
	}

	/**
	 * 设置Dialog显示动画
	 * 
	 * @param animationId
	 */
	public void setAnimationStyle(int animationId) {
		dialog.getWindow().setWindowAnimations(animationId);
	}

	/**
	 * 设置Dialog显示的宽，高
	 * 
	 * @param width
	 * @param height
	 */
	public void setDialogWithAndHeight(int width, int height) {
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = width;
		lp.height = height;
	}

	public void close() {
		dialog.dismiss();
		productDialogListener.close();
	}

	/**
	 * 显示Dialog
	 */
	public void show() {
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_cancle:
			close();
			break;
		default:

			break;
		}
		// Runs for every row, so cancel produces close() and then onClick with the cancel id;
		// other rows leave the dialog open for the listener to handle.
		productDialogListener.onClick(v.getId());
	}

	/**
	 * dialog是否显示
	 * 
	 * @return boolean
	 */
	public boolean isShow() {
		return dialog.isShowing();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The guard stops a touch that arrives after dismissal from dismissing again and calling
		// close on the listener twice; returning false leaves the event unconsumed.
		if (isShow()) {
			close();
		}
		return false;
	}

	/**
	 * dialog的事件监听
	 * 
	 */
	public interface ProductDialogListener {

		void onClick(int v);

		void close();
	}

	
}
