package com.solsatra.glf;

import android.content.Context;
import android.graphics.PixelFormat;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class GL2JNIView extends GLSurfaceView
{
	private static final boolean debugLogging = false;
		
	/**
	 * These ids are EGL config attribute keys. They line up with the last four names in
	 * ConfigChooser.attributeNames.
	 */
	static int coverageBuffers = 12512;
	static int coverageSamples = 12513;
	static int depthEncoding = 12514;
	static int depthEncodingNonlinear = 12515;

	/**
	 * Used as the EGL_RENDERABLE_TYPE value in both config specs to require GLES 2.0.
	 */
	static int renderableTypeGLES2 = 4;

	static int contextClientVersion = 12440;

	// drains pending EGL errors; returns false if any were found
	static boolean checkEglError(String message, EGL10 egl) {
		
		boolean reachedSuccess = true;
		// Draining runs only when errorCount is zero. After 100 errors it stops and returns true
		// with errorCount still raised, so the next call only resets it.
		if(errorCount == 0) {
			while(egl.eglGetError() != EGL10.EGL_SUCCESS) {
				if(++errorCount > 100) {
					//exit if the error persists
					return true;
				}
				reachedSuccess = false;//found some errors
			}
		} 
		
		errorCount = 0;
		return reachedSuccess;
	}
	
	/**
	 * Asks for a 1x1 pbuffer. EGL attribute lists must end with EGL_NONE.
	 */
	static int[] pbufferAttribs =
		{
		EGL10.EGL_WIDTH, 1,
		EGL10.EGL_HEIGHT, 1,
		EGL10.EGL_NONE
		};

	private static int errorCount = 0;
	
	EGL10 eglInstance = null;
	EGLDisplay eglDisplay = null;
	EGLSurface eglSurface = null;

	EGLContext eglContexts[] = null;
	EGLSurface eglSurfaces[] = null;
	
	public GL2JNIView(Context context, boolean noStencil) {
		super(context);
		a(new ContextFactory(this, (byte) 0));

	    a(new WindowSurfaceFactory(this, (byte) 0));

	    a(new GL2JNIView$ConfigChooser());

		a(new GL2JNIView$Renderer());
	}

	private void resetView(boolean noStencil) {
		if(noStencil) {
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
		
		a(new ContextFactory(this, (byte) 0));

	    a(new WindowSurfaceFactory(this, (byte) 0));

	    a(new GL2JNIView$ConfigChooser());

		a(new GL2JNIView$Renderer());
	}
	
	public final void swapBuffers() {
		eglInstance.eglSwapBuffers(eglDisplay, eglSurface);
	}
	
	public final boolean setCurrentContext2(int contextId) {
		boolean result = false;
		try {

			// For a negative id this unbinds everything, then the array index throws and the catch
			// returns false.
			if(contextId < 0) {//insure correct state
				eglInstance.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			}
			result = eglInstance.eglMakeCurrent(eglDisplay, eglSurfaces[contextId], eglSurfaces[contextId], eglContexts[contextId]);
			checkEglError("setCurrentContext(" + contextId + ")", eglInstance);
		} catch(Exception e) {
			result = false;
		}
		return result;
	}
}
