/*
 * Captures Map<String, String> as a runtime type for Gson deserialization.
 */
package com.chat.base.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
    public StringMapTypeToken() {}
}
