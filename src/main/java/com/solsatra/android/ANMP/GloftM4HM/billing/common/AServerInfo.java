package com.solsatra.android.ANMP.GloftM4HM.billing.common;

/**
 * What the billing side knows of the game's items, as the purchase screen reads it.
 */
public abstract class AServerInfo {
	/**
	 * @return the store product code to buy instead of the sku, or "" to buy the sku itself
	 */
	public abstract String getProductCodeOverride();
}
