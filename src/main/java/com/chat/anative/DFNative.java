/*
 * Loads the native_minting library when the class initializes and declares two native String
 * getters.
 */
package com.chat.anative;

public class DFNative {

    static {
        System.loadLibrary("native_minting");
    }

    public static native String getSignatureKey(int method);
    public static native String getAuthKey();
}
