/*
 * Builds the plan-sharing screen from the SharingViewModel's flows, choosing what to show from the
 * current SharingState. SharingScreen collects every flow with the lifecycle, then lays out a
 * header (title, subtitle, footer link and two plan cards), an optional info link and a details
 * area. In Pending and Active states the details area is a card whose code can be copied; in the
 * others it is a users dropdown form. Portrait mode puts these into a SplitLayout and landscape
 * mode into one scrolling column. Plan picks, dropdown changes, share clicks and dialog dismissals
 * all go back to the view model. UsersOption and UsersOptionCard offer a separate users card with
 * a monthly total and an optional support address.
 */
package app.plan.ui

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import panes.SplitLayout
import plans.PlanTier
import plans.SharingTexts
import plans.toAnnotatedString
import sharing.SharingState
import sharing.SharingViewModel
import theme.LocalDimensions
import theme.cardBackground
import theme.linkColor
import theme.screenBackground
import theme.textPrimary
import theme.textSecondary
import ui.UiManager

/**
 * Appends text wrapped in exactly one span of the given style: withStyle pushes the style, runs
 * the block and pops it. buildCodeMessage calls this inside a string annotation it has already
 * pushed, so the style span and the annotation cover the same characters.
 */
@Composable
fun AppendWithStyle(builder: AnnotatedString.Builder, text: String, style: SpanStyle) {
    builder.withStyle(style) {
        append(text)
    }
}

/**
 * The caller's modifier goes on the outer Box, ahead of the shadow, so sizes such as the width
 * from PlanOptionsRow bound the whole card. The shadow elevation reuses cardSpacing.
 */
@Composable
fun SharingCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    val dimensions = LocalDimensions.current
    Box(modifier = modifier.shadow(dimensions.cardSpacing)) {
        // The background comes before the paddings, so the padded area is drawn in the card
        // colour. The bottom uses cardSpacing while the top and sides use contentSpacing. Children
        // are stacked and centred horizontally.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(MaterialTheme.colors.cardBackground())
                .padding(horizontal = dimensions.contentSpacing)
                .padding(top = dimensions.contentSpacing)
                .padding(bottom = dimensions.cardSpacing),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            content()
        }
    }
}

/**
 * Passes null where PlusPlanOption passes its badge, so the Core card never gets one. Its click
 * always reports PlanTier.CORE, whatever the caller's selected flag says.
 */
@Composable
fun CorePlanOption(
    state: SharingState,
    texts: SharingTexts,
    title: String,
    selected: Boolean,
    modifier: Modifier,
    onPlanSelected: (PlanTier) -> Unit
) {
    // An empty title falls back to the default card title
    val cardTitle = if (title.isEmpty()) texts.coreCardTitle else title
    CorePlanCard(
        modifier,
        state,
        null,
        cardTitle,
        texts.coreCardDescription,
        texts.cardButtonText,
        selected
    ) { onPlanSelected(PlanTier.CORE) }
}

@Composable
fun PlusPlanOption(
    state: SharingState,
    texts: SharingTexts,
    title: String,
    selected: Boolean,
    modifier: Modifier,
    onPlanSelected: (PlanTier) -> Unit
) {
    // The when is an expression with no else, so every SharingState must be listed; adding a state
    // will not compile until it is handled here. The badge appears in every state except Upgrade.
    val badge = when (state) {
        SharingState.Pending,
        SharingState.MemberPending,
        SharingState.Active,
        SharingState.MemberActive,
        SharingState.Available,
        SharingState.MemberAvailable -> texts.plusCardBadge
        SharingState.Upgrade -> null
    }
    val cardTitle = if (title.isEmpty()) texts.plusCardTitle else title
    PlusPlanCard(
        modifier,
        state,
        badge,
        cardTitle,
        texts.plusCardDescription,
        texts.cardButtonText,
        selected
    ) { onPlanSelected(PlanTier.PLUS) }
}

/**
 * Emits the two cards with no container of its own; the caller's Row places them side by side.
 * Each selected flag compares selectedTier with a different tier, so at most one card is marked
 * selected. For example, with currentTier PLUS, the Plus card comes first and the Core card
 * second.
 */
