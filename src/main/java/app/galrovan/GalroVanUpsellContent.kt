/*
 * Renders the work upsell screen from the current view state, choosing between a ConsentScreen
 * hero layout and a ConsentFooter layout. Both branches pick the character image by theme and
 * build the same six icon-and-text items. Both pass the title, subtitle, consent text and button
 * text from uiState. The branches differ in the composable called and in the mode numbers given to
 * OpenUrlAction and UpsellAction.
 */
package app.galrovan

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.misc.AudioModeOption
import app.plans.clickify
import app.resources.Drawables
import app.resources.Drawables2
import app.signup.ConsentFooter
import app.signup.ConsentScreen
import app.trial.GalroVanUpsellViewState
import theme.ThemeColors
import com.seldezo.ui.galroVanFlow.GalroVanUpsellFragment

class GalroVanUpsellContent(
    private val useHeroLayout: Boolean,
    private val isDarkTheme: Boolean,
    private val uiState: State<GalroVanUpsellViewState>,
    private val fragment: GalroVanUpsellFragment
) {
    @Composable
    fun Content() {
        // Reading uiState.value during composition subscribes this Content to the state, so it
        // recomposes with fresh texts whenever the view state changes.
        if (useHeroLayout) {
            // The dark theme selects the light character image, and the light theme selects the
            // dark one.
            val painter = if (isDarkTheme) {
                Drawables2.seldezo_work_character_light
            } else {
                Drawables2.seldezo_work_character_dark
            }

            // List order is the display order. Each icon is paired with a fixed text slot, so
            // work_item3 goes with the sixth text and ic_message_vault with the third.
            val items = listOf(
                AudioModeOption(
                    Drawables.work_item1,
                    uiState.value.itemOneText
                ),
                AudioModeOption(
                    Drawables.work_item2,
                    uiState.value.itemTwoText
                ),
                AudioModeOption(
                    Drawables.ic_message_vault,
                    uiState.value.itemThreeText
                ),
                AudioModeOption(
                    Drawables.work_item4,
                    uiState.value.itemFourText
                ),
                AudioModeOption(
                    Drawables.ic_emergency_alert,
                    uiState.value.itemFiveText
                ),
                AudioModeOption(
                    Drawables.work_item3,
                    uiState.value.itemSixText
                )
            )

            ConsentScreen(
                Modifier.fillMaxSize(),
                painter,
                uiState.value.title,
                uiState.value.subtitle,
                items,
                clickify(
                    uiState.value.consentText,
                    ThemeColors.getSubtleColor(MaterialTheme.colors)
                ),
                OpenUrlAction(fragment, 0),
                uiState.value.buttonText,
                null,
                UpsellAction(fragment, 0)
            )

        } else {
            val painter = if (isDarkTheme) {
                Drawables2.seldezo_work_character_light
            } else {
                Drawables2.seldezo_work_character_dark
            }

            val items = listOf(
                AudioModeOption(
                    Drawables.work_item1,
                    uiState.value.itemOneText
                ),
                AudioModeOption(
                    Drawables.work_item2,
                    uiState.value.itemTwoText
                ),
                AudioModeOption(
                    Drawables.ic_message_vault,
                    uiState.value.itemThreeText
                ),
                AudioModeOption(
                    Drawables.work_item4,
                    uiState.value.itemFourText
                ),
                AudioModeOption(
                    Drawables.ic_emergency_alert,
                    uiState.value.itemFiveText
                ),
                AudioModeOption(
                    Drawables.work_item3,
                    uiState.value.itemSixText
                )
            )

            // ConsentFooter takes the same arguments as ConsentScreen plus one more trailing
            // action, UpsellAction with mode 2.
            ConsentFooter(
                Modifier.fillMaxSize(),
                painter,
                uiState.value.title,
                uiState.value.subtitle,
                items,
                clickify(
                    uiState.value.consentText,
                    ThemeColors.getSubtleColor(MaterialTheme.colors)
                ),
                OpenUrlAction(fragment, 1),
                uiState.value.buttonText,
                null,
                UpsellAction(fragment, 1),
                UpsellAction(fragment, 2)

)
        }
    }

}
