/*
 * Lets an activity obtain a local image file path from the camera or the gallery, optionally
 * passing the image through the system crop activity first. takePhotoForCamera and
 * takePhotoForGallery start activities for result, and the host activity must forward its
 * onActivityResult here. That handler either starts cropping or reports a path through
 * TakeOrSelectPhotoManagerListener. The round trip relies on mTakePhotoFileUri and
 * mCropPhotoFileUriFile, so the same instance has to live from launch to result.
 */
package cn.com.yg.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 照片管理
 */
public class TakeOrSelectPhotoManager {
	/**
	 * 选择照片的请求码
	 */
	public static final int TAKE_OR_SELECT_PHOTO_MANAGER_SELECT_PHOTO_REQUEST_CODE = 102;

	/**
	 * 相机拍照请求码
	 */
	public static final int TAKE_OR_SELECT_PHOTO_MANAGER_CAMERA_ONLY_REQUEST_CODE = 103;

	/**
	 * Request code for the crop result. These three codes must not clash with other request codes
	 * the host activity handles.
	 */
	public static final int TAKE_OR_SELECT_PHOTO_MANAGER_CAMERA_CROP_PATH_CODE = 104;

	private Activity mActivity;
	/**
	 * Crop output file; each new crop deletes the previous one and replaces it.
	 */
	private File mCropPhotoFileUriFile;// 裁减照片文件
	/**
	 * Set before the camera starts and read back when its result arrives, because the camera
	 * writes to this Uri instead of returning image data.
	 */
	private Uri mTakePhotoFileUri;// 拍照得到的文件Uri对象
	/**
	 * Folder created under the external storage root by getSDPath.
	 */
	private final String mFilePath = "/YG/Image";// 文件夹路径

	/**
	 * Last path reported when cropping is skipped.
	 */
	private String mResultFilePath;// 文件路径

	/**
	 * Defaults to true, so both sources are cropped unless setNeedCorp(false) is called.
	 */
	private boolean isNeedCorp = true;// 是否需要裁减

	public TakeOrSelectPhotoManager(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * 是否需要裁减，传入false，就不裁减了
	 * 
	 * @param as
	 */
	public void setNeedCorp(boolean as) {
		this.isNeedCorp = as;
	}

	/**
	 * 根据路径获得图片,再把图片转换成Base64字符串形式
	 * 
	 * @param filePath
	 * @return
	 */
	public static String getPhotoBase64Str(String filePath) {
		// Returns null when the file cannot be read. With Base64.DEFAULT, the output is wrapped
		// with line breaks every 76 characters.
		byte[] imageBytes = uploadImage(filePath);
		if (imageBytes == null)
			return null;
		String bitmapBase64Str = new String(Base64.encode(imageBytes, android.util.Base64.DEFAULT));
		return bitmapBase64Str;
	}

	/**
	 * 获取二进制数据
	 * 
	 * @param path
	 * @return
	 */
	private static byte[] uploadImage(String path) {
		// Allocates an array of file.length() bytes and fills it with a single read call.
		File file = new File(path);
		try {
			FileInputStream fis = new FileInputStream(file);
			byte[] buffer = new byte[(int) file.length()];
			fis.read(buffer);
			fis.close();
			return buffer;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after either exception, which has already been printed.
		return null;
	}

	/**
	 * 获取sd卡路径
	 * 
	 * @return
	 */
	private File getSDPath() {
		// Returns null when external storage is not mounted; callers pass that on as the parent of
		// new File objects.
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			// Creates /YG/Image under the storage root on first use; the result of mkdirs is not
			// checked.
			sdDir = new File(Environment.getExternalStorageDirectory() + mFilePath);// 获取跟目录
			if (!sdDir.exists())
				sdDir.mkdirs();
		}
		return sdDir;
	}

	/**
	 * 拍照
	 */
	public void takePhotoForCamera() {
		// The file name is the current time in milliseconds, so a time of 1234 gives "1234.jpg".
		String take_photo_time = String.valueOf(System.currentTimeMillis());
		String photoname = take_photo_time + ".jpg";
		// 用当前时间给取得的图片命名，会有重复
		File mTakePhotoFileUriFile = new File(getSDPath(), photoname);

		// Kept in the field so onActivityResult can find the photo after the camera returns.
		mTakePhotoFileUri = Uri.fromFile(mTakePhotoFileUriFile);
		// 打开Android系统相机应用所需的Intent对象
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// With EXTRA_OUTPUT set, the full image goes to the file, so the result Intent is not read
		// for camera captures.
		intent.putExtra("return-data", false);
		// 指定图片输出文件所在的路径对应的Uri对象。
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoFileUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);// 不开启人脸识别
		// 执行使用系统相机camera的Intent
		mActivity.startActivityForResult(intent,
				TAKE_OR_SELECT_PHOTO_MANAGER_CAMERA_ONLY_REQUEST_CODE);
	}

	/**
	 * 相册
	 */
	public void takePhotoForGallery() {
		Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
		openAlbumIntent.setType("image/*");
		mActivity.startActivityForResult(openAlbumIntent,
				TAKE_OR_SELECT_PHOTO_MANAGER_SELECT_PHOTO_REQUEST_CODE);
	}

