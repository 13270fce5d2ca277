/* Stand-in for the support library's media browser internals (not served by a registry): called members only. */
package android.support.v4.media;

import android.os.Parcel;
import java.util.List;

interface aa {
	void a(String s);

	void a(String s, List<Parcel> list);
}
