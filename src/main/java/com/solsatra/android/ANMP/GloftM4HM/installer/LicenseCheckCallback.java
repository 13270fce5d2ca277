/*
 * Handles a license check result for the installer and sets responded in every callback, so
 * callers can tell that an answer arrived.
 */
package com.solsatra.android.ANMP.GloftM4HM.installer;

import com.google.android.vending.licensing.d;

final class LicenseCheckCallback implements d
{
	final GameInstaller installer;

	public boolean responded;

	private LicenseCheckCallback(GameInstaller installer)
	{
		this.installer = installer;
		this.responded = false;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor.
	 */
	LicenseCheckCallback(GameInstaller installer, byte unused)
	{
		this(installer);
	}

	public final void a()
	{
		this.installer.setState(3);
		this.responded = true;
	}

	public final void a(int paramInt)
	{
		// The error code is ignored; the dialog shown depends only on whether reachabilityUrl can
		// be reached.
		if (!this.installer.isUrlReachable(GameInstaller.reachabilityUrl))
			this.installer.showDialog(5);
		else
			this.installer.showDialog(3);
		this.responded = true;
	}

	public final void b()
	{
		this.responded = true;
		this.installer.showDialog(4);
	}
}
