package onboarding

import android.content.res.Configuration
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalConfiguration
import app.bralalia.AsoManageTabContent

/**
 * Content of the console link page's cross-fade: the page's promo, keyed by orientation as the
 * admin console settings screen keys its own (portrait gives the text-only promo, landscape the
 * illustrated one).
 */
@OptIn(androidx.compose.runtime.InternalComposeApi::class)
class ConsoleLinkPageContent : (AnimatedContentScope, Any?, Composer, Int) -> Unit {
  override fun invoke(scope: AnimatedContentScope, target: Any?, composer: Composer, changed: Int) {
    val portrait = composer.consume(LocalConfiguration).orientation == Configuration.ORIENTATION_PORTRAIT
    // The movable group must be closed again, or the composer's group stack becomes unbalanced.
    composer.startMovableGroup(-1822765143, portrait)
    AsoManageTabContent(0, portrait, target).invoke(composer, 0)
    composer.endMovableGroup()
  }
}
