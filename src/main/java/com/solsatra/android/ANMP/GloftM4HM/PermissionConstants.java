/*
 * Holds a custom permission name string used for shared data access.
 */
package com.solsatra.android.ANMP.GloftM4HM;

public final class PermissionConstants {
	static public final String SHARED_DATA_PERMISSION = "glshare.permission.ACCESS_SHARED_DATA";
}
