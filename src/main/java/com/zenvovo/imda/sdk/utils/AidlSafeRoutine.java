package com.zenvovo.imda.sdk.utils;

import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;

import com.zenvovo.imda.sdk.common.MdaSdkResult;
import com.zenvovo.imda.sdk.exceptions.MdaSdkException;
import com.zenvovo.imda.sdk.exceptions.MdaSdkInternalException;
import com.zenvovo.imda.sdk.utils.logger.MdaSdkLogger;

import lombok.SneakyThrows;

/**
 * Calls routines list, built of the AIDL calls and wraps any expected exception,
 * that could be called in MDA side or MDA SDK side.
 *
 * Use lambda functions, as a parameter.
 */
public class AidlSafeRoutine {

    /**
     * Representation of a routine, which should not return null.
     *
     * @param <R> a type of a return call
     */
    public interface IAidlNonNullRoutine<R> {
        R run() throws RemoteException;
    }

    /**
     * Representation of a routine, which could return null.
     *
     * @param <R> a type of a return call
     */
    public interface IAidlNullableRoutine<R> {
        R run() throws RemoteException, MdaSdkInternalException;
    }

    /**
     * Representation of a routine on the MDA SDK Client side, which should be
     * executed in case of null is return from the MDA side.
     */
    public interface IMdaSdkRoutine {
        void run() throws MdaSdkException;
    }

    /**
     * Representation of a void routine.
     */
    public interface IAidlVoidRoutine {
        void run() throws RemoteException;
    }

    private AidlSafeRoutine() {
    }

    /**
     * Routine, which could return null, wrapped in try-catch block to
     * catch all exception and log them.
     *
     * @param action routine to run
     * @param defaultValue value returned on null result or on exception
     * @param <R> a type of a return call
     * @return a routine result
     */
    public static <R> R run(final IAidlNonNullRoutine<R> action, final R defaultValue) {

        try {
            // Lets the checked exception be caught below when it is thrown undeclared
            if (false) {
                throw (MdaSdkInternalException) null;
            }
            final R result = action.run();
            // A null result is replaced by defaultValue. Passing null as defaultValue makes this
            // behave like the nullable overload.
            return result != null ? result : defaultValue;
        } catch (SecurityException
                | BadParcelableException
                | IllegalArgumentException
                | NullPointerException
                | IllegalStateException
                | NetworkOnMainThreadException
                | UnsupportedOperationException
                | RemoteException
                | MdaSdkInternalException e) {

            // Only the listed exceptions become defaultValue. Any other RuntimeException, such as
            // ClassCastException, still reaches the caller.
            MdaSdkLogger.x(e);
            return defaultValue;
        }
    }

    /**
     * Routine, which could return null, wrapped in try-catch block to
     * catch all exception and log them.
     *
     * @param action routine to run
     * @param <R> a type of a return call
     * @return a routine result
     */
    public static <R> R run(final IAidlNullableRoutine<R> action) {

        try {
            // A null result is passed through unchanged, so null means either "no value" or
            // "failed and logged".
            return action.run();
        } catch (SecurityException
                | BadParcelableException
                | IllegalArgumentException
                | NullPointerException
                | IllegalStateException
                | NetworkOnMainThreadException
                | UnsupportedOperationException
                | RemoteException
                | MdaSdkInternalException e) {

            MdaSdkLogger.x(e);
            return null;
        }
    }

    /**
     * Routine, which should not return null, wrapped to cath any exceptions and to execute special
     * routine in case of Null argument returned.
     *
     * @param action special routine to run
     * @param onNullAction routine, to be executed in case of null is returned from first routine
     * @param <R> a type of a return call
     * @return a routine result
     * @throws MdaSdkException on any call of exception
     */
    public static <R> R run(final IAidlNonNullRoutine<R> action,
                            final IMdaSdkRoutine onNullAction) throws MdaSdkException {

        try {
            // Lets the checked exception be caught below when it is thrown undeclared
            if (false) {
                throw (MdaSdkInternalException) null;
            }
            final R result = action.run();
            if (result == null) {
                // A null onNullAction throws NullPointerException here. That is caught below and
                // reported as exceptionOnMdaSide. If onNullAction returns normally, null is still
                // returned.
                onNullAction.run();
            }
            return result;
        } catch (SecurityException
                | BadParcelableException
                | IllegalArgumentException
                | NullPointerException
                | IllegalStateException
                | NetworkOnMainThreadException
                | UnsupportedOperationException
                | RemoteException e) {

            // Failures from the AIDL call itself are reported as an MDA-side result, so the caller
            // can tell them apart from client-side failures.
            MdaSdkLogger.x(e);
            throw new MdaSdkException(MdaSdkResult.exceptionOnMdaSide, e);
        } catch (MdaSdkInternalException e) {

            MdaSdkLogger.x(e);
            // MdaSdkInternalException marks a failure in the SDK client's own code, not in the
            // MDA.
            throw new MdaSdkException(MdaSdkResult.exceptionOnSdkClientSide, e);
        }
    }

    /**
     * Routine, which should be wrapped in exception handler. All exceptions
     * would be logged.
     *
     * @param action action to run
     */
    public static void run(final IAidlVoidRoutine action) {

        try {
            // Lets the checked exception be caught below when it is thrown undeclared
            if (false) {
                throw (MdaSdkInternalException) null;
            }
            action.run();
        } catch (SecurityException
                | BadParcelableException
                | IllegalArgumentException
                | NullPointerException
                | IllegalStateException
                | NetworkOnMainThreadException
                | UnsupportedOperationException
                | RemoteException
                | MdaSdkInternalException e) {

            // Every listed failure is swallowed, so the caller gets no sign that the action
            // failed.
            MdaSdkLogger.x(e);
        }
    }

    /**
     * Routine, which should be wrapped in exception handler. All exceptions
     * would be logged.
     *
     * @param action action to run
     * @param onException action to run in case of exception
     * @throws MdaSdkException on any call of exception, except {@link RemoteException}
     */
    @SneakyThrows
    public static void run(final IAidlVoidRoutine action, final IMdaSdkRoutine onException) {

        try {
            // Lets the checked exception be caught below when it is thrown undeclared
            if (false) {
                throw (MdaSdkInternalException) null;
            }
            action.run();
        } catch (SecurityException
                | BadParcelableException
                | IllegalArgumentException
                | NullPointerException
                | IllegalStateException
                | NetworkOnMainThreadException
                | UnsupportedOperationException
                | RemoteException e) {

            // onException runs before logging. If onException throws, @SneakyThrows lets its
            // checked exception leave undeclared, and logging is skipped.
            if (onException != null) {
                onException.run();
            }
            MdaSdkLogger.x(e);
        } catch (MdaSdkInternalException e) {
            // This path neither logs nor runs onException. @SneakyThrows lets the checked
            // MdaSdkException escape without a throws clause.
            throw new MdaSdkException(MdaSdkResult.exceptionOnSdkClientSide, e);
        }
    }
}
