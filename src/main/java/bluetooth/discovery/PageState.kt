package bluetooth.discovery

import annotations.NonNull2

/**
 * Sealed: a when over page states covers InitialState, DisabledState and EnabledState.
 */
internal sealed interface PageState {
    @get:NonNull2
    val pageTitle: String
}
