package qe;

/**
 * The builder of the retained component (ne.b_2): it takes the holder of the activity's saved
 * state before build_2 makes the component.
 */
public interface ActivityRetainedComponentBuilder {
    ActivityRetainedComponentBuilder h(managers.SavedStateHolder holder);

    ne.b_2 build_2();
}
