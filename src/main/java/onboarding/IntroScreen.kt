package onboarding

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import app.dispatch2.DispatchTask
import app.sections.ThreeSectionLayout
import theme.LocalAppColors

/**
 * Intro screen with an image, the greeting and workspace texts, and an action button. The passed
 * modifier is replaced by a horizontally padded one.
 */
@OptIn(InternalComposeApi::class)
fun IntroScreen(
  modifier: Modifier?,
  iconResId: Int,
  greeting: String,
  workspaceName: String,
  workspacePrimer: String,
  buttonLabel: String,
  onAction: DispatchTask,
  composer: Composer,
  changed: Int,
) {
  var currentModifier = modifier
  val restartComposer = composer.startRestartGroup(1653476187)
  // Each parameter owns a 3-bit slot of the changed flags, iconResId at 0x70 onward; a zero slot
  // means the caller did not know, so the value is compared here.
  var dirty = changed or 6
  if ((changed and 0x70) == 0) {
    dirty = dirty or if (restartComposer.changed(iconResId)) 32 else 16
  }
  if ((changed and 0x380) == 0) {
    dirty = dirty or if (restartComposer.changed(greeting)) 256 else 128
  }
  if ((changed and 0x1c00) == 0) {
    dirty = dirty or if (restartComposer.changed(workspaceName)) 2048 else 1024
  }
  if ((changed and 0xe000) == 0) {
    dirty = dirty or if (restartComposer.changed(workspacePrimer)) 16384 else 8192
  }
  if ((changed and 0x70000) == 0) {
    dirty = dirty or if (restartComposer.changed(buttonLabel)) 131072 else 65536
  }
  if ((changed and 0x380000) == 0) {
    // changedInstance compares onAction by identity rather than by equality.
    dirty = dirty or if (restartComposer.changedInstance(onAction)) 1048576 else 524288
  }
  // Skips only when every slot reports its argument unchanged and the composer allows skipping;
  // otherwise the whole body runs.
  if ((dirty and 0x2db6db) == 599186 && restartComposer.skipping) {
    restartComposer.skipToGroupEnd()
  } else {
    // Padding comes from the theme colors, so it follows the current LocalAppColors value.
    val colors = restartComposer.consume(LocalAppColors)
    val horizontalPadding = colors.grid4
    currentModifier = Modifier
    ThreeSectionLayout(
      Modifier.padding(start = horizontalPadding, end = horizontalPadding),
      composableLambda(restartComposer, -1659744887, true, ConsoleImageContent(colors, iconResId)),
      composableLambda(
        restartComposer,
        -1080978742,
        true,
        ConsoleTextColumn(colors, greeting, workspacePrimer, workspaceName),
      ),
      composableLambda(restartComposer, -502212597, true, ConsoleActionButton(colors, buttonLabel, onAction)),
      restartComposer,
      3504,
    )
  }
  // The scope re-runs this function with the original arguments and flags; the safe call covers a
  // null scope.
  restartComposer.endRestartGroup()?.updateScope(
    IntroScreenRestart(
      currentModifier,
      iconResId,
      greeting,
      workspaceName,
      workspacePrimer,
      buttonLabel,
      onAction,
      changed,
    )
  )
}
