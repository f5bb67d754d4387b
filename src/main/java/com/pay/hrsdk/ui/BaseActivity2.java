package com.pay.hrsdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.pay.hrsdk.dialog.LoadingDialog;

/**
 * Base of the kit's screens: no title; holds the loading dialog that a screen shows while it waits
 * for the card-payment server.
 */
public class BaseActivity2 extends Activity {

	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
