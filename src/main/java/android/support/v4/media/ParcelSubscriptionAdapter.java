/*
 * Adapts parcel-based subscription results to a MediaBrowserCompat$SubscriptionCallbackApi21.
 * Errors are forwarded with or without the callback's options. Loaded children arrive as Parcels,
 * and each one is read into a MediaItem and recycled. The items are then passed on, paged by the
 * options when the callback has some.
 */
package android.support.v4.media;

import android.os.Parcel;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ParcelSubscriptionAdapter implements ParcelSubscriptionCallback
{
    final MediaBrowserCompat$SubscriptionCallbackApi21 callback;
    
    ParcelSubscriptionAdapter(final MediaBrowserCompat$SubscriptionCallbackApi21 callback) {
        this.callback = callback;
    }
    
    @Override
    public final void onError(@NonNull final String parentId) {
        if (this.callback.options != null) {
            this.callback.onError(parentId, this.callback.options);
            return;
        }
        this.callback.onError(parentId);
    }
    
    @Override
    public final void onChildrenLoaded(@NonNull final String parentId, final List<Parcel> parcels) {
        // A null parcel list stays null and reaches the callback as null; an empty list gives an
        // empty item list.
        List<MediaBrowserCompat$MediaItem> items = null;
        if (parcels != null) {
            items = new ArrayList<MediaBrowserCompat$MediaItem>();
            final Iterator<Parcel> iterator = parcels.iterator();
            while (iterator.hasNext()) {
                final Parcel parcel = iterator.next();
                // Rewinds the parcel because reading starts at its current position; after
                // reading, the parcel is recycled and must not be touched again.
                parcel.setDataPosition(0);
                items.add(MediaBrowserCompat$MediaItem.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
        }
        // Options are applied only when the callback holds some.
        if (this.callback.options != null) {
            final List<MediaBrowserCompat$MediaItem> page = MediaBrowserCompatUtils.applyOptions(items, this.callback.options);
            this.callback.onChildrenLoaded(parentId, page, this.callback.options);
            return;
        }
        this.callback.onChildrenLoaded(parentId, items);
    }
}
