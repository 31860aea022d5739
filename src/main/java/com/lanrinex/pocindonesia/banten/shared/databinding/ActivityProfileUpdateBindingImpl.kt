/*
 * Keeps a form's views (toolbar, profile view, text field, labels, error text and progress button)
 * in step with a ProfileUpdateViewModel. The constructor looks up the views, and setViewModel
 * stores the model. Fourteen observed LiveData values each set one bit in mDirtyFlags when they
 * change, and each such change or a new model schedules a rebind. executeBindings then takes and
 * clears the bits under the lock, reads only the LiveData whose bits are set, re-registers their
 * observers and writes to just the matching views. Input flows back through the click callback and
 * two listener wrappers that forward text edits and bitmap changes to the current model.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding

import android.view.View
import callback.ClickCallback
import com.lanrinex.pocindonesia.R

/**
 * Layout of mDirtyFlags: bits 0x1 through 0x2000 belong to local field ids 0 to 13, in the order
 * handled by onFieldChange. 0x4000 marks a new view model and 0x8000 marks invalidateAll. Every
 * model-driven view update tests a mask that includes 0xc000, so a new model or a full
 * invalidation refreshes all of them. A single LiveData change touches only the views tied to its
 * own bit.
 */
class ActivityProfileUpdateBindingImpl : ActivityProfileUpdateBinding, ClickCallback.ClickHandler {


    /**
     * Starts with all bits set, but the constructor's invalidateAll overwrites it with 0x8000
     * before any pass can run.
     */
    private var mDirtyFlags: Long = -1

