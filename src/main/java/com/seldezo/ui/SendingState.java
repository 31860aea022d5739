/*
 * Display state for sending. It carries a MicrophoneType and reports fixed look values: half
 * alpha, quarter scale, expanded and selected, but neither enabled nor visible. Two instances are
 * equal exactly when their microphone types compare equal with ==.
 */
package com.seldezo.ui;

public final class SendingState implements DisplayState {
    public final MicrophoneType microphoneType;

    public SendingState(MicrophoneType microphoneType) {
        this.microphoneType = microphoneType;
    }

    @Override
    public final MicrophoneType getState() {
        return this.microphoneType;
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
    public final boolean isExpanded() {
        return true;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean isSelected() {
        return true;
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SendingState)) {
            return false;
        }
        SendingState other = (SendingState) o;
        return this.microphoneType == other.microphoneType;
    }

    @Override
    public final int hashCode() {
        // Hashes only microphoneType, matching equals. It expects that field to be non-null.
        return this.microphoneType.hashCode();
    }

    @Override
    public final String toString() {
        return "Sending(microphoneType=" + this.microphoneType + ")";
    }
}
