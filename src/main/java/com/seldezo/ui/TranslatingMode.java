/*
 * Fixed display state for translating mode: faded to alpha 0.1 and scaled to 0.25, visible and
 * selected but neither enabled nor expanded, and reporting the translating microphone type. It is
 * used through one shared instance, and equality is by type with a constant hash, so every
 * instance compares equal.
 */
package com.seldezo.ui;

public final class TranslatingMode implements DisplayState {
    public static final TranslatingMode INSTANCE = new TranslatingMode();
    public static final MicrophoneType DEFAULT_MODE = MicrophoneType.TRANSLATING;

    @Override // com.seldezo.ui.DisplayState
    public final float getAlpha() {
        return 0.1f;
    }

    @Override // com.seldezo.ui.DisplayState
    public final float getScale() {
        return 0.25f;
    }

    @Override // com.seldezo.ui.DisplayState
    public final boolean isEnabled() {
        return false;
    }

    @Override // com.seldezo.ui.DisplayState
    public final boolean isSelected() {
        return true;
    }

    @Override // com.seldezo.ui.DisplayState
    public final boolean isVisible() {
        return true;
    }

    @Override // com.seldezo.ui.DisplayState
    public final MicrophoneType getState() {
        return DEFAULT_MODE;
    }

    @Override // com.seldezo.ui.DisplayState
    public final boolean isExpanded() {
        return false;
    }

    public boolean equals(Object other) {
        return this == other || (other instanceof TranslatingMode);
    }

    public int hashCode() {
        return 482173585;
    }

    public String toString() {
        return "Translating";
    }
}
