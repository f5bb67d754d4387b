package com.brareza.Zxing.Demo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.activity.WebActivity;
import cn.com.yg.applicatiion.BaseActivity;

import com.brareza.Zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫一扫：读取相机画面中的二维码/条码。
 * 商品条码与翼思消费码交给打开者（结果码为传入的 requestCode，extra "barcode"）；其它网址在 WebActivity 中打开。
 */
public class QrCodeScanActivity extends BaseActivity {

	private ImageView mPreviewIv;
	private TextView mTipTv;
	private Handler mHandler = new Handler();
	private boolean mScanning;

	private Runnable mScanRunnable = new Runnable() {
		@Override
		public void run() {
			if (!mScanning) {
				return;
			}
			String text = scan();
			if (text == null) {
				mHandler.postDelayed(this, 500);
			} else {
				mScanning = false;
				handleResult(text);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_code_scan);
		mPreviewIv = (ImageView) findViewById(R.id.qr_code_scan_preview_iv);
		mTipTv = (TextView) findViewById(R.id.qr_code_scan_tip_tv);
		findViewById(R.id.qr_code_scan_back_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mScanning = true;
		mHandler.post(mScanRunnable);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mScanning = false;
		mHandler.removeCallbacks(mScanRunnable);
	}

	/** 读一帧并解码，没有码时返回 null */
	private String scan() {
		Bitmap frame = CameraManager.takeFrame();
		if (frame == null) {
			return CameraManager.readText();
		}
		mPreviewIv.setImageBitmap(frame);
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels)))).getText();
		} catch (Exception e) {
			mTipTv.setText("未识别到二维码，请对准后重试");
			return null;
		}
	}

	private void handleResult(String text) {
		boolean yisi = text.contains("rocar=") && text.contains("cid=") && text.contains("edicode=");
		if (!yisi && text.startsWith("http")) {
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("url", text);
			startActivity(intent);
			return;
		}
		Intent data = new Intent();
		data.putExtra("barcode", text);
		setResult(getIntent().getIntExtra("requestCode", 23), data);
		finish();
	}
}
