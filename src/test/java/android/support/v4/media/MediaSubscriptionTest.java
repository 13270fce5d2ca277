/*
 * Tests the subscription bookkeeping and the adapter that hands parceled children to a callback.
 * Subscription is checked for keeping one callback per options bundle, for lookups by page and
 * size, and for what remove returns. The adapter is checked for slicing the children by the PAGE
 * and PAGE_SIZE extras of its callback's options, and for forwarding errors along with those
 * options. Recorder stores which overload ran and what it got, so each check reads its fields
 * after one adapter call.
 */
package android.support.v4.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaSubscriptionTest {

	/**
	 * Builds the options that the paging reads: a page index counted from 0 and the number of
	 * items per page.
	 */
	static Bundle page(int page, int size) {
		Bundle b = new Bundle();
		b.putInt("android.media.browse.extra.PAGE", page);
		b.putInt("android.media.browse.extra.PAGE_SIZE", size);
		return b;
	}

	/**
	 * Keeps the last event as "loaded <id>" or "error <id>", plus the delivered list and bundle,
	 * so assertions can tell which overload the adapter picked.
	 */
	static class Recorder extends MediaBrowserCompat$SubscriptionCallbackApi21 {
		String event;
		List<MediaBrowserCompat$MediaItem> items;
		Bundle receivedOptions;

		Recorder(Bundle options) {
			super(options);
		}

		@Override
		public void onChildrenLoaded(String s, List<MediaBrowserCompat$MediaItem> list) {
			event = "loaded " + s;
			items = list;
		}

		@Override
		public void onChildrenLoaded(String s, List<MediaBrowserCompat$MediaItem> list, Bundle bundle) {
			event = "loaded " + s;
			items = list;
			receivedOptions = bundle;
		}

		@Override
		public void onError(String s) {
			event = "error " + s;
		}

		@Override
		public void onError(String s, Bundle bundle) {
			event = "error " + s;
			receivedOptions = bundle;
		}
	}

	/**
	 * Writes n items with ids item0 to item<n-1>, one per parcel, in the form the adapter receives
	 * children.
	 */
	static List<Parcel> parcels(int n) {
		List<Parcel> list = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			Parcel p = Parcel.obtain();
			new MediaBrowserCompat$MediaItem("item" + i).writeToParcel(p, 0);
			list.add(p);
		}
		return list;
	}

	/**
	 * Joins the ids with spaces and trims the last one, so an empty list gives "".
	 */
	static String ids(List<MediaBrowserCompat$MediaItem> items) {
		StringBuilder sb = new StringBuilder();
		for (MediaBrowserCompat$MediaItem item : items)
			sb.append(item.getMediaId()).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void subscriptionKeepsOneCallbackPerOptions() {
		Subscription subscription = new Subscription();
		Recorder plain = new Recorder(null), first = new Recorder(null), second = new Recorder(null);
		// Equal page options share a slot, and the later callback replaces the earlier one, which
		// leaves two entries. An empty Bundle finds the null-options callback. Remove returns true
		// only when it found an entry.
		subscription.putCallback(plain, null);
		subscription.putCallback(first, page(0, 2));
		subscription.putCallback(second, page(0, 2));
		assertEquals(2, subscription.getCallbacks().size());
		assertSame(second, subscription.getCallback(page(0, 2)));
		assertSame(plain, subscription.getCallback(new Bundle()));
		assertNull(subscription.getCallback(page(1, 2)));

		assertTrue(subscription.remove(page(0, 2)));
		assertFalse(subscription.remove(page(0, 2)));
		assertTrue(subscription.remove((Bundle) null));
		assertTrue(subscription.isEmpty());
	}

	@Test
	public void childrenArePagedByTheSubscriptionOptions() {
		// Page 1 of size 2 starts at 1*2=2, so of five items it gives item2 and item3.
		Recorder paged = new Recorder(page(1, 2));
		new ParcelSubscriptionAdapter(paged).onChildrenLoaded("root", parcels(5));
		assertEquals("loaded root", paged.event);
		assertEquals("item2 item3", ids(paged.items));
		assertSame(paged.options, paged.receivedOptions);

		// Page 2 starts at index 4, so only item4 is left.
		Recorder lastPage = new Recorder(page(2, 2));
		new ParcelSubscriptionAdapter(lastPage).onChildrenLoaded("root", parcels(5));
		assertEquals("item4", ids(lastPage.items));

		// Page 3 would start at index 6, past all five items, and gives an empty list.
		Recorder pastEnd = new Recorder(page(3, 2));
		new ParcelSubscriptionAdapter(pastEnd).onChildrenLoaded("root", parcels(5));
		assertTrue(pastEnd.items.isEmpty());

		// Without options the whole list passes through, and a null list arrives as null.
		Recorder all = new Recorder(null);
		new ParcelSubscriptionAdapter(all).onChildrenLoaded("root", parcels(3));
		assertEquals("item0 item1 item2", ids(all.items));
		new ParcelSubscriptionAdapter(all).onChildrenLoaded("root", null);
		assertNull(all.items);
	}

	@Test
	public void errorsReachTheCallbackWithItsOptions() {
		Recorder paged = new Recorder(page(0, 5));
		new ParcelSubscriptionAdapter(paged).onError("root");
		assertEquals("error root", paged.event);
		assertSame(paged.options, paged.receivedOptions);

		Recorder plain = new Recorder(null);
		new ParcelSubscriptionAdapter(plain).onError("root");
		assertEquals("error root", plain.event);
	}
}
