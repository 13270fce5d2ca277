package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

final class MediaBrowserImplApi23 extends MediaBrowserImplApi21
{
    public MediaBrowserImplApi23(final Context context, final ComponentName componentName, final MediaBrowserCompat$ConnectionCallback connectionCallback, final Bundle bundle) {
        super(context, componentName, connectionCallback, bundle);
    }
    
    @Override
    public final void getItem(@NonNull final String mediaId, @NonNull final MediaBrowserCompat$ItemCallback itemCallback) {
        // Hands the lookup to MediaBrowserCompatApi23 using the platform objects of this browser and of the
        // callback; a null callback throws NullPointerException.
        MediaBrowserCompatApi23.getItem(this.browserObj, mediaId, itemCallback.callbackObj);
    }
}
