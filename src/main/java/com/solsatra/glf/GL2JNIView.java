package com.solsatra.glf;

import android.content.Context;
import android.graphics.PixelFormat;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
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
		// Draining runs only when errorCount is zero. After 100 errors it stops and returns false.
		if(errorCount == 0) {
			while(egl.eglGetError() != EGL10.EGL_SUCCESS) {
				if(++errorCount > 100) {
					//exit if the error persists
					break;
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
		resetView(noStencil);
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

	/**
	 * Creates the GLES 2.0 context the render thread draws with and, sharing its objects, the
	 * engine's extra contexts (GL2JNILib.getNumExtraContext()), each with a 1x1 pbuffer surface,
	 * which setCurrentContext2 binds on the engine's other threads.
	 */
	static class ContextFactory implements EGLContextFactory
	{
		private final GL2JNIView view;

		ContextFactory(GL2JNIView view, byte unused)
		{
			this.view = view;
		}

		public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config)
		{
			int[] attribs = { contextClientVersion, 2, EGL10.EGL_NONE };
			EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribs);
			checkEglError("createContext", egl);
			view.eglInstance = egl;
			view.eglDisplay = display;
			int count = GL2JNILib.getNumExtraContext();
			view.eglContexts = new EGLContext[count];
			view.eglSurfaces = new EGLSurface[count];
			for (int i = 0; i < count; i++)
			{
				view.eglContexts[i] = egl.eglCreateContext(display, config, context, attribs);
				view.eglSurfaces[i] = egl.eglCreatePbufferSurface(display, config, pbufferAttribs);
				checkEglError("createContext(" + i + ")", egl);
			}
			return context;
		}

		public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context)
		{
			for (int i = 0; view.eglContexts != null && i < view.eglContexts.length; i++)
			{
				egl.eglDestroySurface(display, view.eglSurfaces[i]);
				egl.eglDestroyContext(display, view.eglContexts[i]);
			}
			view.eglContexts = null;
			view.eglSurfaces = null;
			egl.eglDestroyContext(display, context);
		}
	}

	/**
	 * Creates the window surface and keeps it as the one swapBuffers presents.
	 */
	static class WindowSurfaceFactory implements EGLWindowSurfaceFactory
	{
		private final GL2JNIView view;

		WindowSurfaceFactory(GL2JNIView view, byte unused)
		{
			this.view = view;
		}

		public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow)
		{
			view.eglSurface = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
			checkEglError("createWindowSurface", egl);
			return view.eglSurface;
		}

		public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface)
		{
			egl.eglDestroySurface(display, surface);
			if (view.eglSurface == surface)
				view.eglSurface = null;
		}
	}
}
