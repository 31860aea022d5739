/*
 * Keeps one static pool of reusable AsyncRunnable objects that carry a picture, contact picture or
 * profile to a PictureTarget for a given view. A caller acquires a runnable, fills it with one of
 * the reset overloads and runs or posts it. run delivers the payload only while the target and
 * view are still reachable, then clears its fields, drops its picture reference and returns itself
 * to the pool. acquire and the release in run both lock the pool object itself.
 */
package com.seldezo.ui;

import android.view.View;

import app.account3.AccountListener;
import addressbook.AddressBookContact;
import annotations.Nullable2;
import pool.Pool;
import pool.Poolable;
import pool.PoolableManager;
import app.profile.Profile;
import app.account.RefCountedSource;
import app.account.ResultStore;

import java.lang.ref.WeakReference;

public class PictureAndProfileRunnablePool {
   private static final PoolableManager<AsyncRunnable> _asyncRunnableMng;
   private static final Pool<AsyncRunnable> _asyncRunnablePool;

   static {
      com.google.gson.internal.e_2 manager = new com.google.gson.internal.e_2();
      manager.h = PictureAndProfileRunnablePool.AsyncRunnable.class;
      _asyncRunnableMng = manager;
      _asyncRunnablePool = new ResultStore(manager);
   }

   public static Pool getPool() {
      return _asyncRunnablePool;
   }

   @Nullable2
   public static PictureAndProfileRunnablePool.AsyncRunnable acquire() {
      // The lock is the same monitor run takes when releasing, so acquiring and releasing through
      // this class never overlap.
      Pool<AsyncRunnable> runnablePool = _asyncRunnablePool;
      synchronized (runnablePool) {
         return runnablePool.acquire();
      }
   }

   public interface PictureTarget {
      void showPicture(int type, String name, View view, AccountListener picture);

      void showAddressBookPicture(AddressBookContact contact, View view, AccountListener picture);

      void showProfile(int type, String name, View view, Profile profile);
   }

   /**
    * A single-use payload between acquire and run; _next is the link the pool reads and writes
    * through getNextPoolable and setNextPoolable, and reset() leaves it alone.
    */
   public static class AsyncRunnable implements Runnable, Poolable<AsyncRunnable> {
      private PictureAndProfileRunnablePool.AsyncRunnable _next;
      private AddressBookContact _addressBookContact;
      private WeakReference<PictureTarget> _item;
      private String _name;
      private AccountListener _picture;
      private Profile _profile;
      private WeakReference<Object> _root;
      private int _type;

      /**
       * Returns the runnable to its empty state, with _type -1; the held picture is released once
       * here, balancing the reference taken when the runnable was filled.
       */
      public void reset() {
         this._type = -1;
         this._name = null;
         this._profile = null;
         this._addressBookContact = null;
         this._item = null;
         this._root = null;
         AccountListener picture = this._picture;
         if (picture != null) {
            picture.release();
            this._picture = null;
         }

      }

      @Override
      public void run() {
         // Delivery needs a name, a target and a root; a runnable filled by none of the overloads
         // skips straight to reset and release.
         if (this._name != null && this._item != null && this._root != null) {
            PictureAndProfileRunnablePool.PictureTarget target = (PictureAndProfileRunnablePool.PictureTarget)this._item.get();
            if (target != null) {
               Object root = this._root.get();
               // If the root was collected or is not a View, nothing is delivered.
               if (root instanceof View) {
                  View view = (View)root;
                  // A profile wins over everything; otherwise a contact selects
                  // showAddressBookPicture, and with neither showPicture gets the picture, which
                  // may be null.
                  if (this._profile != null) {
                     target.showProfile(this._type, this._name, view, this._profile);
                  } else if (this._addressBookContact == null) {
                     target.showPicture(this._type, this._name, view, this._picture);
                  } else {
                     target.showAddressBookPicture(this._addressBookContact, view, this._picture);
                  }
               }
            }
         }

         // Clearing before release means a runnable reacquired by another thread never sees this
         // run's payload or picture.
         this.reset();
         // return this runnable to the shared pool
         synchronized (PictureAndProfileRunnablePool.getPool()) {
            PictureAndProfileRunnablePool.getPool().release(this);
         }

      }

      @Override
      public PictureAndProfileRunnablePool.AsyncRunnable getNextPoolable() {
         return this._next;
      }

      @Override
      public void setNextPoolable(PictureAndProfileRunnablePool.AsyncRunnable runnable) {
         this._next = runnable;
      }

      /**
       * Sets neither _picture nor _addressBookContact, so it relies on reset() having cleared them
       * after the previous run.
       */
      public void reset(int type, String name, PictureAndProfileRunnablePool.PictureTarget target, Object root, Profile profile) {
         this._type = type;
         this._name = name;
         this._item = new WeakReference<>(target);
         this._root = new WeakReference<>(root);
         this._profile = profile;
      }

      /**
       * The source gains a reference through acquireRef and is kept as the picture; a null picture
       * leaves _picture as it was.
       */
      public void reset(int type, String name, PictureAndProfileRunnablePool.PictureTarget target, Object root, RefCountedSource picture) {
         this._type = type;
         this._name = name;
         this._item = new WeakReference<>(target);
         this._root = new WeakReference<>(root);
         if (picture != null) {
            this._picture = picture;
            picture.acquireRef();
         }

      }

      public void reset(int type, String name, PictureAndProfileRunnablePool.PictureTarget target, Object root, AccountListener picture) {
         this._type = type;
         this._name = name;
         this._item = new WeakReference<>(target);
         this._root = new WeakReference<>(root);
         if (picture != null) {
            this._picture = picture;
            picture.retain();
         }

      }

      /**
       * The contact must be non-null, since its name is read at once; _type is not set here and
       * keeps whatever reset() left.
       */
      public void reset(AddressBookContact contact, PictureAndProfileRunnablePool.PictureTarget target, Object root, AccountListener picture) {
         this._addressBookContact = contact;
         this._name = contact.getName();
         this._item = new WeakReference<>(target);
         this._root = new WeakReference<>(root);
         if (picture != null) {
            this._picture = picture;
            picture.retain();
         }

      }
   }
}
