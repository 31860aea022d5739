package qe;

/**
 * The builder of the component of a view that a fragment hosts (ne.g): it takes the view before
 * build makes the component.
 */
public interface g {
    g c(android.view.View view);

    ne.g build();
}
