/*
 * RxJava consumer that ignores its string and runs the task's load-or-fetch check, making the same
 * call as LoadOrFetchConsumer.
 */
package com.chat.base.anim;

import io.reactivex.functions.Consumer;

class LoadOrFetchRetryConsumer implements Consumer<String> {
    public ResourcesDownloadTask task;

    @Override
    public void accept(String s) {
        task.loadOrFetchResources();
    }
}
