/*
 * Tests, under Robolectric, the steps that follow the installer: the intro movie, the content
 * provider that serves files out of the main zip, and the GL surface. startGame resets shared
 * statics and brings MC4 through a launcher start, so that its next resume runs initialize(). The
 * intro test writes a zip at MC4.getMainFileLocation() and takes the for-result request that MC4
 * starts. It then runs MyVideoView with that request and returns the video's result to MC4, which
 * creates the GL view. The surface test reads the config chooser, renderer and surface factory out
 * of that view by reflection and runs them against FakeEgl, reading engine calls through
 * EngineLog.start() and EngineLog.calls().
 */
package com.solsatra.android.ANMP.GloftM4HM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;
import com.solsatra.android.ANMP.GloftM4HM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftM4HM.installer.GameInstaller;
import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNILib;
import com.solsatra.glf.GLConfigChooser;
import com.solsatra.glf.GLRenderer;
import com.solsatra.glf.GLSurfaceView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Behind the installer: the intro movie, the expansion-zip provider and the GL surface. */
@RunWith(RobolectricTestRunner.class)
public class IntroAndSurfaceTest {
	/**
	 * Prefix of the provider URIs: the player's URI must be this prefix plus the zip entry name,
	 * e.g. AUTHORITY + "intro.mp4".
	 */
	static final String AUTHORITY = "content://com.solsatra.android.ANMP.GloftM4HM.provider.ZipFileContentProvider/";

