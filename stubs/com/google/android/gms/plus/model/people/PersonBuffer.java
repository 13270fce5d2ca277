// Stand-in for Google+ services' PersonBuffer: one page of people.
package com.google.android.gms.plus.model.people;

import java.util.Iterator;
import java.util.List;

/**
 * Wraps a plain list, unlike the library's buffer, which wraps a DataHolder.
 */
public final class PersonBuffer implements Iterable<Person> {
	private List<Person> mPeople;

	public PersonBuffer(List<Person> people) {
		mPeople = people;
	}

	public int getCount() {
		return mPeople.size();
	}

	@Override
	public Iterator<Person> iterator() {
		return mPeople.iterator();
	}

	public void close() {
		mPeople = java.util.Collections.emptyList();
	}
}