@Composable
fun PlanOptions(
    currentTier: PlanTier,
    selectedTier: PlanTier,
    state: SharingState,
    texts: SharingTexts,
    coreTitle: String,
    plusTitle: String,
    modifier: Modifier,
    onPlanSelected: (PlanTier) -> Unit
) {
    // The current tier is always shown first
    if (currentTier == PlanTier.CORE) {
        CorePlanOption(state, texts, coreTitle, selectedTier == PlanTier.CORE, modifier, onPlanSelected)
        PlusPlanOption(state, texts, plusTitle, selectedTier == PlanTier.PLUS, modifier, onPlanSelected)
    } else {
        PlusPlanOption(state, texts, plusTitle, selectedTier == PlanTier.PLUS, modifier, onPlanSelected)
        CorePlanOption(state, texts, coreTitle, selectedTier == PlanTier.CORE, modifier, onPlanSelected)
    }
}

@Composable
fun PlanOptionsRow(
    currentTier: PlanTier,
    selectedTier: PlanTier,
    state: SharingState,
    texts: SharingTexts,
    coreTitle: String,
    plusTitle: String,
    onPlanSelected: (PlanTier) -> Unit
) {
    val dimensions = LocalDimensions.current
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // Splits the width left after one gap between the two cards that PlanOptions emits. For
        // example, maxWidth 360dp with contentSpacing 16dp gives (360 - 16) / 2 = 172dp per card,
        // and 172 + 16 + 172 fills the row exactly.
        val cardWidth = (maxWidth - dimensions.contentSpacing) / 2
        Row(horizontalArrangement = Arrangement.spacedBy(dimensions.contentSpacing)) {
            PlanOptions(
                currentTier,
                selectedTier,
                state,
                texts,
                coreTitle,
                plusTitle,
                Modifier.width(cardWidth),
                onPlanSelected
            )
        }
    }
}

/**
 * The modifier parameter applies only to the title Text; the card itself uses SharingCard's
 * default. Children appear in this order: title, dropdown, description, button, note. Only the
 * description and the button get top spacing.
 */
