/*
 * start2 opens the AudioRecord on the caller's thread. It then marks the recording and its worker
 * thread under the lock and starts the worker, which loops reading buffers into the PCM file. stop
 * and cancel only clear the flag; cancel also marks the current worker, so at the end the worker
 * chooses between onFinished, onCancel and onError. A worker also stops when a newer recording has
 * replaced it, so a late-ending old thread neither keeps reading nor clears the new one's flag.
 */
package com.tools.app.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The shared microphone recorder: 16 kHz 16-bit mono PCM from AudioRecord, written to a PCM file
 * and wrapped as WAV (the format speech translation uploads) when recording stops. A recording
 * ends by itself after 60 s. Listener calls arrive on the main thread, to the listener set when
 * the recording started.
 */
public final class AudioRecorder {
    private static final int SAMPLE_RATE = 16000;
    private static final long MAX_DURATION = 60_000L;
    private static final AudioRecorder INSTANCE = new AudioRecorder();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecorderListener listener;
    private volatile boolean recording;
    private volatile Thread worker;
    private volatile Thread cancelledWorker;

    public interface RecorderListener {
        void onStart();

        /** RMS level of the last buffer, on the 16-bit samples' scale (0..32767). */
        void onVolume(double volume);

        /** Milliseconds recorded so far. */
        void onTick2(long millis);

        void onFinished(long duration, String resultPath);

        void onError();

        void onCancel();
    }

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    public void start2() {
        if (recording) return;
        RecorderListener l = listener;
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 3200));
            record.startRecording();
        } catch (Exception e) {
            // On failure no thread starts and the flag stays false.
            handler.post(l::onError);
            return;
        }
        Thread t = new Thread(() -> record(record, l));
        // This is locked with endIfCurrent, so a worker's check and clear can't interleave with
        // setting a new worker.
        synchronized (this) {
            recording = true;
            worker = t;
        }
        handler.post(l::onStart);
        t.start();
    }

    private synchronized void endIfCurrent() {
        if (Thread.currentThread() == worker) recording = false;
    }

    /** Ends the recording; the WAV path arrives through onFinished. */
    public void stop() {
        recording = false;
    }

    /** Ends the recording and deletes it; the listener gets onCancel. */
    public void cancel() {
        cancelledWorker = worker;
        recording = false;
    }

    private void record(AudioRecord record, RecorderListener l) {
        String pcmPath = AudioHelper.INSTANCE.newPcmPath();
        long bytes = 0;
        boolean failed = false;
        try (OutputStream out = new FileOutputStream(pcmPath)) {
            byte[] buffer = new byte[3200];
            while (recording && Thread.currentThread() == worker) {
                int n = record.read(buffer, 0, buffer.length);
                // A negative count is an AudioRecord error code; it ends the loop as a failure.
                if (n < 0) throw new IllegalStateException("AudioRecord.read " + n);
                out.write(buffer, 0, n);
                bytes += n;
                double sum = 0;
                for (int i = 0; i + 1 < n; i += 2) {
                    // The samples are little-endian: the low byte is masked to unsigned, and the
                    // high byte keeps the sign.
                    short s = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
                    sum += s * (double) s;
                }
                // Root mean square over n/2 samples, for example 1600 samples for a full 3200-byte
                // read.
                double volume = n < 2 ? 0 : Math.sqrt(sum / (n / 2));
                // The rate is 32000 bytes per second: 3200 bytes is 100 ms, and 60 s is reached at
                // 1,920,000 bytes.
                long millis = bytes * 1000 / (SAMPLE_RATE * 2);
                handler.post(() -> l.onVolume(volume));
                handler.post(() -> l.onTick2(millis));
                if (millis >= MAX_DURATION) endIfCurrent();
            }
        } catch (Exception e) {
            failed = true;
        }
        // This also clears the flag when the loop ended by an exception.
        endIfCurrent();
        record.stop();
        record.release();
        boolean wasCancelled = cancelledWorker == Thread.currentThread();
        long duration = bytes * 1000 / (SAMPLE_RATE * 2);
        String wavPath = AudioHelper.INSTANCE.newWavPath();
        // convert deletes the PCM itself on success; when it is skipped or fails, the PCM is
        // deleted here.
        if (failed || wasCancelled || !WavConverter.convert(pcmPath, wavPath, SAMPLE_RATE, 16, 1, true)) {
            new File(pcmPath).delete();
            // A failure wins over a cancel; a failed conversion also reports onError.
            handler.post(failed ? l::onError : wasCancelled ? l::onCancel : l::onError);
        } else {
            handler.post(() -> l.onFinished(duration, wavPath));
        }
    }
}
