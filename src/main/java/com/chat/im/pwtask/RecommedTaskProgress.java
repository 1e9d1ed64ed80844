/*
 * Declares an interface that has no methods or constants.
 */
package com.chat.im.pwtask;

public interface RecommedTaskProgress {
}
