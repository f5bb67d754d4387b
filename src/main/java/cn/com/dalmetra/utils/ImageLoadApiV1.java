package cn.com.dalmetra.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 网络图片加载（Universal Image Loader）
 */
public class ImageLoadApiV1 {
	private static ImageLoadApiV1 instance;
	private ImageLoader imageLoader;

	private ImageLoadApiV1(Context context) {
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	public static synchronized ImageLoadApiV1 getIntance(Context context) {
		if (instance == null) {
			instance = new ImageLoadApiV1(context);
		}
		return instance;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void displayImage(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView);
	}
}
