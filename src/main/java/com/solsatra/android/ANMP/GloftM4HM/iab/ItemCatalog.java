package com.solsatra.android.ANMP.GloftM4HM.iab;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public final class ItemCatalog  {
	/**
	 * @return the appId
	 */
	public final String getAppId() {
		return appId;
	}

	public final void setAppId(String id) {
		appId = id;
	}

	/**
	 * @return the region
	 */
	private String getRegion() {
		return region;
	}

	/**
	 * @return the locale
	 */
	private String getLocale() {
		return locale;
	}


	/**
	 * @return the token
	 */
	public final String getToken() {
		return token;
	}

	/**
	 * @return the nonce
	 */
	public final String getNonce() {
		return nonce;
	}

	/**
	 * @return the channel
	 */
	public final String getChannel() {
		return channel;
	}

	/**
	 * @return the deviceId
	 */
	public final String getDeviceId() {
		return deviceId;
	}

	/**
	 * @return the brand
	 */
	public final String getBrand() {
		return brand;
	}

	/**
	 * @return the model
	 */
	public final String getModel() {
		return model;
	}

	/**
	 * @return the version
	 */
	private String getAppVersion() {
		return appVersion;
	}

	/**
	 * @return the sessionId
	 */
	private String getSessionId() {
		return sessionId;
	}

	
	/**
	 * @return the osVersion
	 */
	public final String getOsVersion() {
		return osVersion;
	}

	/**
	 * @return the extra
	 */
	public final String getExtra() {
		return extra;
	}
	
	/**
	 * @param value the region to set
	 */
	public final void setRegion(String value) {
		region = value;
	}

	/**
	 * @param value the token to set
	 */
	public final void setToken(String value) {
		token = value;
	}

	/**
	 * @param value the locale to set
	 */
	public final void setLocale(String value) {
		locale = value;
	}


	/**
	 * @param value the nonce to set
	 */
	public final void setNonce(String value) {
		nonce = value;
	}

	/**
	 * @param value the channel to set
	 */
	public final void setChannel(String value) {
		channel = value;
	}

	/**
	 * @param value the brand to set
	 */
	public final void setBrand(String value) {
		brand = value;
	}

	/**
	 * @param value the model to set
	 */
	public final void setModel(String value) {
		model = value;
	}

	/**
	 * @param value the version to set
	 */
	public final void setAppVersion(String value) {
		appVersion = value;
	}

	/**
	 * @param value the sessionId to set
	 */
	public final void setSessionId(String value) {
		sessionId = value;
	}

	/**
	 * @param value the deviceId to set
	 */
	public final void setDeviceId(String value) {
		deviceId = value;
	}


	/**
	 * @param value the osVersion to set
	 */
	public final void setOsVersion(String value) {
		osVersion = value;
	}


	/**
	 * @param value the extra to set
	 */
	public final void setExtra(String value) {
		extra = value;
	}

	private ArrayList<Product> getAllItems()
	{
		//return null if we have no items
		if (items == null || items.size() <=0) 
			return null;
		
		final ArrayList<Product> allItems = new ArrayList<Product>();
		
		final Enumeration<String> keys = itemsByType.keys();
		
		while (keys.hasMoreElements())
		{
			final String key = keys.nextElement();
			
			allItems.addAll(itemsByType.get(key));
		}
		
		return allItems;
	}
	
	public int getItemCount()
	{
		return items != null ? items.size() : 0;
	}
	
	public ArrayList<Product> findItems(String filter)
	{		
		ArrayList<Product> list = null;	
		
		if (filter.equals(""))//If no filter is provided, return all available items
		{	
			final ArrayList<Product> allItems = new ArrayList<Product>();
			
			if (items != null && items.size() > 0)
			{		
				final Enumeration<String> keys = itemsByType.keys();
				
				while (keys.hasMoreElements())
				{
					final String key = keys.nextElement();
					
					allItems.addAll(itemsByType.get(key));
				}
				
				list = allItems;				
			}
		}
		else if (itemsByType.containsKey(filter))
				list = itemsByType.get(filter);					
		
		return list;
	}
		
	public void addItem(final Product item)
	{
		if (item != null)
		{
			final String itemType = item.getName();
					
			if (itemsByType.containsKey(itemType))
			{
				itemsByType.get(itemType).add(item);
			}
			else
			{
				final ArrayList<Product> entry = new ArrayList<Product>();				
				entry.add(item);
				itemsByType.put(itemType, entry);
			}	
			
			items.put(item.getCode(), item);
		}
	}
	
	public void setItemAttribute(String code, String key, String value)
	{
		items.get(code).setAttribute(key, value);
	}

	
	public ItemCatalog()
	{
		itemsByType = new Hashtable<String, ArrayList<Product>>();
		items = new Hashtable<String, Product>();
	}
	
	public Product getItem(final String key)
	{
		return items.containsKey(key) ? items.get(key) : null;
	}

	public String findSkuByField(final String value)
	{
		//return the code of the item whose detail attribute matches the value
		if (value != null )
		{
			final Enumeration<String> keys = items.keys();
			
			while (keys.hasMoreElements())
			{
				final String key = keys.nextElement();
				final Product product = items.get(key);
				
				if (value.equals(product.getDetail(InAppBilling.lookupString(0, 102)).getAttribute(InAppBilling.lookupString(0, 69))))
					return product.getCode();
			}
		}
		return null;
	}
	
	
	public String findSkuByOtherField(final String value)
	{
		//return the code of the item whose detail attribute matches the value
		if (value != null )
		{
			final Enumeration<String> keys = items.keys();
			
			while (keys.hasMoreElements())
			{
				final String key = keys.nextElement();
				final Product product = items.get(key);
				
				if (value.equals(product.getDetail(InAppBilling.lookupString(0, 102)).getAttribute(InAppBilling.lookupString(0, 75))))
					return product.getCode();
			}
		}
		return null;
	}
	
	private Hashtable<String, ArrayList<Product>> itemsByType = null;
	private Hashtable<String, Product> items = null; 

	private String appId = "";
	private String appVersion = "";
	private String deviceId = "";
	private String sessionId = "";
	private String region = "";
	private String locale = "";
	private String token = "";
	private String nonce = "";
	private String channel = "";
	private String brand = "";
	private String model = "";
	private String osVersion = "";
	private String extra = "";
	 
	@Override
	public String toString() {
		
		return null;
	}
	
	
}
