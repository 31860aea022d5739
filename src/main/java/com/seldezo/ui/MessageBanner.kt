/*
 * refresh reads the current client's state and picks a title, info line, icon, progress indicator
 * and button set. It writes them to the banner views, animates the container in or out, and
 * publishes the visibility to stateFlow. The showRetry and showCancel flags it leaves behind
 * decide what runAction does. Click listeners are installed once in init, and reset detaches the
 * buttons, after which isValid is false. The constructor also keeps the container's bottom padding
 * in step with bottomEdgeHeight for the activity's lifecycle.
 */
package com.seldezo.ui

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import core.R
import app.imagecache.StatusColor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.ui.AppServices
import app.photo.ImageUtils

/**
 * Banner driven by the current client's connection state: an error, sign-in progress or an info
 * message. validate() gives the flow of whether it is shown.
 */
class MessageBanner(
    group: android.view.ViewGroup?,
    onRetry: BannerCallback,
    onCancel: BannerCallback,
    activity: MainActivity,
    bottomEdgeHeight: MutableStateFlow<Int>
) : FormField {
    val onRetry: BannerCallback = onRetry
    val onCancel: BannerCallback = onCancel
    var container: android.view.ViewGroup? = null
    var infoView: TextView? = null
    var nameView: TextView? = null
    val iconView: ImageView?
    val progressView: ProgressBar?
    var cancelButton: Button? = null
    var signInButton: Button? = null
    var showCancel = false
    var showRetry = false

    /**
     * Returns the same flow every time, and refresh pushes new values into it.
     */
    override fun validate(): StateFlow<Boolean> = stateFlow
    override fun refresh() {
        // A null client leaves every default in place, so the banner hides.
        val client = kotlin.reflect.d0_2.h
        // runAction reads these flags later, so they must reflect the latest refresh.
        showCancel = false
        showRetry = false
        var enabled = true
        var showProgress = false
        var visible = false
        var infoText: CharSequence = ""
        var title: CharSequence? = ""
        var iconDrawable: android.graphics.drawable.Drawable? = null
        if (client != null) {
            val value = client.connectionState
            // An idle connection state also keeps the banner hidden.
            if (!value.isIdle()) {
                val error = client.lastError
                val languageManager = AppServices.languageManager
                // An error code other than -1 takes priority over the sign-in states below.
                if (error.code != -1) {
                    // A blank error message falls back to a text looked up from the code and the
                    // current account's network.
                    title = if (ImageUtils.isEmpty(error.message)) languageManager.getErrorText(error.code, client.accounts.getCurrent().getNetwork()) else error.message
                    iconDrawable = com.google.android.material.sidesheet.a_2.q("ic_error", StatusColor.RED, 0, 0, true)
                    visible = true
                    if (client.isReconnecting) {
                        // The delay is multiplied by 1000 before formatting, so a delay of 30 is
                        // passed as 30000, and the text ends with a period.
                        infoText = languageManager.getString("reconnecting_in") + " " + languageManager.formatCompactDuration(client.getReconnectDelay() * 1000L) + "."
                        showCancel = true
                    } else {
                        // Errors that offer no retry button
                        when (error.code) {
                            // The listed codes and code 50 hide the retry button, and any other
                            // code shows it.
                            18, 19, 21, 20, 1, 2, 13, 32, 33, 42 -> showRetry = false
                            50 -> showRetry = false
                            else -> showRetry = true
                        }
                    }
                } else if (client.isSignInPending()) {
                    if (client.signInInProgress) {
                        val cancelling = client.isCancellingSignIn()
                        title = languageManager.getString(if (cancelling) "cancelling_sign_in" else "signing_in")
                        iconDrawable = null
                        visible = true
                        // While a sign-in is being cancelled, the cancel button stays visible but
                        // disabled.
                        enabled = !cancelling
                        showProgress = true
                        infoText = ""
                        showCancel = true
                    } else if (value.isConnected()) {
                        iconDrawable = null
                        visible = false
                    } else {
                        title = languageManager.getStatusText(0)
                        iconDrawable = com.google.android.material.sidesheet.a_2.q("ic_info", StatusColor.BLUE, 0, 0, true)
                        visible = true
                        showRetry = true
                    }
                }
            }
        }
        // Child views are updated only when visible, so a hidden banner keeps its last text and
        // buttons while it slides out.
        if (visible) {
            if (nameView != null) {
                nameView?.text = title
                nameView?.scrollTo(0, 0)
                if (nameView != null) {
                    val nameEmpty = ImageUtils.isEmpty(title)
                    // Visibility is set only when it must change, and an empty title removes the
                    // view from layout.
                    if (nameView?.visibility != View.VISIBLE && !nameEmpty) {
                        nameView?.visibility = View.VISIBLE
                    } else if (nameView?.visibility != View.GONE && nameEmpty) {
                        nameView?.visibility = View.GONE
                    }
                }
            }
            if (infoView != null) {
                infoView?.text = infoText
                infoView?.scrollTo(0, 0)
                if (infoView != null) {
                    val infoEmpty = ImageUtils.isEmpty(infoText)
                    if (infoView?.visibility != View.VISIBLE && !infoEmpty) {
                        infoView?.visibility = View.VISIBLE
                    } else if (infoView?.visibility != View.GONE && infoEmpty) {
                        infoView?.visibility = View.GONE
                    }
                }
            }
            if (iconView != null) {
                // A null drawable clears the icon and hides the view.
                iconView.setImageDrawable(iconDrawable)
                if (iconView != null) {
                    val iconVisible = iconDrawable != null
                    if (iconView.visibility != View.VISIBLE && iconVisible) {
                        iconView.visibility = View.VISIBLE
                    } else if (iconView.visibility != View.GONE && !iconVisible) {
                        iconView.visibility = View.GONE
                    }
                }
            }
            if (progressView != null) {
                if (progressView.visibility != View.VISIBLE && showProgress) {
                    progressView.visibility = View.VISIBLE
                } else if (progressView.visibility != View.GONE && !showProgress) {
                    progressView.visibility = View.GONE
                }
            }
            if (cancelButton != null) {
                if (cancelButton?.visibility != View.VISIBLE && showCancel) {
                    cancelButton?.visibility = View.VISIBLE
                } else if (cancelButton?.visibility != View.GONE && !showCancel) {
                    cancelButton?.visibility = View.GONE
                }
            }
            // The enabled state is applied on every visible refresh, unlike the visibility checks
            // around it.
            cancelButton?.isEnabled = enabled
            if (signInButton != null) {
                if (signInButton?.visibility != View.VISIBLE && showRetry) {
                    signInButton?.visibility = View.VISIBLE
                } else if (signInButton?.visibility != View.GONE && !showRetry) {
                    signInButton?.visibility = View.GONE
                }
            }
        }
        // Runs even when hidden so the container animates out. The flow then publishes the same
        // visibility.
        val slidingContainer = container as SlidingLinearLayout?
        slidingContainer?.setShownAnimated(visible, true)
        stateFlow.value = visible
    }

    /**
     * True while the container is visible.
     */
    override fun check(): Boolean = (container as SlidingLinearLayout?)?.visibility == View.VISIBLE
    /**
     * Only sets the localized labels of the two buttons.
     */
    override fun clear() {
        val languageManager = AppServices.languageManager
        signInButton?.text = languageManager.getString("login_reconnect")
        cancelButton?.text = languageManager.getString("button_cancel")
    }

    /**
     * Retry is checked first, although refresh never leaves both flags true, because each branch
     * that sets one leaves the other false. With neither flag set, nothing happens.
     */
    fun runAction() {
        if (showRetry) {
            onRetry.invoke()
        } else if (showCancel) {
            onCancel.invoke()
        }
    }

    /**
     * True only while the container and all six child views are present.
     */
    override val isValid: Boolean get() = container != null && nameView != null && infoView != null && iconView != null && progressView != null && cancelButton != null && signInButton != null
    /**
     * iconView and progressView are read-only and stay set, but clearing the others makes isValid
     * false, and refresh then skips the cleared views through their null checks.
     */
    override fun reset() {
        container = null
        nameView = null
        infoView = null
        cancelButton?.setOnClickListener(null)
        cancelButton = null
        signInButton?.setOnClickListener(null)
        signInButton = null
    }

    init {
        container = group
        nameView = group?.findViewById(R.id.message_name)
        infoView = group?.findViewById(R.id.message_info)
        iconView = group?.findViewById(R.id.message_icon)
        progressView = group?.findViewById(R.id.message_progress)
        signInButton = group?.findViewById(R.id.message_signin)
        cancelButton = group?.findViewById(R.id.message_cancel)
        // Each listener gets an index: 0 for the container, 1 and 2 for the name and info views, 3
        // for sign-in and 4 for cancel.
        group?.setOnClickListener(ListItemClickListener(this, 0))
        nameView?.setOnClickListener(ListItemClickListener(this, 1))
        infoView?.setOnClickListener(ListItemClickListener(this, 2))
        nameView?.setLinksClickable(true)
        nameView?.setMovementMethod(LinkMovementMethod.getInstance())
        infoView?.setLinksClickable(true)
        infoView?.setMovementMethod(LinkMovementMethod.getInstance())
        signInButton?.let { button ->
            val acceptIcon = com.google.android.material.sidesheet.a_2.o("ic_accept")
            TextViewCompat.setCompoundDrawablesRelative(button, acceptIcon, null, null, null)
        }
        cancelButton?.let { button ->
            val cancelIcon = com.google.android.material.sidesheet.a_2.o("ic_cancel")
            TextViewCompat.setCompoundDrawablesRelative(button, cancelIcon, null, null, null)
        }
        signInButton?.setOnClickListener(ListItemClickListener(this, 3))
        cancelButton?.setOnClickListener(ListItemClickListener(this, 4))
        // The collection is tied to the activity's lifecycleScope and changes only the bottom
        // padding, keeping the other three sides.
        activity.lifecycleScope.launch {
            bottomEdgeHeight.collect {
                if (group != null) {
                    group.setPadding(group.paddingLeft, group.paddingTop, group.paddingRight, it)
                }
            }
        }
    }

    /**
     * Initialized after the init block because property initializers run in declaration order.
     * init must not call refresh or validate().
     */
    val stateFlow = MutableStateFlow(false)
}
