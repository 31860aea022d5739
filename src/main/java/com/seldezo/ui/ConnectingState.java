/*
 * An immutable display state for the connecting phase that carries only a microphone type. Every
 * other property is a fixed constant: enabled, half alpha, quarter scale, and not visible,
 * expanded or selected. Two instances are equal exactly when they hold the identical microphone
 * type reference.
 */
package com.seldezo.ui;

public final class ConnectingState implements com.seldezo.ui.DisplayState {
    public final MicrophoneType microphoneType;

    public ConnectingState(MicrophoneType microphoneType) {
        this.microphoneType = microphoneType;
    }

    @Override
    public final MicrophoneType getState() {
        return this.microphoneType;
    }

    @Override public final boolean isEnabled() {
        return true;
    }

    @Override
    public final float getAlpha() {
        return 0.5f;
    }

    @Override
    public final float getScale() {
        return 0.25f;
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final boolean isExpanded() {
        return false;
    }

    @Override
    public final boolean isSelected() {
        return false;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ConnectingState)) {
                return false;
            }

            ConnectingState connectingState = (ConnectingState) other;
            return this.microphoneType == connectingState.microphoneType;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null microphone type makes this throw NullPointerException, while equals and toString
        // both accept it.
        return this.microphoneType.hashCode();
    }

    @Override
    public final String toString() {
        // For a type whose toString is X this gives Connecting(microphoneType=X).
        StringBuilder sb = new StringBuilder("Connecting(microphoneType=");
        sb.append(this.microphoneType);
        sb.append(')');
        return sb.toString();
    }
}