@Composable
fun UsersSelectionForm(
    modifier: Modifier,
    options: List<String>,
    title: String,
    value: String,
    buttonText: String,
    selectedIndex: Int,
    description: String,
    note: String,
    onOptionSelected: (Int) -> Unit,
    onExpandedChanged: (Boolean) -> Unit,
    onButtonClick: () -> Unit
) {
    val dimensions = LocalDimensions.current
    SharingCard {
        Text(
            text = title,
            modifier = modifier.fillMaxWidth(),
            color = MaterialTheme.colors.textPrimary(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
        // The field shows options[selectedIndex]; value is passed as the field's label, not its
        // content.
        UsersDropdown(selectedIndex, options, value, onOptionSelected, onExpandedChanged)
        Text(
            text = description,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensions.contentSpacing),
            color = MaterialTheme.colors.textSecondary(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
        Button(
            onClick = onButtonClick,
            modifier = Modifier.padding(top = dimensions.contentSpacing)
        ) {
            Text(text = buttonText)
        }
        Text(
            text = note,
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.textSecondary(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
    }
}

@Composable
fun CopyableCodeCard(modifier: Modifier, message: AnnotatedString, code: String) {
    val dimensions = LocalDimensions.current
    val clipboardManager = LocalClipboardManager.current
    SharingCard(modifier) {
        // The modifier padding here adds to the card's own inner padding.
        ClickableText(
            text = message,
            modifier = Modifier.padding(dimensions.contentSpacing),
            style = TextStyle(textAlign = TextAlign.Center),
            onClick = { offset ->
                if (message.getStringAnnotations(offset, offset).isNotEmpty()) {
                    clipboardManager.setText(AnnotatedString(code))
                }
            }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UsersDropdown(
    selectedIndex: Int,
    options: List<String>,
    value: String,
    onOptionSelected: (Int) -> Unit,
    onExpandedChanged: (Boolean) -> Unit
) {
    // Open/closed state is local to this dropdown. The parent hears only about toggles on the
    // anchor, through onExpandedChange. Picking an item or dismissing the menu closes it locally
    // without calling onExpandedChanged.
    val expanded = remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = expanded.value,
        onExpandedChange = {
            expanded.value = it
            onExpandedChanged(it)
        }
    ) {
        // readOnly together with a no-op onValueChange means the text changes only when the parent
        // passes a new selectedIndex. getOrElse shows an empty field when the index is out of
        // range, for example -1 or any index into an empty list, instead of throwing.
        TextField(
            value = options.getOrElse(selectedIndex) { "" },
            onValueChange = {},
            readOnly = true,
            label = { Text(text = value) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
            modifier = Modifier.menuAnchor()
        )
        ExposedDropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false }
        ) {
            // Items report their position in options, not their text, so the index the parent
            // stores must match this same list order.
            options.forEachIndexed { index, option ->
                DropdownMenuItem(
                    text = { Text(text = option) },
                    onClick = {
                        onOptionSelected(index)
                        expanded.value = false
                    }
                )
            }
        }
    }
}

@Composable
fun PlanInfoLink(
    modifier: Modifier,
    state: SharingState,
    text: AnnotatedString,
    onLinkClick: (String) -> Unit
) {
    val dimensions = LocalDimensions.current
    // Nothing is drawn in either Pending state; every other state shows the clickable text. A tap
    // hands the item of the first annotation at that offset to onLinkClick. Taps outside any
    // annotation do nothing.
    when (state) {
        SharingState.Pending, SharingState.MemberPending -> Unit
        SharingState.Available,
        SharingState.Active,
        SharingState.MemberAvailable,
        SharingState.MemberActive,
        SharingState.Upgrade -> {
            ClickableText(
                text = text,
                modifier = modifier.padding(
                    horizontal = dimensions.textPadding,
                    vertical = dimensions.contentSpacing
                ),
                style = TextStyle(textAlign = TextAlign.Center),
                onClick = { offset ->
                    text.getStringAnnotations(offset, offset).firstOrNull()?.let { onLinkClick(it.item) }
                }
            )
        }
    }
}

@Composable
fun SharingDetails(
    modifier: Modifier,
    state: SharingState,
    texts: SharingTexts,
    selectedIndex: Int,
    value: String,
    options: List<String>,
    code: String,
    onOptionSelected: (Int) -> Unit,
    onExpandedChanged: (Boolean) -> Unit,
    onButtonClick: () -> Unit
) {
    // The details area by state: Pending and MemberPending show the code card with pendingText,
    // and Active and MemberActive show it with sharingText. Available, MemberAvailable and Upgrade
    // show the users form. The modifier parameter reaches only the code cards; the form gets a
    // plain Modifier.
    when (state) {
        SharingState.Pending -> {
            // Example: pendingText "Waiting" and codeMessage "Use #XY12# to join" give "Waiting
            // Use XY12 to join", with XY12 underlined and tappable. Tapping it copies the code
            // argument.
            CopyableCodeCard(modifier, buildCodeMessage(texts.pendingText, texts.codeMessage), code)
        }

        SharingState.MemberPending -> {
            CopyableCodeCard(modifier, buildCodeMessage(texts.pendingText, texts.codeMessage), code)
        }

        SharingState.Active, SharingState.MemberActive -> {
            CopyableCodeCard(modifier, buildCodeMessage(texts.sharingText, texts.codeMessage), code)
        }

        SharingState.Available, SharingState.MemberAvailable, SharingState.Upgrade -> {
            // The form's description is sharingText for both Available states and upgradeText for
            // Upgrade.
            val description = when (state) {
                SharingState.Pending, SharingState.MemberPending -> ""
                SharingState.Available, SharingState.MemberAvailable -> texts.sharingText
                SharingState.Upgrade -> texts.upgradeText
                SharingState.Active, SharingState.MemberActive -> ""
            }
            // The button reads shareButtonText in both Available states and upgradeButtonText in
            // Upgrade. The null result is turned into "" when passed to the form.
            val buttonText = when (state) {
                SharingState.Pending,
                SharingState.MemberPending,
                SharingState.Active,
                SharingState.MemberActive -> null
                SharingState.Available, SharingState.MemberAvailable -> texts.shareButtonText
                SharingState.Upgrade -> texts.upgradeButtonText
            }
            UsersSelectionForm(
                modifier = Modifier,
                options = options,
                title = texts.formTitle,
                value = value,
                buttonText = buttonText ?: "",
                selectedIndex = selectedIndex,
                description = description,
                note = texts.formNote,
                onOptionSelected = onOptionSelected,
                onExpandedChanged = onExpandedChanged,
                onButtonClick = onButtonClick
            )
        }
    }
}

/**
 * Flows given an initial value here (titles, users text, dialog flag) start from "" or false until
 * their first emission. The other flows are read through their current value. The default modifier
 * applies only in portrait, where it is passed to SplitLayout.
 */
@Composable
fun SharingScreen(
    modifier: Modifier,
    viewModel: SharingViewModel,
    uiManager: UiManager,
    onLinkClick: (String) -> Unit
) {
    val dimensions = LocalDimensions.current
    val isPortrait = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
    val coreTitle = viewModel.coreTitle.collectAsStateWithLifecycle("")
    val plusTitle = viewModel.plusTitle.collectAsStateWithLifecycle("")
    val selectedUsersText = viewModel.selectedUsersText.collectAsStateWithLifecycle("")
    val selectedTier = viewModel.selectedPlanTier.collectAsStateWithLifecycle()
    val infoMessage = viewModel.infoMessage.collectAsStateWithLifecycle()
    val texts = viewModel.texts.collectAsStateWithLifecycle()
    // currentPlanTier is read directly, not collected, so it is fixed at whatever value it has
    // when this composition runs.
    val currentTier = viewModel.currentPlanTier
    val usersOptions = viewModel.usersOptions.collectAsStateWithLifecycle()
    val selectedUsersOption = viewModel.selectedUsersOption.collectAsStateWithLifecycle()
    // Created once per composition and shared by the header in both orientations.
    val onFooterClick = { viewModel.onFooterLinkClicked() }
    val showDialog = viewModel.showDialog.collectAsStateWithLifecycle(false)
    val lifecycleOwner = LocalLifecycleOwner.current
    // Starts from the lifecycle's present state, so the first frame is right before any event
    // arrives. Keying remember on lifecycleOwner resets the value when the owner changes.
    val isResumed = remember(lifecycleOwner) {
        mutableStateOf(lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }
    // On every lifecycle event the observer recomputes the resumed flag from the current state,
    // not from the event itself. onDispose removes the observer when the owner changes or the
    // screen leaves composition, so no observer outlives the screen.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, _ ->
            isResumed.value = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    val sharingState = viewModel.sharingState.collectAsStateWithLifecycle()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(MaterialTheme.colors.screenBackground())
    ) {
        // The dialog is only shown while the screen is resumed
        if (showDialog.value && isResumed.value) {
            runCatching {
                // Both the outside-tap dismissal and the button call onDialogDismissed. The dialog
                // stays visible until showDialog emits false or the screen stops being resumed.
                AlertDialog(
                    onDismissRequest = { viewModel.onDialogDismissed() },
                    confirmButton = {
                        TextButton(onClick = { viewModel.onDialogDismissed() }) {
                            Text(text = texts.value.dialogButtonText)
                        }
                    },
                    text = { Text(text = texts.value.dialogText) }
                )
            }
        }
        // Both branches build the same three parts in the same order, header, info link and
        // details, with the same arguments. A change to one branch has to be repeated in the
        // other.
        if (isPortrait) {
            SplitLayout(
                modifier,
                null,
                {
                    // The plan callback reads sharingState.value when the click happens, so the
                    // view model receives the state current at that moment.
                    SharingHeader(
                        sharingState.value,
                        Modifier.padding(dimensions.contentSpacing),
                        texts.value,
                        plusTitle.value,
                        coreTitle.value,
                        currentTier,
                        selectedTier.value,
                        { viewModel.onPlanSelected(it, sharingState.value) },
                        onFooterClick
                    )
                    // Copying to a local lets the null check smart-cast; infoMessage.value is a
                    // property read that cannot be smart-cast directly.
                    val info = infoMessage.value
                    if (info != null) {
                        PlanInfoLink(
                            Modifier,
                            sharingState.value,
                            info.toAnnotatedString(MaterialTheme.colors.linkColor()),
                            onLinkClick
                        )
                    }
                },
                {
                    // texts.value.shareCode is the string that CopyableCodeCard puts on the
                    // clipboard. The trailing lambda is the form's button action, which hands
                    // uiManager to onShareClicked.
                    SharingDetails(
                        Modifier,
                        sharingState.value,
                        texts.value,
                        selectedUsersOption.value,
                        selectedUsersText.value,
                        usersOptions.value,
                        texts.value.shareCode,
                        viewModel::onSelectedUsersOptionChanged,
                        viewModel::onExpandedChanged
                    ) { viewModel.onShareClicked(uiManager) }
                }
            )
        } else {
            // In landscape, verticalScroll lets the header, link and details overflow the screen
            // height and scroll instead of being split into two panes.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                SharingHeader(
                    sharingState.value,
                    Modifier.padding(dimensions.contentSpacing),
                    texts.value,
                    plusTitle.value,
                    coreTitle.value,
                    currentTier,
                    selectedTier.value,
                    { viewModel.onPlanSelected(it, sharingState.value) },
                    onFooterClick
                )
                val info = infoMessage.value
                if (info != null) {
                    PlanInfoLink(
                        Modifier,
                        sharingState.value,
                        info.toAnnotatedString(MaterialTheme.colors.linkColor()),
                        onLinkClick
                    )
                }
                SharingDetails(
                    Modifier,
                    sharingState.value,
                    texts.value,
                    selectedUsersOption.value,
                    selectedUsersText.value,
                    usersOptions.value,
                    texts.value.shareCode,
                    viewModel::onSelectedUsersOptionChanged,
                    viewModel::onExpandedChanged
                ) { viewModel.onShareClicked(uiManager) }
            }
        }
    }
}

/**
 * The plan screen as the change-plan page shows it: the same tiers, sharing form and links as
 * SharingScreen, which fills the whole page when [modifier] is null.
 */
@Composable
fun ChangePlanScreen(
    modifier: Modifier?,
    viewModel: SharingViewModel,
    uiManager: UiManager,
    onLinkClick: (String) -> Unit
) {
    SharingScreen(modifier ?: Modifier, viewModel, uiManager, onLinkClick)
}

@Composable
fun SharingHeader(
    state: SharingState,
    modifier: Modifier,
    texts: SharingTexts,
    plusTitle: String,
    coreTitle: String,
    currentTier: PlanTier,
    selectedTier: PlanTier,
    onPlanSelected: (PlanTier) -> Unit,
    onFooterClick: () -> Unit
) {
    val dimensions = LocalDimensions.current
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensions.contentSpacing)
                .align(Alignment.CenterHorizontally),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Titles by state: Pending uses pendingTitle, Available and Active use title, the
            // three member states use memberTitle, and Upgrade shows none.
            val title = when (state) {
                SharingState.Pending -> texts.pendingTitle
                SharingState.Available, SharingState.Active -> texts.title
                SharingState.MemberAvailable,
                SharingState.MemberActive,
                SharingState.MemberPending -> texts.memberTitle
                SharingState.Upgrade -> null
            }
            if (title != null) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.textPrimary(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h4
                )
            }
            // Subtitles by state: Available, Active and Pending use subtitle, MemberAvailable uses
            // memberSubtitle, and MemberPending, MemberActive and Upgrade show none.
            val subtitle = when (state) {
                SharingState.MemberPending,
                SharingState.MemberActive,
                SharingState.Upgrade -> null
                SharingState.Available,
                SharingState.Active,
                SharingState.Pending -> texts.subtitle
                SharingState.MemberAvailable -> texts.memberSubtitle
            }
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.textSecondary(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body2
                )
            }
            // The footer link depends only on texts.footerLink being non-null, not on the state.
            val footer = texts.footerLink
            if (footer != null) {
                // A transparent clickable Surface makes the whole padded text area the tap target
                // while drawing only the underlined text.
                Surface(
                    onClick = { onFooterClick() },
                    color = Color.Transparent
                ) {
                    Text(
                        text = footer,
                        modifier = Modifier.padding(dimensions.contentSpacing),
                        textDecoration = TextDecoration.Underline
                    )
                }
            }
        }
        // The plan cards sit below the centred title block, outside its bottom padding.
        PlanOptionsRow(currentTier, selectedTier, state, texts, coreTitle, plusTitle, onPlanSelected)
    }
}

