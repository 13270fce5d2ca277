// Stand-in for Google+ services' +1 button: a click hands the +1 intent for its URL to the listener.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {
	public interface OnPlusOneClickListener {
		void onPlusOneClick(Intent intent);
	}

	private String mUrl;
	private OnPlusOneClickListener mListener;

	public PlusOneButton(Context context) {
		super(context);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null && mUrl != null)
					mListener.onPlusOneClick(new Intent("com.google.android.gms.plus.action.PLUS_ONE")
							.putExtra("com.google.android.gms.plus.intent.extra.URL", mUrl));
			}
		});
	}

	/**
	 * Size and annotation are ignored in this stub, while the library's button changes its look.
	 */
	public void setSize(int size) {
	}

	public void setAnnotation(int annotation) {
	}

	public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {
		mListener = listener;
	}

	public void initialize(String url, OnPlusOneClickListener listener) {
		mUrl = url;
		mListener = listener;
	}
}
