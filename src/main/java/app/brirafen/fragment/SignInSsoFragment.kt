/*
 * Shows the SSO sign-in screen. It creates its own SsoSignInViewModel, gives it the
 * activity-scoped SsoLoginViewModel as host, and starts SSO with the activity's stored account
 * when the view is created and each time the fragment is shown again. In onViewCreated, each
 * widget found in the flipper gets collectors launched in the view lifecycle scope, plus click,
 * editor or text listeners. Hiding the fragment clears the SSO state, which keeps isAvailable
 * false until SSO starts again.
 */
package app.brirafen.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.ui.SsoLoginViewModel
import com.seldezo.ui.TextChangeListener
import com.seldezo.ui.ViewFlipper
import dagger.hilt.android.AndroidEntryPoint
import events.FlipperEvents
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.ui.LogSink
import resources.R
import signin.SsoSignInViewModel
import signin.SsoState

@AndroidEntryPoint
class SignInSsoFragment : HiltFragment<SsoSignInViewModel>() {

    /**
     * Receives the error when the layout fails to inflate in onCreateView.
     */
    @Inject
    lateinit var logger: LogSink

    /** The SSO sign-in session that the screen shares with its activity. */
    @Inject
    lateinit var ssoSession: sso.SsoSession

    /**
     * Scoped to this fragment, so each fragment instance keeps its own sign-in state.
     */
    val viewModel: SsoSignInViewModel by viewModels()

    /**
     * Scoped to the hosting activity, so it outlives this fragment and supplies both the stored
     * account and the host for viewModel.
     */
    private val viewModelActivity: SsoLoginViewModel by activityViewModels()

    /** The sign-in flow's navigator, which hears of the messages that the screen shows. */
    val navigator: id.SignInNavigator get() = viewModel.signInNavigator

    /**
     * True only while shown, in the SsoAuthenticate state and with SSO available in the
     * navigator's config. Because && short-circuits, startSso runs only after those three checks
     * pass, and the run block yields true, so it never changes the result.
     */
    override val isAvailable: Boolean
        get() = !isHidden && viewModel.ssoState.value == SsoState.SsoAuthenticate
            && viewModel.signInNavigator.getConfig().isSsoAvailable()
            && run { viewModel.startSso(viewModelActivity.storedAccount); true }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Labels are refreshed and the activity model is attached as host before any view is
        // inflated.
        viewModel.refreshLabels()
        viewModel.host = this@SignInSsoFragment.viewModelActivity
        return try {
            inflater.inflate(R.layout.fragment_signin_sso, container, false)
        } catch (e: Throwable) {
            // A failed inflation is logged and replaced by an empty View, so onViewCreated finds
            // no flipper and binds nothing.
            logger.logError("(SIGN IN UI) Failed to inflate the web view fragment", e)
            View(activity)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // A null state makes isAvailable false while the fragment stays hidden.
            viewModel.ssoState.value = null
        } else {
            // When the fragment is shown again, its labels are refreshed and SSO restarts with the
            // stored account.
            viewModel.refreshLabels()
            viewModel.startSso(viewModelActivity.storedAccount)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val base = view.findViewById<ViewFlipper>(R.id.ssoFlipper)
        // Without the flipper no widget is bound, but SSO still starts at the end of this method.
        if (base != null) {
            val inputLayout = base.findViewById<TextInputLayout>(R.id.ssoNetworkUrl)
            val btnContinue = base.findViewById<TextView>(R.id.ssoNetworkContinue)
            // Collectors run in the view lifecycle scope, so they are cancelled when the view is
            // destroyed and launched again for the next view.
            with(this@SignInSsoFragment.viewLifecycleOwner.lifecycleScope) {
                inputLayout?.let { layout -> this.launch { app.brirafen.fragment.TextFlipperCollector(this@SignInSsoFragment, layout, base).invoke(this) } }
            }
            base.setEvents(FlipperEvents(2, inputLayout, this))
            inputLayout?.apply {
                with(this@SignInSsoFragment.viewLifecycleOwner.lifecycleScope) {
                    this.launch { TextInputErrorCollector(this@SignInSsoFragment, this@apply).invoke(this) }
                    this.launch { TextInputHelperCollector(this@SignInSsoFragment, this@apply).invoke(this) }
                }
                (editText as? TextView)?.apply {
                    setOnEditorActionListener(EditorActionListener(btnContinue, 0))
                    addTextChangedListener(TextChangeListener(this@SignInSsoFragment, 3))
                }
            }
            btnContinue?.apply {
                with(this@SignInSsoFragment.viewLifecycleOwner.lifecycleScope) {
                    this.launch { TextViewCollector(this@SignInSsoFragment, this@apply).invoke(this) }
                }
                setOnClickListener(
                    com.skydoves.balloon.a_2(12, inputLayout, this@SignInSsoFragment)
                )
            }
            base.findViewById<TextView>(R.id.ssoErrorText)?.apply {
                with(this@SignInSsoFragment.viewLifecycleOwner.lifecycleScope) {
                    this.launch { TextViewStatusCollector(this@SignInSsoFragment, this@apply).invoke(this) }
                }
            }
            base.findViewById<Button>(R.id.ssoRetryButton)?.apply {
                with(this@SignInSsoFragment.viewLifecycleOwner.lifecycleScope) {
                    this.launch { ButtonCollector(this@SignInSsoFragment, this@apply).invoke(this) }
                    this.launch { ButtonStatusCollector(this@SignInSsoFragment, this@apply).invoke(this) }
                }
                setOnClickListener(androidx.navigation.ViewClickListener(this@SignInSsoFragment, 12))
            }
        }
        // Runs on every view creation, including when the flipper is missing.
        viewModel.startSso(viewModelActivity.storedAccount)
    }
}
