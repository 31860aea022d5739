/*
 * An empty abstract base with a no-argument constructor and no state or methods.
 */
package com.seldezo.ui;

public abstract class ViewHolderBase {

   public ViewHolderBase() {
   }

}
