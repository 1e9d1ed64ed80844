/*
 * Stand-in for libnative_minting (the JNI library of com.chat.anative.DFNative): hands back the
 * request-signing keys from a setting shared with the stand-in server
 * (com.chat.standin.server.StandInServer), never any key of the real service.
 *
 * Key lookup, first found wins:
 *   signature key: system property chat.standin.signatureKey, environment CHAT_STANDIN_SIGNATURE_KEY,
 *                  else "standin-signature-key"
 *   auth key:      system property chat.standin.authKey, environment CHAT_STANDIN_AUTH_KEY,
 *                  else "standin-auth-key"
 * One signature key serves every environment number passed to getSignatureKey.
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *            -o <out>/libnative_minting.so stubs/native/native_minting.c
 * Load:  java -Djava.library.path=<out> ...
 */
#include <jni.h>
#include <stdlib.h>

static jstring read_setting(JNIEnv *env, const char *property, const char *variable, const char *fallback) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system != NULL) {
        jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                          "(Ljava/lang/String;)Ljava/lang/String;");
        if (getProperty != NULL) {
            jstring name = (*env)->NewStringUTF(env, property);
            jobject value = (*env)->CallStaticObjectMethod(env, system, getProperty, name);
            (*env)->DeleteLocalRef(env, name);
            if ((*env)->ExceptionCheck(env)) {
                (*env)->ExceptionClear(env);
            } else if (value != NULL) {
                return (jstring) value;
            }
        }
        (*env)->DeleteLocalRef(env, system);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
    }
    const char *value = getenv(variable);
    return (*env)->NewStringUTF(env, value != NULL ? value : fallback);
}

JNIEXPORT jstring JNICALL
Java_com_chat_anative_DFNative_getSignatureKey(JNIEnv *env, jclass clazz, jint method) {
    (void) clazz;
    (void) method;
    return read_setting(env, "chat.standin.signatureKey", "CHAT_STANDIN_SIGNATURE_KEY", "standin-signature-key");
}

JNIEXPORT jstring JNICALL
Java_com_chat_anative_DFNative_getAuthKey(JNIEnv *env, jclass clazz) {
    (void) clazz;
    return read_setting(env, "chat.standin.authKey", "CHAT_STANDIN_AUTH_KEY", "standin-auth-key");
}
