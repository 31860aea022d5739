package android.support.v4.media;

import android.os.SystemClock;
import app.actions.DeferredAction;
import app.clock.MessageRecord;
import app.clock.UiRunner;
import app.net.HttpClientImpl;
import app.session.AsoResponseHandler;
import app.session.OutgoingVoiceMessage;
import app.ui.ChatEventListener;
import app.ui.KeyValueStore;
import app.ui.ListenerHost;
import kotlin.jvm.functions.Function0;
import app.session.CredentialsListener;
import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's holder picked by a kind number. Kind 16 is a folder of files: i holds the folder's
 * path, and j the folder that open() opened, which close clears. File names are relative to i.
 * Kind 17 keeps such files in a KeyValueStore: i holds the store, j the prefix of its entry names,
 * and flag whether names that the picture cache cannot read are deleted. Both kinds are the
 * picture cache's MessageRecord.
 * Kind 20 is a credentials request: i holds the UiRunner that results are posted through (or
 * null), and j the CredentialsListener that requestCredentials(url) reports to. Built without a
 * kind (0), it is the SSO sign-in's helper: i holds the account manager that creates the
 * signed-in account, and j the AccountCustomizations that builds its customization.
 * Kind 11 passes a completable's events on: i is the CompletableFactory that subscribed it and j
 * the CompletionObserver downstream.
 */
public final class n_2 implements ListenerHost, MessageRecord, reactive.CompletionObserver {
    public final int kind;
    public Object i;
    public Object j;
    /** Kind 19: set once the message has been started, so that it starts only once. */
    public boolean flag;

    public n_2(int kind) {
        this.kind = kind;
    }

    public n_2(int kind, Object i, Object j) {
        this.kind = kind;
        this.i = i;
        this.j = j;
    }

    public n_2(Object i, Object j) {
        this(0, i, j);
    }

    /**
     * Kind 19 waits for a voice message's send alert: i holds the OutgoingVoiceMessage and j the
     * callback that runs once its recorder is started.
     */
    public n_2(int kind, Object i, boolean flag, Object j) {
        this(kind, i, j);
        this.flag = flag;
    }

    /** The alert begins to play; the message waits for its end. */
    @Override
    public void onListenerRemoved(ChatEventListener listener) {
    }

    /** The alert is over (or none played): kind 19 starts the message's recorder, once. */
    @Override
    public void onListenerAdded(ChatEventListener listener) {
        if (this.kind != 19 || this.flag) {
            return;
        }
        this.flag = true;
        ((OutgoingVoiceMessage) this.i).startRecorder();
        ((Function0<?>) this.j).invoke();
    }

    /** Kind 11: the handle goes on to the observer j. */
    @Override
    public void onSubscribe(disposables.Disposable disposable) {
        ((reactive.CompletionObserver) this.j).onSubscribe(disposable);
    }

    /** Kind 11: the completion goes on to the observer j. */
    @Override
    public void onComplete() {
        ((reactive.CompletionObserver) this.j).onComplete();
    }

    /** Kind 11: the failure goes on to the observer j. */
    @Override
    public void onError(Throwable error) {
        ((reactive.CompletionObserver) this.j).onError(error);
    }

    /** Requests credentials from url; AsoResponseHandler hands the response to listener j. */
    public void requestCredentials(String url) {
        HttpClientImpl client = new HttpClientImpl();
        client.setListener(new AsoResponseHandler(this, client, SystemClock.elapsedRealtime(), url));
        client.sendFile(url, null, true, false, null);
    }

    /** Reports a failed credentials request with its outcome code to listener j. */
    public static void reportFailure(n_2 request, int code) {
        CredentialsListener listener = (CredentialsListener) request.j;
        UiRunner uiRunner = (UiRunner) request.i;
        // Like the credentials, the error is posted through the UI runner when there is one.
        if (uiRunner == null) {
            listener.onError(code);
        } else {
            uiRunner.post(new DeferredAction(listener, code, 11));
        }
    }

