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

JNIEXPORT void JNICALL Java_com_solsatra_android_ANMP_GloftM4HM_GLUtils_DataSharing_nativeInit(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: DataSharing.nativeInit(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_ANMP_GloftM4HM_MC4_nativeExitGyroCalibration(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: MC4.nativeExitGyroCalibration(");
    fprintf(stderr, ")\n");
}

JNIEXPORT jstring JNICALL Java_com_solsatra_android_ANMP_GloftM4HM_MC4_nativeGetGlliveParams(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: MC4.nativeGetGlliveParams(");
    fprintf(stderr, ")\n");
    return (*env)->NewStringUTF(env, last_text);
}

JNIEXPORT jstring JNICALL Java_com_solsatra_android_ANMP_GloftM4HM_MC4_nativeGetKeyboardText(JNIEnv *env, jobject self) {
    fprintf(stderr, "engine: MC4.nativeGetKeyboardText(");
    fprintf(stderr, ")\n");
    return (*env)->NewStringUTF(env, last_text);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_ANMP_GloftM4HM_MC4_nativeHandleKey(JNIEnv *env, jobject self, jint a0) {
    fprintf(stderr, "engine: MC4.nativeHandleKey(");
    fprintf(stderr, "%d", (int)a0);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_ANMP_GloftM4HM_MC4_nativeHideKeyboard(JNIEnv *env, jobject self) {
    fprintf(stderr, "engine: MC4.nativeHideKeyboard(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_ANMP_GloftM4HM_MC4_nativeLoginToMultiplayerUseGPGS(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: MC4.nativeLoginToMultiplayerUseGPGS(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_ANMP_GloftM4HM_MC4_nativeMC4Init(JNIEnv *env, jobject self) {
    fprintf(stderr, "engine: MC4.nativeMC4Init(");
    fprintf(stderr, ")\n");
}

JNIEXPORT jboolean JNICALL Java_com_solsatra_android_ANMP_GloftM4HM_MC4_nativeSetIsMogaConnected(JNIEnv *env, jclass self, jint a0) {
    fprintf(stderr, "engine: MC4.nativeSetIsMogaConnected(");
    fprintf(stderr, "%d", (int)a0);
    fprintf(stderr, ")\n");
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_solsatra_android_ANMP_GloftM4HM_MC4_nativeonEditorAction(JNIEnv *env, jobject self, jstring a0) {
    fprintf(stderr, "engine: MC4.nativeonEditorAction(");
    text_arg(env, a0, "");
    fprintf(stderr, ")\n");
    return 0;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_ANMP_GloftM4HM_MC4_pauseGame(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: MC4.pauseGame(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_ANMP_GloftM4HM_MC4_resumeGame(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: MC4.resumeGame(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_ANMP_GloftM4HM_MC4_setCurrentOrientation(JNIEnv *env, jclass self, jint a0) {
    fprintf(stderr, "engine: MC4.setCurrentOrientation(");
    fprintf(stderr, "%d", (int)a0);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_ANMP_GloftM4HM_MC4_splashScreenFunc(JNIEnv *env, jclass self, jstring a0) {
    fprintf(stderr, "engine: MC4.splashScreenFunc(");
    text_arg(env, a0, "");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_ANMP_GloftM4HM_PushNotification_SimplifiedAndroidUtils_nativeSendPNData(JNIEnv *env, jclass self, jstring a0) {
    fprintf(stderr, "engine: SimplifiedAndroidUtils.nativeSendPNData(");
    text_arg(env, a0, "");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_ANMP_GloftM4HM_SendInfo_initMethods(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: SendInfo.initMethods(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_ANMP_GloftM4HM_SplashScreenActivity_splashScreenFuncGLOT(JNIEnv *env, jclass self, jstring a0) {
    fprintf(stderr, "engine: SplashScreenActivity.splashScreenFuncGLOT(");
    text_arg(env, a0, "");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_InitViewSettings(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: GL2JNILib.InitViewSettings(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_accelerometerEvent(JNIEnv *env, jclass self, jfloat a0, jfloat a1, jfloat a2) {
    fprintf(stderr, "engine: GL2JNILib.accelerometerEvent(");
    fprintf(stderr, "%f", (double)a0);
    fprintf(stderr, ", %f", (double)a1);
    fprintf(stderr, ", %f", (double)a2);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_destroy(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: GL2JNILib.destroy(");
    fprintf(stderr, ")\n");
}

JNIEXPORT jint JNICALL Java_com_solsatra_glf_GL2JNILib_getNumExtraContext(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: GL2JNILib.getNumExtraContext(");
    fprintf(stderr, ")\n");
    return 0;
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_gyroscopeEvent(JNIEnv *env, jclass self, jfloat a0, jfloat a1, jfloat a2) {
    fprintf(stderr, "engine: GL2JNILib.gyroscopeEvent(");
    fprintf(stderr, "%f", (double)a0);
    fprintf(stderr, ", %f", (double)a1);
    fprintf(stderr, ", %f", (double)a2);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_init(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: GL2JNILib.init(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_initGL(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: GL2JNILib.initGL(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_keyboardEvent(JNIEnv *env, jclass self, jint a0, jboolean a1) {
    fprintf(stderr, "engine: GL2JNILib.keyboardEvent(");
    fprintf(stderr, "%d", (int)a0);
    fprintf(stderr, ", %d", (int)a1);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_lowBattery(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: GL2JNILib.lowBattery(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_nativeKeyboardEnabled(JNIEnv *env, jclass self, jboolean a0, jboolean a1) {
    fprintf(stderr, "engine: GL2JNILib.nativeKeyboardEnabled(");
    fprintf(stderr, "%d", (int)a0);
    fprintf(stderr, ", %d", (int)a1);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_nativeSetDoubleDn(JNIEnv *env, jclass self, jboolean a0) {
    fprintf(stderr, "engine: GL2JNILib.nativeSetDoubleDn(");
    fprintf(stderr, "%d", (int)a0);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_nativeSetDoubleUp(JNIEnv *env, jclass self, jboolean a0) {
    fprintf(stderr, "engine: GL2JNILib.nativeSetDoubleUp(");
    fprintf(stderr, "%d", (int)a0);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_nativeSetMogaConnected(JNIEnv *env, jclass self, jint a0) {
    fprintf(stderr, "engine: GL2JNILib.nativeSetMogaConnected(");
    fprintf(stderr, "%d", (int)a0);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_nativeSetTouchPadDT(JNIEnv *env, jclass self, jfloat a0, jfloat a1, jint a2) {
    fprintf(stderr, "engine: GL2JNILib.nativeSetTouchPadDT(");
    fprintf(stderr, "%f", (double)a0);
    fprintf(stderr, ", %f", (double)a1);
    fprintf(stderr, ", %d", (int)a2);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_nativeSetTouchPadDTLeft(JNIEnv *env, jclass self, jfloat a0, jfloat a1, jint a2) {
    fprintf(stderr, "engine: GL2JNILib.nativeSetTouchPadDTLeft(");
    fprintf(stderr, "%f", (double)a0);
    fprintf(stderr, ", %f", (double)a1);
    fprintf(stderr, ", %d", (int)a2);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_nativeSetTouchPadDirections(JNIEnv *env, jclass self, jboolean a0, jboolean a1, jboolean a2, jboolean a3, jboolean a4, jboolean a5, jboolean a6, jboolean a7, jboolean a8) {
    fprintf(stderr, "engine: GL2JNILib.nativeSetTouchPadDirections(");
    fprintf(stderr, "%d", (int)a0);
    fprintf(stderr, ", %d", (int)a1);
    fprintf(stderr, ", %d", (int)a2);
    fprintf(stderr, ", %d", (int)a3);
    fprintf(stderr, ", %d", (int)a4);
    fprintf(stderr, ", %d", (int)a5);
    fprintf(stderr, ", %d", (int)a6);
    fprintf(stderr, ", %d", (int)a7);
    fprintf(stderr, ", %d", (int)a8);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_nativeSetTouchPadSprint(JNIEnv *env, jclass self, jfloat a0, jfloat a1, jint a2) {
    fprintf(stderr, "engine: GL2JNILib.nativeSetTouchPadSprint(");
    fprintf(stderr, "%f", (double)a0);
    fprintf(stderr, ", %f", (double)a1);
    fprintf(stderr, ", %d", (int)a2);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_nativeSetTouchPadTouchEvent(JNIEnv *env, jclass self, jint a0, jfloat a1, jfloat a2, jint a3) {
    fprintf(stderr, "engine: GL2JNILib.nativeSetTouchPadTouchEvent(");
    fprintf(stderr, "%d", (int)a0);
    fprintf(stderr, ", %f", (double)a1);
    fprintf(stderr, ", %f", (double)a2);
    fprintf(stderr, ", %d", (int)a3);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_nativeTouchPadMoved(JNIEnv *env, jclass self, jint a0, jint a1, jint a2) {
    fprintf(stderr, "engine: GL2JNILib.nativeTouchPadMoved(");
    fprintf(stderr, "%d", (int)a0);
    fprintf(stderr, ", %d", (int)a1);
    fprintf(stderr, ", %d", (int)a2);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_nativeTouchPadPressed(JNIEnv *env, jclass self, jint a0, jint a1, jint a2) {
    fprintf(stderr, "engine: GL2JNILib.nativeTouchPadPressed(");
    fprintf(stderr, "%d", (int)a0);
    fprintf(stderr, ", %d", (int)a1);
    fprintf(stderr, ", %d", (int)a2);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_nativeTouchPadReleased(JNIEnv *env, jclass self, jint a0, jint a1, jint a2) {
    fprintf(stderr, "engine: GL2JNILib.nativeTouchPadReleased(");
    fprintf(stderr, "%d", (int)a0);
    fprintf(stderr, ", %d", (int)a1);
    fprintf(stderr, ", %d", (int)a2);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_orientationChanged(JNIEnv *env, jclass self, jint a0) {
    fprintf(stderr, "engine: GL2JNILib.orientationChanged(");
    fprintf(stderr, "%d", (int)a0);
    fprintf(stderr, ")\n");
}

JNIEXPORT jboolean JNICALL Java_com_solsatra_glf_GL2JNILib_processTouchpadAsPointer(JNIEnv *env, jclass self, jint a0, jobject a1, jboolean a2) {
    fprintf(stderr, "engine: GL2JNILib.processTouchpadAsPointer(");
    fprintf(stderr, "%d", (int)a0);
    fprintf(stderr, ", %s", a1 ? "<object>" : "null");
    fprintf(stderr, ", %d", (int)a2);
    fprintf(stderr, ")\n");
    return 0;
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_resize(JNIEnv *env, jclass self, jint a0, jint a1) {
    fprintf(stderr, "engine: GL2JNILib.resize(");
    fprintf(stderr, "%d", (int)a0);
    fprintf(stderr, ", %d", (int)a1);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_setNumExtraContext(JNIEnv *env, jclass self, jint a0) {
    fprintf(stderr, "engine: GL2JNILib.setNumExtraContext(");
    fprintf(stderr, "%d", (int)a0);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_setPaths(JNIEnv *env, jclass self, jstring a0, jstring a1, jstring a2) {
    fprintf(stderr, "engine: GL2JNILib.setPaths(");
    text_arg(env, a0, "");
    text_arg(env, a1, ", ");
    text_arg(env, a2, ", ");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_stateChanged(JNIEnv *env, jclass self, jboolean a0) {
    fprintf(stderr, "engine: GL2JNILib.stateChanged(");
    fprintf(stderr, "%d", (int)a0);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_step(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: GL2JNILib.step(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_touchEvent(JNIEnv *env, jclass self, jint a0, jint a1, jint a2, jint a3) {
    fprintf(stderr, "engine: GL2JNILib.touchEvent(");
    fprintf(stderr, "%d", (int)a0);
    fprintf(stderr, ", %d", (int)a1);
    fprintf(stderr, ", %d", (int)a2);
    fprintf(stderr, ", %d", (int)a3);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_glot_PortingJNI_nativeInit(JNIEnv *env, jclass self) {
    fprintf(stderr, "engine: PortingJNI.nativeInit(");
    fprintf(stderr, ")\n");
}
