/*
 * Keeps a DiscoveryRunner's suspended state. On resume it stores the result, sets the top bit of
 * flags and calls the runner's invoke again with itself.
 */
package app.bluetooth;

public final class ScanContinuation extends ch.c_2 {

    public Object scanResult;

    public final DiscoveryRunner runner;

    public int flags;

    public ScanContinuation(DiscoveryRunner runner, ah.g arg3) {
        super(arg3);

        this.runner = runner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.scanResult = result;
        this.flags |= 0x80000000;

        return this.runner.invoke(this);
    }
}
