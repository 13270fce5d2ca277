package com.solsatra.glf;

/**
 * Called by GLSurfaceView's render thread with the GL context current: once per new surface,
 * on each size change, and for every frame.
 */
public interface GLRenderer
{
	void onSurfaceCreated();

	void onSurfaceChanged(int width, int height);

	void onDrawFrame();
}
