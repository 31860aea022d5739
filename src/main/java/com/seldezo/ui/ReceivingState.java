/*
 * Display state for receiving: fixed as disabled, not expanded, not selected and visible, at half
 * alpha and quarter scale, and it carries only the microphone type.
 */
package com.seldezo.ui;

public final class ReceivingState implements DisplayState {
    public final MicrophoneType microphoneType;

    public ReceivingState(MicrophoneType microphoneType) {
        this.microphoneType = microphoneType;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean isExpanded() {
        return false;
    }

    /**
     * The values 0.5F and 0.25F are constants, the same for every microphone type.
     */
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
    public final boolean isVisible() {
        return true;
    }

    @Override
    public final MicrophoneType getState() {
        return this.microphoneType;
    }

    /**
     * Two states are equal exactly when their microphone types are the same reference; hashCode
     * uses that type too, so the type must not be null.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ReceivingState)) {
            return false;
        }
        return this.microphoneType == ((ReceivingState) object).microphoneType;
    }

    @Override
    public final int hashCode() {
        return this.microphoneType.hashCode();
    }

    @Override
    public final String toString() {
        return "Receiving(microphoneType=" + this.microphoneType + ")";
    }
}
