package androidx.activity;

import app.audio2.MicRecorder;
import com.seldezo.platform.audio.VoxDetector;

/**
 * Work that the VOX detector posts to its scheduler; kind tells how the arguments are read.
 * 3: the microphone recorder that startRecording bound starts at the given sample rate, in frames
 * of the detector's frame size, and then feeds the detector's onBuffer.
 */
public final class f_2 implements Runnable {
    public final Object target;
    public final Object first;
    public final int second;
    public final int kind;

    public f_2(Object target, Object first, int second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                VoxDetector detector = (VoxDetector) target;
                MicRecorder recorder = (MicRecorder) first;
                synchronized (detector.lock) {
                    // A stop that ran before this task unbound the recorder; nothing is started then.
                    if (detector.input != recorder) {
                        return;
                    }
                    detector.logger.info("(VOX) Recording at " + second + " Hz");
                    if (!recorder.configure(second, detector.frameSize, true, false, false)) {
                        detector.logger.error("(VOX) Failed to start the microphone recorder");
                        return;
                    }
                    recorder.start();
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown task kind " + kind);
        }
    }
}
