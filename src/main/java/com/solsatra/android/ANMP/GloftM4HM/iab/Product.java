/*
 * Holds one catalog item: a name that ItemCatalog uses as its grouping key, a code used as its
 * lookup key, ProductDetail entries keyed by their labels, and a map of string attributes.
 * getDefaultDetail resolves defaultDetailKey through the same detail map, so it only finds a
 * detail that was added under a matching label.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

import android.text.Html;

import java.util.Hashtable;

final class Product{
	
	private String name = "";
	private String code = "";	
	private Hashtable<String,ProductDetail> details = null;

	private String type = "";
	private String defaultDetailKey = "";
	private Hashtable<String,String> attributes = null;
	
	public Product() {
		
		details  = new Hashtable<String,ProductDetail>();
		attributes = new Hashtable<String,String>();
	}

	private int getDetailCount()
	{
		return details == null ? 0 : details.size(); 
	}

	private String getType()
	{
		return type;
	}
	
	/**
	 * @return the default detail
	 */
	public ProductDetail getDefaultDetail() {
		return getDetail(this.defaultDetailKey);
	}

	public String getAttribute(final String key)
	{
		// A missing key yields an empty string instead of null, so callers can compare the value
		// or test it for emptiness without a null check.
		return (!attributes.isEmpty() && attributes.containsKey(key)) ? attributes.get(key) : ""; 
	}
	
	public void addDetail(final ProductDetail detail)
	{
		// A detail whose label is already present replaces the earlier one.
		if (detail != null)
		 details.put(detail.getLabel(), detail);
	}
	
	public void setAttribute(String key, String value)
	{
		// Null keys or values are ignored, since Hashtable rejects nulls.
		if (key != null && value != null) 
		{
			// Only values equal to one of three lookup strings go through Html.fromHtml, which
			// turns markup and entities into plain text; every other value is stored as given.
			if (value.equals(InAppBilling.lookupString(0, 80)) || value.equals(InAppBilling.lookupString(0, 62)) || value.equals(InAppBilling.lookupString(0, 61))) 
				value = Html.fromHtml(value).toString();
			attributes.put(key, value);
		}
		
	}

	
	/**
	 * @return the detail stored under the given key
	 */
	public ProductDetail getDetail(final String key) {

		// Returns null when no details exist or the key is absent.
		return !details.isEmpty() ? details.get(key) : null;
	}
	
	public String getCode() {
		return code;
	}

	public String getDefaultDetailKey() {
		return defaultDetailKey;
	}

	
	
	public void setCode(final String value)
	{
		this.code = value;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setType(final String value)
	{
		this.type = value;
	}
	
	public void setDefaultDetailKey(final String value)
	{
		this.defaultDetailKey = value;
	}
	
	public void setName(final String value)
	{
		this.name = value;
	}
	
	@Override
	public String toString() {
		
		return null;
	}
	
	
	
}
