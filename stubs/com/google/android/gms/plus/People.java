// Stand-in for Google+ services' People: the signed-in person and the people in their circles,
// kept in memory and loaded page by page.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class People {
	public static final int PAGE_SIZE = 10;

	public final Person current = new Person("100000000000000000001", "Player One",
			"content://com.google.android.gms.plus/people/100000000000000000001/image");
	public final List<Person> visible = new ArrayList<Person>();

	public interface LoadPeopleResult extends Result {
		PersonBuffer getPersonBuffer();

		String getNextPageToken();
	}

	public Person getCurrentPerson(GoogleApiClient client) {
		return client.isConnected() ? current : null;
	}

	/** One page of the visible people; the page token is the index the page starts at. */
	public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
		int from = pageToken == null ? 0 : Integer.parseInt(pageToken);
		int to = Math.min(from + PAGE_SIZE, visible.size());
		return result(client, new ArrayList<Person>(visible.subList(Math.min(from, to), to)),
				to < visible.size() ? String.valueOf(to) : null);
	}

	/** The signed-in person and the visible people whose ids are asked for, in one page. */
	public PendingResult<LoadPeopleResult> load(GoogleApiClient client, String... personIds) {
		List<String> ids = Arrays.asList(personIds);
		List<Person> found = new ArrayList<Person>();
		for (Person p : visible)
			if (ids.contains(p.getId()))
				found.add(p);
		if (ids.contains(current.getId()))
			found.add(current);
		return result(client, found, null);
	}

	private static PendingResult<LoadPeopleResult> result(GoogleApiClient client, List<Person> people, final String next) {
		final Status status = new Status(client.isConnected() ? 0 : 4);
		final PersonBuffer page = new PersonBuffer(people);
		return new PendingResult<LoadPeopleResult>(new LoadPeopleResult() {
			@Override
			public Status getStatus() {
				return status;
			}

			@Override
			public PersonBuffer getPersonBuffer() {
				return page;
			}

			@Override
			public String getNextPageToken() {
				return next;
			}
		});
	}
}
