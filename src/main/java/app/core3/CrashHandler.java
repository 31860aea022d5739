/*
 * Uncaught-exception handler that exits the process with status 1 when the top stack frame belongs
 * to ListViewAdapters. Otherwise it asks the ChatSession held in d0_2.h, if one is set, to report
 * its configuration, and then passes the thread and exception on to
 * ParseUtils.defaultExceptionHandler.
 */
package app.core3;

import app.session.ChatSession;

import com.seldezo.ui.ListViewAdapters;

import kotlin.reflect.d0_2;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        StackTraceElement[] stackTrace = th.getStackTrace();
        if (stackTrace.length > 0 && stackTrace[0].getClassName().equals(ListViewAdapters.class.getName())) {
            System.exit(1);
            return;
        }
        ChatSession chatSession = d0_2.h;
        if (chatSession != null) {
            chatSession.reportConfigToCrashlytics();
        }
        ParseUtils.defaultExceptionHandler.uncaughtException(thread, th);
    }
}
