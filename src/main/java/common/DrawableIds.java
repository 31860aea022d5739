package common;

/**
 * The drawable resource ids (see app.ui.DrawableIds), under the name the link helpers use; the
 * values are inherited unchanged.
 */
public abstract class DrawableIds extends app.ui.DrawableIds {
}
