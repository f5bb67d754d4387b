/*
 * A plain stand-in for the camera that the scan screen reads, written for this project: there is no
 * camera on this device. A frame is the picture file that the system property camera.frame names
 * (the screen decodes it with zxing); with no frame, camera.text names text as if already read from a
 * code. With neither setting the camera sees nothing.
 */
package com.brareza.Zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CameraManager {

	private CameraManager() {
	}

	/** The current frame, or null. */
	public static Bitmap takeFrame() {
		String path = System.getProperty("camera.frame");
		if (path == null) {
			return null;
		}
		try (InputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}

	/** Text seen without a frame, or null. */
	public static String readText() {
		return System.getProperty("camera.text");
	}
}
