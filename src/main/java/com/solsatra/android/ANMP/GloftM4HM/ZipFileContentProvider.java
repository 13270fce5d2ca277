/*
 * Serves APK expansion zip contents through APEZProvider under the fixed authority string returned
 * here.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import com.android.vending.expansion.zipfile.APEZProvider;

public class ZipFileContentProvider extends APEZProvider
{
  @Override
  public final String getAuthority()
  {
    return "com.solsatra.android.ANMP.GloftM4HM.provider.ZipFileContentProvider";
  }
}
