/* Stand-in for the support library's media browser internals (not served by a registry): called members only. */
package android.support.v4.media;

import android.os.Parcel;
import java.util.List;

interface ParcelSubscriptionCallback {
	void onError(String parentId);

	void onChildrenLoaded(String parentId, List<Parcel> children);
}
