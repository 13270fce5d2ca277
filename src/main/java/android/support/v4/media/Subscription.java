/*
 * Keeps subscription callbacks keyed by option bundles, comparing options with
 * MediaBrowserCompatUtils.areSameOptions instead of equals. putCallback replaces the callback of a
 * matching entry or appends a new pair, getCallback looks one up, and remove drops a match. The
 * getters hand out the live lists themselves, so callers that change them must keep both lists the
 * same length and order.
 */
package android.support.v4.media;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

// Parallel lists: the callback at index i belongs to the options at index i
final class Subscription
{
    private final List<SubscriptionCallback> a;
    private final List<Bundle> b;
    
    /**
     * A match overwrites only the callback slot, so repeated calls with matching options keep one
     * pair instead of adding another.
     */
    public final void putCallback(final SubscriptionCallback subscriptionCallback, final Bundle bundle) {
        for (int i = 0; i < this.b.size(); ++i) {
            if (MediaBrowserCompatUtils.areSameOptions(this.b.get(i), bundle)) {
                this.a.set(i, subscriptionCallback);
                return;
            }
        }
        // Both lists grow together so the new callback and its options share the same last index.
        this.a.add(subscriptionCallback);
        this.b.add(bundle);
    }
    
    public final List<SubscriptionCallback> getCallbacks() {
        return this.a;
    }
    
    public final List<Bundle> getOptionsList() {
        return this.b;
    }
    
    public final SubscriptionCallback getCallback(final Bundle bundle) {
        for (int i = 0; i < this.b.size(); ++i) {
            if (MediaBrowserCompatUtils.areSameOptions(this.b.get(i), bundle)) {
                return this.a.get(i);
            }
        }
        // No stored options matched, including when the lists are empty.
        return null;
    }
    
    public final boolean isEmpty() {
        return this.a.isEmpty();
    }
    
    public final boolean remove(final Bundle bundle) {
        boolean removed = false;
        for (int i = 0; i < this.b.size(); ++i) {
            if (MediaBrowserCompatUtils.areSameOptions(this.b.get(i), bundle)) {
                // Both removals use the same index; removing from one list only would shift every
                // later callback onto the wrong options.
                this.a.remove(i);
                this.b.remove(i);
                removed = true;
                break;
            }
        }
        return removed;
    }
    
    public Subscription() {
        this.a = new ArrayList<SubscriptionCallback>();
        this.b = new ArrayList<Bundle>();
    }
}
