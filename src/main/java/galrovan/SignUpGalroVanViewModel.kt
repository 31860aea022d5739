package galrovan

import androidx.lifecycle.ViewModel
import app.clock.TimeSource
import app.localization.LocalizedStrings
import config.FeatureFlags

/**
 * The view model of the work-domain sign-up entry: the strings, the clock that times the screens
 * and the feature flags that decide which sign-up is offered.
 */
class SignUpGalroVanViewModel(
    val languageManager: LocalizedStrings,
    val time: TimeSource,
    val featureFlags: FeatureFlags,
) : ViewModel()
