/*
 * Matches by exact field name only, so a baseObjId field in any class is dropped, while no class
 * is ever skipped as a whole.
 */
package com.chat.im.pwtask;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Excludes the baseObjId field from Gson serialization.
 */
public class TaskExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        String name = f.getName();

        return name.equals("baseObjId");
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
