/*
 * Stand-in for the game's native library libcocos2dcpp.so (the cocos2d-x engine and the game's
 * C++, not here). Each native that the Java side declares only logs its name and arguments through
 * android.util.Log with the tag "cocos2dcpp", so that a run shows what reached the game.
 */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, text));
}

static void logString(JNIEnv *env, const char *name, jstring value) {
	char line[1024];
	const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
	snprintf(line, sizeof line, "%s %s", name, chars);
	(*env)->ReleaseStringUTFChars(env, value, chars);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_cn_solrelin_game_leidian_mi_Leidian_webout(JNIEnv *env, jobject self) {
	logLine(env, "webout");
}

JNIEXPORT void JNICALL Java_cn_solrelin_game_leidian_mi_Leidian_weboutHuodong(JNIEnv *env, jobject self) {
	logLine(env, "weboutHuodong");
}

JNIEXPORT void JNICALL Java_cn_solrelin_game_leidian_mi_Leidian_jnicallback(JNIEnv *env, jobject self,
		jint type) {
	char line[64];
	snprintf(line, sizeof line, "jnicallback %d", type);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_cn_solrelin_game_leidian_mi_Leidian_quitGame(JNIEnv *env, jobject self,
		jint type, jint channel) {
	char line[64];
	snprintf(line, sizeof line, "quitGame %d,%d", type, channel);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_cn_solrelin_game_leidian_mi_Leidian_finishDuijiang(JNIEnv *env, jobject self,
		jstring info) {
	logString(env, "finishDuijiang", info);
}

JNIEXPORT void JNICALL Java_cn_solrelin_game_leidian_mi_GetTaskActivity_doGetTask(JNIEnv *env,
		jobject self, jstring info) {
	logString(env, "doGetTask", info);
}
