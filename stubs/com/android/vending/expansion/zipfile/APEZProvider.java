/*
 * Stands in for the expansion-zip library's content provider (small working replacement): it
 * serves a file inside the app's patch or main expansion zip for content://<authority>/<path in
 * zip>, the patch zip first. The zips lie in the obb folder under the names main.<v>.<package>.obb
 * and patch.<v>.<package>.obb, <v> from the provider's meta-data mainVersion and patchVersion. The
 * entry is read with java.util.zip into the cache folder and opened from there.
 */
package com.android.vending.expansion.zipfile;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class APEZProvider extends ContentProvider
{
	private File[] zips;

	public abstract String getAuthority();

	@Override
	public boolean onCreate()
	{
		return true;
	}

	private synchronized File[] zipFiles()
	{
		if (zips == null)
		{
			Context context = getContext();
			String pkg = context.getPackageName();
			int mainVersion = 0, patchVersion = 0;
			try
			{
				ProviderInfo info = context.getPackageManager().getProviderInfo(new ComponentName(context, getClass()), PackageManager.GET_META_DATA);
				if (info.metaData != null)
				{
					mainVersion = info.metaData.getInt("mainVersion");
					patchVersion = info.metaData.getInt("patchVersion");
				}
			}
			catch (PackageManager.NameNotFoundException e)
			{
			}
			File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + pkg);
			zips = new File[] { new File(dir, "patch." + patchVersion + "." + pkg + ".obb"), new File(dir, "main." + mainVersion + "." + pkg + ".obb") };
		}
		return zips;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
	{
		String path = uri.getPath();
		if (path.startsWith("/"))
			path = path.substring(1);
		for (File zip : zipFiles())
		{
			if (!zip.isFile())
				continue;
			try (ZipFile zipFile = new ZipFile(zip))
			{
				ZipEntry entry = zipFile.getEntry(path);
				if (entry == null)
					continue;
				File out = new File(getContext().getCacheDir(), "apez/" + path);
				out.getParentFile().mkdirs();
				try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out))
				{
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0; )
						os.write(buffer, 0, n);
				}
				return new AssetFileDescriptor(ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_ONLY), 0, out.length());
			}
			catch (IOException e)
			{
				throw new FileNotFoundException(e.toString());
			}
		}
		throw new FileNotFoundException(path);
	}

	@Override
	public String getType(Uri uri)
	{
		return "vnd.android.cursor.item/asset";
	}

	// The zips are read-only and listed by no one: no rows to query or change.
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		throw new UnsupportedOperationException();
	}
}
