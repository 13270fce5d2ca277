// Stand-in for Google+ services' PlusShare: builds the share intent for the Google+ app.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class PlusShare {
	public static final class Person {
		final String id;

		Person(String id) {
			this.id = id;
		}
	}

	/**
	 * The display name is dropped in this stub, so only the id reaches the intent.
	 */
	public static Person createPerson(String id, String displayName) {
		return new Person(id);
	}

	public static final class Builder {
		private final Intent mIntent = new Intent(Intent.ACTION_SEND).setPackage("com.google.android.apps.plus");

		/**
		 * The activity is unused in this stub.
		 */
		public Builder(Activity activity) {
		}

		public Builder setText(CharSequence text) {
			mIntent.putExtra(Intent.EXTRA_TEXT, text);
			return this;
		}

		public Builder setType(String type) {
			mIntent.setType(type);
			return this;
		}

		public Builder setStream(Uri stream) {
			mIntent.putExtra(Intent.EXTRA_STREAM, stream);
			return this;
		}

		public Builder setContentUrl(Uri uri) {
			mIntent.putExtra("com.google.android.apps.plus.CONTENT_URL", uri.toString());
			return this;
		}

		public Builder setContentDeepLinkId(String deepLinkId) {
			mIntent.putExtra("com.google.android.apps.plus.CONTENT_DEEP_LINK_ID", deepLinkId);
			return this;
		}

		public Builder addCallToAction(String label, Uri uri, String deepLinkId) {
			mIntent.putExtra("com.google.android.apps.plus.CALL_TO_ACTION_LABEL", label)
					.putExtra("com.google.android.apps.plus.CALL_TO_ACTION_URL", uri.toString())
					.putExtra("com.google.android.apps.plus.CALL_TO_ACTION_DEEP_LINK_ID", deepLinkId);
			return this;
		}

		public Builder setRecipients(List<Person> recipients) {
			ArrayList<String> ids = new ArrayList<String>();
			for (Person p : recipients)
				ids.add(p.id);
			mIntent.putStringArrayListExtra("com.google.android.apps.plus.RECIPIENT_IDS", ids);
			return this;
		}

		public Intent getIntent() {
			return mIntent;
		}
	}
}
