/*
 * Stands in for the licence library's expansion-file policy: it holds the expansion files
 * (URL, file name, size) that a licence response lists. The licence server stand-in never
 * answers with files, so the list stays empty unless a test fills it.
 */
package com.google.android.vending.licensing;

import android.content.Context;

import java.util.ArrayList;

public class APKExpansionPolicy
{
	private final ArrayList<String> urls = new ArrayList<String>();
	private final ArrayList<String> names = new ArrayList<String>();
	private final ArrayList<Long> sizes = new ArrayList<Long>();

	public APKExpansionPolicy(Context context)
	{
	}

	public int getExpansionURLCount()
	{
		return urls.size();
	}

	public String getExpansionURL(int index)
	{
		return urls.get(index);
	}

	public String getExpansionFileName(int index)
	{
		return names.get(index);
	}

	public long getExpansionFileSize(int index)
	{
		return sizes.get(index);
	}

	public void setExpansionURL(int index, String url)
	{
		grow(index);
		urls.set(index, url);
	}

	public void setExpansionFileName(int index, String name)
	{
		grow(index);
		names.set(index, name);
	}

	public void setExpansionFileSize(int index, long size)
	{
		grow(index);
		sizes.set(index, size);
	}

	private void grow(int index)
	{
		while (urls.size() <= index)
		{
			urls.add(null);
			names.add(null);
			sizes.add(-1L);
		}
	}
}
