package common;

/**
 * The view ids (see app.ui.ViewIds), under the name the progress dialog uses; the values are
 * inherited unchanged.
 */
public abstract class ViewIds extends app.ui.ViewIds {
}
