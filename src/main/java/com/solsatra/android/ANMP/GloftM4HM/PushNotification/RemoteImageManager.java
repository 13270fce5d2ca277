/*
 * Downloads the push big picture over HTTP into one fixed cache file and decodes it into a static
 * Bitmap. GetLocalAsset must run before GetAsset, and each call overwrites the previous file and
 * result.
 */
package com.solsatra.android.ANMP.GloftM4HM.PushNotification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the big picture from SimplifiedAndroidUtils.bigPictureSource into the cache folder;
 * GetAsset then returns it decoded.
 */
public final class RemoteImageManager
{
	private static Bitmap asset;

	public static boolean GetLocalAsset(Context context)
	{
		// The result is cleared first, so a failed download returns false and GetAsset returns
		// null rather than an older picture.
		asset = null;
		File file = new File(context.getCacheDir(), "push_big_picture");
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(SimplifiedAndroidUtils.bigPictureSource).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
			out.close();
			in.close();
			// decodeFile returns null for data that is not an image, so such a download also
			// returns false.
			asset = BitmapFactory.decodeFile(file.getPath());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return asset != null;
	}

	public static Bitmap GetAsset()
	{
		return asset;
	}
}
