/*
 * Gson adapter for Boolean that returns false for an empty string or the literal text "null"
 * instead of failing to parse, and writes a Boolean back as a plain JSON primitive.
 */
package com.chat.base.net.converters.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 解决 默认值
 */
public class BooleanDefaultFalseAdapter implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        /**
         *  如果服务端返回的值 未null 或者为空字符 直接给默认值false
         */
        try {
            // If getAsString throws for this element kind, the exception is ignored and the
            // element falls through to getAsBoolean below.
            if (jsonElement.getAsString().equals("") || jsonElement.getAsString().equals("null")) {
                return false;
            }
        } catch (Exception ignore) {
        }

        try {
            // Only a NumberFormatException is rewrapped as JsonSyntaxException; any other
            // exception from getAsBoolean propagates unchanged.
            return jsonElement.getAsBoolean();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Boolean json, Type typeOfT, JsonSerializationContext context) {
        return new JsonPrimitive(json);
    }
}
