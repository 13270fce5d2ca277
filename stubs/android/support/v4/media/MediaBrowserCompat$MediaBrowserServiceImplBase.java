/* Stand-in for the support library's media browser internals (not served by a registry): called members only. */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;

/** A browser bound to a media service: its context, component, options and connection state. */
class MediaBrowserCompat$MediaBrowserServiceImplBase {
	/** Handler that receives the service's replies on the messenger it is attached to. */
	static class CallbackHandler extends Handler {
		Messenger messenger;

		void a(final Messenger messenger) {
			this.messenger = messenger;
		}
	}

	Context f;
	ComponentName g;
	MediaBrowserCompat$ConnectionCallback h;
	Bundle i;
	final CallbackHandler j = new CallbackHandler();
	int l;
	ServiceConnection m;
	u n;
	Messenger o;

	/** Unbinds from the service and drops the connection. */
	void a() {
		if (m != null)
			f.unbindService(m);
		l = 0;
		m = null;
		n = null;
		o = null;
		j.a(null);
	}
}
