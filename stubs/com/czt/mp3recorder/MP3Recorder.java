// Stand-in for mp3recorder (com.czt.mp3recorder): records the microphone to an MP3 file. There is
// no MP3 encoder (LAME) or microphone here: start creates the (empty) output file and marks the
// recorder as recording; stop ends it. Nothing is recorded.
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    // Callers replace this by reflection (field name mRecordFile) to reuse the recorder.
    private File mRecordFile;
    private boolean mIsRecording = false;

    public MP3Recorder(File recordFile) {
        this.mRecordFile = recordFile;
    }

    /** Creates (or empties) the output file; throws IOException when it cannot be written. */
    public void start() throws IOException {
        if (mIsRecording) {
            return;
        }
        new FileOutputStream(mRecordFile).close();
        mIsRecording = true;
    }

    public void stop() {
        mIsRecording = false;
    }

    public boolean isRecording() {
        return mIsRecording;
    }
}
