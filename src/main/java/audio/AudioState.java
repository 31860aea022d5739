package audio;

/**
 * The states of a recorder: idle, ready to record, or recording.
 */
public enum AudioState {
    Idle, Ready, Recording
}
