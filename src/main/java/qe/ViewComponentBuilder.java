package qe;

/**
 * The builder of the component of one view (ViewComponent): it takes the view before build_3 makes the
 * component.
 */
public interface ViewComponentBuilder {
    ViewComponentBuilder c(android.view.View view);

    dagger.hilt.android.components.ViewComponent build_3();
}
