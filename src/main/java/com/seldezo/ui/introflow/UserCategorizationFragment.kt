/*
 * Shows the user categorization step of the intro flow as a Compose screen inside a Hilt
 * entry-point fragment. onCreateView records a survey-view analytics event, then sets
 * CategorizationContent as the view's content. CategorizationContent observes the category store's
 * state and switches between the use-type screen (ContentScreen) and the category screen
 * (CategoryScreen). On Done, it raises the shared categorizationFinished flag instead of drawing.
 * CategoryScreen builds the localized options for the chosen use case and holds the pending pick
 * in saveable state until ConfirmButton hands it to the view model. The store is reset when the
 * fragment is destroyed for good, but not when it is recreated for a configuration change.
 */
package com.seldezo.ui.introflow

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import app.analytics.ScreenType
import app.ui.DimenIds
import core.SignInManager
import dagger.hilt.android.AndroidEntryPoint
import onboarding.CategorizationState
import intro.CategoryHeader
import onboarding.CategoryItem
import onboarding.ConfirmButton
import onboarding.UserCategorizationContent2
import intro.IntroFooter
import intro.IntroHeader
import onboarding.IntroPagerViewModel
import onboarding.LabeledImageContent
import intro.OptionLabel
import onboarding.UseCaseChoice
import onboarding.UserCategorizationContent
import onboarding.UserCategorizationViewModel
import onboarding.UserCategoryStore
import javax.inject.Inject
import app.localization.LocalizedStrings
import theme.getOverlayColor
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * The injected fields are lateinit, so reading one before injection has happened throws
 * UninitializedPropertyAccessException.
 */
@AndroidEntryPoint
class UserCategorizationFragment : onboarding.HiltUserCategorizationFragment() {
    @Inject
    lateinit var locale: LocalizedStrings

    @Inject
    lateinit var signInManager: SignInManager

    @Inject
    lateinit var userCategorizationManager: UserCategoryStore

    /**
     * viewModels() scopes this view model to the fragment. activityViewModels() below returns the
     * instance shared with the activity, which is how the Done state reaches the pager.
     */
    val userCategorizationViewModel: UserCategorizationViewModel by viewModels()

    val introViewModel: IntroPagerViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // analyticsSent is first set from the current connection status. The survey-view event
        // then receives that status and whether the feature flags are valid.
        userCategorizationViewModel.run {
            analyticsSent = isConnected()
            analytics.onSurveyView(isConnected(), featureFlags.isValid())
        }

