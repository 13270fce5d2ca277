/*
 * Sends a single GET request to a URL and discards the result, ignoring every failure including
 * unknown hosts.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

final class UrlPingTask implements Runnable
{

	final String url;

	UrlPingTask(final String url) {
		this.url = url;
	}

	public void run()
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(this.url)
			.openConnection();
			// Only the connect step has the 1.5 second limit; the read timeout is left at its
			// default.
			connection.setConnectTimeout(1500);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Connection", "close");
			// Sends the request and waits for the status, then releases the connection.
			connection.getResponseCode();
			connection.disconnect();
		}

		catch (final UnknownHostException e)
		{
		}
		catch (final Exception e)
		{
		}
	}
}
