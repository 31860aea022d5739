package com.seldezo.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.ViewFlipper
import app.localization.LocalizedStrings
import events.ChatItem
import javax.inject.Provider

/**
 * Base of the screens that search for someone to add (users, channels). The subclass builds its
 * views in readSavedState and names its texts in updateTexts; this class runs the search field:
 * each edit that changes the query (ignoring case) resets the results, the search action submits
 * the query, and setSearching tells the subclass when a search starts or ends. A flipper shows
 * one page at a time (results, import options, not found, empty).
 */
abstract class AddContactActivity : SeldezoActivity() {
    var flipper: ViewFlipper? = null
    var resultsList: ListView? = null
    lateinit var searchField: EditText
    lateinit var searchButton: ImageButton

    /** The query of the search shown now, or null after an edit. */
    var lastQuery: String? = null

    /** True while a search runs. */
    @JvmField var searching = false

    lateinit var configProvider: Provider<app.dispatch2.ConfigHub>
    lateinit var accountProvider: Provider<app.account3.AccountSupplier>
    lateinit var nameFormatterProvider: Provider<app.ui.ContactNameFormatter>
    lateinit var signInManagerProvider: Provider<app.ui.SignInManager>

    val languageManager: LocalizedStrings
        get() = strings

    /** The search field, as the keyboard helpers name it. */
    val inputEditText: EditText
        get() = searchField

    abstract fun reloadContent()
    abstract fun updateTexts()
    abstract fun onSearchingChanged(visible: Boolean)
    abstract fun releaseResources()
    abstract fun readSavedState(bundle: Bundle?)
    abstract fun releaseViews()
    abstract fun performSearch(query: String)
    abstract fun prepareSearch()

    override fun handleEvent(q: ChatItem) {
        super.handleEvent(q)
        // A change of the signed-in state makes the shown results stale.
        if (q.type == 0) {
            reloadContent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readSavedState(savedInstanceState)
        lastQuery = savedInstanceState?.getString(KEY_QUERY)
        searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                CallbackDispatcher(this@AddContactActivity, 1).invoke(s)
            }
        })
        searchField.setOnEditorActionListener(ActivityEditorActionListener(this, 0))
        searchField.onFocusChangeListener = FocusLossHandler(this, 0)
        updateTexts()
        reloadContent()
        // No search runs yet: the page of the field's text shows (for an empty field, the import options).
        setSearching(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_QUERY, lastQuery)
    }

    override fun onDestroy() {
        releaseViews()
        releaseResources()
        super.onDestroy()
    }

    /** Starts a search for query, unless the same query (ignoring case) is shown already. */
    fun submitQuery(query: String) {
        if (query.equals(lastQuery, ignoreCase = true) && resultsList?.adapter != null) {
            return
        }
        lastQuery = query
        hideKeyboardFromActivity()
        performSearch(query)
    }

    /** The field was cleared: no results and no query. */
    open fun onSearchReset() {
        lastQuery = null
        resultsList?.adapter = null
    }

    /** The field holds new text that has not been searched yet. */
    open fun onTextReset(query: String) {
        updateTexts()
    }

    fun setSearching(flag: Boolean) {
        searching = flag
        onSearchingChanged(flag)
    }

    /** Shows flipper page index; animate keeps the flipper's animations, otherwise it switches at once. */
    fun showPage(index: Int, animate: Boolean) {
        val f = flipper ?: return
        if (index < 0 || index >= f.childCount || f.displayedChild == index) {
            return
        }
        val inAnimation = f.inAnimation
        val outAnimation = f.outAnimation
        if (!animate) {
            f.inAnimation = null
            f.outAnimation = null
        }
        f.displayedChild = index
        if (!animate) {
            f.inAnimation = inAnimation
            f.outAnimation = outAnimation
        }
    }

    fun hideKeyboardFromActivity() {
        val view = currentFocus ?: searchField
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Reading the address book needs the contacts permission, which the user can still grant. */
    fun canRequestContacts(): Boolean = !isFinishing && !isDestroyed

    companion object {
        const val KEY_QUERY = "query"
    }
}
