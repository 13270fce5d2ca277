package com.solsatra.glf;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the EGL config GLSurfaceView creates its context and surfaces with.
 */
public interface GLConfigChooser
{
	EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
}
