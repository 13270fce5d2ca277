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

		void setCallbacksMessenger(final Messenger messenger) {
			this.messenger = messenger;
		}
	}

	Context context;
	ComponentName serviceComponent;
	Bundle rootHints;
	final CallbackHandler handler = new CallbackHandler();
	int state;
	ServiceConnection serviceConnection;
	ServiceBinderWrapper serviceBinderWrapper;
	Messenger callbacksMessenger;

	/** Unbinds from the service and drops the connection. */
	void forceCloseConnection() {
		if (serviceConnection != null)
			context.unbindService(serviceConnection);
		state = 0;
		serviceConnection = null;
		serviceBinderWrapper = null;
		callbacksMessenger = null;
		handler.setCallbacksMessenger(null);
	}
}