	/**
	 * 裁减图片
	 * 
	 * @param originalUri
	 *            资源文件的Uri对象
	 */
	private void cropImg(Uri originalUri) {
		// Deletes the previous crop output so only the latest crop file remains on disk.
		if (mCropPhotoFileUriFile != null && mCropPhotoFileUriFile.exists())
			mCropPhotoFileUriFile.delete();
		// The extra "1" keeps the crop file name apart from a camera file made in the same
		// millisecond, e.g. "12341.jpg" versus "1234.jpg".
		String take_photo_time = String.valueOf(System.currentTimeMillis())
				+ "1";
		// 要求的图片名与预定的不同，所以要重新创建
		String photoname = take_photo_time + ".jpg";
		mCropPhotoFileUriFile = new File(getSDPath(), photoname);
		Uri mCropPhotoFileUri = Uri.fromFile(mCropPhotoFileUriFile);
		// Asks for a 1:1 crop scaled to 300x300 and written to mCropPhotoFileUri. The result
		// handler reads that file path, not returned data.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(originalUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 宽高比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropPhotoFileUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);// 不开启人脸识别
		mActivity
				.startActivityForResult(
						intent,
						TAKE_OR_SELECT_PHOTO_MANAGER_CAMERA_CROP_PATH_CODE);
	}

	/**
	 * 在onActivityResult内部调用
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @param listener
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data,
			TakeOrSelectPhotoManagerListener listener) {
		// Cancelled results and unknown request codes fall through all branches, so the listener
		// is never called for them.
		if (requestCode == TAKE_OR_SELECT_PHOTO_MANAGER_SELECT_PHOTO_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {// 选择图片
			// A gallery result without a Uri is ignored.
			if (data.getData() != null) {
				Uri originalUri = data.getData();
				isNeedCorpImg(
						TAKE_OR_SELECT_PHOTO_MANAGER_SELECT_PHOTO_REQUEST_CODE,
						listener, originalUri);
			}
		} else if (requestCode == TAKE_OR_SELECT_PHOTO_MANAGER_CAMERA_ONLY_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {// 拍照
			// The camera result carries no Uri, so the Uri saved by takePhotoForCamera is used.
			isNeedCorpImg(
					TAKE_OR_SELECT_PHOTO_MANAGER_CAMERA_ONLY_REQUEST_CODE,
					listener, mTakePhotoFileUri);
		} else if (requestCode == TAKE_OR_SELECT_PHOTO_MANAGER_CAMERA_CROP_PATH_CODE
				&& resultCode == Activity.RESULT_OK) {// 获取裁剪的图片
			try {
				// Reports the crop file path without checking that the crop activity actually
				// wrote the file.
				String path = mCropPhotoFileUriFile.getPath();
				if (TextUtils.isEmpty(path) == false) {// 裁减后获取的图片路径不为空
					if (listener != null) {
						listener.onSuccess(path);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Crops when isNeedCorp is set; otherwise it turns the Uri into a file path and reports it at
	 * once.
	 */
	private void isNeedCorpImg(int type,
			TakeOrSelectPhotoManagerListener listener, Uri uri) {

		if (isNeedCorp) {
			cropImg(uri);
		} else {
			// 相册选择和相机拍摄不一样
			if (type == TAKE_OR_SELECT_PHOTO_MANAGER_CAMERA_ONLY_REQUEST_CODE) {
				// The camera Uri was built with Uri.fromFile, so its path is already a file path.
				// Gallery Uris are content Uris and need the MediaStore lookup.
				mResultFilePath = uri.getPath();
			} else {
				mResultFilePath = getPath(uri, mActivity);
			}

			// An empty path, e.g. "" from getPath when the query yields no cursor, results in no
			// callback.
			if (TextUtils.isEmpty(mResultFilePath) == false) {// 获取的图片路径不为空
				if (listener != null) {
					listener.onSuccess(mResultFilePath);// 图片本地路径
				}
			}
		}
	}

	/**
	 * 删除选择或拍照的图片
	 */
	public void deleteTakeOrSelectPhoto() {
		// Removes only the files this class created (the camera capture and the crop output);
		// images picked from the gallery are left alone.
		try {
			if (mTakePhotoFileUri != null) {
				File file = new File(mTakePhotoFileUri.getPath());
				if (file.exists())
					file.delete();
			}
			if (mCropPhotoFileUriFile != null && mCropPhotoFileUriFile.exists())
				mCropPhotoFileUriFile.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queries the MediaStore DATA column of the given Uri and returns "" when the resolver returns
	 * no cursor.
	 */
	public static String getPath(Uri uri, Context mActivity) {
		ContentResolver resolver = mActivity.getContentResolver();
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = resolver.query(uri, proj, null, null, null);
		String path = "";
		if (cursor != null) {
			try {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				path = cursor.getString(column_index);
			} finally {
				cursor.close();
			}
			System.out.println("path:::" + path);
		}

		return path;
	}

	/**
	 * Receives the local file path of the final image, taken directly or after cropping.
	 */
	public interface TakeOrSelectPhotoManagerListener {
		public void onSuccess(String filePath);
	}

}
