package com.solsatra.android.ANMP.GloftM4HM;

import com.solsatra.android.ANMP.GloftM4HM.GLUtils.Device;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the reward items for a game from the rewards service on the calling thread. The GET URL
 * carries the action, game code, a game version, the language code chosen by languageIndex and the
 * device HDIDFV. A non-zero status leads only to reading the message string. Status 0 leads to
 * reading each item's fields, then the message title and content when there is at least one item.
 */
final class RewardsFetchTask implements Runnable {
    final String gameCode;
    final int languageIndex;
    final FreemiumCallback callback;

    RewardsFetchTask(String gameCode, int languageIndex, FreemiumCallback freemiumCallback) {
        this.gameCode = gameCode;
        this.languageIndex = languageIndex;
        this.callback = freemiumCallback;
    }

    @Override
    public final void run() {
        String httpResponse;
        try {
            // Example: with languageIndex 2, the lang parameter takes
            // IGPFreemiumActivity.languageCodes[2]. An index outside the array throws, and the
            // catch below handles it.
            httpResponse = IGPFreemiumActivity.getHttpResponse(new StringBuilder(IGPFreemiumActivity.rewardsUrl).append("?action=retrieveItems&game_code=").append(this.gameCode).append("&game_ver=1.2.3e&lang=").append(IGPFreemiumActivity.languageCodes[this.languageIndex]).append("&hdidfv=").append(Device.getHDIDFV()).toString());
            // A null response skips parsing entirely.
            if (httpResponse != null) {
                JSONObject response = new JSONObject(httpResponse);
                if (response.getInt("status") != 0) {
                    response.getString("message");
                } else {
                    int i;
                    JSONArray items = response.getJSONArray("items");
                    for (i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        item.getInt("id");
                        item.getString("type");
                        item.getInt("amount");
                        item.getInt("isInstall");
                        item.getString("destGameCode");
                        item.getString("creation");
                    }
                    if (items.length() != 0) {
                        JSONObject message = response.getJSONObject("message");
                        message.getString("title");
                        message.getString("content");
                    }
                }
            }
        } catch (Exception e) {
            new StringBuilder("Exception occured: ").append(e.getMessage());
        }
        System.gc();
    }
}
