package com.solsatra.glf;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * A SurfaceView with its own render thread. The thread starts when the renderer is set (the
 * factories and the config chooser are set before it); once the surface exists, has a size and
 * rendering is neither paused nor disabled, it sets up EGL through the chooser and the factories
 * and calls the renderer: onSurfaceCreated for each new surface, onSurfaceChanged on each size
 * change, then onDrawFrame in a loop. Buffers are swapped by the renderer's side (the engine).
 */
public class GLSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
	public interface EGLContextFactory
	{
		EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config);

		void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);
	}

	public interface EGLWindowSurfaceFactory
	{
		EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow);

		void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface);
	}

	private EGLContextFactory contextFactory;
	private EGLWindowSurfaceFactory surfaceFactory;
	private GLConfigChooser configChooser;
	private GLRenderer renderer;

	private final Object lock = new Object();
	private boolean hasSurface, surfaceAlive, paused, enabled = true, exited, inFrame;
	private boolean sizeChanged;
	private int width, height;

	public GLSurfaceView(Context context)
	{
		super(context);
		getHolder().addCallback(this);
	}

	public final void setEGLContextFactory(EGLContextFactory factory)
	{
		contextFactory = factory;
	}

	public final void setEGLWindowSurfaceFactory(EGLWindowSurfaceFactory factory)
	{
		surfaceFactory = factory;
	}

	public final void setEGLConfigChooser(GLConfigChooser chooser)
	{
		configChooser = chooser;
	}

	public final void setRenderer(GLRenderer renderer)
	{
		this.renderer = renderer;
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				renderLoop();
			}
		}, "GLThread");
		thread.setDaemon(true);
		thread.start();
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		synchronized (lock)
		{
			hasSurface = true;
			lock.notifyAll();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
		synchronized (lock)
		{
			width = w;
			height = h;
			sizeChanged = true;
			lock.notifyAll();
		}
	}

	/**
	 * Waits until the render thread has let the surface go.
	 */
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		synchronized (lock)
		{
			hasSurface = false;
			lock.notifyAll();
			while (surfaceAlive && !exited)
			{
				try
				{
					lock.wait();
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
		}
	}

	public void pauseRendering()
	{
		synchronized (lock)
		{
			paused = true;
			lock.notifyAll();
		}
	}

	public void resumeRendering()
	{
		synchronized (lock)
		{
			paused = false;
			lock.notifyAll();
		}
	}

	/** Screen on or unlocked: drawing goes on. */
	public void resume()
	{
		resumeRendering();
	}

	/**
	 * Turns drawing on or off, the engine's buffer swaps (GL2JNILib.SwapBuffer) with it.
	 */
	public void setRenderingEnabled(boolean enabled)
	{
		synchronized (lock)
		{
			this.enabled = enabled;
			GL2JNILib.renderingEnabled = enabled;
			lock.notifyAll();
		}
	}

	/**
	 * Waits until the frame being drawn, if any, is finished.
	 */
	public void flush()
	{
		synchronized (lock)
		{
			while (inFrame && !exited)
			{
				try
				{
					lock.wait();
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
		}
	}

	private void renderLoop()
	{
		EGL10 egl = null;
		EGLDisplay display = null;
		EGLConfig config = null;
		EGLContext context = null;
		EGLSurface surface = null;
		try
		{
			while (true)
			{
				int w, h;
				boolean changed;
				synchronized (lock)
				{
					inFrame = false;
					lock.notifyAll();
					while (paused || !enabled || !hasSurface || width <= 0 || height <= 0)
					{
						if (!hasSurface && surface != null)
						{
							egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
							surfaceFactory.destroySurface(egl, display, surface);
							surface = null;
							surfaceAlive = false;
							lock.notifyAll();
						}
						lock.wait();
					}
					inFrame = true;
					w = width;
					h = height;
					changed = sizeChanged;
					sizeChanged = false;
				}
				if (egl == null)
				{
					egl = (EGL10) EGLContext.getEGL();
					display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
					egl.eglInitialize(display, new int[2]);
					config = configChooser.chooseConfig(egl, display);
					context = contextFactory.createContext(egl, display, config);
				}
				if (surface == null)
				{
					surface = surfaceFactory.createWindowSurface(egl, display, config, getHolder());
					synchronized (lock)
					{
						surfaceAlive = true;
					}
					egl.eglMakeCurrent(display, surface, surface, context);
					renderer.onSurfaceCreated();
					changed = true;
				}
				if (changed)
					renderer.onSurfaceChanged(w, h);
				renderer.onDrawFrame();
			}
		}
		catch (InterruptedException e)
		{
		}
		finally
		{
			synchronized (lock)
			{
				exited = true;
				inFrame = false;
				lock.notifyAll();
			}
			if (egl != null)
			{
				egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
				if (surface != null)
					surfaceFactory.destroySurface(egl, display, surface);
				if (context != null)
					contextFactory.destroyContext(egl, display, context);
				egl.eglTerminate(display);
			}
		}
	}
}
