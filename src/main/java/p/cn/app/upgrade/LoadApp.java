/*
 * Downloads the file named by the first task parameter into a "wsx" folder on external storage,
 * reports percentage progress, and then asks the system to open the saved file as an Android
 * package. doInBackground runs off the UI thread and returns the saved File, or null on blank
 * input or any URL or I/O failure. onProgressUpdate and onPostExecute run on the UI thread and
 * forward to the HomeNewActivity passed to the constructor.
 */
package p.cn.app.upgrade;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import cn.p.dtn.dmtstores.HomeNewActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class LoadApp extends AsyncTask<String, Integer, File>{

	private HomeNewActivity homeActivity;
	private UpdateVersionActivity activity;
	
	/**
	 * The activity must be non-null, because both UI-thread callbacks call into it.
	 */
	public LoadApp(HomeNewActivity activity){
		this.homeActivity = activity;
	}
	
	@Override
	protected File doInBackground(String... params) {
		File file = null;
		String fileName;
		// The folder is created on demand; if creating it fails, opening the output stream below
		// throws and the task returns null.
		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/wsx";
		File destDir = new File(filePath);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		// A null or blank URL yields a null result, so onPostExecute does nothing.
		if(params[0] == null || params[0].trim().equals("")){
			return file;
		}
		if(params[0].contains("/")){
			// The local name keeps the URL's last segment with its leading slash, so "h/d/app.apk"
			// becomes filePath + "/app.apk".
			fileName = filePath + params[0].substring(params[0].lastIndexOf("/"));
		}else{
			fileName = filePath + params[0].substring(params[0].lastIndexOf("/"));
		}
		file = new File(fileName);
		try {
			// A leftover copy is deleted so the download rewrites it; if deletion fails, the check
			// below skips the download and the old file is returned.
			if(file.exists()){
				file.delete();
			}
			if (!file.exists()) {
				OutputStream os = null;
				String s = params[0];
				// Only the last path segment is form-encoded, and the prefix with its slashes
				// stays as it is: "h/d/my app.apk" becomes "h/d/my+app.apk".
				String UrlStr = params[0].substring(0, s.lastIndexOf("/")+1) + URLEncoder.encode(s.substring(s.lastIndexOf("/")+1));
				URL imageUrl = new URL(UrlStr);
				HttpURLConnection conn = (HttpURLConnection) imageUrl
						.openConnection();
				InputStream is = null;
				try {
				// The Content-Length header value is the denominator for every percentage below.
				long streamLenth = conn.getContentLength();
				is = conn.getInputStream();
				long length = 0;
				int progeress = 0;
				int rsize = is.available();
				Log.e("rrsize", rsize+"");
				os = new FileOutputStream(file);
				// at least one byte, so read() blocks until data or end of stream
				byte[] bytes = new byte[Math.max(rsize, 1)];
				int len = is.read(bytes);
				length += len;
				// The percentage runs from 0 to 100: 256000 bytes read of 1024000 gives 25.
				progeress = (int)((length/(double)streamLenth)*100);
				publishProgress(progeress);
				Log.e("rlen", len+"");
				// The loop copies whatever has arrived until read returns -1, and each pass sizes
				// the buffer to the bytes available at that moment.
				while (len != -1) {
					os.write(bytes, 0, len);
					rsize = is.available();
					Log.e("rsize1", rsize+"");
					bytes = new byte[Math.max(rsize, 1)];
					len = is.read(bytes);
					length += len;
					Log.e("pro1", (int)((length/streamLenth)*100)+"");
					// Progress is published only for real reads, so the final -1 pushes no value.
					if(len != -1){
						progeress = (int)((length/(double)streamLenth)*100);
						publishProgress(progeress);
					}
					try {
						// The task pauses one second after every read, so the download takes at
						// least one second per read call.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				os.flush();
				os.close();
				} finally {
					if (os != null) {
						try {
							os.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// The streams and the connection are released whether the copy finished or
					// threw; close errors here are only logged and do not change the result.
					conn.disconnect();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// A URL or I/O failure turns the result into null, which onPostExecute ignores.
			file = null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			file = null;
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		}
		return file;
	}

	@Override
	protected void onPostExecute(File result) {
		super.onPostExecute(result);
		if(result != null){
			// Runs on the UI thread: it hides the progress notification and hands the file to the
			// package installer through the APK MIME type.
			homeActivity.cancelNotification();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(result), "application/vnd.android.package-archive");
			homeActivity.startActivity(intent);
			try {
				finalize();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		// Forwards each published percentage to the activity's notification.
		homeActivity.loadNotification(values[0]);
	}
}
