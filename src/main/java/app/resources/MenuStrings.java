package app.resources;

/**
 * The ids of the menu items, as the menu item classes name them: the view ids of
 * {@link ViewIds}, read through this class.
 */
public abstract class MenuStrings extends ViewIds {
}
