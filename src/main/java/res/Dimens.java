package res;

/**
 * The dimension ids as the views of this package name them: the ids of
 * {@link app.resources.Dimens}, and the material library's own dimensions that its navigation
 * views use.
 */
public abstract class Dimens extends app.resources.Dimens {
    public static int mtrl_navigation_rail_icon_margin = com.google.android.material.R.dimen.mtrl_navigation_rail_icon_margin;
}
