/*
 * Prepares the splash intent without starting it, storing it in SplashScreenActivity.pendingIntent
 * for PendingSplashStarter to launch later. It sets static flags to report the outcome.
 * pendingStart stays true only when the welcome page was cached successfully, and in that case
 * initialized and cacheReady are both true. A failed download leaves cacheReady false, and
 * unmounted storage sets cacheReady true with pendingStart false.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.solsatra.android.ANMP.GloftM4HM.GLUtils.SUtils;

final class SplashPrepareTask implements Runnable {
    final int language;

    SplashPrepareTask(int language) {
        this.language = language;
    }

    @Override
    public final void run() {
        String folder;
        // The flag is raised before any work, so other code can see that preparation is in
        // progress.
        SplashScreenActivity.pendingStart = true;
        boolean mounted = Environment.getExternalStorageState().equals("mounted");
        // The intent is stored before the download, so pendingIntent is set even when the download
        // fails and PendingSplashStarter can still start the splash without a cached page.
        SplashScreenActivity.pendingIntent = new Intent(SUtils.getContext(), SplashScreenActivity.class);
        SplashScreenActivity.pendingIntent.putExtra("language", this.language);
        if (mounted) {
            if (Build.VERSION.SDK_INT >= 8) {
                folder = MC4.getSDFolder() + "/welcome";
            } else {
                folder = Environment.getDownloadCacheDirectory() + "/welcome";
            }
            HTMLResourceDownloader downloader = new HTMLResourceDownloader(SplashScreenActivity.currentUrl, folder, "welcome.html");
            downloader.download();
            // On failure, cacheReady and pendingStart are both cleared, and initialized is left
            // unchanged.
            if (downloader.hasFailed()) {
                SplashScreenActivity.cacheReady = false;
                SplashScreenActivity.pendingStart = false;
                return;
            }
            SplashScreenActivity.initialized = true;
            SplashScreenActivity.cacheReady = true;
            SplashScreenActivity.pendingIntent.putExtra("filePath", folder + "/welcome.html");
            SplashScreenActivity.pendingIntent.putExtra("wasCached", true);
            return;
        }
        // Without storage there is nothing to cache, so the splash counts as ready with no pending
        // start.
        SplashScreenActivity.cacheReady = true;
        SplashScreenActivity.pendingStart = false;
    }
}
