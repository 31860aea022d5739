package app.scheduler;

import app.reactive.ExceptionHelper;

public abstract class Schedulers2 {
    public static final HandlerScheduler main;

    static {
        // Any failure here is passed through wrapOrThrow, which makes initialization of this
        // class fail.
        try {
            HandlerScheduler scheduler = MainScheduler.main;
            if (scheduler != null) {
                main = scheduler;
            } else {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable th) {
            throw ExceptionHelper.wrapOrThrow(th);
        }
    }
}
