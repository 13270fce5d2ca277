/*
 * Builds an expanded-style notification with the framework Notification.Builder. The text first
 * gets a BigTextStyle. A big picture from RemoteImageManager replaces it when enabled and
 * available; otherwise an inbox list replaces it when there are several lines. Sound and defaults
 * then follow the same do-not-disturb and custom-sound rules as the other builders, and the themed
 * large icon, count and delete intent are added last.
 */
package com.solsatra.android.ANMP.GloftM4HM.PushNotification;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.solsatra.android.ANMP.GloftM4HM.R;

public final class StylePushBuilder extends PushBuilder
{
	public StylePushBuilder(Context context)
	{ 
		super(context);
	}

	@Override
	public Notification build()
	{
		Notification.Builder builder = new Notification.Builder(context);
    	builder.setContentTitle(title)
    		   .setContentText(message)
    		   .setSmallIcon(R.drawable.ic_stat_notify)
    		   .setWhen(when)
    		   .setContentIntent(contentIntent)
    		   .setTicker(title)
    		   .setAutoCancel(autoCancel)
    		   .setStyle(new Notification.BigTextStyle().bigText(message));
		
    	// Conditions are checked left to right, so GetLocalAsset is called only when big pictures
    	// are enabled and a source is set, and GetAsset is read only after it returns true.
    	if(SimplifiedAndroidUtils.bigPictureEnabled && SimplifiedAndroidUtils.bigPictureSource != null && RemoteImageManager.GetLocalAsset(context))
		{
			Notification.BigPictureStyle bigStyle = new Notification.BigPictureStyle();	
			bigStyle.setBigContentTitle(title);
			bigStyle.setSummaryText(message);
			bigStyle.bigPicture(RemoteImageManager.GetAsset());
			builder.setStyle(bigStyle);
		}
		else if(lines != null && lines.length > 1)
		{
			// A single line keeps the big-text style; with lines {"a","b","c"} the inbox shows c,
			// b, a.
			Notification.InboxStyle inboxStyle = new Notification.InboxStyle();	
			inboxStyle.setBigContentTitle(title);
			/** Lines are added from the last to the first. */
			for (int k = lines.length - 1; k >= 0; k--)
			{
				inboxStyle.addLine(lines[k]);
			}
			builder.setStyle(inboxStyle);
		}
		
    	// The chosen style does not affect sound; during do-not-disturb time nothing below sets
    	// sound or defaults.
    	if (!DontDisturbPolicy.isDontDisturbTime(context)) {
	    	if (SimplifiedAndroidUtils.customSoundEnabled && SimplifiedAndroidUtils.customSoundName!=null) {
	    		try {
	    			int id = context.getResources().getIdentifier(SimplifiedAndroidUtils.customSoundName, "raw", context.getPackageName() );
	    			if ( id > 0)
	    			{
	    				builder.setSound( Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + SimplifiedAndroidUtils.customSoundName) );
	    				// Excluding DEFAULT_SOUND keeps the defaults from overriding the custom
	    				// sound.
	    				builder.setDefaults(Notification.DEFAULT_LIGHTS|Notification.DEFAULT_VIBRATE);
	    			}
	    			else
	    			{
	    				builder.setDefaults(Notification.DEFAULT_ALL);
	    			}
	    		}
	    		catch (Exception ex)
	    		{
	    			builder.setDefaults(Notification.DEFAULT_ALL);
	    			ex.printStackTrace();
	    		}
	    	}
		    else
		    {
		       builder.setDefaults(Notification.DEFAULT_ALL);
		    }
    	}
    	builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), PushTheme.getIcon()));
    	if(number > 1) { builder.setNumber(number); }
    	if (this.deleteIntent != null)
    		builder.setDeleteIntent(deleteIntent);

    	return builder.build();
	}
}
