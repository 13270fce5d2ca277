package com.solsatra.android.ANMP.GloftM4HM.models;

/**
 * A running process as read from /proc: its name (the command line's first word).
 */
public class AndroidAppProcess
{
	private final String name;

	public AndroidAppProcess(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
