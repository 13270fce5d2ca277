/*
 * Background task that opens SplashScreenActivity with the chosen language. When external storage
 * is mounted, it first downloads the welcome page to a local "welcome" folder. If that download
 * succeeds, the intent also carries the local file path and wasCached = true; otherwise the
 * activity gets only the language.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.solsatra.android.ANMP.GloftM4HM.GLUtils.SUtils;

final class SplashLauncher implements Runnable {
    final int language;

    SplashLauncher(int language) {
        this.language = language;
    }

    @Override
    public final void run() {
        String folder;
        // Only the exact "mounted" state counts, so read-only or removed storage skips the
        // download.
        boolean mounted = Environment.getExternalStorageState().equals("mounted");
        Intent intent = new Intent(SUtils.getContext(), SplashScreenActivity.class);
        intent.putExtra("language", this.language);
        if (mounted) {
            // API level 8 and newer use MC4.getSDFolder() as the base folder; older levels fall
            // back to the download cache directory.
            if (Build.VERSION.SDK_INT >= 8) {
                folder = MC4.getSDFolder() + "/welcome";
            } else {
                folder = Environment.getDownloadCacheDirectory() + "/welcome";
            }
            HTMLResourceDownloader downloader = new HTMLResourceDownloader(SplashScreenActivity.currentUrl, folder, "welcome.html");
            // The download runs on the current thread, so the activity starts only after it has
            // finished or failed.
            downloader.download();
            if (!downloader.hasFailed()) {
                intent.putExtra("filePath", folder + "/welcome.html");
                intent.putExtra("wasCached", true);
            }
        }
        SUtils.getContext().startActivity(intent);
    }
}
