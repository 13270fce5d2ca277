package android.support.v4.media;

import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Every method is a no-op by default, so subclasses override only the events they need.
 */
public abstract class w
{
    public void a(@NonNull final String s, final List<MediaBrowserCompat$MediaItem> list) {
    }
    
    public void a(@NonNull final String s, final List<MediaBrowserCompat$MediaItem> list, @NonNull final Bundle bundle) {
    }
    
    public void a(@NonNull final String s) {
    }
    
    public void a(@NonNull final String s, @NonNull final Bundle bundle) {
    }
}
