// Stand-in for Google+ services' Plus: the API, its options and the people API.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

public final class Plus {
	public static final Api<PlusOptions> API = new Api<PlusOptions>();
	public static final People PeopleApi = new People();

	public static final class PlusOptions {
		public static final class Builder {
			public PlusOptions build() {
				return new PlusOptions();
			}
		}
	}
}
