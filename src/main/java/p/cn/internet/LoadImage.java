/*
 * Loads an image for an ImageView on a background thread from a URL or bare file name passed as
 * the first parameter. doInBackground first looks in the shared soft-reference map
 * Constant.bitmaps. On a miss it maps the name to a file in the wsx directory on external storage
 * and downloads the file if it is absent. For a file that already exists, it uses a per-URL flag
 * in the "picture" SharedPreferences to decide between decoding straight away and comparing the
 * file against the server's content length. The decoded bitmap goes back into the shared map, and
 * onPostExecute sets it on the view on the UI thread.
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

import java.io.Closeable;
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

import cn.com.yg.constant.Constant;

public class LoadImage extends AsyncTask<String, Object, Bitmap> {

	private ImageView imageView;
	/**
	 * Holds the result across the branches of doInBackground; it is only given a non-null value
	 * just before it is returned.
	 */
	private Bitmap bitmap = null;
	/**
	 * Used only to open the "picture" preferences; when it is null and the file already exists,
	 * the task yields null.
	 */
	private Activity activity;

	public LoadImage(ImageView imageView, Activity activity) {
		super();
		this.imageView = imageView;
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(String... param) {
		try {
			// The cache key is the raw first parameter, the same key written after every decode
			// below, so a repeated request for one URL returns the cached Bitmap without touching
			// disk or network.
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
				String UrlStr = param[0].substring(0,
						param[0].lastIndexOf("/") + 1)
						+ URLEncoder.encode(param[0].substring(param[0]
								.lastIndexOf("/") + 1));

				URL conn = new URL(UrlStr);
				HttpURLConnection httpConnection = (HttpURLConnection) conn
						.openConnection();

				InputStream inputStream = null;
				OutputStream out = null;
				try {
					inputStream = httpConnection.getInputStream();
					// available() only reports what can be read without blocking, so it merely
					// sizes each buffer; Math.max keeps the buffer at least one byte, because a
					// zero-length read returns 0 rather than -1 and the loop would never end.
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
					out.close();
				} finally {
					// These closes run on both paths; on the success path the stream is already
					// closed and a second close does no harm, and after a mid-copy exception they
					// are the only closes.
					closeQuietly(out);
					closeQuietly(inputStream);
					httpConnection.disconnect();
				}
			} else {

				if (activity != null) {
					SharedPreferences preferences = activity
							.getSharedPreferences("picture",
									Context.MODE_PRIVATE);
					// A true flag means an earlier run found the file at least as long as the
					// server's content length, so the file is decoded with no network request.
					if (preferences.getBoolean(param[0], false)) {
						bitmap = BitmapFactory.decodeFile(fileAddress);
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
						// For example, a 2048-byte file against a length of 4096 is deleted and
						// downloaded again, while an equal length sets the flag; when the server
						// sends no length the value is -1, so the file is never shorter and is
						// marked complete.
						long streamLenth = httpConnection.getContentLength();
						if (file.length() < streamLenth) {
							file.delete();
							Log.e("load", "yes");
							InputStream inputStream = null;
							OutputStream out = null;
							try {
								inputStream = httpConnection
										.getInputStream();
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
								out.close();
							} finally {
								closeQuietly(out);
								closeQuietly(inputStream);
								httpConnection.disconnect();
							}
						} else {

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

			// Reached after a first download, a re-download or a length match; a null decode is
			// still stored, and its reference's get() returns null, so the next call retries.
			bitmap = BitmapFactory.decodeFile(fileAddress);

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

	/**
	 * Logs rather than throws, so a failing close inside a finally block cannot replace an
	 * exception that is already propagating.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// Runs on the UI thread; afterwards the task drops its references to the view, activity
		// and bitmap.
		if (result != null) {

			imageView.setImageBitmap(result);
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
