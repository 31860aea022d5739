/*
 * Callback contract reporting which onboarding screen was viewed.
 */
package app.analytics

interface ScreenViewListener {
    fun onScreenView(source: OnboardingScreen)
}
