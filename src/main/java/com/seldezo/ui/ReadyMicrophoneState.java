/*
 * Fixed display values for the ready microphone state: disabled, hidden, not selected or expanded,
 * alpha 0.5 and scale 0.25. Only microphoneType varies, and equality, hashing and getState all
 * depend on it alone.
 */
package com.seldezo.ui;

public final class ReadyMicrophoneState implements DisplayState {
   public final MicrophoneType microphoneType;

   public ReadyMicrophoneState(MicrophoneType microphoneType) {
      this.microphoneType = microphoneType;
   }

   @Override
   public final boolean isEnabled() {
      return false;
   }

   @Override
   public final boolean isVisible() {
      return false;
   }

   @Override
   public final float getAlpha() {
      return 0.5F;
   }

   @Override
   public final boolean isSelected() {
      return false;
   }

   @Override
   public final float getScale() {
      return 0.25F;
   }

   @Override
   public final boolean isExpanded() {
      return false;
   }

   @Override
   public final MicrophoneType getState() {
      return this.microphoneType;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof ReadyMicrophoneState)) {
         return false;
      }
      ReadyMicrophoneState state = (ReadyMicrophoneState) other;
      // The comparison is by identity, so two states are equal only when they hold the same
      // MicrophoneType instance.
      return this.microphoneType == state.microphoneType;
   }

   @Override
   public final int hashCode() {
      return this.microphoneType.hashCode();
   }

   @Override
   public final String toString() {
      return "Ready(microphoneType=" + this.microphoneType + ")";
   }
}
