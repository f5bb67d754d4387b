/*
 * Shows the dialog_tishi layout, closes on a touch outside, and forwards OK-button clicks to a
 * DialogListener. The dialog does not dismiss itself on click.
 */
package cn.com.yg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.yg.R;

public class MyNewDialog extends Dialog implements View.OnClickListener {

	
	
	private Context context = null;
	private Button ok;
	/**
	 * Only the three-argument constructor sets this listener, and onClick calls it directly, so
	 * the listener decides whether to dismiss.
	 */
	private DialogListener listener;

	public MyNewDialog(Context context) {
		super(context);
		this.context = context;
	}

	public MyNewDialog(Context context, int theme, DialogListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_tishi);
		this.setCanceledOnTouchOutside(true);
		initViews();

	}

	private void initViews() {
		ok = (Button) findViewById(R.id.dialog_button_ok);

		ok.setOnClickListener(this);
	}

	

	@Override
	public void onClick(View v) {
		listener.onClick(v);

	}


	public interface DialogListener {

		void onClick(View v);
	}
	
	
}
