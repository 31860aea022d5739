package app.grpc;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/** Hands an error that no subscriber can take to RxJava's global error handler. */
public final class RxPlugins {
    private RxPlugins() {}

    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
