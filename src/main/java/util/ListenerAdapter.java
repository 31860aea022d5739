package util;

/**
 * An item selection listener whose callbacks do nothing, under the name that the settings
 * spinners extend.
 */
public abstract class ListenerAdapter extends SimpleItemSelectedListener {
}