    /**
     * mapBindings walks the view tree into an array of 11 slots. It fills them from the binding
     * tags on the views and from the id map in sViewsWithIds; sIncludes is null because there are
     * no included layouts.
     */
    public constructor(bindingComponent: androidx.databinding.DataBindingComponent?, view: View): this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds))
    /**
     * Slot order: 0 root ScrollView, 1 toolbar, 2 profile, 3 editText, 4 label, 5 error, 6
     * consentText, 7 button, and 8 to 10 the views found by id. The 14 passed to super is the
     * number of observed local fields, matching ids 0 to 13 in onFieldChange. A layout that puts
     * another view type in a slot fails here with ClassCastException.
     */
    private constructor(bindingComponent: androidx.databinding.DataBindingComponent?, view: View, bindings: kotlin.Array<Any>) : super(bindingComponent, view, 14
        , bindings[7] as com.seldezo.ui.ProgressButton
        , bindings[6] as android.widget.TextView
        , bindings[3] as android.widget.EditText
        , bindings[5] as com.seldezo.ui.TextViewEx
        , bindings[4] as com.seldezo.ui.TextViewEx
        , bindings[9] as androidx.constraintlayout.widget.Guideline
        , bindings[8] as androidx.constraintlayout.widget.ConstraintLayout
        , bindings[2] as com.seldezo.ui.shareddevicesplugin.StartShiftProfile
        , bindings[10] as androidx.constraintlayout.widget.Guideline
        , bindings[1] as androidx.appcompat.widget.Toolbar
        ) {
        // Clears the binding tags that mapBindings used to find each view, now that the references
        // are held in fields.
        this.button.setTag(null)
        this.consentText.setTag(null)
        this.editText.setTag(null)
        this.error.setTag(null)
        this.label.setTag(null)
        // The root view has no field in super, so this class keeps it in mboundView0.
        this.mboundView0 = bindings[0] as android.widget.ScrollView
        this.mboundView0.setTag(null)
        this.profile.setTag(null)
        this.toolbar.setTag(null)
        // Tags the root with this binding so it can be found again from the view.
        setRootTag(view)
        // listeners
        mCallback9 = ClickCallback(this, 1)
        // Must stay last: the first pass uses mCallback9 and every view field, which are only
        // assigned above.
        invalidateAll()
    }

    /**
     * Assigns instead of OR-ing. That loses no work, because every mask tested in executeBindings
     * includes 0x8000, so all sections run, including the one-time setup that only 0x8000
     * triggers.
     */
    override fun invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L
        }
        // Schedules executeBindings rather than running it here, so several changes in a row
        // collapse into one pass.
        requestRebind()
    }

    /**
     * True from any change until the next executeBindings clears the flags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Only variable id 3 is accepted, and any other id returns false so the caller knows it was
     * not handled. A value of the wrong type throws ClassCastException on the cast; null is
     * accepted and clears the model.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        when (variableId) {
            3 -> {
                setViewModel(variable as com.seldezo.ui.profileupdate.ProfileUpdateViewModel?)
            }
            else -> variableSet = false
        }
            return variableSet
    }

    /**
     * Example: when one model is replaced by another, the flags gain 0x4000. Every block in
     * executeBindings then runs, so all fourteen observers move from the old model's LiveData to
     * the new one's.
     */
    override fun setViewModel(Variable: com.seldezo.ui.profileupdate.ProfileUpdateViewModel?) {
        this.mViewModel = Variable
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4000L
        }
        // Reports variable 3, the same id setVariable accepts, to listeners on this binding.
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    /**
     * localFieldId is the id the observer was registered under in executeBindings, and id n maps
     * to bit 1 shl n; for example, id 4 (username) maps to 0x10. Handler names do not always match
     * the property read: id 1 is errorMessage, id 2 tipText2, id 8 loading and id 10 nameHint.
     * Unknown ids return false.
     */
    override fun onFieldChange(localFieldId: Int, Observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelButton(Observable as androidx.lifecycle.LiveData<String>?, fieldId)
            }
            1 -> {
                return onChangeViewModelUserError(Observable as androidx.lifecycle.LiveData<CharSequence>?, fieldId)
            }
            2 -> {
                return onChangeViewModelUserPrompt(Observable as androidx.lifecycle.LiveData<String>?, fieldId)
            }
            3 -> {
                return onChangeViewModelTermsText(Observable as androidx.lifecycle.LiveData<CharSequence>?, fieldId)
            }
            4 -> {
                return onChangeViewModelUserName(Observable as androidx.lifecycle.LiveData<String>?, fieldId)
            }
            5 -> {
                return onChangeViewModelTitle(Observable as androidx.lifecycle.LiveData<String>?, fieldId)
            }
            6 -> {
                return onChangeViewModelShowTerms(Observable as androidx.lifecycle.LiveData<Boolean>?, fieldId)
            }
            7 -> {
                return onChangeViewModelUserBitmap(Observable as androidx.lifecycle.LiveData<android.graphics.Bitmap>?, fieldId)
            }
            8 -> {
                return onChangeViewModelConnecting(Observable as androidx.lifecycle.LiveData<Boolean>?, fieldId)
            }
            9 -> {
                return onChangeViewModelAccountName(Observable as androidx.lifecycle.LiveData<String>?, fieldId)
            }
            10 -> {
                return onChangeViewModelUserHint(Observable as androidx.lifecycle.LiveData<String>?, fieldId)
            }
            11 -> {
                return onChangeViewModelLightTheme(Observable as androidx.lifecycle.LiveData<Boolean>?, fieldId)
            }
            12 -> {
                return onChangeViewModelValidUserName(Observable as androidx.lifecycle.LiveData<String>?, fieldId)
            }
            13 -> {
                return onChangeViewModelErrorVisible(Observable as androidx.lifecycle.LiveData<Boolean>?, fieldId)
            }
        }
        // False means nothing was marked dirty, so no rebind is needed.
        return false
    }

    /**
     * All fourteen handlers share this shape. Only fieldId 0 sets the bit and returns true; any
     * other fieldId is ignored and returns false. The LiveData argument itself is never read,
     * because the value is fetched again in executeBindings.
     */
    private fun onChangeViewModelButton(ViewModelButton: androidx.lifecycle.LiveData<String>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelUserError(ViewModelUserError: androidx.lifecycle.LiveData<CharSequence>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelUserPrompt(ViewModelUserPrompt: androidx.lifecycle.LiveData<String>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelTermsText(ViewModelTermsText: androidx.lifecycle.LiveData<CharSequence>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelUserName(ViewModelUserName: androidx.lifecycle.LiveData<String>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelTitle(ViewModelTitle: androidx.lifecycle.LiveData<String>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelShowTerms(ViewModelShowTerms: androidx.lifecycle.LiveData<Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x40L
                }
                return true
            }
        }
        return false
      }
    private fun onChangeViewModelUserBitmap(ViewModelUserBitmap: androidx.lifecycle.LiveData<android.graphics.Bitmap>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x80L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelConnecting(ViewModelConnecting: androidx.lifecycle.LiveData<Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x100L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelAccountName(ViewModelAccountName: androidx.lifecycle.LiveData<String>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x200L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelUserHint(ViewModelUserHint: androidx.lifecycle.LiveData<String>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x400L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelLightTheme(ViewModelLightTheme: androidx.lifecycle.LiveData<Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x800L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelValidUserName(ViewModelValidUserName: androidx.lifecycle.LiveData<String>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1000L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelErrorVisible(ViewModelErrorVisible: androidx.lifecycle.LiveData<Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2000L
                }
                return true
            }
        }
        return false
    }

    /**
     * Reads all changed model values first, then writes them to the views, each block guarded by
     * its bit mask. The write order matters in one place: the editText text is set before its
     * watcher is attached.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            // Taking and clearing the flags in one locked step means bits set by another thread
            // during this pass stay in mDirtyFlags. They cause a later pass instead of being wiped
            // at the end of this one.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // The model is read once, so a setViewModel during the pass cannot mix two models. That
        // call sets 0x4000 and schedules its own pass.
        val viewModel = mViewModel
        // These defaults (null or false) are what the views receive when the model is null or a
        // LiveData holds no value yet.
        var viewModelButton: String? = null
        var viewModelConnecting: Boolean = false
        var viewModelUserError: CharSequence? = null
        var viewModelUserPromptLiveData: androidx.lifecycle.LiveData<CharSequence>? = null
        var viewModelUserPrompt: CharSequence? = null
        var viewModelShowProfile: Boolean = false
        var viewModelShowTerms: Boolean = false
        var viewModelUserBitmap: android.graphics.Bitmap? = null
        var viewModelButtonLiveData: androidx.lifecycle.LiveData<String>? = null
        var viewModelTermsText: CharSequence? = null
        var viewModelUserName: String? = null
        var androidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedComSeldezoUiProfileupdateProfileUpdateViewModelOnUserTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedJavaLangCharSequenceInt: androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged? = null
        var viewModelConnecting1: androidx.lifecycle.LiveData<Boolean>? = null
        var viewModelTermsTextLiveData: androidx.lifecycle.LiveData<CharSequence>? = null
        var viewModelTitle: String? = null
        var viewModelUserNameLiveData: androidx.lifecycle.LiveData<String?>? = null
        var viewModelTitleLiveData: androidx.lifecycle.LiveData<String?>? = null
        var viewModelUserBitmapLiveData: androidx.lifecycle.LiveData<android.graphics.Bitmap>? = null
        var viewModelShowTermsLiveData: androidx.lifecycle.LiveData<Boolean>? = null
        var viewModelBitmapChangeListenerComSeldezoUiProfileupdateProfileUpdateViewModelOnUserBitmapChangedAndroidGraphicsBitmapBoolean: com.seldezo.ui.shareddevicesplugin.OnBitmapChangeListener? = null
        var viewModelErrorVisible: Boolean = false
        var viewModelUserHintLiveData: androidx.lifecycle.LiveData<String>? = null
        var viewModelAccountName: String? = null
        var viewModelLightThemeLiveData: androidx.lifecycle.LiveData<Boolean>? = null
        var viewModelAccountNameLiveData: androidx.lifecycle.LiveData<String>? = null
        var viewModelUserHint: String? = null
        var viewModelLightTheme: Boolean = false
        var viewModelValidUserNameLiveData: androidx.lifecycle.LiveData<String>? = null
        var viewModelValidUserName: String? = null
        var viewModelErrorVisibleLiveData: androidx.lifecycle.LiveData<Boolean>? = null
        var viewModelUserErrorLiveData: androidx.lifecycle.LiveData<out CharSequence?>? = null

        // 0xffff spans all sixteen bits. If none are set, no value is read, and the view blocks
        // below test the same bits, so they are skipped too.
        if ((dirtyFlags and 0xffffL) != 0L) {


            // Runs only for a new model or invalidateAll. showProfile is a plain property rather
            // than LiveData, so a change to it alone is not seen until then. Each wrapper is
            // created on first use and then only re-pointed with setValue, so the same listener
            // objects are reused. With a null model, both listener locals stay null and the views
            // get null listeners.
            if ((dirtyFlags and 0xc000L) != 0L) {

                        if(viewModel != null) {
                            // read viewModel.showProfile
                            viewModelShowProfile = viewModel.showProfile
                            // read viewModel::onUserBitmapChanged
                            viewModelBitmapChangeListenerComSeldezoUiProfileupdateProfileUpdateViewModelOnUserBitmapChangedAndroidGraphicsBitmapBoolean = (((mViewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener) ?: run { var newValue = OnBitmapChangeListenerImpl(); mViewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener = newValue; newValue}).setValue(viewModel))
                            // read viewModel::onUserTextChanged
                            androidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedComSeldezoUiProfileupdateProfileUpdateViewModelOnUserTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedJavaLangCharSequenceInt = (((mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged) ?: run { var newValue = OnTextChangedImpl(); mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = newValue; newValue}).setValue(viewModel))
                        }
            }

            // Each block reads its LiveData when its own bit or 0xc000 is set.
            // updateLiveDataRegistration replaces the observer for local id 0 and drops it when
            // the LiveData is null. Example: if only button changes, dirty is 0x1, so only this
            // read and the setText below run.
            if ((dirtyFlags and 0xc001L) != 0L) {

                        // read viewModel.button
                        viewModelButtonLiveData = viewModel?.button
                        updateLiveDataRegistration(0, viewModelButtonLiveData)

                        // A LiveData that was never given a value returns null here.
                        if (viewModelButtonLiveData != null) {
                            // read viewModel.button.getValue()
                            viewModelButton = viewModelButtonLiveData.getValue()
                        }
            }

            // The text comes from errorMessage, registered as field 1.
            if ((dirtyFlags and 0xc002L) != 0L) {

                        // read viewModel.userError
                        viewModelUserErrorLiveData = viewModel?.errorMessage
                        updateLiveDataRegistration(1, viewModelUserErrorLiveData)

                        if (viewModelUserErrorLiveData != null) {
                            // read viewModel.userError.getValue()
                            viewModelUserError = viewModelUserErrorLiveData.getValue()
                        }
            }

            // The label text comes from tipText2, registered as field 2.
            if ((dirtyFlags and 0xc004L) != 0L) {

                        // read viewModel.userPrompt
                        viewModelUserPromptLiveData = viewModel?.tipText2
                        updateLiveDataRegistration(2, viewModelUserPromptLiveData)

                        if (viewModelUserPromptLiveData != null) {
                            // read viewModel.userPrompt.getValue()
                            viewModelUserPrompt = viewModelUserPromptLiveData.getValue()
                        }
            }

            if ((dirtyFlags and 0xc008L) != 0L) {

                        // read viewModel.termsText
                        viewModelTermsTextLiveData = viewModel?.termsText
                        updateLiveDataRegistration(3, viewModelTermsTextLiveData)

                        if (viewModelTermsTextLiveData != null) {
                            // read viewModel.termsText.getValue()
                            viewModelTermsText = viewModelTermsTextLiveData.getValue()
                        }
            }

            if ((dirtyFlags and 0xc010L) != 0L) {

                        // read viewModel.userName
                        viewModelUserNameLiveData = viewModel?.username
                        updateLiveDataRegistration(4, viewModelUserNameLiveData)

                        if (viewModelUserNameLiveData != null) {
                            // read viewModel.userName.getValue()
                            viewModelUserName = viewModelUserNameLiveData.getValue()
                        }
            }

            if ((dirtyFlags and 0xc020L) != 0L) {

                        // read viewModel.title
                        viewModelTitleLiveData = viewModel?.title
                        updateLiveDataRegistration(5, viewModelTitleLiveData)

                        if (viewModelTitleLiveData != null) {
                            // read viewModel.title.getValue()
                            viewModelTitle = viewModelTitleLiveData.getValue()
                        }
            }

            // safeUnbox turns a null value, from an absent model or an unset LiveData, into false.
            if ((dirtyFlags and 0xc040L) != 0L) {

                        // read viewModel.showTerms
                        viewModelShowTermsLiveData = viewModel?.showTerms
                        updateLiveDataRegistration(6, viewModelShowTermsLiveData)

                        // read viewModel.showTerms.getValue()
                        viewModelShowTerms = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowTermsLiveData?.getValue())
            }

            if ((dirtyFlags and 0xc080L) != 0L) {

                        // read viewModel.userBitmap
                        viewModelUserBitmapLiveData = viewModel?.userBitmap
                        updateLiveDataRegistration(7, viewModelUserBitmapLiveData)

                        if (viewModelUserBitmapLiveData != null) {
                            // read viewModel.userBitmap.getValue()
                            viewModelUserBitmap = viewModelUserBitmapLiveData.getValue()
                        }
            }

            // The loading LiveData feeds viewModelConnecting, which four view calls below share.
            if ((dirtyFlags and 0xc100L) != 0L) {

                        // read viewModel.connecting
                        viewModelConnecting1 = viewModel?.loading
                        updateLiveDataRegistration(8, viewModelConnecting1)

                        // read viewModel.connecting.getValue()
                        viewModelConnecting = androidx.databinding.ViewDataBinding.safeUnbox(viewModelConnecting1?.getValue())
            }

            // accountName is copied straight into the profile view further down.
            if ((dirtyFlags and 0xc200L) != 0L) {

                        // read viewModel.accountName
                        viewModelAccountNameLiveData = viewModel?.accountName
                        updateLiveDataRegistration(9, viewModelAccountNameLiveData)

                        if (viewModelAccountNameLiveData != null) {
                            // read viewModel.accountName.getValue()
                            viewModelAccountName = viewModelAccountNameLiveData.getValue()
                        }
            }

            // The hint comes from nameHint, registered as field 10.
            if ((dirtyFlags and 0xc400L) != 0L) {

                        // read viewModel.userHint
                        viewModelUserHintLiveData = viewModel?.nameHint
                        updateLiveDataRegistration(10, viewModelUserHintLiveData)

                        if (viewModelUserHintLiveData != null) {
                            // read viewModel.userHint.getValue()
                            viewModelUserHint = viewModelUserHintLiveData.getValue()
                        }
            }

            // A null model or value gives false through safeUnbox.
            if ((dirtyFlags and 0xc800L) != 0L) {

                        // read viewModel.lightTheme
                        viewModelLightThemeLiveData = viewModel?.lightTheme
                        updateLiveDataRegistration(11, viewModelLightThemeLiveData)

                        // read viewModel.lightTheme.getValue()
                        viewModelLightTheme = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLightThemeLiveData?.getValue())
            }

            // 0xd000 is 0x8000 or 0x4000 or 0x1000, the same rule as the other blocks with bit
            // 0x1000 folded in.
            if ((dirtyFlags and 0xd000L) != 0L) {

                        // read viewModel.validUserName
                        viewModelValidUserNameLiveData = viewModel?.validUserName
                        updateLiveDataRegistration(12, viewModelValidUserNameLiveData)

                        if (viewModelValidUserNameLiveData != null) {
                            // read viewModel.validUserName.getValue()
                            viewModelValidUserName = viewModelValidUserNameLiveData.getValue()
                        }
            }

            // 0xe000 is 0x8000 or 0x4000 or 0x2000, the errorVisible bit plus the two shared bits.
            if ((dirtyFlags and 0xe000L) != 0L) {

                        // read viewModel.errorVisible
                        viewModelErrorVisibleLiveData = viewModel?.errorVisible
                        updateLiveDataRegistration(13, viewModelErrorVisibleLiveData)

                        // read viewModel.errorVisible.getValue()
                        viewModelErrorVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelErrorVisibleLiveData?.getValue())
            }
        }
        // batch finished
        if ((dirtyFlags and 0xc100L) != 0L) {

                // One loading value drives four views at once: the button gets both the inactive
                // state and the progress display, and the text field and profile view get the
                // inactive state.
                com.seldezo.ui.ViewBindingAdapters.setInactive(this.button, viewModelConnecting)
                com.seldezo.ui.ViewBindingAdapters.setShowProgress(this.button, viewModelConnecting)
                com.seldezo.ui.ViewBindingAdapters.setInactive(this.editText, viewModelConnecting)
                com.seldezo.ui.ViewBindingAdapters.setInactive(this.profile, viewModelConnecting)
        }
        // Runs only on invalidateAll passes, not on a model swap. The click listener needs no
        // rebinding because it reads mViewModel at click time.
        if ((dirtyFlags and 0x8000L) != 0L) {

            this.button.setOnClickListener(mCallback9)
            com.seldezo.ui.Clickify.styleLinkView(this.consentText)
            com.seldezo.ui.ViewBindingAdapters.setupInput(this.editText)
        }
        if ((dirtyFlags and 0xc001L) != 0L) {

            // Button text is null when there is no model or no value yet.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, viewModelButton)
        }
        if ((dirtyFlags and 0xc040L) != 0L) {

            // Uses the unboxed showTerms value, so a missing model passes false.
            com.seldezo.ui.ViewBindingAdapters.setVisible(this.consentText, viewModelShowTerms)
        }
        if ((dirtyFlags and 0xc008L) != 0L) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.consentText, viewModelTermsText)
        }
        if ((dirtyFlags and 0xc400L) != 0L) {

            // setHint accepts null, which clears the hint.
            this.editText.setHint(viewModelUserHint)
        }
        // The written text comes from username, registered as field 4.
        if ((dirtyFlags and 0xc010L) != 0L) {

            // only replace the text (and move the cursor to its end) when it actually differs
            val editText = this.editText
            // Skipping identical text stops the cursor from jumping while the user types. If the
            // model writes typed text back into username, the next pass finds the text equal and
            // leaves it alone. A null name compared with "" still differs, so the field is set to
            // empty again.
            if (editText.getText().toString() != viewModelUserName) {
                editText.setText(viewModelUserName)
                // Puts the cursor at the end, for example 3 for "Ana", or 0 when the name is null.
                editText.setSelection(viewModelUserName?.length ?: 0)
            }
        }
        // This block comes after the username block, so on the first pass the stored name is
        // written before any watcher is attached and does not reach onUserTextChanged.
        if ((dirtyFlags and 0xc000L) != 0L) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, null, (androidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedComSeldezoUiProfileupdateProfileUpdateViewModelOnUserTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedJavaLangCharSequenceInt), null, null)
            // showProfile is read only in the 0xc000 block, so it updates only here.
            this.profile.showProfile = viewModelShowProfile
            // The adapter receives both the previous and the new listener, so it can swap one for
            // the other. The previous one is kept in the field saved at the end of this method.
            com.seldezo.ui.shareddevicesplugin.StartShiftProfileBindingAdapters.setOnBitmapChangeListener(this.profile, (mOldViewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener), (viewModelBitmapChangeListenerComSeldezoUiProfileupdateProfileUpdateViewModelOnUserBitmapChangedAndroidGraphicsBitmapBoolean))
        }
        if ((dirtyFlags and 0xe000L) != 0L) {

            // Visibility and text of the error view are separate bits (0x2000 and 0x2), so each
            // can update without the other.
            com.seldezo.ui.ViewBindingAdapters.setVisible(this.error, viewModelErrorVisible)
        }
        if ((dirtyFlags and 0xc002L) != 0L) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.error, viewModelUserError)
        }
        if ((dirtyFlags and 0xc004L) != 0L) {

            // Label text comes from the prompt value read above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, viewModelUserPrompt)
        }
        if ((dirtyFlags and 0xc800L) != 0L) {

            com.seldezo.ui.shareddevicesplugin.StartShiftProfileBindingAdapters.setLightTheme(this.profile, viewModelLightTheme)
        }
        if ((dirtyFlags and 0xc080L) != 0L) {

            // A null bitmap is passed as is when there is no model or no value.
            com.seldezo.ui.shareddevicesplugin.StartShiftProfileBindingAdapters.setBitmap(this.profile, viewModelUserBitmap)
        }
        if ((dirtyFlags and 0xc200L) != 0L) {

            // Both profile properties accept null when the model is missing.
            this.profile.accountName = viewModelAccountName
        }
        if ((dirtyFlags and 0xd000L) != 0L) {

            this.profile.name = viewModelValidUserName
        }
        if ((dirtyFlags and 0xc020L) != 0L) {

            // The toolbar title comes from the title LiveData, field 5.
            this.toolbar.setTitle(viewModelTitle)
        }
        if ((dirtyFlags and 0xc000L) != 0L) {

                // Saved last so the next pass can hand it to the adapter as the old listener.
                mOldViewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener = viewModelBitmapChangeListenerComSeldezoUiProfileupdateProfileUpdateViewModelOnUserBitmapChangedAndroidGraphicsBitmapBoolean
        }
    }
    // callback impls
    override fun _internalCallbackOnClick(sourceId: Int, view: android.view.View?): Unit  {
        // localize variables for thread safety
        val viewModel = mViewModel
        // viewModel != null
        val viewModelJavaLangObjectNull = viewModel != null

        // sourceId and view are not checked, and a click while no model is set does nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.onButtonClick()
        }
    }
    companion object {
        /**
         * Null because the layout includes no other binding layouts.
         */
        private val sIncludes: androidx.databinding.ViewDataBinding.IncludedLayouts? =  null
        /**
         * Maps view ids to array slots for views that have no binding expression but are still
         * passed to super.
         */
        private val sViewsWithIds: android.util.SparseIntArray? =  android.util.SparseIntArray()

        init {
            // Slots 8, 9 and 10 match the casts in the private constructor.
            sViewsWithIds?.put(R.id.plugInRoot, 8)

            sViewsWithIds?.put(R.id.left_guideline, 9)

            sViewsWithIds?.put(R.id.right_guideline, 10)
        }

    }
    // views
    private val mboundView0: android.widget.ScrollView
    /**
     * Set once in the constructor and attached to the button on invalidateAll passes.
     */
    private val mCallback9: android.view.View.OnClickListener
    // listeners
    private var mOldViewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener: com.seldezo.ui.shareddevicesplugin.OnBitmapChangeListener? = null
    /**
     * Created the first time executeBindings runs with a non-null model, then reused and
     * re-pointed on each such pass.
     */
    private var mViewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener: OnBitmapChangeListenerImpl? = null
    private var mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged: OnTextChangedImpl? = null
    /**
     * Forwards bitmap changes from the profile view to the model held by the last setValue call.
     */
    class OnBitmapChangeListenerImpl : com.seldezo.ui.shareddevicesplugin.OnBitmapChangeListener{
        private var value: com.seldezo.ui.profileupdate.ProfileUpdateViewModel? = null

        /**
         * Returns null for a null model, so the binding never hands out a listener with nothing to
         * call.
         */
        fun setValue(viewIn: com.seldezo.ui.profileupdate.ProfileUpdateViewModel?): OnBitmapChangeListenerImpl? {
            this.value = viewIn
            return if (viewIn == null) null else this
        }
        override fun onBitmapChanged(bitmap: android.graphics.Bitmap?, fromUser: Boolean): Unit{
            // Throws NullPointerException if called while value is null. The binding only passes
            // this object out after setValue with a non-null model.
            this.value!!.onUserBitmapChanged(bitmap, fromUser)
        }
    }
    /**
     * Forwards text-field edits, with their start, before and count values unchanged, to the model
     * held by the last setValue call.
     */
    class OnTextChangedImpl : androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private var value: com.seldezo.ui.profileupdate.ProfileUpdateViewModel? = null

        /**
         * Same contract as the bitmap wrapper: a null model gives a null listener.
         */
        fun setValue(viewIn: com.seldezo.ui.profileupdate.ProfileUpdateViewModel?): OnTextChangedImpl? {
            this.value = viewIn
            return if (viewIn == null) null else this
        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int): Unit{
            // Like the bitmap wrapper, this throws NullPointerException if value is null when a
            // text change arrives.
            this.value!!.onUserTextChanged(s, start, before, count)
        }
    }
}
