/*
 * Holds a value for a button's label text and whether it is shown, with equality, hashing and
 * toString over both fields. It also offers copy and a helper that hides a state.
 */
package com.seldezo.ui

class DispatchHistoryActionButtonState(text: String, shown: Boolean) {
   val shown: Boolean
   val text: String

   init {
      this.text = text
      this.shown = shown
   }

   /** The button takes clicks while it is shown, and reads its text. */
   val isEnabled: Boolean get() = shown
   val labelId: String get() = text

   /**
    * Named defaults let callers change one field, for example copy(shown = false), while keeping
    * the other.
    */
   fun copy(text: String = this.text, shown: Boolean = this.shown) = DispatchHistoryActionButtonState(text, shown)

   public override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true
      } else if (other !is DispatchHistoryActionButtonState) {
         return false
      } else {
         if (this.text != other.text) {
            return false
         } else {
            return this.shown == other.shown
         }
      }
   }

   public override fun hashCode(): Int {
      val textHash: Int = this.text.hashCode()
      // Hashes as text.hashCode() * 31 plus shown.hashCode(), so any two states that are equal
      // produce the same hash.
      return this.shown.hashCode() + textHash * 31
   }

   public override fun toString(): String {
      return "DispatchHistoryActionButtonState(text=${this.text}, shown=${this.shown})"
   }

   companion object {
      /**
       * Returns a new state with the same text and shown set to false; the argument itself is left
       * unchanged.
       */
      fun hide(state: DispatchHistoryActionButtonState): DispatchHistoryActionButtonState {
         return DispatchHistoryActionButtonState(state.text, false)
      }
   }
}

/**
 * Both names refer to the same class.
 */
typealias DispatchActionButtonState = DispatchHistoryActionButtonState
