package qe;

/**
 * The builder of the component of a view that a fragment hosts (ViewWithFragmentComponent): it takes the view before
 * build makes the component. Hilt's view component manager hands it the view through view.
 */
public interface ViewWithFragmentComponentBuilder extends dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
    ViewWithFragmentComponentBuilder c(android.view.View view);

    @Override
    dagger.hilt.android.components.ViewWithFragmentComponent build();

    @Override
    default dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder view(android.view.View view) {
        return c(view);
    }
}
