/* Stand-in for the support library's media browser internals (not served by a registry): called members only. */
package android.support.v4.media;

import android.os.Bundle;
import java.util.Collections;
import java.util.List;

public class MediaBrowserCompatUtils {
	static final String PAGE = "android.media.browse.extra.PAGE";
	static final String PAGE_SIZE = "android.media.browse.extra.PAGE_SIZE";

	/** Two option bundles are the same when they ask for the same page and page size. */
	public static boolean areSameOptions(final Bundle options1, final Bundle options2) {
		if (options1 == options2)
			return true;
		if (options1 == null)
			return options2.getInt(PAGE, -1) == -1 && options2.getInt(PAGE_SIZE, -1) == -1;
		if (options2 == null)
			return options1.getInt(PAGE, -1) == -1 && options1.getInt(PAGE_SIZE, -1) == -1;
		return options1.getInt(PAGE, -1) == options2.getInt(PAGE, -1)
				&& options1.getInt(PAGE_SIZE, -1) == options2.getInt(PAGE_SIZE, -1);
	}

	/** Returns the page of the list that the options ask for; the whole list when they ask none. */
	public static List<MediaBrowserCompat$MediaItem> applyOptions(final List<MediaBrowserCompat$MediaItem> list, final Bundle options) {
		if (list == null)
			return null;
		final int page = options.getInt(PAGE, -1);
		final int pageSize = options.getInt(PAGE_SIZE, -1);
		if (page == -1 && pageSize == -1)
			return list;
		final int from = pageSize * page;
		if (page < 0 || pageSize < 1 || from >= list.size())
			return Collections.emptyList();
		return list.subList(from, Math.min(from + pageSize, list.size()));
	}
}