	/** MC4 from the launcher with the game marked started, as a licence pass would; its next resume runs initialize(). */
	static MC4 startGame() {
		// Resets statics that earlier tests in the same JVM may have set, so the new MC4 starts as
		// it would in a new process.
		GL2JNIActivity.instance = null;
		MC4.gamePaused = false;
		// Set before setup() so the game counts as started; it is cleared again before returning
		// so later launches are not affected.
		GameInstaller.sbStarted = true;
		ActivityController<MC4> controller = Robolectric.buildActivity(MC4.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		// The launcher start also launches the installer; this takes that launch off the
		// started-activity queue.
		shadowOf(controller.get()).getNextStartedActivity(); // the installer
		controller.pause().resume();
		GameInstaller.sbStarted = false;
		return controller.get();
	}

	/**
	 * Arguments alternate entry name and entry text, so ("intro.mp4", "MOVIE-BYTES") writes one
	 * entry; an odd count fails at namesAndTexts[i + 1]. FileOutputStream truncates any zip
	 * already at the path, so a second call replaces the first zip's entries.
	 */
	static void zip(String path, String... namesAndTexts) throws Exception {
		new File(path).getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(path))) {
			for (int i = 0; i < namesAndTexts.length; i += 2) {
				out.putNextEntry(new ZipEntry(namesAndTexts[i]));
				out.write(namesAndTexts[i + 1].getBytes());
			}
		}
	}

	/**
	 * Idles the main looper so the finish posted by the video activity runs, checks that it set
	 * RESULT_OK with a "VideoDone" extra, and returns that result intent so it can be handed back
	 * to MC4.
	 */
	static Intent videoDone(MyVideoView video) {
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(video.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
		assertTrue(shadowOf(video).getResultIntent().hasExtra("VideoDone"));
		return shadowOf(video).getResultIntent();
	}

	@Test
	public void introMoviePlaysFromTheMainZipAndItsEndCreatesTheGlView() throws Exception {
		SUtils.setContext(RuntimeEnvironment.getApplication());
		zip(MC4.getMainFileLocation(), "intro.mp4", "MOVIE-BYTES");
		MC4 game = startGame();
		ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
		// Request code 10 marks the intro video request, and the same request is passed back to
		// MC4 through receiveResult.
		assertEquals(10, request.requestCode);
		MyVideoView video = Robolectric.buildActivity(MyVideoView.class, request.intent).setup().get();
		ShadowVideoView player = shadowOf(MyVideoView.player);
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		// the movie is read through the provider out of the zip
		Uri movie = Uri.parse(player.getVideoURIString());
		assertEquals(AUTHORITY + "intro.mp4", movie.toString());
		// Reading the URI through the game's own content resolver shows that the provider returns
		// the zip entry's bytes unchanged.
		assertEquals("MOVIE-BYTES", new String(game.getContentResolver().openInputStream(movie).readAllBytes()));
		MyVideoView.player.performClick(); // a tap stops it
		// Delivers the video's result to MC4 as the answer to the same request; the GL view exists
		// only after this.
		shadowOf(game).receiveResult(request.intent, Activity.RESULT_OK, videoDone(video));
		assertNotNull(game.view);
		assertSame(game.view, ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));

		// completion, an error or the controller's A button stop it too
		MyVideoView second = Robolectric.buildActivity(MyVideoView.class, request.intent).setup().get();
		shadowOf(MyVideoView.player).getOnCompletionListener().onCompletion(null);
		videoDone(second);
		MyVideoView third = Robolectric.buildActivity(MyVideoView.class, request.intent).setup().get();
		shadowOf(MyVideoView.player).getOnErrorListener().onError(null, 1, 0);
		videoDone(third);
		MyVideoView fourth = Robolectric.buildActivity(MyVideoView.class, request.intent).setup().get();
		new GamepadControllerListener(fourth).onKeyEvent(new com.bda.controller.KeyEvent(0, 0, 96, 0));
		videoDone(fourth);
		// a zip without the movie skips it
		zip(MC4.getMainFileLocation(), "other.bin", "x");
		MyVideoView.Init();
		videoDone(Robolectric.buildActivity(MyVideoView.class, request.intent).setup().get());
	}

	/** An EGL that answers from its configs ({red, green, blue, alpha, depth, stencil}) and records swaps. */
	static class FakeEgl implements EGL10 {
		final Map<EGLConfig, int[]> configs;
		final List<String> calls = new ArrayList<String>();

		FakeEgl(Map<EGLConfig, int[]> configs) {
			this.configs = configs;
		}

		/**
		 * Ignores the requested attribute spec and reports every config, so the chooser is what
		 * ranks them. Keys are copied in map order, which configs() keeps as insertion order. If
		 * out is shorter than the map, toArray returns a new array and out is left unfilled.
		 */
		public boolean eglChooseConfig(EGLDisplay d, int[] spec, EGLConfig[] out, int size, int[] num) {
			num[0] = configs.size();
			if (out != null)
				configs.keySet().toArray(out);
			return true;
		}

		/**
		 * EGL_BUFFER_SIZE is the sum of the four colour sizes, e.g. rgb565 gives 5 + 6 + 5 + 0 =
		 * 16; the six listed keys read their slot of the array; any other key gives 0.
		 */
		public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig config, int key, int[] value) {
			int[] c = configs.get(config);
			int[] keys = { EGL_RED_SIZE, EGL_GREEN_SIZE, EGL_BLUE_SIZE, EGL_ALPHA_SIZE, EGL_DEPTH_SIZE, EGL_STENCIL_SIZE };
			value[0] = key == EGL_BUFFER_SIZE ? c[0] + c[1] + c[2] + c[3] : 0;
			for (int i = 0; i < keys.length; i++)
				if (keys[i] == key)
					value[0] = c[i];
			return true;
		}

		public String eglQueryString(EGLDisplay d, int name) { return "EGL_KHR_image"; }
		public int eglGetError() { return EGL_SUCCESS; }
		public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return new EGLSurface() {}; }
		/**
		 * ArrayList.add returns true, so every swap reports success and leaves "swap" in calls.
		 */
		public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return calls.add("swap"); }
		public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return false; }
		public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return null; }
		public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
		public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return null; }
		public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
		public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
		public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int n, int[] num) { return false; }
		public EGLContext eglGetCurrentContext() { return null; }
		public EGLDisplay eglGetCurrentDisplay() { return null; }
		public EGLSurface eglGetCurrentSurface(int w) { return null; }
		public EGLDisplay eglGetDisplay(Object d) { return null; }
		public boolean eglInitialize(EGLDisplay d, int[] v) { return false; }
		public boolean eglMakeCurrent(EGLDisplay d, EGLSurface a, EGLSurface b, EGLContext c) { return false; }
		public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return false; }
		public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return false; }
		public boolean eglReleaseThread() { return false; }
		public boolean eglTerminate(EGLDisplay d) { return false; }
		public boolean eglWaitGL() { return false; }
		public boolean eglWaitNative(int e, Object b) { return false; }
	}

	/**
	 * Each spec gets a new anonymous EGLConfig, so two identical specs still count as two configs.
	 * LinkedHashMap keeps argument order, which decides which config counts as "first listed".
	 */
	static Map<EGLConfig, int[]> configs(int[]... specs) {
		Map<EGLConfig, int[]> map = new java.util.LinkedHashMap<EGLConfig, int[]>();
		for (int[] spec : specs)
			map.put(new EGLConfig() {
			}, spec);
		return map;
	}

	@Test
	public void glViewChoosesItsConfigAndItsRendererDrivesTheEngine() throws Exception {
		MC4 game = startGame();
		// Creates the GL view that game.view then holds.
		GL2JNILib.createView(); // as the engine calls it
		GLSurfaceView view = game.view;
		// The field names must match GLSurfaceView's private fields; a rename fails here at run
		// time.
		GLConfigChooser chooser = ReflectionHelpers.getField(view, "configChooser");
		int[] rgb565 = { 5, 6, 5, 0, 16, 0 }, rgb888 = { 8, 8, 8, 0, 24, 8 }, rgba8888 = { 8, 8, 8, 8, 24, 8 };
		EGLDisplay display = new EGLDisplay() {
		};
		// the best tier present wins: r8g8b8a8 d24 s8, then r8g8b8 d24 s8, ..., r5g6b5 d16
		FakeEgl egl = new FakeEgl(configs(rgb565, rgb888, rgba8888));
		EngineLog.start();
		EGLConfig chosen = chooser.chooseConfig(egl, display);
		List<String> engine = EngineLog.calls();
		// assertSame compares array identity, so the chosen config must map back to exactly that
		// spec array.
		assertSame(rgba8888, egl.configs.get(chosen));
		FakeEgl two = new FakeEgl(configs(rgb565, rgb888));
		assertSame(rgb888, two.configs.get(chooser.chooseConfig(two, display)));
		FakeEgl one = new FakeEgl(configs(rgb565));
		assertSame(rgb565, one.configs.get(chooser.chooseConfig(one, display)));
		// a device with none of the tiers gets the first config its EGL lists
		int[] rgba4444 = { 4, 4, 4, 4, 0, 0 };
		// The second config, 8/8/8/8 with depth 8 and no stencil, matches no tier either, so the
		// fallback takes rgba4444 because it comes first.
		FakeEgl none = new FakeEgl(configs(rgba4444, new int[] { 8, 8, 8, 8, 8, 0 }));
		assertSame(rgba4444, none.configs.get(chooser.chooseConfig(none, display)));

		// the renderer drives the engine: created, sized (landscape) and stepped
		ReflectionHelpers.setStaticField(Class.forName("com.solsatra.glf.GL2JNIView$Renderer"), "lastWidth", -1);
		ReflectionHelpers.setStaticField(Class.forName("com.solsatra.glf.GL2JNIView$Renderer"), "lastHeight", -1);
		GLRenderer renderer = ReflectionHelpers.getField(view, "renderer");
		EngineLog.start();
		renderer.onSurfaceCreated();
		// The surface is sized portrait as 720 × 1280, yet the engine is expected to get
		// resize(1280, 720) and fixedWidth 1280: the larger side becomes the width.
		renderer.onSurfaceChanged(720, 1280);
		renderer.onDrawFrame();
		engine.addAll(EngineLog.calls());
		// The list is compared whole, including the calls logged during config choice, so choosing
		// a config must make no engine call.
		assertEquals(List.of("GL2JNILib.initGL()", "GL2JNILib.InitViewSettings()", "GL2JNILib.stateChanged(1)", "GL2JNILib.resize(1280, 720)", "GL2JNILib.step()"), engine);
		assertEquals(1280, GL2JNIActivity.fixedWidth);
		assertEquals(720, GL2JNIActivity.fixedHeight);

		// the engine swaps the window surface, unless it turned rendering off
		ReflectionHelpers.setField(view, "eglInstance", egl); // as the context factory keeps them (EGL has no
		ReflectionHelpers.setField(view, "eglDisplay", display); // context under Robolectric)
		// Gives the view a window surface to swap; without it SwapBuffer would have no surface to
		// use.
		ReflectionHelpers.<GLSurfaceView.EGLWindowSurfaceFactory>getField(view, "surfaceFactory").createWindowSurface(egl, display, chosen, view.getHolder());
		GL2JNILib.SwapBuffer();
		// With preserve-context off, the second SwapBuffer must not swap; it is turned back on so
		// later tests swap again. The single "swap" asserted below comes from the first call.
		MC4.SetPreserveContext(false);
		GL2JNILib.SwapBuffer();
		MC4.SetPreserveContext(true);
		assertEquals(List.of("swap"), egl.calls);

		// a view made without stencil asks for a translucent surface
		SurfaceView translucent = ReflectionHelpers.callConstructor(Class.forName("com.solsatra.glf.GL2JNIView").asSubclass(SurfaceView.class),
				ClassParameter.from(Context.class, game), ClassParameter.from(boolean.class, true));
		// The surface holder records the format the view requested, so this reads what the
		// constructor asked for.
		assertEquals(PixelFormat.TRANSLUCENT, shadowOf(translucent).getFakeSurfaceHolder().getRequestedFormat());
	}
}
