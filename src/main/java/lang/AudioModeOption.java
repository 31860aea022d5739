package lang;

/**
 * One choice of a setting's spinner: the label it shows and the value that choosing it stores.
 */
public final class AudioModeOption {
    public final CharSequence label;
    public final Object value;

    public AudioModeOption(CharSequence label, Object value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(label);
    }
}
