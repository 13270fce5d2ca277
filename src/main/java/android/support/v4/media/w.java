package android.support.v4.media;

import android.os.Bundle;

import java.util.List;

/**
 * Every method is a no-op by default, so subclasses override only the events they need.
 */
public abstract class w
{
    public void a(@android.support.a.y final String s, final List<MediaBrowserCompat$MediaItem> list) {
    }
    
    public void a(@android.support.a.y final String s, final List<MediaBrowserCompat$MediaItem> list, @android.support.a.y final Bundle bundle) {
    }
    
    public void a(@android.support.a.y final String s) {
    }
    
    public void a(@android.support.a.y final String s, @android.support.a.y final Bundle bundle) {
    }
}
