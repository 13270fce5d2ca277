package com.solsatra.glf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;

import com.solsatra.android.ANMP.GloftM4HM.WebBrowser;

import java.io.IOException;
import java.util.List;

/**
 * Resolves a URL off the UI thread, then opens it on the UI thread.
 */
public final class GL2JNILib$ProcessRedirection extends AsyncTask {

	int language;
	int directLaunch;

	public GL2JNILib$ProcessRedirection(int language, int directLaunch) {
		this.language = language;
		this.directLaunch = directLaunch;
	}

	/**
	 * Store schemes go to an installed handler when one exists, otherwise to an equivalent web
	 * address. Other URLs go to the system viewer when directLaunch is non-zero, else to the
	 * in-game browser.
	 */
	private void launchUrl(String url) {
		if (url.startsWith("market://")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			PackageManager packageManager = GL2JNIActivity.instance.getPackageManager();
			List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			if (list.size() == 0) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/" + url.replace("market://", "")));
			}
			GL2JNIActivity.instance.startActivity(intent);
		} else if (url.startsWith("amzn://")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			PackageManager packageManager = GL2JNIActivity.instance.getPackageManager();
			List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			if (list.size() == 0) {
				// Only the scheme is swapped, so the rest of the address must already be a valid
				// web path.
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("amzn://", "http://")));
			}
			GL2JNIActivity.instance.startActivity(intent);
		} else {
			try {
				if (directLaunch != 0) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					GL2JNIActivity.instance.startActivity(intent);
				} else {
					Intent intent = new Intent(GL2JNIActivity.instance, WebBrowser.class);
					intent.putExtra("url", url);
					intent.putExtra("language", language);
					// SINGLE_TOP reuses a browser already on top instead of stacking another one.
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					GL2JNIActivity.instance.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only "/redir/" URLs are fetched; the response body is used as the target. On an I/O error,
	 * or for any other URL, the input URL is returned unchanged.
	 */
	private static String doInBackground( final String[] urls ) {
		try {
			if ( urls[0].contains("/redir/") ) {
				final String redirectUrl = GL2JNILib.GetHttpConnection( urls[0] + "&pp=1" );
				return redirectUrl;
			}
		} catch ( IOException localException ) {
		}
		return urls[0];
	}

	@Override
	protected final void onPostExecute( Object paramObject ) {
		launchUrl( (String) paramObject );
	}

	@Override
	protected final Object doInBackground( Object[] paramArrayOfObject ) {
		return doInBackground( (String[]) paramArrayOfObject );
	}
}
