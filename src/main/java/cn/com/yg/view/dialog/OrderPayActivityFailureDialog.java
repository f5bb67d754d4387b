/*
 * Shows the dialog_zdy layout with OK and No buttons, both routed through onClick to one
 * DialogListener. The listener tells them apart by view id (dialog_button_ok or dialog_button_no)
 * and is responsible for dismissing the dialog.
 */
package cn.com.yg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.yg.R;

public class OrderPayActivityFailureDialog extends Dialog implements android.view.View.OnClickListener {
	private Context context = null;
	private Button ok;
	private Button no;
	private DialogListener listener;

	public OrderPayActivityFailureDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * This is the only constructor that sets the listener; the one-argument constructor leaves it
	 * null.
	 */
	public OrderPayActivityFailureDialog(Context context, int theme, DialogListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_zdy);
		initViews();

	}

	private void initViews() {
		ok = (Button) findViewById(R.id.dialog_button_ok);
		no = (Button) findViewById(R.id.dialog_button_no);

		ok.setOnClickListener(this);
		no.setOnClickListener(this);
	}

	

	@Override
	public void onClick(View v) {
		listener.onClick(v);

	}

	public interface DialogListener {

		void onClick(View v);
	}
}
