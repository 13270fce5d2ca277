package com.solsatra.android.ANMP.GloftM4HM.iab;

import com.solsatra.android.ANMP.GloftM4HM.billing.common.AServerInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The game's item catalogue (handed over through InAppBilling.getData) and its lookups: a sku's
 * store product id and attributes, and the sku of a store product id.
 * The catalogue text is a JSON array of items:
 * {"code": sku, "name": type, "attributes": {...}, "details": [{"label": ..., "attributes": {...}}]}.
 */
public final class ServerInfo extends AServerInfo {
	final ItemCatalog catalog = new ItemCatalog();

	/** Adds the items of a catalogue text. */
	void load(String text) throws JSONException {
		final JSONArray items = new JSONArray(text);
		for (int i = 0; i < items.length(); i++) {
			final JSONObject item = items.getJSONObject(i);
			final Product product = new Product();
			product.setCode(item.getString("code"));
			product.setName(item.optString("name"));
			final JSONArray details = item.optJSONArray("details");
			for (int j = 0; details != null && j < details.length(); j++) {
				final JSONObject entry = details.getJSONObject(j);
				final ProductDetail detail = new ProductDetail();
				detail.setLabel(entry.getString("label"));
				final JSONObject attributes = entry.optJSONObject("attributes");
				for (Iterator<String> keys = attributes != null ? attributes.keys() : null; keys != null && keys.hasNext();) {
					final String key = keys.next();
					detail.setAttribute(key, attributes.getString(key));
				}
				product.addDetail(detail);
			}
			catalog.addItem(product);
			final JSONObject attributes = item.optJSONObject("attributes");
			for (Iterator<String> keys = attributes != null ? attributes.keys() : null; keys != null && keys.hasNext();) {
				final String key = keys.next();
				catalog.setItemAttribute(product.getCode(), key, attributes.getString(key));
			}
		}
	}

	/** @return the store product id the catalogue gives the sku being bought, or "" */
	@Override
	public String getProductCodeOverride() {
		final Product product = InAppBilling.currentSku != null ? catalog.getItem(InAppBilling.currentSku) : null;
		final ProductDetail detail = product != null ? product.getDetail(InAppBilling.lookupString(0, 102)) : null;
		return detail != null ? detail.getAttribute(InAppBilling.lookupString(0, 69)) : "";
	}

	public String findSkuByProductId(String productId) {
		return catalog.findSkuByField(productId);
	}

	public String getItemAttribute(String sku, String key) {
		final Product product = catalog.getItem(sku);
		return product != null ? product.getAttribute(key) : "";
	}
}
