package com.solsatra.android.ANMP.GloftM4HM;

import com.solsatra.android.ANMP.GloftM4HM.models.AndroidAppProcess;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running processes that can be seen in /proc, named by their command line (or, when
 * that is empty, by the name in /proc/[pid]/stat).
 */
public class ProcessManager
{
	public static List<AndroidAppProcess> getRunningAppProcesses()
	{
		List<AndroidAppProcess> processes = new ArrayList<AndroidAppProcess>();
		File[] files = new File("/proc").listFiles();
		if (files == null) {
			return processes;
		}
		for (File file : files) {
			if (!file.getName().matches("[0-9]+")) {
				continue;
			}
			String name = readName(file);
			if (name != null && name.length() > 0) {
				processes.add(new AndroidAppProcess(name));
			}
		}
		return processes;
	}

	private static String readName(File dir)
	{
		String cmdline = read(new File(dir, "cmdline"));
		if (cmdline != null) {
			int end = cmdline.indexOf('\0');
			cmdline = (end >= 0 ? cmdline.substring(0, end) : cmdline).trim();
			if (cmdline.length() > 0) {
				return cmdline;
			}
		}
		String stat = read(new File(dir, "stat"));
		if (stat != null && stat.indexOf('(') >= 0 && stat.lastIndexOf(')') > stat.indexOf('(')) {
			return stat.substring(stat.indexOf('(') + 1, stat.lastIndexOf(')'));
		}
		return null;
	}

	/** The file's text, or null when the process is gone or the file can't be read. */
	private static String read(File file)
	{
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				StringBuilder text = new StringBuilder();
				byte[] buffer = new byte[512];
				int n;
				while ((n = in.read(buffer)) > 0) {
					text.append(new String(buffer, 0, n, "UTF-8"));
				}
				return text.toString();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
