package app.camera2;

import androidx.lifecycle.ViewModel;

import app.di.InjectConstructor;

/**
 * View model holding a single text value.
 */
public final class TextInputViewModel extends ViewModel {
    /**
     * Null until set; hasSearchText reports false while it is null.
     */
    public String searchText;

    @InjectConstructor
    public TextInputViewModel() {
    }

    /** The held text, under the name that the camera preview's item click sets it by. */
    public final String getText() {
        return searchText;
    }

    public final void setText(String text) {
        searchText = text;
    }

    /**
     * Returns true if {@link #searchText} is neither null nor blank.
     */
    public final boolean hasSearchText() {
        String searchText = this.searchText;
        return !(searchText == null || kotlin.text.StringsKt.isBlank(searchText));
    }
}
