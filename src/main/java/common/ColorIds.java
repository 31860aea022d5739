package common;

/**
 * The colour resource ids (see app.ui.ResourceIds), under the name the link helpers use; the
 * values are inherited unchanged.
 */
public abstract class ColorIds extends app.ui.ResourceIds {
}
