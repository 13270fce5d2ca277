/* Stand-in for the support library's media browser internals (not served by a registry): called members only. */
package android.support.v4.media;

import android.os.Parcel;
import android.os.Parcelable;

/** A browsable or playable item, known by its media id. */
public class MediaBrowserCompat$MediaItem implements Parcelable {
	public static final Parcelable.Creator<MediaBrowserCompat$MediaItem> CREATOR = new Parcelable.Creator<MediaBrowserCompat$MediaItem>() {
		public MediaBrowserCompat$MediaItem createFromParcel(final Parcel in) {
			return new MediaBrowserCompat$MediaItem(in.readString());
		}

		public MediaBrowserCompat$MediaItem[] newArray(final int size) {
			return new MediaBrowserCompat$MediaItem[size];
		}
	};

	private final String mediaId;

	public MediaBrowserCompat$MediaItem(final String mediaId) {
		this.mediaId = mediaId;
	}

	public String getMediaId() {
		return mediaId;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(final Parcel out, final int flags) {
		out.writeString(mediaId);
	}
}
