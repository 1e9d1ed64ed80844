/*
 * RxJava consumer that ignores its string and runs the task's level comparison on whichever thread
 * delivers it.
 */
package com.chat.base.anim;

import io.reactivex.functions.Consumer;

class CompareResourcesConsumer implements Consumer<String> {
    public ResourcesDownloadTask task;

    @Override
    public void accept(String s) {
        task.compareAllLevels();
    }
}
