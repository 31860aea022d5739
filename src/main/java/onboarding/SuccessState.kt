/*
 * The success case of UiState, holding four strings to display.
 */
package onboarding

data class Success(
    val greeting: String,
    val firstLabelText: String,
    val workspaceName: String,
    val buttonLabel: String
) : UiState