/**
 * Builds "[text] " followed by the parts of [message] split at '#'; the second part is
 * underlined and carries itself as a string annotation.
 */
@Composable
fun buildCodeMessage(text: String, message: String): AnnotatedString {
    // With no '#', parts has one element, so nothing is annotated and CopyableCodeCard never
    // copies. Text after a third '#' goes into parts beyond index 1 and stays plain.
    val parts = message.split("#")
    val builder = AnnotatedString.Builder()
    builder.withStyle(
        MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.textPrimary()).toSpanStyle()
    ) {
        // The lead text and a separating space always come first, in the plain body1 style with
        // the primary text colour.
        append(text)
        append(" ")
    }
    for (index in parts.indices) {
        if (index == 1) {
            // The part's text serves as both the tag and the item, and the annotation is pushed
            // before the styled append and popped after it. This way its range covers exactly the
            // underlined characters, which is what CopyableCodeCard's offset check looks for.
            builder.pushStringAnnotation(parts[index], parts[index])
            AppendWithStyle(
                builder,
                parts[index],
                MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.textPrimary()).toSpanStyle()
                    .copy(textDecoration = TextDecoration.Underline)
            )
            builder.pop()
        } else {
            // Every part other than index 1 keeps the same body1 style as the lead text, with no
            // annotation.
            builder.withStyle(
                MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.textPrimary()).toSpanStyle()
            ) {
                append(parts[index])
            }
        }
    }
    return builder.toAnnotatedString()
}

