/*
 * Stand-in for the game's native engine library (not rebuilt): it exports every native method
 * the Java side declares, writes one line per call to standard error and returns plain values
 * (0, false, the text last handed to it, or an empty string). It calls nothing back.
 * Regenerated from the compiled classes whenever a class declares a new native method.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static char last_text[4096];

static void text_arg(JNIEnv *env, jstring s, const char *sep) {
    const char *c;
    if (s == NULL) { fprintf(stderr, "%snull", sep); return; }
    c = (*env)->GetStringUTFChars(env, s, NULL);
    fprintf(stderr, "%s\"%s\"", sep, c);
    strncpy(last_text, c, sizeof(last_text) - 1);
    (*env)->ReleaseStringUTFChars(env, s, c);
}
