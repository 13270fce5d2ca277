/*
 * Parses one purchase record from its JSON text and keeps the signature alongside it. The raw JSON
 * is retained so toString can return it unchanged. A JSON of product id and token is built by hand
 * only when no raw text exists, as with the no-argument constructor.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase
{
	String packageName;
	String orderId;
	String productId;
	long purchaseTime;
	int purchaseState;
	String developerPayload;
	String token; 
	String originalJson;
	String signature;
	
	public Purchase()
	{
		
	}

	public Purchase(String jsonPurchaseInfo, String signature)
			throws JSONException {
	
		originalJson = jsonPurchaseInfo;
		JSONObject jsonObj = new JSONObject(originalJson);
		// The opt getters fill absent fields with empty strings or 0 instead of throwing, so only
		// malformed JSON raises JSONException.
		orderId = jsonObj.optString("orderId");
		packageName = jsonObj.optString("packageName");
		productId = jsonObj.optString("productId");
		purchaseTime = jsonObj.optLong("purchaseTime");
		purchaseState = jsonObj.optInt("purchaseState");
		developerPayload = jsonObj.optString("developerPayload");	
		// The token comes from a token field if present, otherwise from purchaseToken, otherwise
		// it is empty.
		this.token = jsonObj.optString("token", jsonObj.optString("purchaseToken"));
		this.signature = signature;
	}
	
	private String getPackageName() {
		return packageName;
	}

	public String getToken() {
		return token;
	}

	/**
	 * 
	 * @return the order identifier of the transaction.
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * 
	 * @return The product identifier.
	 */
	public String getProductId() {
		return productId;
	}

	
	private long getPurchaseTime() {
		return purchaseTime;
	}

	
	private int getPurchaseState() {
		return purchaseState;
	}

	
	/**
	 * 
	 * @return the developer payload of the purchase.
	 */
	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		String result;
		// TextUtils.isEmpty treats null and empty alike, so a Purchase built with the no-argument
		// constructor takes the fallback path.
		if (!TextUtils.isEmpty(originalJson)) {
			result = originalJson;
		} else {
			// No original JSON: build a minimal one from the product id and token
			result = "";
			// If building the JSON fails, the empty string set just above is returned.
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("productId", productId);
				jsonObj.put("token", token);
				result = jsonObj.toString();
			} catch (JSONException e) {}
		}
		return result;
	}
	
}
