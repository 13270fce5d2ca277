/*
 * A labeled set of string attributes attached to a Product, following the same rules as Product's
 * attributes: null keys or values are skipped, a missing key reads as an empty string, and three
 * particular values are converted from HTML to plain text.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

import android.text.Html;

import java.util.Hashtable;

final class ProductDetail {
	private String label = "";	
	private Hashtable<String,String> attributes = null;

	public ProductDetail() {
		 attributes = new Hashtable<String,String>();		
	}

	public String getLabel() {
		return label;
	}
	
	public String getAttribute(String key)
	{
		return (!attributes.isEmpty() && attributes.containsKey(key)) ? attributes.get(key) : ""; 
	}
	
	public void setAttribute(String key, String value)
	{
		if (key != null && value != null) 
		{
			if (value.equals(InAppBilling.lookupString(0, 80)) || value.equals(InAppBilling.lookupString(0, 62)) || value.equals(InAppBilling.lookupString(0, 61))) 
				value = Html.fromHtml(value).toString();
			
			attributes.put(key, value);
		}
	}
	
	public void setLabel(final String value)
	{
		label = value;
	}

	
	@Override
	public String toString() {
		
		return null;
	}
	
	
}
