package com.solsatra.android.ANMP.GloftM4HM.installer.utils;

import java.io.File;

/**
 * One file the installer downloads: an expansion file the licence policy lists, with its URL, the
 * name it is known by, its version, the file name it is stored under and its size in bytes.
 */
public class DownloadComponent
{
	private String url;
	private final String name;
	private String version;
	public String fileName;
	private long size;
	private boolean valid;

	public DownloadComponent(String url, String name, String version, String fileName, long size, boolean valid)
	{
		this.url = url;
		this.name = name;
		this.version = version;
		this.fileName = fileName;
		this.size = size;
		this.valid = valid;
	}

	public String getName()
	{
		return name;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public long getSize()
	{
		return size;
	}

	public void setSize(long size)
	{
		this.size = size;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public boolean isValid()
	{
		return valid;
	}

	public void setValid(boolean valid)
	{
		this.valid = valid;
	}

	/**
	 * The file in folder, complete when it has the listed size (any size when none is listed).
	 */
	public File getFile(File folder)
	{
		return new File(folder, fileName);
	}

	public boolean isDownloaded(File folder)
	{
		File file = getFile(folder);
		return file.isFile() && (size <= 0 || file.length() == size);
	}
}