    /** The opened folder, or the one under path i when open() has not run. */
    private File folder() {
        Object opened = this.j;
        if (opened instanceof File) {
            return (File) opened;
        }
        return new File((String) this.i);
    }

    private File file(String name) {
        return new File(folder(), name);
    }

    /** Kind 17: the store that holds the files. */
    private KeyValueStore store() {
        return (KeyValueStore) this.i;
    }

    /** Kind 17: the store's entry for the named file, the name behind the prefix j. */
    private String entry(String name) {
        return (String) this.j + name;
    }

    /** Whether the files can be kept: kind 17's store is ready, kind 16's folder exists or is made. */
    @Override
    public boolean k() {
        return this.kind == 17 ? store().isReady() : create();
    }

    @Override
    public void open_2() {
        if (this.kind != 17) {
            open();
        }
    }

    /** Whether files with names that the cache cannot read are deleted. */
    @Override
    public boolean l() {
        return this.flag;
    }

    @Override
    public String getPath() {
        return this.kind == 17 ? store().getFilePath(entry("")) : folder().getPath() + File.separator;
    }

    @Override
    public String h(String name) {
        return this.kind == 17 ? store().getFilePath(entry(name)) : file(name).getPath();
    }

    /** Kind 16 forgets the folder that open() opened; kind 17's store stays with its owner. */
    @Override
    public void close() {
        if (this.kind != 17) {
            this.j = null;
        }
    }

    /** Deletes the named file; false when there was none or it could not be deleted. */
    public boolean a(String name) {
        if (this.kind == 17) {
            return store().deleteEntry(entry(name));
        }
        try {
            return file(name).delete();
        } catch (Throwable e) {
            return false;
        }
    }

    /** The named file's size in bytes, 0 when it does not exist. */
    public long b(String name) {
        if (this.kind == 17) {
            return store().getFileSize(entry(name));
        }
        try {
            return file(name).length();
        } catch (Throwable e) {
            return 0L;
        }
    }

    /** Renames the file from to the name to, within the folder. */
    public boolean c(String from, String to) {
        if (this.kind == 17) {
            return store().renameEntry(entry(from), entry(to));
        }
        try {
            return file(from).renameTo(file(to));
        } catch (Throwable e) {
            return false;
        }
    }

    /** The names of the files in the folder; empty when the folder cannot be read. */
    public String[] e() {
        if (this.kind == 17) {
            // The store lists whole entry names; the files are named without the prefix.
            String[] entries = store().listNames(entry(""));
            if (entries == null) {
                return new String[0];
            }
            String[] names = new String[entries.length];
            for (int n = 0; n < entries.length; n++) {
                names[n] = entries[n].substring(entry("").length());
            }
            return names;
        }
        try {
            String[] names = folder().list();
            return names != null ? names : new String[0];
        } catch (Throwable e) {
            return new String[0];
        }
    }

    /** Writes data as the whole content of the named file. */
    public boolean f(String name, byte[] data) {
        return g(name, new byte[][] {data});
    }

    /** Writes the parts one after another as the whole content of the named file. */
    public boolean g(String name, byte[][] parts) {
        if (this.kind == 17) {
            return store().writeChunks(entry(name), parts);
        }
        try (FileOutputStream out = new FileOutputStream(file(name), false)) {
            for (byte[] part : parts) {
                if (part != null) {
                    out.write(part);
                }
            }
            out.flush();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Makes the folder and its parents; true when the folder exists afterwards. */
    public boolean create() {
        try {
            File dir = new File((String) this.i);
            return dir.mkdirs() || dir.isDirectory();
        } catch (Throwable e) {
            return false;
        }
    }

    /** Opens the folder under path i for the calls that follow. */
    public void open() {
        this.j = new File((String) this.i);
    }

    /** Deletes the folder itself, which only succeeds once it is empty. */
    public boolean delete() {
        try {
            return folder().delete();
        } catch (Throwable e) {
            return false;
        }
    }
}
