package io.grpc.internal;

/**
 * The ring buffer of recent delay samples that the connection quality monitor averages
 * (see app.net.ConnectionQualityMonitor): count is the number of samples held, position the next
 * write position, clearPending asks for the window to be emptied before the next write, and
 * samples holds the samples as an int array. The window keeps the last ten samples.
 */
public final class DelaySampleWindow {
    public int count;
    public int position;
    public boolean clearPending;
    public Object samples = new int[10];
}
