/*
 * Base callback for subscription results whose methods all do nothing, so subclasses override only
 * what they need. ParcelSubscriptionAdapter calls the options variants in place of the plain ones
 * when the subscription has options.
 */
package android.support.v4.media;

import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.List;

public abstract class SubscriptionCallback
{
    public void onChildrenLoaded(@NonNull final String parentId, final List<MediaBrowserCompat$MediaItem> children) {
    }
    
    public void onChildrenLoaded(@NonNull final String parentId, final List<MediaBrowserCompat$MediaItem> children, @NonNull final Bundle options) {
    }
    
    public void onError(@NonNull final String parentId) {
    }
    
    public void onError(@NonNull final String parentId, @NonNull final Bundle options) {
    }
}
