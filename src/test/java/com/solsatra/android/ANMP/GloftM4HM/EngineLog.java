package com.solsatra.android.ANMP.GloftM4HM;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: reads back what reached the engine stand-in, which writes one "engine: ..." line
 * per call to standard error. start() points the process's standard error at a file through a
 * tiny JNI helper built with gcc (as the build builds the engine); calls() puts it back and
 * returns the engine lines written since.
 */
final class EngineLog {
	static native int redirect(String path);

	static native void restore(int saved);

	private static File file;
	private static int saved = -1;

	static void start() throws Exception {
		if (file == null) {
			File dir = Files.createTempDirectory("enginelog").toFile();
			File c = new File(dir, "log.c"), so = new File(dir, "liblog.so");
			String fn = "Java_com_solsatra_android_ANMP_GloftM4HM_EngineLog_";
			Files.write(c.toPath(), ("#include <jni.h>\n#include <fcntl.h>\n#include <unistd.h>\n"
					+ "JNIEXPORT jint JNICALL " + fn + "redirect(JNIEnv *e, jclass c, jstring p) {\n"
					+ " const char *s = (*e)->GetStringUTFChars(e, p, 0); int fd = open(s, O_WRONLY | O_CREAT | O_TRUNC, 0600);\n"
					+ " int old = dup(2); dup2(fd, 2); close(fd); (*e)->ReleaseStringUTFChars(e, p, s); return old; }\n"
					+ "JNIEXPORT void JNICALL " + fn + "restore(JNIEnv *e, jclass c, jint old) { dup2(old, 2); close(old); }\n").getBytes());
			String inc = System.getProperty("java.home") + "/include";
			Process gcc = new ProcessBuilder("gcc", "-shared", "-fPIC", "-I" + inc, "-I" + inc + "/linux", c.getPath(), "-o", so.getPath())
					.inheritIO().start();
			if (gcc.waitFor() != 0)
				throw new IllegalStateException("gcc failed");
			System.load(so.getPath());
			file = new File(dir, "stderr.txt");
		}
		calls();
		saved = redirect(file.getPath());
	}

	/** Stops logging; the engine lines since start(), e.g. "GL2JNILib.keyboardEvent(19, 1)". */
	static List<String> calls() throws Exception {
		List<String> lines = new ArrayList<String>();
		if (saved < 0)
			return lines;
		restore(saved);
		saved = -1;
		for (String l : Files.readAllLines(file.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1))
			if (l.startsWith("engine: "))
				lines.add(l.substring(8));
		return lines;
	}
}
