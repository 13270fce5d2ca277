package android.support.v4.media;

import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class x implements aa
{
    final MediaBrowserCompat$SubscriptionCallbackApi21 a;
    
    private x(final MediaBrowserCompat$SubscriptionCallbackApi21 callback) {
        this.a = callback;
    }
    
    x(final MediaBrowserCompat$SubscriptionCallbackApi21 callback, final byte unused) {
        this(callback);
    }
    
    @Override
    public final void a(@NonNull final String s) {
        if (this.a.c != null) {
            final Bundle bundle = this.a.c;
            this.a.a(s, bundle);
            return;
        }
        this.a.a(s);
    }
    
    @Override
    public final void a(@NonNull final String s, final List<Parcel> list) {
        // A null input list stays null rather than becoming an empty list.
        List<MediaBrowserCompat$MediaItem> list2 = null;
        if (list != null) {
            list2 = new ArrayList<MediaBrowserCompat$MediaItem>();
            final Iterator<Parcel> iterator = list.iterator();
            while (iterator.hasNext()) {
                final Parcel parcel = iterator.next();
                // Each parcel is rewound before reading and recycled afterwards, so callers must
                // not use these parcels again after this call.
                parcel.setDataPosition(0);
                list2.add(MediaBrowserCompat$MediaItem.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
        }
        // Options are applied only when the callback holds a bundle in field c.
        if (this.a.c != null) {
            final List<MediaBrowserCompat$MediaItem> page = MediaBrowserCompatUtils.applyOptions(list2, this.a.c);
            final Bundle bundle = this.a.c;
            this.a.a(s, page, bundle);
            return;
        }
        this.a.a(s, list2);
    }
}
