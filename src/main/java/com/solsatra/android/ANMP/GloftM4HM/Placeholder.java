/*
 * Empty public class with only a no-argument constructor and no other members.
 */
package com.solsatra.android.ANMP.GloftM4HM;

public final class Placeholder {

	public Placeholder( ) {

	}
}
