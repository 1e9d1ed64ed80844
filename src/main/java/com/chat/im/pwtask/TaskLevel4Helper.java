/*
 * Holds a Consumer<Long> whose accept ignores every value it receives.
 */
package com.chat.im.pwtask;

import io.reactivex.functions.Consumer;

public class TaskLevel4Helper {

	static class IgnoreTick implements Consumer<Long> {

		@Override
		public void accept(Long aLong) {

		}
	}
}
