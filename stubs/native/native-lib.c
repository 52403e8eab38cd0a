/*
 * Replacement for the app's missing native library libnative-lib: the three JNI functions that
 * com.velnonor.sub4sub.common.Encrypt declares. Encrypt seals values with AES/CBC/PKCS5Padding
 * under the key and IV given here; the stub server (stubs/server/stubserver/Signature.java) holds
 * the same key, transformation and message form, and opens and checks what the app sends.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* 16 bytes each: an AES-128 key and the CBC initialisation vector. */
static const char *SECRET[] = {"StubServerKey-16", "StubServerIV--16"};
/* Algorithm (also the key's algorithm), mode, padding. */
static const char *TRANSFORMATION[] = {"AES", "CBC", "PKCS5Padding"};

static jobjectArray newStringArray(JNIEnv *env, const char **values, jsize count) {
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    if (stringClass == NULL) {
        return NULL;
    }
    jobjectArray array = (*env)->NewObjectArray(env, count, stringClass, NULL);
    if (array == NULL) {
        return NULL;
    }
    for (jsize i = 0; i < count; i++) {
        jstring value = (*env)->NewStringUTF(env, values[i]);
        if (value == NULL) {
            return NULL;
        }
        (*env)->SetObjectArrayElement(env, array, i, value);
        (*env)->DeleteLocalRef(env, value);
    }
    return array;
}

/* [key, iv] */
JNIEXPORT jobjectArray JNICALL
Java_com_velnonor_sub4sub_common_Encrypt_getSecret(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return newStringArray(env, SECRET, 2);
}

/* [algorithm, mode, padding] */
JNIEXPORT jobjectArray JNICALL
Java_com_velnonor_sub4sub_common_Encrypt_getTransformation(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return newStringArray(env, TRANSFORMATION, 3);
}

/*
 * The text that gets sealed: the message (a campaign id), a colon and the time in milliseconds,
 * e.g. "42:1700000012345". The server reads the campaign id and the time back from it.
 */
JNIEXPORT jstring JNICALL
Java_com_velnonor_sub4sub_common_Encrypt_getMessage(JNIEnv *env, jobject thiz, jstring message,
                                                    jlong time) {
    (void) thiz;
    const char *text = message != NULL ? (*env)->GetStringUTFChars(env, message, NULL) : NULL;
    if (message != NULL && text == NULL) {
        return NULL;
    }
    const char *safeText = text != NULL ? text : "";
    size_t size = strlen(safeText) + 32;
    char *buffer = malloc(size);
    jstring result = NULL;
    if (buffer != NULL) {
        snprintf(buffer, size, "%s:%lld", safeText, (long long) time);
        result = (*env)->NewStringUTF(env, buffer);
        free(buffer);
    }
    if (text != NULL) {
        (*env)->ReleaseStringUTFChars(env, message, text);
    }
    return result;
}
