/*
 * Speaker entry for the audio side sheet. When selected it carries a checked_16 badge icon, and
 * its equality, hash and text form all depend on the selected flag alone.
 */
package com.seldezo.ui;

public final class SpeakerAudioItem extends AbstractSideSheetItem {

    public final boolean selected;

    public SpeakerAudioItem(boolean selected) {
        // For example, SpeakerAudioItem(true) gets the checked_16 badge and
        // SpeakerAudioItem(false) gets none.
        super(resources.MenuStrings.menu_audio_speaker, null, "details_speaker", "ic_speaker_audio", selected ? "checked_16" : null, 34);
        this.selected = selected;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SpeakerAudioItem)) {
            return false;
        }
        SpeakerAudioItem speakerAudioItem = (SpeakerAudioItem) other;
        return this.selected == speakerAudioItem.selected;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.selected);
    }

    public final String toString() {
        return "Speaker(isSelected=" + this.selected + ")";
    }
}
