package com.solsatra.android.ANMP.GloftM4HM.models;

/**
 * A running process as read from /proc: its id and its name (the command line's first word).
 */
public class AndroidAppProcess
{
	public final int pid;
	private final String name;

	public AndroidAppProcess(int pid, String name)
	{
		this.pid = pid;
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
