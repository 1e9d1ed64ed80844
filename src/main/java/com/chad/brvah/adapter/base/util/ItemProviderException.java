/*
 * A NullPointerException subtype that carries only a detail message supplied by the caller.
 */
package com.chad.brvah.adapter.base.util;

/**
 * ItemProvider exception
 */

public class ItemProviderException extends NullPointerException {

    public ItemProviderException(String detailMessage) {
        super(detailMessage);
    }
}
