/*
 * Limits how many downloads run at once. download wraps each request in a RequestController that
 * points back to this throttle. The request starts if fewer than 10 are running and is queued
 * otherwise. release frees one slot and hands it straight to the oldest waiting request. The count
 * and queue change only under lock, and startRequest is called only after the lock is left.
 */
package app.history5;

import app.contacts.Contact;
import app.core.SessionStateHolder;
import app.history3.DownloadListener;
import app.history3.HistoryDownloadListener;
import app.history3.HistoryItem;
import app.history3.HistorySources;
import java.util.ArrayList;

/** Runs at most 10 requests at once; further requests wait in a queue. */
public final class RequestThrottle implements DownloadListener {
   public final Object lock = new Object();
   public final HistorySources loader;
   public final SessionStateHolder scheduler;
   /**
    * Requests started and not yet released; each release must follow exactly one start, or the
    * slots are miscounted.
    */
   public int running = 0;
   public final ArrayList pending = new ArrayList();

   public RequestThrottle(HistorySources loader, SessionStateHolder scheduler) {
      this.loader = loader;
      this.scheduler = scheduler;
   }

   @Override
   public final void download(HistoryItem connection, String name, Contact contact, HistoryDownloadListener callback) {
      RequestController controller;
      boolean startNow;
      synchronized (this.lock) {
         controller = new RequestController(connection, name, contact, callback, this.loader, this.scheduler);
         controller.throttle = this;
         if (this.running < 10) {
            startNow = true;
            ++this.running;
         } else {
            this.pending.add(controller);
            startNow = false;
         }
      }

      if (startNow) {
         controller.startRequest(connection, name, contact);
      }
   }

   @Override
   public final void release() {
      RequestController next;
      synchronized (this.lock) {
         --this.running;
         if (this.pending.size() > 0) {
            // The slot passes from the finished request to the next without the count falling, so
            // a new download cannot take it in between.
            ++this.running;
            // First in, first out: the oldest queued request starts first.
            next = (RequestController) this.pending.remove(0);
         } else {
            next = null;
         }
      }

      if (next != null) {
         next.startRequest(next.storage, next.name, next.contact);
      }
   }
}
