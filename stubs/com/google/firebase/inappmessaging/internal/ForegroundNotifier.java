// Stand-in for Firebase In-App Messaging's internal ForegroundNotifier
// (com.google.firebase.inappmessaging.internal, not served): no in-app message is ever shown, so
// the app coming to the foreground (a) triggers none.
package com.google.firebase.inappmessaging.internal;

public class ForegroundNotifier {
    /** The app came to the foreground: there is no in-app message to show. */
    public static void a(ForegroundNotifier notifier) {
    }
}