/**
 * The users option of the plan screen: the users dropdown (the entry at [selectedIndex] of
 * [users], each shown as its text, under the users label), the monthly total with
 * [totalPlanPrice], the primary button and, when one is given, the support address. The option
 * reads the same for every user type.
 */
@Composable
fun UsersOptionCard(
    modifier: Modifier,
    viewState: app.paywall.UserType,
    textData: app.plans.SubscriptionTiersTextData,
    selectedIndex: Int,
    totalPlanPrice: String,
    users: List<*>,
    supportEmail: String?,
    onUserSelected: (Any?) -> Unit,
    onExpandedChanged: (Any?) -> Unit,
    onButtonClick: () -> Unit
) {
    // The card has no title. The dropdown comes first, then the monthly total row, the button and
    // the optional support line.
    val dimensions = LocalDimensions.current
    SharingCard(modifier) {
        // Each user is shown by its toString value. The dropdown's Int index and its Boolean open
        // flag are passed on to the Any?-typed callbacks.
        UsersDropdown(
            selectedIndex,
            users.map { it.toString() },
            textData.usersLabel,
            { onUserSelected(it) },
            { onExpandedChanged(it) }
        )
        // SpaceBetween pushes the label to the left edge and the price to the right edge of the
        // row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensions.contentSpacing),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(text = textData.monthlyTotal, color = MaterialTheme.colors.textSecondary(), style = MaterialTheme.typography.body2)
            Text(text = totalPlanPrice, color = MaterialTheme.colors.textPrimary(), style = MaterialTheme.typography.body1)
        }
        Button(onClick = onButtonClick, modifier = Modifier.padding(top = dimensions.contentSpacing)) {
            Text(text = textData.primaryCtaText)
        }
        // isNullOrEmpty lets the compiler treat supportEmail as a non-null String inside the
        // block. An empty address shows nothing, the same as null.
        if (!supportEmail.isNullOrEmpty()) {
            Text(
                text = supportEmail,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.textSecondary(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/**
 * The users option, see UsersOptionCard, called the way the compiled screen lambdas call
 * composables: with the composer and the changed flags last; a null modifier is the plain Modifier.
 */
@Suppress("UNCHECKED_CAST")
fun UsersOption(
    modifier: Modifier?,
    viewState: app.paywall.UserType,
    textData: app.plans.SubscriptionTiersTextData,
    selectedIndex: Int,
    totalPlanPrice: String,
    users: List<*>?,
    supportEmail: String?,
    onUserSelected: ((Any?) -> Unit)?,
    onExpandedChanged: ((Any?) -> Unit)?,
    onButtonClick: (() -> Unit)?,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    // Wraps the card call in a composable lambda so it can be invoked with an explicit composer.
    // Every null input gets a fallback: the modifier becomes Modifier, users becomes an empty
    // list, and each null callback becomes a no-op. Masking changed with 1 keeps only its lowest
    // bit; for example, 0b0111 becomes 1 and 0b0110 becomes 0.
    val content: @Composable () -> Unit = {
        UsersOptionCard(
            modifier ?: Modifier,
            viewState,
            textData,
            selectedIndex,
            totalPlanPrice,
            users ?: emptyList<Any>(),
            supportEmail,
            { onUserSelected?.invoke(it) },
            { onExpandedChanged?.invoke(it) },
            { onButtonClick?.invoke() }
        )
    }
    // The content takes no arguments of its own, so only the force flag of [changed] applies.
    (content as Function2<androidx.compose.runtime.Composer, Int, Unit>).invoke(composer, changed and 1)
}
