package app.kotlin_result;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.location.LocationManagerCompat;

import java.util.Locale;

import app.index.IndexHolder;
import app.util2.ScopesKt;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Helpers shared by the screens and the coroutine bodies: coroutine results, the soft keyboard,
 * device features and locale.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Rethrows the exception that a failed coroutine result carries; any other value passes.
     */
    public static void throwIfFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /**
     * A new scope on the main thread with a job of its own; cancelScope ends it.
     */
    public static CoroutineScope newScope() {
        return ScopesKt.createDefaultAppScope();
    }

    /**
     * The scope that a screen or model keeps for the work it starts, on the main thread.
     */
    public static CoroutineScope createDefaultAppScope() {
        return ScopesKt.createDefaultAppScope();
    }

    /**
     * Cancels the scope's job, and with it every coroutine that runs in the scope.
     */
    public static void cancelScope(CoroutineScope scope) {
        CoroutineScopeKt.cancel(scope, null);
    }

    /**
     * Hides the soft keyboard from the activity's focused view, or from its window when nothing has
     * focus.
     */
    public static void hideKeyboardFromActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            Window window = activity.getWindow();
            view = window != null ? window.getDecorView() : null;
        }
        hideKeyboardFromView(view);
    }

    /**
     * Hides the soft keyboard from the dialog's focused view, or from its window.
     */
    public static void hideKeyboardFromDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        View view = dialog.getCurrentFocus();
        if (view == null) {
            Window window = dialog.getWindow();
            view = window != null ? window.getDecorView() : null;
        }
        hideKeyboardFromView(view);
    }

    /**
     * Hides the soft keyboard that the view's window shows.
     */
    public static void hideKeyboardFromView(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the soft keyboard and takes the focus from the view, so that no cursor is left behind.
     */
    public static void dismissKeyboard(View view) {
        if (view == null) {
            return;
        }
        hideKeyboardFromView(view);
        view.clearFocus();
    }

    /**
     * Focuses the view and shows the soft keyboard for it.
     */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Focuses the view and shows the keyboard once the view is laid out: the request is posted to
     * the view's queue, which runs after the pending layout.
     */
    public static void focusWhenReady(View view) {
        if (view == null) {
            return;
        }
        view.post(() -> showKeyboard(view));
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * One line for each frame, in the form of a printed stack trace.
     */
    public static String formatStackTrace(StackTraceElement[] trace) {
        StringBuilder builder = new StringBuilder();
        if (trace == null) {
            return "";
        }
        for (StackTraceElement element : trace) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append("\tat ").append(element);
        }
        return builder.toString();
    }

    /**
     * The language of the default locale, such as "en".
     */
    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The default locale as a language tag, such as "en-US"; null when it has no language.
     */
    public static String getLocaleTag() {
        Locale locale = Locale.getDefault();
        if (locale.getLanguage().isEmpty()) {
            return null;
        }
        return locale.toLanguageTag();
    }

    /**
     * The device's maker and model, the model alone when it already names the maker.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER : "";
        String model = Build.MODEL != null ? Build.MODEL : "";
        if (model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT))) {
            return model;
        }
        return manufacturer + " " + model;
    }

    public static boolean hasTelephony(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Whether the location service is switched on (not whether the app may use it).
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    /**
     * False while do-not-disturb holds back notifications: any interruption filter other than
     * "all" (or unknown).
     */
    public static boolean isInterruptionsAllowed(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return true;
        }
        int filter = manager.getCurrentInterruptionFilter();
        return filter == NotificationManager.INTERRUPTION_FILTER_ALL
                || filter == NotificationManager.INTERRUPTION_FILTER_UNKNOWN;
    }

    /**
     * True from Android 11 on, where an app that runs in the background may not open the
     * microphone, so a talk request must first bring the app forward.
     */
    public static boolean needsAudioWorkaround() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Tries to open a mono 16-bit recorder on the given audio source (1 the microphone, 0 the
     * default) at the sample rate that the holder carries, and tells how it went.
     */
    public static String probeAudioRecord(int source, IndexHolder sampling) {
        int rate = sampling.getIndex();
        String name = (source == 1 ? "MIC " : "DEFAULT ") + rate + " Hz: ";
        int minBuffer = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (minBuffer <= 0) {
            return name + "unsupported (" + minBuffer + ")";
        }
        AudioRecord record = null;
        try {
            record = new AudioRecord(source == 1 ? android.media.MediaRecorder.AudioSource.MIC
                    : android.media.MediaRecorder.AudioSource.DEFAULT, rate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuffer * 2);
            boolean ready = record.getState() == AudioRecord.STATE_INITIALIZED;
            return name + (ready ? "ok" : "not initialized") + ", buffer " + minBuffer;
        } catch (Throwable t) {
            return name + t.getClass().getSimpleName() + " (" + t.getMessage() + ")";
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }

    /**
     * When the installed build was made: the time of the code in the app's package, as
     * yyyy-MM-dd HH:mm:ss UTC; empty when the package can't be found or read.
     */
    public static String getBuildDate() {
        ClassLoader loader = AppUtils.class.getClassLoader();
        java.net.URL manifest = loader == null ? null : loader.getResource("AndroidManifest.xml");
        if (manifest == null || !"jar".equals(manifest.getProtocol())) {
            return "";
        }
        // A jar URL reads jar:file:<package path>!/<entry>.
        String path = manifest.getPath();
        int end = path.indexOf("!/");
        if (!path.startsWith("file:") || end < 0) {
            return "";
        }
        try (java.util.zip.ZipFile apk = new java.util.zip.ZipFile(path.substring("file:".length(), end))) {
            java.util.zip.ZipEntry code = apk.getEntry("classes.dex");
            if (code == null || code.getTime() < 0) {
                return "";
            }
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'UTC'", Locale.US);
            format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return format.format(new java.util.Date(code.getTime()));
        } catch (java.io.IOException | RuntimeException e) {
            return "";
        }
    }
}
