package plugins;

/** Hands errors that no observer can take any more to the global error handler. */
public final class ErrorHooks {
    private ErrorHooks() {
    }

    public static void onError(Throwable error) {
        app.grpc.RxPlugins.onError(error);
    }
}
