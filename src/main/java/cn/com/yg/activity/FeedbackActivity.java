/*
 * Collects a feedback text with optional images and posts it as one JSON payload through a SOAP
 * call. Images arrive in onActivityResult from a gallery pick (209), a camera capture (211) that
 * is then passed to a crop activity (212), or a plain capture (210). Each image is scaled down,
 * written into the media store, and its new Uri is appended to uris; when the stored file's path
 * resolves, a Base64 string of that file is appended to base64Strings. ImageAdapter shows uris in
 * the grid, and its delete buttons remove the same index from both lists. The send button fills
 * FeedbackParams, shows a loading dialog, and handler closes that dialog when the reply arrives
 * with what 708.
 */
package cn.com.yg.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.bean.Feedback;
import cn.com.yg.bean.FeedbackParams;
import cn.com.yg.constant.Constant;
import cn.com.yg.needtomodified.http.HttpClientV2ForSoap;
import cn.com.yg.utils.ImageToolsUtils;
import cn.com.yg.utils.PictureUtil;
import cn.com.yg.utils.ServerApi;
import cn.com.yg.view.MyGridView;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
@SuppressWarnings("deprecation")
public class FeedbackActivity extends BaseActivity {
	// 照相
	private static final int RESULT_CAMERA_ONLY = 211;
	/**
	 * Request code for the crop activity started by cropImg; the cropped image is read back from
	 * fromFileUri rather than from the returned intent.
	 */
	private static final int RESULT_CAMERA_CROP_PATH_RESULT = 212;
	public static final int SELECT_PHOTO_REQUEST_CODE = 209;
	// 用户提交反馈意见
	private Button sendButton;
	// 照相功能
	private Button cameraButton;
	// 意见反馈的标题
	private EditText feedbackSubject;
	// 意见反馈的内容
	private EditText feedbackContent;
	// grid
	private MyGridView gridView;
	// 添加图片
	private Button uploadImage;
	// 图片资源集合
	private ArrayList<Uri> uris = new ArrayList<Uri>();
	// 图片的base64资源集合
	private ArrayList<String> base64Strings = new ArrayList<String>();
	// gridview的适配器
	private ImageAdapter imageAdapter;
	// 解析的对象
	private Feedback feedback;
	// 加载框
	private Dialog dialog;
	// 动画
	private AnimationDrawable animationDrawable;
	// uri的内容解析类
	private ContentResolver contentResolver;
	// 获取意见反馈图片的Uri
	private Uri photo_uri;
	// 获取意见反馈的的Uri
	private Uri take_photo_uri;
	/**
	 * Serializes FeedbackParams into the single jsonStr parameter of the send request.
	 */
	private Gson gson = new Gson();
	// 意见反馈的内容
	private View feedbackContentView;
	/**
	 * Output file for takeCameraOnly; the camera writes here, and the 211 result hands this Uri to
	 * cropImg.
	 */
	private Uri toFileUri;
	/**
	 * Output file chosen by cropImg; it must be set before the 212 result arrives, because that
	 * branch decodes from it.
	 */
	private Uri fromFileUri;
	private File currentPath;
	// 照片压缩
	private final static int SCALE = 3;
	/**
	 * Directory that getPhotoName creates before building a name.
	 */
	private File saveFile = new File(Environment.getExternalStorageDirectory(),
			"/wsx/uploadico");
	/**
	 * Receives the value returned by ImageToolsUtils.creatfile in the 210 branch.
	 */
	String path = "";
	/**
	 * Created during activity construction, so it runs on the main thread. It uses dialog and
	 * animationDrawable, which are assigned only in the send click, so a 708 message must follow
	 * that click.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 708: 提交意见反馈的返回结果
			if (msg.what == 708) {
				// 停止加载框
				animationDrawable.stop();
				dialog.dismiss();
				// The reply is expected to be a JSON string with a boolean Success and a string
				// Message; on a JSONException the dialog is already closed and the error is only
				// logged.
				String str = (String) msg.obj;
				JSONObject jobject;
				try {
					jobject = new JSONObject(str);
					if (jobject.getBoolean("Success")) {
						Toast.makeText(FeedbackActivity.this,
								jobject.getString("Message"), Toast.LENGTH_SHORT)
								.show();
						FeedbackActivity.this.finish();
					} else {
						Toast.makeText(FeedbackActivity.this,
								jobject.getString("Message"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Messages with any other what value reach only the base handler.
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		// 初始化试图
		initView();
		// 地址解析
		contentResolver = getContentResolver();
		// 添加图片
		uploadImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 打开相册
				Intent intent = new Intent(
						"android.intent.action.PICK");
				intent.setType("image/*");
				startActivityForResult(intent, SELECT_PHOTO_REQUEST_CODE);
			}
		});

		// Tapping the surrounding view makes the content field focusable again.
		feedbackContentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				feedbackContent.setFocusable(true);
			}
		});

		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A subject and a content field that are blank after trimming both block
				// submission, but only the content text is copied into the payload.
				if ("".equals(feedbackSubject.getText().toString().trim())) {
					Toast.makeText(FeedbackActivity.this, "主题不能为空",
							Toast.LENGTH_SHORT).show();
				} else if ("".equals(feedbackContent.getText().toString().trim())) {
					Toast.makeText(FeedbackActivity.this, "内容不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					FeedbackParams paramss = new FeedbackParams();
					paramss.ClientID = 2;
					paramss.Dtn = Constant.dtnInfo.getDtn();
					paramss.Message = feedbackContent.getText().toString();
					// Model and release are joined without a separator, so model "X1" with release
					// "9" gives "X19".
					paramss.Remark = android.os.Build.MODEL + android.os.Build.VERSION.RELEASE;
					paramss.Version = getResources().getString(R.string.versionName);
					// Keeps the insertion order of the attached images; with no images this is an
					// empty array.
					paramss.imageBase64Str = base64Strings
							.toArray(new String[base64Strings.size()]);
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("jsonStr", gson.toJson(paramss));
					params.put("auth", "test");
					// A new dialog is built on each send and stored in fields so handler can stop
					// and dismiss it.
					dialog = new Dialog(FeedbackActivity.this,
							R.style.dialog);
					View netDelay = getLayoutInflater().inflate(
							R.layout.network_delay, null);
					ImageView netImage = (ImageView) netDelay
							.findViewById(R.id.net_work_icon);
					animationDrawable = (AnimationDrawable) netImage
							.getBackground();
					animationDrawable.start();
					dialog.setContentView(netDelay);

					dialog.show();
					// Passes the SOAP method name, the result element name, the namespace and 708,
					// the message code that handler matches.
					HttpClientV2ForSoap.funtion(handler,
							ServerApi.dmtUrl(), params,
							"FeedBackJson", "FeedBackJsonResult",
							"http://tempuri.org/", 708);

				}
			}
		});

		// 照相功能
		cameraButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				takeCameraOnly();
			}
		});
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Toggles the delete buttons on every grid item at once; returning false leaves
				// the long click unconsumed.
				imageAdapter.changeItemState();
				return false;
			}
		});

	}

	/**
	 * 裁剪图片
	 */
	public void cropImg(Uri uri) {
		// The appended "1" keeps the crop name distinct from a capture name made in the same
		// millisecond: a stamp of 1234 gives 1234.jpg for the capture and 12341.jpg for the crop.
		String take_photo_time = System.currentTimeMillis() + "1";
		String photoname = take_photo_time + ".jpg";
		// getSDPath returns null when storage is not mounted, and a File with a null parent is
		// just the bare name.
		File out_new = new File(getSDPath(), photoname);
		fromFileUri = Uri.fromFile(out_new);
		// Asks for a square 300x300 JPEG crop written to fromFileUri instead of returned as data.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fromFileUri);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, RESULT_CAMERA_CROP_PATH_RESULT);
	}

