/*
 * Reacts to the startup license check: it always finishes the check first, then either starts the
 * native side or shows one of the license dialogs.
 */
package com.solsatra.android.ANMP.GloftM4HM.installer;

import com.google.android.vending.licensing.d;

final class LicenseStartCallback implements d
{
	final GameInstaller installer;

	private LicenseStartCallback(GameInstaller installer)
	{
		this.installer = installer;
	}

	LicenseStartCallback(GameInstaller installer, byte unused)
	{
		this(installer);
	}

	public final void a()
	{
		// Skipped while the activity is finishing, so nothing starts on a closing screen; b() has
		// no such guard.
		if (!this.installer.isFinishing())
		{
			this.installer.finishLicenseCheck();
			GameInstaller.nativeStart();
		}
	}

	public final void a(int paramInt)
	{
		if (!this.installer.isFinishing())
		{
			// Both branches finish the check the same way; the flag only picks the dialog number.
			if (!this.installer.useFallbackLicenseDialog)
			{
				this.installer.finishLicenseCheck();
				this.installer.showDialog(2);
			}
			else
			{
				this.installer.finishLicenseCheck();
				this.installer.showDialog(0);
			}
		}
	}

	public final void b()
	{
		this.installer.finishLicenseCheck();
		this.installer.showDialog(1);
	}
}
