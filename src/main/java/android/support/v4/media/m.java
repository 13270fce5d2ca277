package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

final class m extends i
{
    public m(final Context context, final ComponentName componentName, final MediaBrowserCompat$ConnectionCallback connectionCallback, final Bundle bundle) {
        super(context, componentName, connectionCallback, bundle);
    }
    
    @Override
    public final void a(@NonNull final String s, @NonNull final MediaBrowserCompat$ItemCallback itemCallback) {
        // Hands the lookup to MediaBrowserCompatApi23 using field a of this object and of the
        // callback; a null callback throws NullPointerException.
        MediaBrowserCompatApi23.getItem(this.a, s, itemCallback.a);
    }
}
