package qe;

/**
 * The builder of the component of one view (ne.e_2): it takes the view before build_3 makes the
 * component.
 */
public interface ViewComponentBuilder {
    ViewComponentBuilder c(android.view.View view);

    ne.e_2 build_3();
}
