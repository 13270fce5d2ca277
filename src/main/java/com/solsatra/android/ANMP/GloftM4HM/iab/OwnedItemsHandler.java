/*
 * Adds owned item ids to InAppBilling.ownedItems when a response carries code 1. It parses a JSON
 * object from string key a4 and copies each string of one of its arrays.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OwnedItemsHandler extends BillingResponseHandler {

	@Override
	public final void onResponse(Bundle data) {
		int responseCode = data.getInt("a5");
		// This handler reads the code from int key a5, while the purchase handlers read theirs
		// from a4.
		if (responseCode == 1) {
			String purchaseDataList = data.getString("a4");
			try {
				final JSONObject json = new JSONObject(purchaseDataList);
				
				final JSONArray ids = json.optJSONArray(InAppBilling.lookupString(0, 147));
				for (int i = 0; i < ids.length(); i++)
				{
					InAppBilling.ownedItems.add(ids.getString(i));
				}
				
			} catch (JSONException e) {
				
			}
		}
	}
}
