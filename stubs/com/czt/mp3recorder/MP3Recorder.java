// Stand-in for mp3recorder (com.czt.mp3recorder): records the microphone to an MP3 file. There is
// no microphone here: it hears silence. start creates the output file and marks the recorder as
// recording; stop encodes the silence heard since start (in real time, as a microphone hears) with
// the LAME encoder (jump3r, a Java port of LAME) into MPEG audio frames and writes them to the
// file, so the file holds as much (silent) audio as the recording lasted.
package com.czt.mp3recorder;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;

public class MP3Recorder {
    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 32;

    // Callers replace this by reflection (field name mRecordFile) to reuse the recorder.
    private File mRecordFile;
    private boolean mIsRecording = false;
    private long mStartTime;

    public MP3Recorder(File recordFile) {
        this.mRecordFile = recordFile;
    }

    /** Creates (or empties) the output file; throws IOException when it cannot be written. */
    public void start() throws IOException {
        if (mIsRecording) {
            return;
        }
        new FileOutputStream(mRecordFile).close();
        mStartTime = System.nanoTime();
        mIsRecording = true;
    }

    /** Ends the recording: the silence heard since start goes to the file as MP3. */
    public void stop() {
        if (!mIsRecording) {
            return;
        }
        mIsRecording = false;
        long samples = (System.nanoTime() - mStartTime) / 1000 * SAMPLE_RATE / 1_000_000;
        LameEncoder encoder = new LameEncoder(new AudioFormat(SAMPLE_RATE, 16, 1, true, false), BIT_RATE,
                LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
        byte[] pcm = new byte[encoder.getPCMBufferSize()];
        byte[] mp3 = new byte[encoder.getMP3BufferSize()];
        try (FileOutputStream out = new FileOutputStream(mRecordFile)) {
            for (long left = samples * 2; left > 0; left -= pcm.length) {
                out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, (int) Math.min(pcm.length, left), mp3));
            }
            out.write(mp3, 0, encoder.encodeFinish(mp3));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            encoder.close();
        }
    }

    public boolean isRecording() {
        return mIsRecording;
    }
}
