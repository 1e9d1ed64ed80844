// Stand-in for the AWS SDK for Android (com.amazonaws): watches one transfer. What happened to the
// transfer is kept in order and handed to the listener on the main thread, also what happened
// before the listener was set.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TransferObserver {
    private final int id;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> events = new ArrayList<>();
    private int delivered;
    private TransferListener listener;

    TransferObserver(int id) {
        this.id = id;
    }

    public void setTransferListener(TransferListener listener) {
        synchronized (events) {
            this.listener = listener;
        }
        main.post(this::deliver);
    }

    void changed(TransferState newState) {
        happened(l -> l.onStateChanged(id, newState));
    }

    void progressed(long bytesCurrent, long bytesTotal) {
        happened(l -> l.onProgressChanged(id, bytesCurrent, bytesTotal));
    }

    void failed(Exception ex) {
        happened(l -> l.onError(id, ex));
        changed(TransferState.FAILED);
    }

    private interface Event {
        void to(TransferListener listener);
    }

    private void happened(Event event) {
        synchronized (events) {
            events.add(() -> event.to(listener));
        }
        main.post(this::deliver);
    }

    /** On the main thread: hands the listener what it hasn't had yet. */
    private void deliver() {
        while (true) {
            Runnable next;
            synchronized (events) {
                if (listener == null || delivered == events.size()) {
                    return;
                }
                next = events.get(delivered++);
            }
            next.run();
        }
    }
}
