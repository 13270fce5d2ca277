/* Stand-in for the support library's media browser internals (not served by a registry): called members only. */
package android.support.v4.media;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/** Sends requests to the media service's messenger. */
class ServiceBinderWrapper {
	private final Messenger service;

	ServiceBinderWrapper(final IBinder binder) {
		this.service = new Messenger(binder);
	}

	/** Asks the service to connect, with the package name and root hints; replies go to callback. */
	void connect(final Context context, final Bundle rootHints, final Messenger callback) throws RemoteException {
		final Message message = Message.obtain(null, 1);
		final Bundle data = new Bundle();
		data.putString("data_package_name", context.getPackageName());
		data.putBundle("data_root_hints", rootHints);
		message.setData(data);
		message.replyTo = callback;
		service.send(message);
	}
}
