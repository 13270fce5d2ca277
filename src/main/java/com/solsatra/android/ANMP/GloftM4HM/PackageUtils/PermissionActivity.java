/*
 * Asks for the single runtime permission named by the permissionType extra, then finishes with
 * PermissionPlugin's RESULT_GRANTED or RESULT_DENIED. A state field tracks progress: the first
 * onResume moves it from initial to resumed, and the permission callback moves it to result. A
 * second onResume while still resumed, with no callback in between, is treated as a denial. Back,
 * missing extras and an empty grant array are treated as denials too.
 */
package com.solsatra.android.ANMP.GloftM4HM.PackageUtils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;

public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback
{
	private final int stateInitial;
	private final int stateResumed;
	private final int stateResult;
	private int state;
	
	public PermissionActivity()
	{
		this.stateInitial = 1;
		this.stateResumed = 2;
		this.stateResult = 3;
		this.state = this.stateInitial;
	}
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			String permissionType = extras.getString("permissionType");
			// Request code 701 is the only one the callback's switch handles; any other code
			// leaves the activity open.
			ActivityCompat.requestPermissions(this, new String[] {permissionType}, 701);
			this.state = this.stateInitial;
		} else {
			setResult(PermissionPlugin.RESULT_DENIED);
			finish();
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			setResult(PermissionPlugin.RESULT_DENIED);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		this.state = this.stateResult;
		// An empty grant array counts as denied before the request code is even checked.
		if (grantResults.length <= 0)
		{
			setResult(PermissionPlugin.RESULT_DENIED);
			finish();
		} else
		{
			switch (requestCode)
			{
			case 701:
				// Only the first entry is checked, because exactly one permission was requested.
				if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					setResult(PermissionPlugin.RESULT_GRANTED);
				} else {
					setResult(PermissionPlugin.RESULT_DENIED);
				}
				finish();
				break;
			}
		}
	}

	protected void onResume()
	{
		super.onResume();
		// The first resume follows straight after onCreate has issued the request, so it is not
		// taken as a return without an answer.
		if (this.state == this.stateInitial) {
			this.state = this.stateResumed;
		} else if (this.state == this.stateResumed) {
			setResult(PermissionPlugin.RESULT_DENIED);
			finish();
		}
	}
}
