package com.seldezo.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import app.analytics.AnalyticsSink
import app.analytics.OnboardingScreen
import app.ui.AppServices
import com.seldezo.sdk.BaseActivity

/**
 * "Add an account": sign up, sign in, or sign in to a work network. The sign-up and sign-in
 * screens (request codes 6 and 10) return here once the account is signed in, or with its
 * credentials, and this screen hands the result on unchanged to the screen that opened it.
 */
open class AddAccountActivity : BaseActivity(1) {
    /** The welcome flow opened this screen; the sign-in screens are told so. */
    @JvmField
    var isWelcome = false

    var analyticsController: Any? = null
    var resetContext: Any? = null

    @JvmField
    val tracker = ScreenTracker()

    /** Records which onboarding screen the user opened from here. */
    class ScreenTracker {
        fun trackScreen(screen: OnboardingScreen) {
            (AppServices.analyticsProvider.get() as AnalyticsSink).trackScreen(screen.value)
        }
    }

    override fun injectIfNeeded() = inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isWelcome = intent.getBooleanExtra("welcome", false)
        val strings = AppServices.languageManager
        setTitle(strings.getString("accounts_add"))
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.gravity = Gravity.CENTER
        column.addView(button(strings.getString("signup_title"), 0))
        column.addView(button(strings.getString("login_title"), 1))
        column.addView(button(strings.getString("login_atwork"), 2))
        setContentView(column)
    }

    private fun button(text: String, type: Int): Button {
        val b = Button(this)
        b.text = text
        b.setOnClickListener(AddAccountClickListener(this, type))
        return b
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 6 || requestCode == 10) && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    companion object {
        /** Flags of the intents that this screen starts: none beyond the defaults. */
        @JvmField
        val DEFAULT_FLAGS = 0
    }
}
