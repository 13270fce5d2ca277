/*
 * Applies an expansion-file license response to the installer's download list, then moves the
 * installer to state 2. The error callbacks only choose which dialog to show. a() drops the old
 * main and patch entries and rebuilds them from the policy's URLs, names, sizes and versions,
 * storing each file name in preferences.
 */
package com.solsatra.android.ANMP.GloftM4HM.installer;

import com.solsatra.android.ANMP.GloftM4HM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftM4HM.installer.utils.DownloadComponent;
import com.google.android.vending.licensing.APKExpansionPolicy;
import com.google.android.vending.licensing.d;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ExpansionLicenseCallback implements d
{
	final GameInstaller installer;
	final APKExpansionPolicy policy;

	ExpansionLicenseCallback(GameInstaller installer, APKExpansionPolicy policy)
	{
		this.installer = installer;
		this.policy = policy;
	}

	public final void a()
	{
		// Stores the response time in whole seconds, in the same preference file that holds the
		// file names.
		SUtils.setPreference("TimeStamp", Long.valueOf(System.currentTimeMillis() / 1000L), "ExpansionPrefs");
		// drop the known main/patch entries; the license response lists the current ones
		Iterator<DownloadComponent> it = this.installer.downloadComponents.iterator();
		DownloadComponent dc;
		while (it.hasNext())
		{
			dc = it.next();
			if (dc.getName().startsWith("patch") || dc.getName().startsWith("main"))
				it.remove();
			// A dropped patch entry also clears the stored patch file name; the loop below writes
			// it again if the response still lists a patch.
			if (dc.getName().startsWith("patch"))
				SUtils.removePreference("patchFileName", "ExpansionPrefs");
		}
		for (int i = 0; i < this.policy.getExpansionURLCount(); i++)
		{
			Pattern p;
			String fileName = "", version = "";
			// For a name such as main.12.x.obb, group 1 is main and group 2 is 12, so the key
			// becomes mainFileName and the version becomes 12.
			p = Pattern.compile("(\\w+).(\\d{1,3})");

			try
			{
				Matcher m = p.matcher(policy.getExpansionFileName(i));
				if (m.find())
				{
					fileName = policy.getExpansionFileName(i);
					version = m.group(2);
				}
				// If the name does not match, fileName and version stay empty and group(1) throws;
				// the catch swallows this, so no preference is written.
				SUtils.setPreference(m.group(1) + "FileName", policy.getExpansionFileName(i), "ExpansionPrefs");
			}
			catch (Exception e)
			{
			}
			boolean bFound = false;
			long fileSize = policy.getExpansionFileSize(i);
			// A component whose name equals the full file name is updated in place; otherwise a
			// new valid entry is appended after the loop.
			for (DownloadComponent component : this.installer.downloadComponents)
			{
				if (component.getName().equals(fileName))
				{
					component.setUrl(this.policy.getExpansionURL(i));
					component.setSize(fileSize);
					component.fileName = this.policy.getExpansionFileName(i);
					component.setVersion(version);
					component.setValid(true);
					bFound = true;
				}
			}
			if (!bFound)
				this.installer.downloadComponents.add(new DownloadComponent(this.policy.getExpansionURL(i), fileName, version, this.policy.getExpansionFileName(i), fileSize, true));
		}
		this.installer.setState(2);
	}

	public final void a(int paramInt)
	{
		switch (paramInt)
		{
			case 256:
			case 291:
				this.installer.showDialog(5);
				break;
			case 561:
				this.installer.showDialog(3);
				break;
		}
	}

	public final void b()
	{
		this.installer.showDialog(4);
	}
}
