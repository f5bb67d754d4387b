/*
 * Shows a product's pictures full screen in a ViewPager, with an "n/total" page counter under the
 * title. The list comes from the parcelable "images" extra and the first page from "position".
 * PictureAdapter inflates one page per entry, tags it with its index and loads the entry's Url
 * through Glide. The save button finds the current page by that tag and writes its bitmap to
 * MediaStore on a new thread. handler then reports the outcome back on the main thread.
 */
package cn.com.yg.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.bean.PropertyProductUrl;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ProductImagesActivity extends BaseActivity {

	private ViewPager gallery;
	private LayoutInflater layoutInflater;
	private ArrayList<PropertyProductUrl> pictures;
	private ArrayList<View> images;
	private int position;
	private TextView pageText;
	private TextView titleText;
	private Button back;
	private Button saveButton;
	private static final int MSG = 1;

	/**
	 * Created on the main thread, so MSG and the failure Runnable posted from the save thread both
	 * run there, where toasts and broadcasts can be shown.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG: {
				/**
				 * 提示保存结果，并通知媒体库扫描
				 */
				Toast.makeText(ProductImagesActivity.this, "保存成功",
						Toast.LENGTH_SHORT).show();
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.parse("file://"
								+ Environment.getExternalStorageDirectory())));
				break;
			}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate. The "images" extra must be present, because
		// its size is taken at once.
		layoutInflater = getLayoutInflater();
		Intent intent = getIntent();
		pictures = intent.getParcelableArrayListExtra("images");
		int count = pictures.size();
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();

		images = new ArrayList<View>();
		position = intent.getIntExtra("position", 0);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_images);
		saveButton = (Button) findViewById(R.id.save_image);
		titleText = (TextView) findViewById(R.id.product_images_title);
		titleText.setText(getIntent().getStringExtra("productName"));
		pageText = (TextView) findViewById(R.id.product_images_page_text);
		gallery = (ViewPager) findViewById(R.id.product_images_gallery);
		gallery.setAdapter(new PictureAdapter());
		// Called after setAdapter, because ViewPager does not act on a current item while it has
		// no adapter.
		gallery.setCurrentItem(position);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveImage();
			}
		});
		// The page listener is attached below, so the starting counter is written here. For
		// example, position 2 of 5 pictures shows "3/5".
		pageText.setText((gallery.getCurrentItem() + 1) +"/"+ gallery.getAdapter().getCount());
		gallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageSelected(int page) {
				pageText.setText((page + 1) + "/"
						+ gallery.getAdapter().getCount());

			}

			@Override
			public void onPageScrolled(int page, float positionOffset,
					int positionOffsetPixels) {
			}
		});
	}

	private void saveImage() {
		// Matches the Integer tag set in instantiateItem; the boxed index compares equal by value.
		View v = gallery.findViewWithTag(gallery.getCurrentItem());
		if (v != null) {
			ImageView item=(ImageView)v.findViewById(R.id.product_images_item);
			// Glide loads with asBitmap, so a loaded page holds a BitmapDrawable. Before loading
			// ends the drawable is null and nothing is saved.
			BitmapDrawable drawable=(BitmapDrawable)item.getDrawable();

			if (hasSD()) {
				Bitmap bitmap = drawable != null ? drawable.getBitmap() : null;
				if(null != bitmap) {
					try {
						/**
						 * 在后台线程中保存图片
						 */
						Thread thread = new Thread(new Runnable() {
							public void run() {
								// insertImage runs off the main thread, uses the current page's
								// Url as the image title, and returns null on failure.
								String result = MediaStore.Images.Media.insertImage(
										getContentResolver(), bitmap,
										pictures.get(gallery.getCurrentItem()).Url, "");
								if (result == null) {
									// Failure is posted as a Runnable for a main-thread toast,
									// while success goes through MSG instead.
									handler.post(new Runnable() {
										public void run() {
											Toast.makeText(ProductImagesActivity.this, "保存失败",
													Toast.LENGTH_SHORT).show();
										}
									});
									return;
								}
								/**
								 * 提示保存结果
								 */
								handler.sendEmptyMessage(MSG);
							}
						}) {
						};
						thread.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				Toast.makeText(this, "你沒有安裝SD卡", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
		}
	}

	private boolean hasSD() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	private class PictureAdapter extends PagerAdapter {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so identity is the match.
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return pictures.size();
		}

		/**
		 * Removing the view lets ViewPager drop pages outside its offscreen range. They are
		 * inflated again when scrolled back into range.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public View instantiateItem(View container, int position) {
			View loginView = null;
			ViewHolder holder = null;
			if (loginView == null) {
				loginView = getLayoutInflater().inflate(R.layout.product_images_item, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) loginView.findViewById(R.id.product_images_item);
				// This index tag is what saveImage looks up with findViewWithTag.
				loginView.setTag(position);
			} else {
				holder = (ViewHolder) loginView.getTag();
			}
			// Makes the picture fill the page in both directions.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			holder.imageView.setLayoutParams(params);
			Glide.with(ProductImagesActivity.this).load(pictures.get(position).Url).asBitmap().into(holder.imageView);
			((ViewPager) container).addView(loginView);
			return loginView;
		}

		private class ViewHolder {
			ImageView imageView;
		}
	}
}
