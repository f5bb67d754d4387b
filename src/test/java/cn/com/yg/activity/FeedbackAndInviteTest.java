package cn.com.yg.activity;

import static cn.com.yg.activity.Screens.click;
import static cn.com.yg.activity.Screens.toast;
import static cn.com.yg.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import cn.com.yg.R;
import cn.com.yg.Wait;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAndInviteTest {

	/** The device's picture gallery (MediaStore), keeping each picture in a file. */
	public static class Gallery extends ContentProvider {
		private int count;

		private File file(Uri uri) {
			return new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery-" + uri.getLastPathSegment() + ".jpg");
		}

		Uri add(Bitmap picture) throws IOException {
			Uri uri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
			FileOutputStream out = new FileOutputStream(file(uri));
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return uri;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			Uri picture = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ++count);
			shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(picture, () -> {
				try {
					return new FileOutputStream(file(picture));
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			});
			return picture;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { file(uri).getPath() });
			return cursor;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 1;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return file(uri).delete() ? 1 : 0;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}
	}

	private Backend backend;

	@Before
	public void logIn() throws Exception {
		backend = Backend.start();
		Screens.login("10000001", "123456");
	}

	@After
	public void stop() {
		backend.stop();
	}

	@Test
	public void feedbackNeedsSubjectAndContentAndSendsThePhotosKept() throws Exception {
		Gallery gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		Bitmap picture = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		Uri photo = gallery.add(picture);
		picture.eraseColor(Color.BLUE);
		Uri other = gallery.add(picture);
		Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

		click(feedback, R.id.send_feedback);
		assertEquals("主题不能为空", toast());
		type(feedback, R.id.feedback_subject, "送货");
		click(feedback, R.id.send_feedback);
		assertEquals("内容不能为空", toast());
		type(feedback, R.id.feedback_content, "包装破了");

		for (Uri picked : new Uri[] {photo, other}) {
			click(feedback, R.id.upload_image_btn);
			Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
			assertEquals("android.intent.action.PICK", pick.getAction());
			shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		}
		GridView grid = (GridView) feedback.findViewById(R.id.feedback_grid);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, grid.getChildCount());
		assertTrue(grid.getChildAt(1).findViewById(R.id.feed_book_picture_item).getHeight() > 0);
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		grid.getChildAt(0).findViewById(R.id.feed_book_picture_delete_btn).performClick();
		assertEquals(1, grid.getAdapter().getCount());

		click(feedback, R.id.send_feedback);
		assertEquals("感谢您的反馈", toast());
		assertTrue(feedback.isFinishing());
		JsonObject sent = backend.table("feedbacks").get(0).getAsJsonObject();
		assertEquals("10000001", sent.get("Dtn").getAsString());
		assertEquals("包装破了", sent.get("Message").getAsString());
		assertEquals(1, sent.getAsJsonArray("imageBase64Str").size());
	}

	@Test
	public void inviteFriendsOffersTheSmsComposerWithoutWeChat() {
		Activity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
		click(invite, R.id.invite_friend);
		assertEquals("未安装微信", toast());
		click(invite, R.id.invite_friends);
		assertEquals("未安装微信", toast());

		click(invite, R.id.invite_friend_sms);
		Intent sms = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").endsWith("10000001"));
	}
}
