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

JNIEXPORT void JNICALL Java_com_solsatra_GLSocialLib_GameAPI_GameAPIAndroidGLSocialLib_nativeGameAPIComplete(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: GameAPIAndroidGLSocialLib.nativeGameAPIComplete(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_GLSocialLib_GameAPI_GameAPIAndroidGLSocialLib_nativeGameAPICompleteWithData(JNIEnv *env, jclass self, jstring a0, jboolean a1, jarray a2) {
    fprintf(stderr, "engine: GameAPIAndroidGLSocialLib.nativeGameAPICompleteWithData(");
    text_arg(env, a0, "");
    fprintf(stderr, ", %d", (int)a1);
    fprintf(stderr, ", %s", a2 ? "<object>" : "null");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_GLSocialLib_GameAPI_GameAPIAndroidGLSocialLib_nativeGameAPIDidNotComplete(JNIEnv *env, jclass self, jstring a0) {
    fprintf(stderr, "engine: GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete(");
    text_arg(env, a0, "");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_GLSocialLib_GameAPI_GameAPIAndroidGLSocialLib_nativeGameAPIDidPlusOneButton(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: GameAPIAndroidGLSocialLib.nativeGameAPIDidPlusOneButton(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_GLSocialLib_GameAPI_GameAPIAndroidGLSocialLib_nativeGameAPINotifyLogout(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: GameAPIAndroidGLSocialLib.nativeGameAPINotifyLogout(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_GLSocialLib_GameAPI_GameAPIAndroidGLSocialLib_nativeGameAPISetCanceled(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: GameAPIAndroidGLSocialLib.nativeGameAPISetCanceled(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_GLSocialLib_GameAPI_GameAPIAndroidGLSocialLib_nativeInit(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: GameAPIAndroidGLSocialLib.nativeInit(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_GLSocialLib_PlatformAndroid_nativeInit(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: PlatformAndroid.nativeInit(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_GLSocialLib_facebook_FacebookAndroidGLSocialLib_nativeInit(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: FacebookAndroidGLSocialLib.nativeInit(");
    fprintf(stderr, ")\n");
}
