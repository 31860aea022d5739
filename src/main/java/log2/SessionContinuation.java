/*
 * Holds the suspended state of FileLogger.runWriter: on resume it saves the result, sets the sign
 * bit of label, and calls runWriter again with the owning logger, false and itself.
 */
package log2;

public final class SessionContinuation extends ch.c_2 {

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return FileLogger.runWriter(this.owner, false, this);
    }

    public FileLogger logger;

    public final FileLogger owner;

    public SessionContinuation(FileLogger fileLogger, ch.c_2 completion) {
        super(completion);
        this.owner = fileLogger;
    }
}
