package qe;

/**
 * The builder of the component of one view model: Hilt's view model factory hands it the saved
 * state handle and the view model's lifecycle before build makes the component.
 */
public interface ViewModelComponentBuilder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
}
