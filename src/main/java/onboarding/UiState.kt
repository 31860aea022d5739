/*
 * The sealed root of the onboarding UI states, of which Success is one implementation.
 */
package onboarding

sealed interface UiState
