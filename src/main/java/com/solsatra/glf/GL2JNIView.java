/*
 * Hosts a GLES 2.0 surface whose rendering work is done by native code in GL2JNILib. The view
 * hands a config chooser, a context factory, a window-surface factory and a renderer to its
 * GLSurfaceView base. ConfigChooser reads the engine's settings, lists configs that meet a minimal
 * spec, then tries a fixed series of color, depth and stencil tiers until selectConfig finds a
 * match. The two factories record the EGL instance, display, window surface and a set of shared
 * extra contexts with pbuffers in the view's fields, which swapBuffers and setCurrentContext later
 * read. checkEglError follows most EGL steps to drain pending errors.
 */
package com.solsatra.glf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.EGL14;

import java.util.StringTokenizer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class GL2JNIView extends GLSurfaceView
{
	private static final boolean debugLogging = false;
		
	/**
	 * Raw EGL attribute keys: coverageBuffers, coverageSamples and depthEncoding are queried in
	 * selectConfig, and depthEncoding paired with depthEncodingNonlinear forms a key/value entry
	 * in configSpecWithDepthEncoding.
	 */
	static int coverageBuffers = 12512;
	static int coverageSamples = 12513;
	static int depthEncoding = 12514;
	static int depthEncodingNonlinear = 12515;

	static int renderableTypeGLES2 = EGL14.EGL_OPENGL_ES2_BIT;

	static int contextClientVersion = EGL14.EGL_CONTEXT_CLIENT_VERSION;

	// drains pending EGL errors; returns false if any were found
	static boolean checkEglError(String message, EGL10 egl) {
		
		// Stays true unless at least one error is read before the cap is passed.
		boolean reachedSuccess = true;
		// Draining runs only when errorCount is zero. After 100 errors it stops and returns false.
		if(errorCount == 0) {
			// eglGetError resets the thread's error to EGL_SUCCESS as it returns it, so each pass
			// reads a fresh value.
			while(egl.eglGetError() != EGL10.EGL_SUCCESS) {
				if(++errorCount > 100) {
					//exit if the error persists
					break;
				}
				reachedSuccess = false;//found some errors
			}
		} 
		
		// Resetting here makes the next call start its drain from a count of zero.
		errorCount = 0;
		return reachedSuccess;
	}
	
	/**
	 * Attribute list for the 1x1 pbuffer each extra context gets in ContextFactory; EGL_NONE ends
	 * it.
	 */
	static int[] pbufferAttribs =
		{
		EGL10.EGL_WIDTH, 1,
		EGL10.EGL_HEIGHT, 1,
		EGL10.EGL_NONE
		};

	private static int errorCount = 0;
	
	/**
	 * Set by ContextFactory.createContext and read by swapBuffers and setCurrentContext; null
	 * until a context has been created.
	 */
	EGL10 eglInstance = null;
	EGLDisplay eglDisplay = null;
	/**
	 * Window surface presented by swapBuffers; set by WindowSurfaceFactory and cleared when that
	 * same surface is destroyed.
	 */
	EGLSurface eglSurface = null;

	/**
	 * Index-aligned: entry i of eglSurfaces is the pbuffer bound together with entry i of
	 * eglContexts; both arrays are null before createContext and after destroyContext.
	 */
	EGLContext eglContexts[] = null;
	EGLSurface eglSurfaces[] = null;
	
	/**
	 * translucent only selects a translucent pixel format; the rest of the setup is the same
	 * either way.
	 */
	public GL2JNIView(Context context, boolean translucent) {
		super(context);
		resetView(translucent);
	}

	private void resetView(boolean translucent) {
		if(translucent) {
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
		
		// Each factory gets this view so it can record the EGL objects that swapBuffers and
		// setCurrentContext use.
		setEGLContextFactory(new ContextFactory(this));

	    setEGLWindowSurfaceFactory(new WindowSurfaceFactory(this));

	    setEGLConfigChooser(new ConfigChooser());

		setRenderer(new Renderer());
	}
	
	/**
	 * Presents the frame on the window surface recorded by WindowSurfaceFactory; createContext
	 * must have set eglInstance and eglDisplay first.
	 */
	public final void swapBuffers() {
		eglInstance.eglSwapBuffers(eglDisplay, eglSurface);
	}
	
	/**
	 * Binds extra context contextId with its own pbuffer as both draw and read surface on the
	 * calling thread and returns eglMakeCurrent's result; any exception, such as an id outside
	 * 0..count-1 or a call before createContext, yields false.
	 */
	public final boolean setCurrentContext(int contextId) {
		boolean result = false;
		try {

			// A negative id first releases the thread's current context; the array access that
			// follows then throws and the catch returns false.
			if(contextId < 0) {//insure correct state
				eglInstance.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			}
			result = eglInstance.eglMakeCurrent(eglDisplay, eglSurfaces[contextId], eglSurfaces[contextId], eglContexts[contextId]);
			// Only drains errors left by the bind; its result is ignored, so the return value
			// reflects eglMakeCurrent alone.
			checkEglError("setCurrentContext(" + contextId + ")", eglInstance);
		} catch(Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Creates the GLES 2.0 context the render thread draws with and, sharing its objects, the
	 * engine's extra contexts (GL2JNILib.getNumExtraContext()), each with a 1x1 pbuffer surface,
	 * which setCurrentContext binds on the engine's other threads.
	 */
	static class ContextFactory implements EGLContextFactory
	{
		private final GL2JNIView view;

		ContextFactory(GL2JNIView view)
		{
			this.view = view;
		}

		public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config)
		{
			// The same attribute list requests a GLES 2 client version for the main context and
			// for every extra context.
			int[] attribs = { contextClientVersion, 2, EGL10.EGL_NONE };
			EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribs);
			checkEglError("createContext", egl);
			view.eglInstance = egl;
			view.eglDisplay = display;
			// The count is read from native code each time a context is created; with zero the
			// arrays are empty and setCurrentContext fails for every id.
			int count = GL2JNILib.getNumExtraContext();
			view.eglContexts = new EGLContext[count];
			view.eglSurfaces = new EGLSurface[count];
			for (int i = 0; i < count; i++)
			{
				view.eglContexts[i] = egl.eglCreateContext(display, config, context, attribs);
				// Each extra context gets its own 1x1 pbuffer so it can be made current without
				// the window surface.
				view.eglSurfaces[i] = egl.eglCreatePbufferSurface(display, config, pbufferAttribs);
				checkEglError("createContext(" + i + ")", egl);
			}
			return context;
		}

		public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context)
		{
			// The null test lets this run when the arrays were never filled or were already
			// cleared; the extras are destroyed before the main context they share with.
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

		WindowSurfaceFactory(GL2JNIView view)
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
			// Clears the field only while it still refers to this surface, so a newer window
			// surface already recorded is kept.
			if (view.eglSurface == surface)
				view.eglSurface = null;
		}
	}

	/**
	 * Picks the EGL config: chooseConfig lists configs meeting a minimal spec, then sets the size
	 * fields to successive tiers and asks selectConfig for an exact color match with enough depth
	 * and stencil, preferring the requested coverage sample count.
	 */
	static class ConfigChooser implements GLConfigChooser {

		/**
		 * eglChooseConfig treats these sizes as minimums, so the list holds every GLES 2 config
		 * with at least 4 bits per color channel; exact sizes are enforced later by selectConfig.
		 */
		private static int[] configSpecBase = 
		{
		    EGL10.EGL_RED_SIZE, 4,
		    EGL10.EGL_GREEN_SIZE, 4,
		    EGL10.EGL_BLUE_SIZE, 4,
		    //require GLES 2.0 compatibility
		    EGL10.EGL_RENDERABLE_TYPE, GL2JNIView.renderableTypeGLES2,
		    EGL10.EGL_NONE
		};

		/**
		 * Same spec plus a depth-encoding requirement; used only when the display reports the
		 * coverage-sample extension.
		 */
		private static int[] configSpecWithDepthEncoding = 
		{
		    EGL10.EGL_RED_SIZE, 4,
		    EGL10.EGL_GREEN_SIZE, 4,
		    EGL10.EGL_BLUE_SIZE, 4,
		    //require GLES 2.0 compatibility
		    EGL10.EGL_RENDERABLE_TYPE, GL2JNIView.renderableTypeGLES2,
		    GL2JNIView.depthEncoding, GL2JNIView.depthEncodingNonlinear,
		    EGL10.EGL_NONE
		};

		/**
		 * Targets for selectConfig, rewritten by each tier in chooseConfig: color and alpha must
		 * match exactly, while depth and stencil are lower bounds.
		 */
		protected int greenSize;
	    protected int redSize;
	    protected int blueSize;
	    protected int alphaSize;
	    protected int depthSize;
		protected int stencilSize;
		/**
		 * Target product of coverage buffers and coverage samples; selectConfig compares each
		 * candidate's product against it.
		 */
		protected int requestedCoverageSamples;
		
	    /**
	     * Single-slot out-parameter reused by every findConfigAttrib call.
	     */
	    private int[] mValue = new int[1];

		/**
		 * Attributes that printConfig queries, listed in the same order as attributeNames.
		 */
		private static final int[] attributeKeys = new int[] {
			EGL10.EGL_BUFFER_SIZE,
			EGL10.EGL_ALPHA_SIZE,
			EGL10.EGL_BLUE_SIZE,
			EGL10.EGL_GREEN_SIZE,
			EGL10.EGL_RED_SIZE,
			EGL10.EGL_DEPTH_SIZE,
			EGL10.EGL_STENCIL_SIZE,
			EGL10.EGL_CONFIG_CAVEAT,
			EGL10.EGL_CONFIG_ID,
			EGL10.EGL_LEVEL,
			EGL10.EGL_MAX_PBUFFER_HEIGHT,
			EGL10.EGL_MAX_PBUFFER_PIXELS,
			EGL10.EGL_MAX_PBUFFER_WIDTH,
			EGL10.EGL_NATIVE_RENDERABLE,
			EGL10.EGL_NATIVE_VISUAL_ID,
			EGL10.EGL_NATIVE_VISUAL_TYPE,
			12336, // EGL_PRESERVED_RESOURCES
			EGL10.EGL_SAMPLES,
			EGL10.EGL_SAMPLE_BUFFERS,
			EGL10.EGL_SURFACE_TYPE,
			EGL10.EGL_TRANSPARENT_TYPE,
			EGL10.EGL_TRANSPARENT_RED_VALUE,
			EGL10.EGL_TRANSPARENT_GREEN_VALUE,
			EGL10.EGL_TRANSPARENT_BLUE_VALUE,
			EGL14.EGL_BIND_TO_TEXTURE_RGB,
			EGL14.EGL_BIND_TO_TEXTURE_RGBA,
			EGL14.EGL_MIN_SWAP_INTERVAL,
			EGL14.EGL_MAX_SWAP_INTERVAL,
			EGL10.EGL_LUMINANCE_SIZE,
			EGL10.EGL_ALPHA_MASK_SIZE,
			EGL10.EGL_COLOR_BUFFER_TYPE,
			EGL10.EGL_RENDERABLE_TYPE,
			EGL14.EGL_CONFORMANT,
			GL2JNIView.coverageBuffers,
			GL2JNIView.coverageSamples,
			GL2JNIView.depthEncoding,
			GL2JNIView.depthEncodingNonlinear,
		};
		private static final String[] attributeNames = new String[] {
			"EGL_BUFFER_SIZE",
			"EGL_ALPHA_SIZE",
			"EGL_BLUE_SIZE",
			"EGL_GREEN_SIZE",
			"EGL_RED_SIZE",
			"EGL_DEPTH_SIZE",
			"EGL_STENCIL_SIZE",
			"EGL_CONFIG_CAVEAT",
			"EGL_CONFIG_ID",
			"EGL_LEVEL",
			"EGL_MAX_PBUFFER_HEIGHT",
			"EGL_MAX_PBUFFER_PIXELS",
			"EGL_MAX_PBUFFER_WIDTH",
			"EGL_NATIVE_RENDERABLE",
			"EGL_NATIVE_VISUAL_ID",
			"EGL_NATIVE_VISUAL_TYPE",
			"EGL_PRESERVED_RESOURCES",
			"EGL_SAMPLES",
			"EGL_SAMPLE_BUFFERS",
			"EGL_SURFACE_TYPE",
			"EGL_TRANSPARENT_TYPE",
			"EGL_TRANSPARENT_RED_VALUE",
			"EGL_TRANSPARENT_GREEN_VALUE",
			"EGL_TRANSPARENT_BLUE_VALUE",
			"EGL_BIND_TO_TEXTURE_RGB",
			"EGL_BIND_TO_TEXTURE_RGBA",
			"EGL_MIN_SWAP_INTERVAL",
			"EGL_MAX_SWAP_INTERVAL",
			"EGL_LUMINANCE_SIZE",
			"EGL_ALPHA_MASK_SIZE",
			"EGL_COLOR_BUFFER_TYPE",
			"EGL_RENDERABLE_TYPE",
			"EGL_CONFORMANT",
			"EGL_COVERAGE_BUFFERS_NV",
			"EGL_COVERAGE_SAMPLES_NV",
			"EGL_DEPTH_ENCODING_NV",
			"EGL_DEPTH_ENCODING_NONLINEAR_NV",
		};
		  
	    /**
	     * Returns the queried value, or defaultValue when eglGetConfigAttrib reports failure;
	     * callers pass 0, so an attribute the driver does not support counts as zero.
	     */
	    private int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {

	        if (egl.eglGetConfigAttrib(display, config, attribute, mValue)) {
	            return mValue[0];
	        }
	        return defaultValue;
	    }
		
	    /**
	     * Returns a config from configs that matches the current size fields, or null when none
	     * does, using a filtering pass and then a coverage pass.
	     */
	    private EGLConfig selectConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs, boolean cvgSample) {
	    	EGLConfig[] newConfigs = new EGLConfig[configs.length];
	    	int numNewConfigs = 0;
	    	EGLConfig config;
	    	
	    	int depth = 100000;
	    	int bufferSize = 100000;
	    	int stencil = 100000;
	    	
	    	// Takes the depth encoding of the first config that passes the depth, stencil and
	    	// buffer-size test, read before its channels are checked; the second pass only accepts
	    	// configs with this same encoding.
	    	int encoding = 0;
	    	
	        for (int i = 0; i < configs.length; i++) {
	        	
	            config = configs[i];
	            
	            // The buffer size must equal the channel sum, e.g. 8+8+8+8=32 or 5+6+5+0=16.
	            stencil = findConfigAttrib(egl, display, config,
	                    EGL10.EGL_STENCIL_SIZE, 0);
	            depth = findConfigAttrib(egl, display, config,
	                    EGL10.EGL_DEPTH_SIZE, 0);
	            bufferSize = findConfigAttrib(egl, display, config,
	                    EGL10.EGL_BUFFER_SIZE, 0);

	            // Depth and stencil may exceed the targets: targets 24 and 8 accept a config with
	            // 24/8 or 32/8 but reject one with 16/8.
	            if ((depth >= depthSize) 
	            	&& (stencil >= stencilSize) 
	            	&& (bufferSize == (redSize+greenSize+blueSize+alphaSize))) {
	            	
	            	
	                int r = findConfigAttrib(egl, display, config,
	                        EGL10.EGL_RED_SIZE, 0);
	                int g = findConfigAttrib(egl, display, config,
	                        EGL10.EGL_GREEN_SIZE, 0);
	                int b = findConfigAttrib(egl, display, config,
	                        EGL10.EGL_BLUE_SIZE, 0);
	                int a = findConfigAttrib(egl, display, config,
	                        EGL10.EGL_ALPHA_SIZE, 0);
	                
	                if(encoding == 0)
	                	encoding = findConfigAttrib(egl, display, config,
	                            GL2JNIView.depthEncoding, 0);
	                
	                // Channels must match exactly, so an 8888 target rejects a config whose 32-bit
	                // buffer splits as 10+10+10+2.
	                if ((r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {
	                    newConfigs[numNewConfigs] = config;
	                    ++numNewConfigs;
	                }
	            } 
	        }
	        
	        // Null tells chooseConfig to move on to its next tier.
	        if(numNewConfigs == 0)
	        	return null;
	        
	        int minCoverageDiff = Integer.MAX_VALUE;
	        EGLConfig bestConfig = newConfigs[0]; //by default, use first found config
	        
	        for (int i = 0; i < numNewConfigs; i++) {
	        	
	            config = newConfigs[i];
	            
	            int cvgBuffers = 0;
	            int cvgSamples = 0;
	            int spp = 0;
	             
	            // Without the coverage extension spp stays 0, so with a request of 0 the first
	            // candidate whose encoding matches is taken.
	            if(cvgSample) {
	            	cvgBuffers = findConfigAttrib(egl, display, config,
	                            GL2JNIView.coverageBuffers, 0);
	            	cvgSamples = findConfigAttrib(egl, display, config,
	                            GL2JNIView.coverageSamples, 0);
	                spp = cvgBuffers * cvgSamples;
	            }
	            int configEncoding = findConfigAttrib(egl, display, config,
	                    GL2JNIView.depthEncoding, 0);
	          
	            cvgBuffers = findConfigAttrib(egl, display, config,
	            		GL2JNIView.coverageBuffers, 0);
	        	cvgSamples = findConfigAttrib(egl, display, config,
	            		GL2JNIView.coverageSamples, 0);
	            
	            // An exact match ends the search; otherwise a config with coverage is kept when it
	            // is closer to the request, e.g. a request of 4 against products 0, 2 and 8 skips
	            // 0, takes 2 (diff 2) and keeps it over 8 (diff 4).
	            if(requestedCoverageSamples == spp && configEncoding == encoding) {
	            	bestConfig = config;
	            	break;
	            } else if(spp > 0) {
	            	int diff = Math.abs(spp - requestedCoverageSamples); 
	            	if(diff < minCoverageDiff && configEncoding == encoding) {
	            		bestConfig = config;
	            		minCoverageDiff = diff;
	            	}
	            }
	        }
	        
	        // Still the first candidate when no candidate's encoding and coverage qualified.
	        return bestConfig;
	    }

	    
		/**
		 * Runs printConfig over every config in the array.
		 */
		private void printConfigs(EGL10 egl, EGLDisplay display,
				EGLConfig[] configs) {
			
			int numConfigs = configs.length;
			for (int i = 0; i < numConfigs; i++) {

				printConfig(egl, display, configs[i]);

			}
		}

		/**
		 * Queries each attributeKeys entry for config into a local buffer; the values are not
		 * kept.
		 */
		private static void printConfig(EGL10 egl, EGLDisplay display,
				EGLConfig config) {
			int[] value = new int[1];
			
	   		for (int i = 0; i < attributeKeys.length; i++) {
	   			int attribute = attributeKeys[i];
	   			// A failed query leaves an EGL error pending; draining it keeps a later error
	   			// check from reporting it.
	   			if (!egl.eglGetConfigAttrib(display, config, attribute, value)) {
	   				while (egl.eglGetError() != EGL10.EGL_SUCCESS)
	   					;
	   			}
	   		}
		}
		
		private static final String EXT_EGL_NV_coverage_sample = "EGL_NV_coverage_sample";

		@Override
		public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {

	        	// Native setup runs before the GL2JNILib settings fields below are read.
	        	GL2JNILib.initGL();
	        	GL2JNILib.InitViewSettings();
			
			String extensions = egl.eglQueryString(display, EGL10.EGL_EXTENSIONS);
			// The extension string is whitespace-separated; only an exact token match sets
			// cvgSample.
			StringTokenizer st = new StringTokenizer(extensions);
			boolean cvgSample = false;
			while (st.hasMoreTokens()) 
			{
				String ext = st.nextToken();
				if(ext.equals(EXT_EGL_NV_coverage_sample))
				{
					cvgSample = true;
				}
			}	
			
			//clear pending errors but do not break
			GL2JNIView.checkEglError("chooseConfig (init)", egl);

			// Maps the engine's color depth to channel sizes: 32 gives 8888, 24 gives 888 with no
			// alpha, any other value 565.
			switch(GL2JNILib.colorBits) {
			case 32:
				redSize = 8; greenSize = 8; blueSize = 8; alphaSize = 8;
				break;
			case 24:
				redSize = 8; greenSize = 8; blueSize = 8; alphaSize = 0;
				break;
			case 16:
				redSize = 5; greenSize = 6; blueSize = 5; alphaSize = 0;
				break;
			default:
				redSize = 5; greenSize = 6; blueSize = 5; alphaSize = 0;
				break;
			}
			
			depthSize = GL2JNILib.depthBits;
			stencilSize = GL2JNILib.stencilBits;
			// Kept through the tiers below and used by selectConfig for the coverage match.
			requestedCoverageSamples = GL2JNILib.multisampleBuffers;
			
			EGLConfig[] configs;
			EGLConfig config;
			int[]   num_config;
			
			num_config = new int[1];
	        // The first call passes no array and only counts matches into num_config, so the array
	        // below can be sized.
	        if(cvgSample)
	        	egl.eglChooseConfig(display, configSpecWithDepthEncoding, null, 0, num_config);
	        else
	        	egl.eglChooseConfig(display, configSpecBase, null, 0, num_config);
	        
	        
	        GL2JNIView.checkEglError("chooseConfig (get)", egl);
	                
	        int numConfigs = num_config[0];
	        
	        // A display with nothing matching even the minimal spec reaches the caller as
	        // IllegalArgumentException.
	        if (numConfigs <= 0) {
	            throw new IllegalArgumentException(
	                    "No configs match configSpec");
	        }

	        configs = new EGLConfig[numConfigs];
	        if(cvgSample)
	        	egl.eglChooseConfig(display, configSpecWithDepthEncoding, configs, numConfigs, num_config);
	        else
	        	egl.eglChooseConfig(display, configSpecBase, configs, numConfigs, num_config);
	        
	        GL2JNIView.checkEglError("chooseConfig (list)", egl);
	        
	        //try r8g8b8a8
	        alphaSize = 8;
	        depthSize = 24;
	        stencilSize = 8;
	        blueSize = 8;
	        greenSize = 8;
	        redSize = 8;
	        
	        config = selectConfig(egl, display, configs, cvgSample);
	        
	        //try r8g8b8x8
	        if(config == null)
	        {
	            alphaSize = 0;
	            redSize = 8;
	            greenSize = 8;
	            blueSize = 8;
	            config = selectConfig(egl, display, configs, cvgSample);
	        }
	        
	        //try r5g6b5x0
	        if(config == null)
	        {
	            // Inherits depth 24 and stencil 8; a config whose 16-bit buffer splits as 5+6+5+0
	            // matches here.
	            alphaSize = 0;
	            redSize = 5;
	            greenSize = 6;
	            blueSize = 5;
	            config = selectConfig(egl, display, configs, cvgSample);
	        }
	        
	        //try r8g8b8d24
	        if(config == null)
	        {
	            redSize = 8;
	            greenSize = 8;
	            blueSize = 8;
	            depthSize = 24;
	            // A stencil target of 0 accepts any stencil size, since selectConfig compares with
	            // >=.
	            stencilSize = 0;
	            config = selectConfig(egl, display, configs, cvgSample);
	        }

	        //try r5g6b5d24
	        if(config == null)
	        {
	            // Keeps depth 24, stencil 0 and alpha 0 from the tier above.
	            redSize = 5;
	            greenSize = 6;
	            blueSize = 5;
	            config = selectConfig(egl, display, configs, cvgSample);
	        }
	        
	        //try r8g8b8d16s8
	        if(config == null)
	        {
	            redSize = 8;
	            greenSize = 8;
	            blueSize = 8;
	            depthSize = 16;
	            stencilSize = 8;
	            config = selectConfig(egl, display, configs, cvgSample);
	        }

	        //try r5g6b5d16s8
	        if(config == null)
	        {
	        	// Keeps stencil 8 from the r8g8b8d16s8 tier.
	        	depthSize = 16;
	            redSize = 5;
	            greenSize = 6;
	            blueSize = 5;
	            config = selectConfig(egl, display, configs, cvgSample);
	        }
	        
	        //try r8g8b8d16
	        if(config == null)
	        {
	            blueSize = 8;
	            greenSize = 8;
	            redSize = 8;
	            depthSize = 16;
	            stencilSize = 0;
	            config = selectConfig(egl, display, configs, cvgSample);
	        }
	           
	        //try r5g6b5d16
	        if(config == null)
	        {
	        	// Depth 16 and stencil 0 are the loosest targets; alpha stays 0 in every tier
	        	// after the first.
	        	depthSize = 16;
	            redSize = 5;
	            greenSize = 6;
	            blueSize = 5;
	            config = selectConfig(egl, display, configs, cvgSample);
	        }

	        //none of the tiers: use the first config matching configSpec
	        if(config == null)
	            config = configs[0];
	        
	        // Queries the chosen config's attributes, draining errors from unsupported ones,
	        // before the final error check.
	        printConfig(egl, display, config);
	        
	        GL2JNIView.checkEglError("chooseConfig (end)", egl);
	        return config;
		}
	}

	/**
	 * Forwards GL callbacks to native code; onSurfaceChanged acts only once per process because
	 * the size fields it checks are static.
	 */
	static class Renderer implements GLRenderer {
		/**
		 * -1 marks that no size has been recorded yet; once set, later size changes are ignored.
		 */
		public static int lastWidth = -1;
		public static int lastHeight = -1;

		private static void onSurfaceLost() {
		}
		
		@Override
		public void onDrawFrame() {
			// Each frame's work is delegated to native step.
			GL2JNILib.step();
		}

		@Override
		public void onSurfaceChanged(int width, int height) {
	        	// Stores the size in landscape order: 1080x1920 becomes 1920x1080 before resize,
	        	// while 1920x1080 passes through unchanged.
	        	if(lastWidth == -1 && lastHeight == -1) {
	            	if (width < height) {
	                    lastWidth = height;
	                    lastHeight = width;

	                    GL2JNILib.resize(lastWidth, lastHeight);
	                }
	            	else {
	                    lastWidth = width;
	                    lastHeight = height;

	                    GL2JNILib.resize(lastWidth, lastHeight);
	                }

	            	// The recorded landscape size is also published to GL2JNIActivity's static
	            	// fields.
	            	GL2JNIActivity.fixedWidth = lastWidth;
	            	GL2JNIActivity.fixedHeight = lastHeight;
	            }
	        }

		@Override
		public void onSurfaceCreated() {
			// Reports each newly created surface to native code.
			GL2JNILib.stateChanged(true);
		}
	}
}