	// 只拍照
	private void takeCameraOnly() {
		String take_photo_time = System.currentTimeMillis() + "";
		String photoname = take_photo_time + ".jpg";
		// The file is named after the current millisecond; the capture result is picked up by the
		// RESULT_CAMERA_ONLY branch.
		File outnew = new File(getSDPath(), photoname);
		toFileUri = Uri.fromFile(outnew);
		Intent in = new Intent("android.media.action.IMAGE_CAPTURE");
		in.putExtra("return-data", false);
		in.putExtra(MediaStore.EXTRA_OUTPUT, toFileUri);
		in.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		in.putExtra("noFaceDetection", true);
		startActivityForResult(in, RESULT_CAMERA_ONLY);
	}

	public static final int TAKE_PHOTO_REQUEST_CODE = 210;
	private File out;

	/**
	 * Stores the target in out, which the 210 branch later reads; it must run before that result
	 * arrives.
	 */
	public void toGetCameraImage() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE",
				null);
		String take_photo_time = System.currentTimeMillis() + "";
		String photoname = take_photo_time + ".jpg";
		out = new File(getSDPath(), photoname);

		Uri uri = Uri.fromFile(out);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
	}

	/**
	 * Points to DCIM/Camera on external storage, or returns null when the storage state is not
	 * MEDIA_MOUNTED; the directory is not created here.
	 */
	private File getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = new File(Environment.getExternalStorageDirectory()
					+ "/DCIM/Camera");
		}
		return sdDir;
	}


	/**
	 * 初始化视图
	 */
	private void initView() {
		((TextView)findViewById(R.id.systemModle)).setText(android.os.Build.MODEL);
		((TextView)findViewById(R.id.systemVersion)).setText(android.os.Build.VERSION.RELEASE);

		uploadImage = (Button) findViewById(R.id.upload_image_btn);
		gridView = (MyGridView) findViewById(R.id.feedback_grid);
		sendButton = (Button) findViewById(R.id.send_feedback);
		feedbackContent = (EditText) findViewById(R.id.feedback_content);
		feedbackSubject = (EditText) findViewById(R.id.feedback_subject);
		cameraButton = (Button) findViewById(R.id.feedback_camera);
		feedbackContentView = findViewById(R.id.feedback_content_view_1);
	}

	/**
	 * Each request code is tested in its own if block, so the branches are independent checks
	 * rather than one chain.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == SELECT_PHOTO_REQUEST_CODE
				&& resultCode == RESULT_OK) {
			if (data.getData() != null) {
				Uri originalUri = data.getData();
				getContentResolver();
				
				System.out.println("相册-------------------");
				// fitSizeImg samples by file size, then zoomBitmap divides each side by SCALE; a
				// 1200x900 decode becomes 400x300.
				Bitmap fromFile = fitSizeImg(getPath(originalUri));
				if (fromFile == null) {
					Toast.makeText(FeedbackActivity.this, "图片读取失败",
							Toast.LENGTH_SHORT).show();
				} else {
				Bitmap bitmap = ImageToolsUtils.zoomBitmap(fromFile,
								fromFile.getWidth() / SCALE,
								fromFile.getHeight() / SCALE);
				// insertImage writes a new media store entry and returns its content Uri as a
				// string; the grid and the Base64 text both use this stored copy, not the picked
				// file.
				photo_uri = Uri.parse(MediaStore.Images.Media.insertImage(
						getContentResolver(), bitmap, null, null));
				uris.add(photo_uri);
				System.out.println("相册------------------11-"+uris.size());
				fromFile.recycle();
				bitmap.recycle();
				// A fresh adapter is set on every addition instead of notifying the old one.
				imageAdapter = new ImageAdapter(this);
				gridView.setAdapter(imageAdapter);
				// The Base64 string is added only when the stored entry's path is not empty, so
				// base64Strings can end up shorter than uris.
				if (!"".equals(getPath(photo_uri))) {
					base64Strings.add(PictureUtil
							.bitmapToString(getPath(photo_uri)));
					System.out.println("相册------------------22-"+base64Strings.size());
				}
				}
			}
		}
		// 用户提交意见反馈
		if (requestCode == 708
				&& resultCode == 708) {
			// Reads the same Success/Message JSON format as handler, here from the "feedback"
			// extra.
			String http = data.getStringExtra("feedback");
			JSONObject feedObject;
			try {
				feedObject = new JSONObject(http);
				if (feedObject.getBoolean("Success")) {
					Toast.makeText(FeedbackActivity.this,
							feedObject.getString("Message"),
							Toast.LENGTH_SHORT).show();
					FeedbackActivity.this.finish();
				} else {
					Toast.makeText(FeedbackActivity.this,
							feedObject.getString("Message"),
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 照相
		if (requestCode == RESULT_CAMERA_ONLY
				&& resultCode == RESULT_OK) {
			// The captured file goes straight to the crop step; only the crop result adds an
			// image.
			cropImg(toFileUri);
		}
		if (requestCode == RESULT_CAMERA_CROP_PATH_RESULT
				&& resultCode == RESULT_OK) {
			// The extras are only printed below.
			Bundle bundle = data.getExtras();
			try {
				// Decodes the cropped file; a 300x300 crop becomes 100x100 after dividing by
				// SCALE.
				Bitmap fromFile = MediaStore.Images.Media.getBitmap(
						getContentResolver(), fromFileUri);
				Bitmap bitmap = ImageToolsUtils.zoomBitmap(fromFile,
						fromFile.getWidth() / SCALE,
						fromFile.getHeight() / SCALE);
				take_photo_uri = Uri.parse(MediaStore.Images.Media
						.insertImage(getContentResolver(), bitmap, null,
								null));
				fromFile.recycle();
				// Only then are the Uri and, when its path resolves, its Base64 string appended.
				if (bitmap != null && !"".equals(bitmap)) {
					uris.add(take_photo_uri);
					imageAdapter = new ImageAdapter(this);
					gridView.setAdapter(imageAdapter);
					if (!"".equals(getPath(take_photo_uri))) {
						base64Strings.add(PictureUtil
								.bitmapToString(getPath(take_photo_uri)));
					}

					System.out.println("extras    " + bundle);
					System.out.println("            1222  " + fromFileUri);
				}
			} catch (FileNotFoundException e) {
				Toast.makeText(FeedbackActivity.this, "图片读取失败",
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} catch (IOException e) {
				Toast.makeText(FeedbackActivity.this, "图片读取失败",
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}

			if (requestCode == TAKE_PHOTO_REQUEST_CODE
					&& resultCode == RESULT_OK) {
				imageAdapter = new ImageAdapter(this);
				Bitmap bm1 = ImageToolsUtils.getxtsldraw(FeedbackActivity.this,
						out.getAbsolutePath());
				Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
						getContentResolver(), bm1, null, null));
				// Writes another file from the same bitmap and keeps its result in path.
				path = ImageToolsUtils.creatfile(this, bm1, "usermodify");
				if (bm1 != null && !"".equals(bm1)) {
					uris.add(uri);
				}
				bm1.recycle();
				gridView.setAdapter(imageAdapter);
				imageAdapter.notifyDataSetChanged();
				// In this branch the Base64 string is added without checking the path.
				base64Strings.add(PictureUtil.bitmapToString(getPath(uri)));
				System.out.println("base64Strings   " + base64Strings.size());
			}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 把大图缩小显示
	 * 
	 * @param path
	 */
	public static Bitmap fitSizeImg(String path) {
		Bitmap resizeBmp = null;
		// A null or empty path returns null. Larger files get a larger inSampleSize; a 500 KB file
		// (512000 bytes) falls in the 307200–819200 band and gets 6. The decoder rounds
		// inSampleSize down to a power of 2, so 6 decodes as 4 and 10 as 8.
		if (path != null && path.length() >= 1) {
			File file = new File(path);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			if (file.length() < 20480) { // 0-20k
				opts.inSampleSize = 1;
			} else if (file.length() < 51200) { // 20-50k
				opts.inSampleSize = 2;
			} else if (file.length() < 307200) { // 50-300k
				opts.inSampleSize = 4;
			} else if (file.length() < 819200) { // 300-800k
				opts.inSampleSize = 6;
			} else if (file.length() < 1048576) { // 800-1024k
				opts.inSampleSize = 8;
			} else {
				opts.inSampleSize = 10;
			}
			// Returns null if the file cannot be decoded.
			resizeBmp = BitmapFactory.decodeFile(file.getPath(), opts);

		}
		return resizeBmp;
	}

	/**
	 * 根据返回的Url获取文件的路径
	 * 
	 * @param uri
	 */
	private String getPath(Uri uri) {
		// 获取文件路径的选择器
		String[] where = { MediaStore.Images.Media.DATA };
		// Reads the DATA column of the media store row; the uri must point at an image row, since
		// the first row's column is returned.
		Cursor cursor = contentResolver.query(uri, where, null, null, null);
		String path;
		try {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		} finally {
			cursor.close();
		}
		System.out.println("path:::" + path);
		return path;
	}

	/**
	 * 将图片转成base64编码
	 * 
	 * @param filePath
	 *            文件的path
	 */
	@SuppressWarnings("deprecation")
	private String getBase64(String filePath) {
		// The whole file is read into one buffer sized by its length; any I/O error is logged and
		// null returned.
		File file = new File(filePath);
		FileInputStream inputStream;
		try {
			inputStream = new FileInputStream(file);
			byte[] buff = new byte[(int) file.length()];
			inputStream.read(buff);
			inputStream.close();
			return new String(Base64.encode(buff, Base64.DEFAULT));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * 获取要压缩图片的name
	 */
	private String getPhotoName() {
		// Creates saveFile's directories, then names the file with date, time and weekday,
		// following the "yyyy-MM-dd HH:mm:ss E" pattern.
		saveFile.mkdirs();
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss E");
		return format.format(date) + ".jpg";
	}

	/**
	 * Reads its items straight from the activity's uris list; state decides whether the delete
	 * buttons show.
	 */
	private class ImageAdapter extends BaseAdapter {
		private boolean state = false;
		private Context context;

		public ImageAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return uris.size();
		}

		@Override
		public Object getItem(int position) {
			return uris.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Inflates a row only when no recycled view is supplied.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.feedback_item, null);
			}
			final ImageView imageView = (ImageView) convertView
					.findViewById(R.id.feed_book_picture_item);
			// Each bind starts a new task; the path lookup runs here on the main thread, and the
			// decode runs in the background.
			ImageAsyntask asyntask = new ImageAsyntask(imageView);
			asyntask.execute(getPath(uris.get(position)));
			Button delete = (Button) convertView
					.findViewById(R.id.feed_book_picture_delete_btn);
			if (state) {
				delete.setVisibility(View.VISIBLE);
			} else {
				delete.setVisibility(View.GONE);
			}

			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// position is captured at bind time. notifyDataSetChanged rebinds the
					// remaining items with their shifted positions. base64Strings is filled in
					// the same order as uris, so the same position leaves both.
					uris.remove(position);
					base64Strings.remove(position);
					notifyDataSetChanged();
				}
			});
			return convertView;
		}

		/**
		 * Flips delete visibility and rebinds every visible item.
		 */
		public void changeItemState() {
			state = !state;
			notifyDataSetChanged();
		}
	}

	/**
	 * Decodes a thumbnail with PictureUtil.getSmallBitmap off the main thread; a null result
	 * leaves the ImageView unchanged.
	 */
	private class ImageAsyntask extends AsyncTask<String, Void, Bitmap> {
		ImageView imageView;

		public ImageAsyntask(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return PictureUtil.getSmallBitmap(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				imageView.setImageBitmap(result);
			}
			try {
				this.finalize();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}
}
