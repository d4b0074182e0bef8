package app.messaging;

import android.annotation.SuppressLint;
import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.callbacks.ResultCallback2;
import app.emitters.CancellableEmitter;

/**
 * The voice recorder of the priority blast screen, as a stream of sample blocks: each subscription
 * records the microphone (16 kHz mono 16-bit) into a new WAV file in the cache folder and emits
 * every block it reads as an AudioRecording, until the subscription is disposed or load() stops
 * it. load() then gives the finished file's path.
 */
public final class PoiFetcher extends dd.h_2 {
    static final int SAMPLE_RATE = 16000;

    public final Application application;
    volatile boolean stopRequested;
    volatile String path;
    volatile CountDownLatch finished;

    public PoiFetcher(Application application) {
        this.application = application;
    }

    /** Records on the subscribing thread; the stream completes when load() stops it. */
    @Override
    public void subscribeActual(ResultCallback2 observer) {
        CancellableEmitter emitter = new CancellableEmitter(observer);
        observer.onSubscribe(emitter);
        try {
            record(emitter);
            emitter.onComplete();
        } catch (IOException | RuntimeException e) {
            emitter.tryOnError(e);
        }
    }

    /**
     * Records until stopped or until the emitter is disposed, emitting each block; a failure to
     * open the microphone or write the file is thrown.
     */
    @SuppressLint("MissingPermission")
    void record(CancellableEmitter emitter) throws IOException {
        CountDownLatch done = new CountDownLatch(1);
        File file = new File(application.getCacheDir(), "pblast_" + System.currentTimeMillis() + ".wav");
        stopRequested = false;
        path = null;
        finished = done;
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 2048);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            // The header is written again with the real sizes once recording ends.
            writeWavHeader(out, 0);
            recorder.startRecording();
            short[] buffer = new short[bufferSize / 2];
            byte[] bytes = new byte[buffer.length * 2];
            long dataBytes = 0;
            while (!stopRequested && !emitter.isDisposed()) {
                int read = recorder.read(buffer, 0, buffer.length);
                if (read < 0) {
                    throw new IOException("microphone read failed: " + read);
                }
                for (int i = 0; i < read; i++) {
                    bytes[2 * i] = (byte) buffer[i];
                    bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                }
                out.write(bytes, 0, read * 2);
                dataBytes += read * 2L;
                short[] block = new short[read];
                System.arraycopy(buffer, 0, block, 0, read);
                emitter.onNext(new AudioRecording(block));
            }
            out.seek(0);
            writeWavHeader(out, dataBytes);
            path = file.getAbsolutePath();
        } finally {
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                recorder.stop();
            }
            recorder.release();
            done.countDown();
        }
    }

    /** Stops the recording and returns its file's path once the file is complete. */
    public String load() {
        stopRequested = true;
        CountDownLatch done = finished;
        if (done == null) {
            throw new IllegalStateException("nothing was recorded");
        }
        try {
            if (!done.await(5, TimeUnit.SECONDS)) {
                throw new IllegalStateException("the recording did not stop");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (path == null) {
            throw new IllegalStateException("the recording failed");
        }
        return path;
    }

    static void writeWavHeader(RandomAccessFile out, long dataBytes) throws IOException {
        int byteRate = SAMPLE_RATE * 2;
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        out.writeInt(Integer.reverseBytes(byteRate));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataBytes));
    }
}
