package io.grpc.internal;

/**
 * The ring buffer of recent delay samples that the connection quality monitor averages
 * (see app.net.ConnectionQualityMonitor): a counts the samples held, b is the next write
 * position, c asks for the window to be emptied before the next write, and d holds the samples
 * as an int array. The window keeps the last ten samples.
 */
public final class q6_2 {
    public int a;
    public int b;
    public boolean c;
    public Object d = new int[10];
}
