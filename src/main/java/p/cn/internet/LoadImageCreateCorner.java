/*
 * Performs the same cache, download and completeness-flag steps as the plain image loader, and
 * shares its Constant.bitmaps keys, wsx files and "picture" preference flags, so work done by
 * either class is reused by the other. The difference is in decoding and display: both decodeFile
 * calls go through one BitmapFactory.Options instance, and onPostExecute passes the bitmap to
 * CornerRadiusBitmap.toRoundCorner with 26 before setting it. The shared map therefore holds the
 * unmodified bitmap, and the toRoundCorner call is applied again on every display.
 */
package p.cn.internet;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import p.cn.CornerRadiusBitmap;
import cn.com.yg.constant.Constant;

public class LoadImageCreateCorner extends AsyncTask<String, Object, Bitmap> {

	private ImageView imageView;
	private Bitmap bitmap = null;
	private Activity activity;
	/**
	 * Reused by both decodeFile calls below, so a change here affects fresh downloads and flagged
	 * files alike.
	 */
	BitmapFactory.Options options;

	public LoadImageCreateCorner(ImageView imageView, Activity activity) {
		super();
		this.imageView = imageView;
		this.activity = activity;
		options=new BitmapFactory.Options();
		// With inJustDecodeBounds false, decodeFile returns full pixel data instead of only
		// filling in the dimensions.
		options.inJustDecodeBounds=false;
	}

	@Override
	protected Bitmap doInBackground(String... param) {
		try {
			// Looks up the raw parameter string, the same key this task and LoadImage both write
			// after decoding.
			if (Constant.bitmaps.containsKey(param[0])) {

				SoftReference<Bitmap> softReference = Constant.bitmaps
						.get(param[0]);
				bitmap = softReference.get();
				// bitmap 被回收的话，重新加载图片
				if (bitmap != null) {
					Log.e("load", "save");
					return bitmap;
				}
			}
			// 目录地址
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/wsx";
			File fileExist = new File(path);
			// 目录是否存在，不存在则创建
			if (!fileExist.exists()) {
				fileExist.mkdirs();
			}
			// 图片地址
			if (param[0] == null || param[0].trim().equals("")) {
				return null;
			}
			Log.e("pic", param[0]);
			// 文件路径
			String fileAddress = "";
			if (param[0].contains("/")) {
				Log.e("pic", "CONSTANT");
				fileAddress = path
						+ param[0].substring(param[0].lastIndexOf("/"));

			} else {
				Log.e("pic", "NOtCONSTANT");
				fileAddress = path + "/" + param[0];
			}
			File file = new File(fileAddress);
			// 文件是否存在
			if (!file.exists()) {
				// Encodes only the part after the last slash, for example "a b.png" becomes
				// "a+b.png", and keeps the host and directories as given.
				String UrlStr = param[0].substring(0,
						param[0].lastIndexOf("/") + 1)
						+ URLEncoder.encode(param[0].substring(param[0]
								.lastIndexOf("/") + 1));

				URL conn = new URL(UrlStr);
				HttpURLConnection httpConnection = (HttpURLConnection) conn
						.openConnection();

				InputStream inputStream = httpConnection.getInputStream();
				OutputStream out = null;
				try {
					int rsize = inputStream.available();
					Log.e("rrsize", rsize + "");
					out = new FileOutputStream(file);
					// The buffer is resized to each available() estimate, with a minimum of one
					// byte so that read can always make progress or report -1.
					byte[] buf = new byte[Math.max(rsize, 1)];
					int len = inputStream.read(buf);
					Log.e("rlen", len + "");
					while (len != -1) {
						out.write(buf, 0, len);
						rsize = inputStream.available();
							Log.e("rsize", rsize + "");
						buf = new byte[Math.max(rsize, 1)];
						len = inputStream.read(buf);

						Log.e("len", len + "");
					}
					out.flush();
				} finally {
					// Closes the output only if it was opened, then closes the input and
					// disconnects, whether or not the copy succeeded.
					if (out != null) {
						out.close();
					}
					inputStream.close();
					httpConnection.disconnect();
				}
			} else {

				// The completeness flag lives in the activity's preferences, so without an
				// activity an existing file is not used and null is returned.
				if (activity != null) {
					SharedPreferences preferences = activity
							.getSharedPreferences("picture",
									Context.MODE_PRIVATE);
					if (preferences.getBoolean(param[0], false)) {
						bitmap = BitmapFactory.decodeFile(fileAddress,options);
						Constant.bitmaps.put(param[0],
								new SoftReference<Bitmap>(bitmap));
						Log.e("loadsave", "loadsave");
						return bitmap;
					} else {

						String UrlStr = param[0].substring(0,
								param[0].lastIndexOf("/") + 1)
								+ URLEncoder.encode(param[0].substring(param[0]
										.lastIndexOf("/") + 1));

						URL conn = new URL(UrlStr);

						HttpURLConnection httpConnection = (HttpURLConnection) conn
								.openConnection();
						long streamLenth = httpConnection.getContentLength();
						// A local file shorter than the reported length is deleted and fetched
						// again; an equal or longer file, or a length of -1, marks the URL
						// complete.
						if (file.length() < streamLenth) {
							file.delete();
							Log.e("load", "yes");
							InputStream inputStream = httpConnection
									.getInputStream();
							OutputStream out = null;
							try {
								int rsize = inputStream.available();
								Log.e("rrsize", rsize + "");
								out = new FileOutputStream(file);
								byte[] buf = new byte[Math.max(rsize, 1)];
								int len = inputStream.read(buf);
								Log.e("rlen", len + "");
								while (len != -1) {
									out.write(buf, 0, len);
									rsize = inputStream.available();
									Log.e("rsize", rsize + "");
									buf = new byte[Math.max(rsize, 1)];
									len = inputStream.read(buf);
									Log.e("len", len + "");
								}
								out.flush();
							} finally {
								if (out != null) {
									out.close();
								}
								inputStream.close();
								httpConnection.disconnect();
							}
						} else {

							// After this commit, later calls for the same URL take the decode-only
							// branch above.
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean(param[0], true);
							editor.commit();
							httpConnection.disconnect();
							Log.e("load", "loadAll");
						}

					}
				}else {
					return null;
				}
			}

			// The decode result is stored even when it is null; a null referent makes the next
			// cache check fall through to disk again.
			bitmap = BitmapFactory.decodeFile(fileAddress,options);

			Constant.bitmaps.put(param[0], new SoftReference<Bitmap>(bitmap));

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		if (result != null) {

			// The rounding is applied on the UI thread to the bitmap that came from the cache or
			// disk, and the result is not cached.
			imageView.setImageBitmap(CornerRadiusBitmap.toRoundCorner(result,26));
			this.activity = null;
			this.imageView = null;
			this.bitmap = null;
			try {
				this.finalize();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
