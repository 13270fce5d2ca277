/*
 * Stands in for the licence library's checker callback (obfuscated name): a() allow,
 * a(int) don't allow with the policy's reason, b() application error.
 */
package com.google.android.vending.licensing;

public interface d
{
	void a();

	void a(int reason);

	void b();
}
