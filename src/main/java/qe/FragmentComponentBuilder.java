package qe;

/**
 * The builder of the component of one fragment (FragmentComponent): Hilt's fragment component manager hands
 * it the fragment before build makes the component.
 */
public interface FragmentComponentBuilder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
}
