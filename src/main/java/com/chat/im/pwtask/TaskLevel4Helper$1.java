package com.chat.im.pwtask;

import io.reactivex.functions.Consumer;

/**
 * accept ignores the emitted Long, so subscribing with this only consumes emissions.
 */
class TaskLevel4Helper$1 implements Consumer<Long> {

	@Override
	public void accept(Long aLong) {

	}
}
