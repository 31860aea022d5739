package app.contacts.photo;

import app.account.RefCountedSource;
import app.account.ResultStore;
import cache.CachedResource;
import app.account3.AccountListener;
import app.clock.BackgroundTask;
import app.clock.BoolRef;
import app.clock.LoadRequest;
import app.ui.AppServices;

import com.airbnb.lottie.manager.a_2;

import java.util.ArrayList;

/**
 * Background loop that takes PhotoRequest items from the front of the list in source.j and loads
 * each contact photo.
 */
public final class PhotoCacheWorker extends BackgroundTask {

    public final a_2 source;
    public final BoolRef control;
    public final LoadRequest waiter;

    public PhotoCacheWorker(a_2 source, BoolRef control, LoadRequest waiter) {
        super("address book picture memory cache");
        this.source = source;
        this.control = control;
        this.waiter = waiter;
    }

    @Override
    public final void run() {
        // Keeps processing queued requests until stopped, waiting whenever the queue is empty.
        while (!control.value) {
            while (true) {
                PhotoRequest request;
                // The list object is itself the lock; source.l is assigned and cleared only while
                // holding it.
                synchronized ((ArrayList) source.j) {
                    // If there is nothing to be loaded, leaves the inner loop.
                    if (((ArrayList) source.j).isEmpty())
                        break;

                    request = (PhotoRequest) ((ArrayList) source.j).get(0);
                    ((ArrayList) source.j).remove(0);
                    source.l = request;
                }
                // isCancelled is true only if every request in the chain was cancelled, so such a
                // chain is neither loaded, stored nor delivered.
                if (!request.isCancelled()) {
                    // Loads the image.
                    long id = request.request.getContactId();
                    // A null eventBus gives a null photo, which is then stored and delivered as a
                    // failed load.
                    ContactPhotoSource photoSource = AppServices.eventBus;
                    AccountListener photo = photoSource == null
                        ? null
                        : photoSource.loadPhoto(id);

                    // Cleared before storing and delivering, under the same list lock.
                    synchronized ((ArrayList) source.j) {
                        source.l = null;
                    }
                    // If the image was successfully loaded,
                    // stores it and delivers it to the requests.
                    if (photo != null) {
                        // After a stop nothing is stored or delivered, but the reference loadPhoto
                        // acquired is still released below.
                        if (!control.value) {
                            ((ResultStore) source.k).putEntry(
                                0,
                                request.request.getContactId(),
                                request.request.getIdKey(),
                                (CachedResource) photo);
                            request.deliver(photo);
                        }

                        ((RefCountedSource) photo).releaseRef();
                    }
                    else {
                        ((ResultStore) source.k).putEntry(
                            0,
                            request.request.getContactId(),
                            request.request.getIdKey(),
                            null);
                        request.deliver(null);
                    }
                }
                // Checked after every request, so a stop ends the loop without draining the rest
                // of the list.
                if (control.value)
                    return;
            }
            // Long.MAX_VALUE is passed as the wait bound, so the wait is effectively unbounded.
            if (!control.value)
                waiter.await(Long.MAX_VALUE);
            // Re-checked after waking, so a stop raised during the wait exits without another
            // pass.
            if (control.value)
                return;
        }
    }
}
