/*
 * Draws an activity's whole window into an ARGB_8888 bitmap and writes it as a PNG into the public
 * Pictures directory. It then asks the media scanner to index the file so the gallery lists it.
 * Any IOException is only printed.
 */
package com.evteto.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截屏：把界面画到图片里，保存到相册（Pictures文件夹）
 */
public class ScreenShot {

	/**
	 * 截取activity的界面，以name命名保存成png图片
	 */
	public static void shoot(Activity activity, String name) {
		View view = activity.getWindow().getDecorView();
		// Uses the decor view's current size, so the view must already be laid out; a zero width
		// or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The result of mkdirs is ignored; it is also false when the directory already exists.
		dir.mkdirs();
		// A file with the same name in Pictures is overwritten.
		File file = new File(dir, name + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// The quality value 100 has no effect for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			// 通知相册有新图片
			activity.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			Log.i("===截图保存===", "=====" + file.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
