package res;

/**
 * The layout ids as the views of this package name them: the ids of
 * {@link app.resources.Layouts}, and the material library's own layouts that its navigation
 * views inflate.
 */
public abstract class Layouts extends app.resources.Layouts {
    public static int mtrl_navigation_rail_item = com.google.android.material.R.layout.mtrl_navigation_rail_item;
}
