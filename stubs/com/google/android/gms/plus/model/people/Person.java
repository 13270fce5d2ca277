// Stand-in for Google+ services' Person.
package com.google.android.gms.plus.model.people;

/**
 * Holds an id, a name and an image URL, unlike the library's Person, which is an interface.
 */
public final class Person {
	private final String mId;
	private final String mName;
	private final Image mImage;

	public Person(String id, String name, String imageUrl) {
		mId = id;
		mName = name;
		mImage = imageUrl == null ? null : new Image(imageUrl);
	}

	public static final class Image {
		private final String mUrl;

		Image(String url) {
			mUrl = url;
		}

		public boolean hasUrl() {
			return mUrl != null;
		}

		public String getUrl() {
			return mUrl;
		}
	}

	public String getId() {
		return mId;
	}

	public String getDisplayName() {
		return mName;
	}

	public boolean hasImage() {
		return mImage != null;
	}

	public Image getImage() {
		return mImage;
	}
}