        // The whole UI is Compose, with no XML layout; the content is set once and recomposes from
        // the observed state.
        return ComposeView(requireContext()).apply {
            setContent {
                CategorizationContent(userCategorizationViewModel)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The store is reset when the activity is gone or not changing configurations, such as on
        // back navigation. A rotation keeps the store, so the recreated fragment resumes at the
        // same question.
        if (activity?.isChangingConfigurations != true) {
            userCategorizationManager.reset()
        }
    }

    override fun onPause() {
        super.onPause()
        // The close event reports Primary while no use type is stored yet, which means the first
        // question is still open. It reports Secondary once a use type has been chosen.
        userCategorizationViewModel.analytics.onAppClose(
            if (userCategorizationViewModel.manager.getUseType() == null) ScreenType.Primary else ScreenType.Secondary
        )
    }

    /**
     * This status is read both at view creation and by the header action, so each read reflects
     * the sign-in manager at that moment.
     */
    fun isConnected() : Boolean{
        return signInManager.isConnectedToService()
    }

    fun isSignedIn(): Boolean = signInManager.isSignedIn()

    @Composable
    @OptIn(ExperimentalMaterialApi::class, ExperimentalMaterialApi::class, ExperimentalMaterialApi::class,
        ExperimentalMaterialApi::class
    )
    fun CategoryCard(
        modifier: Modifier,
        titleText: String,
        subTitleText: String,
        showImage: Boolean,
        imageRes: Int,
        onClick: () -> Unit
    ) {
        // The onClick overload of Card is experimental in Material, which is why the OptIn
        // annotation is present. Elevation 0 draws the card flat on the primary color.
        Card(
            onClick = { onClick() },
            modifier = modifier,
            shape = RoundedCornerShape(dimensionResource(id = DimenIds.grid2)),
            backgroundColor = MaterialTheme.colors.primary,
            elevation = 0.dp
        ) {
            LabeledImageContent(
                title = titleText,
                res = imageRes,
                isSheet = showImage,
                header = subTitleText
            )
        }
    }

    @Composable
    fun ContentScreen(action: (() -> Unit)?) {
        // Orientation is read from LocalConfiguration, so a rotation recomposes this screen. The
        // flag is passed on as UserCategorizationContent2's first argument.
        val config = LocalConfiguration.current
        val isPortrait = config.orientation == Configuration.ORIENTATION_PORTRAIT
        val backgroundColor = MaterialTheme.colors.getOverlayColor()

        // The header and footer are fixed slots. The padding the Scaffold computes for them is
        // forwarded so the content does not draw underneath them.
        Scaffold(
            topBar = {
                IntroHeader(action = action)
            },
            bottomBar = {
                IntroFooter()
            },
            backgroundColor = backgroundColor
        ) { padding ->
            UserCategorizationContent2(isPortrait, this@UserCategorizationFragment, padding)
        }
    }

    @Composable
    fun CategorizationContent(viewModel: UserCategorizationViewModel) {
        // observeAsState yields null until the LiveData first emits, so null is treated the same
        // as Waiting. The store reports the two questions as CollectingUseType and
        // CollectingUseIndustry, which draw the same screens as Waiting and Category.
        when (viewModel.manager.observeState().observeAsState().value) {
            // The header only gets an action when the feature flags are valid; that action
            // refreshes analyticsSent from the connection status. Otherwise IntroHeader receives
            // null.
            null, CategorizationState.Waiting, CategorizationState.CollectingUseType -> ContentScreen(
                when (userCategorizationViewModel.featureFlags.isValid()) {
                    true -> ({ userCategorizationViewModel.analyticsSent = isConnected() })
                    else -> null
                })
            CategorizationState.Category, CategorizationState.CollectingUseIndustry -> {
                // If the store has no use type while in a category state, this composable returns
                // early and draws nothing for that composition.
                val useCase = viewModel.manager.getUseType() ?: return
                CategoryScreen(
                    useCase = useCase,
                    onConfirm = { viewModel.onCategorySelected(it) }
                )
            }
            CategorizationState.Done -> {
                // Done draws no UI. It sets the activity-scoped flag to true, and this assignment
                // repeats on any recomposition while the state stays Done.
                introViewModel.categorizationFinished.value = true
            }
        }
    }

    @Composable
    fun CategoryScreen(
        useCase: UseCaseChoice,
        onConfirm: (CategoryItem) -> Unit
    ) {
        val config = LocalConfiguration.current
        val isPortrait = config.orientation == Configuration.ORIENTATION_PORTRAIT
        // FriendNFamily gets five personal options. Every other use case gets the eleven industry
        // options. mapOf keeps insertion order, so options appear as listed. Only
        // StayInformedOnPublicSafetyIssues and EmergencyResponder carry a second, non-null string
        // in their OptionLabel.
        val items = when (useCase) {
            UseCaseChoice.FriendNFamily -> mapOf(
                CategoryItem.TalkWithFriendsAndFamily to OptionLabel(
                    locale.getString("user_categorization_talk_friend_n_family"),
                    null
                ),
                CategoryItem.MeetNewPeople to OptionLabel(
                    locale.getString(
                        "user_categorization_meet_new_people"
                    ), null
                ),
                CategoryItem.StayInformedOnPublicSafetyIssues to OptionLabel(
                    locale.getString("user_categorization_stay_informed"),
                    locale.getString(
                        "user_categorization_stay_informed_types"
                    )
                ),
                CategoryItem.CommunityOrPersonalProjects to OptionLabel(
                    locale.getString("user_categorization_personal_projects"),
                    null
                ),
                CategoryItem.Other to OptionLabel(
                    locale.getString("user_categorization_other"),
                    null
                )
            )
            else -> mapOf(
                CategoryItem.Construction to OptionLabel(
                    locale.getString("user_categorization_construction"), null),
                CategoryItem.Education to OptionLabel(
                    locale.getString("user_categorization_education"), null),
                CategoryItem.EmergencyResponder to OptionLabel(
                    locale.getString("user_categorization_emergency_responder"),
                    locale.getString(
                        "user_categorization_emergency_responder_types"
                    )
                ),
                CategoryItem.Healthcare to OptionLabel(
                    locale.getString("user_categorization_healthcare"), null),
                CategoryItem.Hospitality to OptionLabel(
                    locale.getString("user_categorization_hospitality"), null),
                CategoryItem.Manufacturing to OptionLabel(
                    locale.getString("user_categorization_manufacturing"), null),
                CategoryItem.NonProfit to OptionLabel(
                    locale.getString("user_categorization_nonprofit"), null),
                CategoryItem.Retail to OptionLabel(
                    locale.getString("user_categorization_retail"), null),
                CategoryItem.Security to OptionLabel(
                    locale.getString("user_categorization_security"), null),
                CategoryItem.Transportation to OptionLabel(
                    locale.getString("user_categorization_transportation"), null),
                CategoryItem.Other to OptionLabel(
                    locale.getString("user_categorization_other"), null))
        }
        // rememberSaveable keeps the pick across rotation and saved-state restore. The pick starts
        // as null, so ConfirmButton receives null until the user selects something. The setter is
        // passed as onSelect.
        val (categoryItem, setCategoryItem) = rememberSaveable { mutableStateOf<CategoryItem?>(null) }
        val backgroundColor = MaterialTheme.colors.getOverlayColor()

        Scaffold(
            topBar = {
                CategoryHeader(locale = locale)
            },
            bottomBar = {
                ConfirmButton(
                    selected = categoryItem,
                    locale = locale,
                    onConfirm = onConfirm
                )
            },
            backgroundColor = backgroundColor
        ) { padding ->
            UserCategorizationContent(
                compact = isPortrait,
                groups = items,
                fragment = this@UserCategorizationFragment,
                category = useCase,
                selected = categoryItem,
                onSelect = setCategoryItem,
                paddingValues = padding
            )
        }
    }

    /**
     * The use cases as a radio group with [selected] checked; a pick is handed to [onSelect]. Called
     * the way the compiled screen lambdas call composables: with the composer and the changed flags
     * last.
     */
    @Suppress("UNCHECKED_CAST")
    fun UseCaseRadioGroup(
        selected: UseCaseChoice?,
        onSelect: app.actions.ActionHandler?,
        composer: androidx.compose.runtime.Composer,
        changed: Int
    ) {
        // One row is drawn per UseCaseChoice value, in enum order. Because the when is exhaustive,
        // a new enum value stops compilation until it is given a label here.
        val content: @Composable () -> Unit = {
            androidx.compose.foundation.layout.Column {
                for (choice in UseCaseChoice.values()) {
                    val label = when (choice) {
                        UseCaseChoice.Work -> locale.getString("user_categorization_work_tile_title")
                        UseCaseChoice.FriendNFamily -> locale.getString("user_categorization_friend_n_family_tile_title")
                        UseCaseChoice.Other -> locale.getString("user_categorization_other")
                    }
                    androidx.compose.foundation.layout.Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                        // A button is checked only when its choice equals selected, so a null
                        // selected leaves all buttons unchecked. With a null onSelect, clicks do
                        // nothing.
                        androidx.compose.material.RadioButton(selected = choice == selected, onClick = { onSelect?.invoke(choice) })
                        androidx.compose.material.Text(text = label, color = MaterialTheme.colors.onPrimary)
                    }
                }
            }
        }
        (content as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, changed)
    }
}
