package app.result;

/** Checks the value that a suspended coroutine resumes with. */
public final class ResultChecks {
    private ResultChecks() {
    }

    /** Throws the exception that a failed result carries; any other value passes. */
    public static void throwIfFailure(Object value) {
        kotlin.ResultKt.throwOnFailure(value);
    }
}
