package app.prompts

import app.aso.NavigationTarget

/**
 * Interface responsible for determining which onboarding prompts should be presented
 * to the current user based on app and account state.
 */
interface PromptProvider {

    /**
     * Returns a list of [NavigationTarget] destinations representing active prompts
     * that should be shown in the current session.
     */
    fun invoke(): MutableList<NavigationTarget>

    /**
     * Returns `true` if any prompt targets are available, otherwise `false`.
     */
    fun hasPrompts(): Boolean
}
