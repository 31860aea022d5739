package callback;

/**
 * The channel that a result is reported on.
 */
public interface Channel {
}
