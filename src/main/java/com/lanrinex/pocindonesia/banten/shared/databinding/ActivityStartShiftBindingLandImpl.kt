/*
 * Binds a StartShiftViewModel to the landscape start-shift screen. Twelve LiveData properties of
 * the view model drive the text, visibility and state of a button, an edit field, an emergency
 * control, a profile view, a label, an error view and the toolbar, and user input flows back
 * through small cached listener objects. Pending work is kept as bits in mDirtyFlags: 0x1 to 0x800
 * for the twelve observed LiveData slots, 0x1000 for a replaced view model and 0x2000 for a full
 * invalidation. onFieldChange and setViewModel only set bits and request a rebind, and
 * executeBindings later snapshots the bits, re-reads and re-registers the affected LiveData, then
 * writes the values into the views. Every read or write of the flags is synchronized on the
 * binding.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding

import android.graphics.Bitmap
import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Space
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import com.lanrinex.pocindonesia.R.id as ViewIds
import com.seldezo.ui.ProgressButton
import com.seldezo.ui.TextViewEx
import com.seldezo.ui.ViewBindingAdapters
import com.seldezo.ui.shareddevicesplugin.OnBitmapChangeListener
import com.seldezo.ui.shareddevicesplugin.StartShiftProfile
import com.seldezo.ui.shareddevicesplugin.StartShiftProfileBindingAdapters
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel
import com.seldezo.ui.shareddevicesplugin.TrackingButton
import callback.ClickCallback
import state.AppStateHolder

/**
 * Implementing ClickCallback.ClickHandler lets the one click callback created in the constructor
 * route back into _internalCallbackOnClick on this instance.
 */
class ActivityStartShiftBindingLandImpl: ActivityStartShiftBinding, ClickCallback.ClickHandler {
    
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2000 at
     * once. Slot n of the observed LiveData uses bit 1 shl n, so slot 4 (title) is 0x10.
     */
    private var mDirtyFlags: Long = -1;
    
    /**
     * Root ScrollView taken from bindings[0]; it is held only so its tag can be cleared.
     */
    private val mboundView0: ScrollView;
    
    /**
     * Built once in the constructor and attached to the button only on passes where bit 0x2000 is
     * set.
     */
    private val mCallback4: View.OnClickListener?;
    
    /**
     * These cached listener objects are reused on every rebind; setValue points them at the
     * current view model instead of allocating new ones each pass.
     */
    private var mViewModelOnEmergencyUpKotlinJvmFunctionsFunction0: Function0Impl? = null
    
    private var mViewModelOnEmergencyCancelKotlinJvmFunctionsFunction0: Function0Impl1? = null
    
    private var mViewModelOnEmergencyDownKotlinJvmFunctionsFunction0: Function0Impl2? = null
    
    private var mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged: OnTextChangedImpl? = null
    
    /**
     * Holds the bitmap listener attached on the previous pass, so the adapter receives both the
     * old and the new listener and can swap them.
     */
    private var mOldViewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener: OnBitmapChangeListener? = null
    
    private var mViewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener: OnBitmapChangeListenerImpl? = null
    
    /**
     * mapBindings walks the view tree and fills a 13-slot array: slots 9 to 12 come from the ids
     * in sViewsWithIds, and the other slots come from the tags the layout gives bound views.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View): this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds)) {
    }
    
    /**
     * Casts each slot to the superclass's view properties in positional order, and passes null for
     * two of them, so those properties are null for this layout. The 12 given to super is the
     * count of observable local fields, matching onFieldChange ids 0 to 11.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>): super(bindingComponent, root, 12, bindings[10] as View?, bindings[8] as ProgressButton?, bindings[3] as EditText?, bindings[6] as TrackingButton?, bindings[7] as Space?, bindings[5] as TextViewEx?, bindings[4] as TextViewEx?, null, bindings[9] as ConstraintLayout?, bindings[2] as StartShiftProfile?, null, bindings[11] as Space?, bindings[1] as Toolbar?, bindings[12] as ImageView?) {
        // Clears the tags mapBindings used to find these views now that they are located.
        this.button.setTag(null)
        this.editText.setTag(null)
        this.emergency.setTag(null)
        this.emergencySpace.setTag(null)
        this.error.setTag(null)
        this.label.setTag(null)
        this.mboundView0 = bindings[0] as ScrollView
        this.mboundView0.setTag(null)
        this.profile.setTag(null)
        this.toolbar.setTag(null)
        // Links the root view to this binding so the binding can be found from the view.
        this.setRootTag(root)
        // Source id 1 is passed along, but _internalCallbackOnClick ignores it because this
        // binding has only one click callback.
        this.mCallback4 = ClickCallback(this, 1)
        // Guarantees that the first executeBindings writes every view and attaches the click
        // listener.
        this.invalidateAll()
    }
    
    override fun invalidateAll() {
        synchronized(this) {
                    // Assigns instead of ORing. Every mask in executeBindings includes 0x2000, so
                    // per-field bits pending at this point are covered anyway.
                    mDirtyFlags = 8192
        }
        // Schedules executeBindings rather than running it here.
        this.requestRebind()
    }
    
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Stays true from construction until the first executeBindings clears the 0x2000 bit.
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }
    
    /**
     * Accepts only variable id 3, the view model. Any other id returns false so the caller knows
     * this layout does not use it. A value of another type makes the cast throw
     * ClassCastException.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var __variableSet = true
        when (variableId) {
            3 -> {
                this.setViewModel(variable as StartShiftViewModel?)
            }
            else -> {
                __variableSet = false
            }
        }
        return __variableSet
    }
    
    /**
     * Sets bit 0x1000, which every field mask includes, so the next pass re-fetches all twelve
     * LiveData from the new model and moves the observers to them. With null, every lookup yields
     * null, the registrations are dropped and the views get default values.
     */
    override fun setViewModel(ViewModel: StartShiftViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1000L
        }
        // Tells observers of the binding itself that variable 3 changed.
        this.notifyPropertyChanged(3)
        super.requestRebind()
    }
    
    /**
     * Called when an observed LiveData emits. localFieldId is the slot given to
     * updateLiveDataRegistration in executeBindings: 0 loadingStatus, 1 name, 2 tip, 3 userName, 4
     * title, 5 getUserBitmap, 6 isConnecting, 7 getAccountName, 8 hint, 9 getLightTheme, 10
     * deviceStatus, 11 nameMapped. A true return makes the base class request a rebind. Unknown
     * slots return false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return this.onChangeViewModelButton(`object` as LiveData<String>?, fieldId)
            }
            1 -> {
                return this.onChangeViewModelUserError(`object` as LiveData<CharSequence>?, fieldId)
            }
            2 -> {
                return this.onChangeViewModelUserPrompt(`object` as LiveData<String>?, fieldId)
            }
            3 -> {
                return this.onChangeViewModelUserName(`object` as LiveData<String>?, fieldId)
            }
            4 -> {
                return this.onChangeViewModelTitle(`object` as LiveData<String>?, fieldId)
            }
            5 -> {
                return this.onChangeViewModelUserBitmap(`object` as LiveData<Bitmap>?, fieldId)
            }
            6 -> {
                return this.onChangeViewModelConnecting(`object` as LiveData<Boolean>?, fieldId)
            }
            7 -> {
                return this.onChangeViewModelAccountName(`object` as LiveData<String>?, fieldId)
            }
            8 -> {
                return this.onChangeViewModelUserHint(`object` as LiveData<String>?, fieldId)
            }
            9 -> {
                return this.onChangeViewModelLightTheme(`object` as LiveData<Boolean>?, fieldId)
            }
            10 -> {
                return this.onChangeViewModelValidUserName(`object` as LiveData<String>?, fieldId)
            }
            11 -> {
                return this.onChangeViewModelErrorVisible(`object` as LiveData<Boolean>?, fieldId)
            }
        }
        return false
    }
    
    /**
     * Every handler follows this pattern: only fieldId 0, the whole-value change, marks the slot's
     * bit and returns true, and every other fieldId is ignored. Here slot 0 sets 0x1, which later
     * refreshes the button text.
     */
    private fun onChangeViewModelButton( LiveData: LiveData<String>?, fieldId: Int): Boolean {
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
    
    /**
     * Slot 1 holds viewModel.name, and its bit 0x2 drives the error view's text.
     */
    private fun onChangeViewModelUserError( LiveData: LiveData<CharSequence>?, fieldId: Int): Boolean {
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
    
    private fun onChangeViewModelUserPrompt( LiveData: LiveData<String>?, fieldId: Int): Boolean {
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
    
    private fun onChangeViewModelUserName( LiveData: LiveData<String>?, fieldId: Int): Boolean {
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
    
    /**
     * Example: a new title sets 0x10. In executeBindings, 0x10 and 0x3010 is nonzero, so title is
     * re-read and the toolbar is retitled, while masks such as 0x3001 give zero and are skipped.
     */
    private fun onChangeViewModelTitle( LiveData: LiveData<String>?, fieldId: Int): Boolean {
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
    
    private fun onChangeViewModelUserBitmap( LiveData: LiveData<Bitmap>?, fieldId: Int): Boolean {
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
    
    private fun onChangeViewModelConnecting( LiveData: LiveData<Boolean>?, fieldId: Int): Boolean {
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
    
    private fun onChangeViewModelAccountName( LiveData: LiveData<String>?, fieldId: Int): Boolean {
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
    
    private fun onChangeViewModelUserHint( LiveData: LiveData<String>?, fieldId: Int): Boolean {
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
    
    private fun onChangeViewModelLightTheme( LiveData: LiveData<Boolean>?, fieldId: Int): Boolean {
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
    
    /**
     * Slot 10 holds deviceStatus, and its value is written to profile.name.
     */
    private fun onChangeViewModelValidUserName( LiveData: LiveData<String>?, fieldId: Int): Boolean {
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
    
    /**
     * Slot 11 holds nameMapped, and its bit 0x800 drives only the error view's visibility.
     */
    private fun onChangeViewModelErrorVisible( LiveData: LiveData<Boolean>?, fieldId: Int): Boolean {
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
    
    /**
     * Runs in two phases. The read phase computes local values only for dirty slots, and the write
     * phase applies them under the same masks, so a local left at its default is never written
     * unless its mask matched.
     */
    override protected fun executeBindings() {
        var viewModelButtonGetValue: String? = null
        var viewModelOnEmergencyUpKotlinJvmFunctionsFunction0: Function0Impl? = null
        var viewModelUserErrorGetValue: CharSequence? = null
        var viewModelTitleGetValue: String? = null
        var viewModelAccountNameGetValue: String? = null
        var viewModelLightTheme: Boolean = false
        var viewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener: OnBitmapChangeListenerImpl? = null
        var viewModelUserHintGetValue: String? = null
        var viewModelErrorVisible: Boolean = false
        var viewModelUserPromptGetValue: String? = null
        var viewModelUserBitmapGetValue: Bitmap? = null
        var viewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged: OnTextChangedImpl? = null
        var viewModelOnEmergencyCancelKotlinJvmFunctionsFunction0: Function0Impl1? = null
        var viewModelUserNameGetValue: String? = null
        var viewModelVisible: Boolean = false
        var viewModelOnEmergencyDownKotlinJvmFunctionsFunction0: Function0Impl2? = null
        var viewModelValidUserNameGetValue: String? = null
        var viewModelEmergencyVisible: Boolean = false
        var androidxDatabindingViewDataBindingSafeUnboxViewModelConnecting = false
        // The flags are taken and zeroed in one locked step. A change that arrives during the rest
        // of the pass sets fresh bits and triggers another rebind instead of being lost.
        val dirtyFlags: Long = synchronized(this) {
            val flags = this.mDirtyFlags
            this.mDirtyFlags = 0
            flags
        }
        // A local copy keeps the whole pass on one view model even if setViewModel runs meanwhile.
        var mViewModel = this.mViewModel
        // 0x3fff covers all fourteen bits, so the read phase is skipped when nothing is pending.
        if ((dirtyFlags and 0x3fffL) != 0L) {
            // Listeners and the two visibility flags are recomputed only when the view model
            // changed or everything was invalidated. isProfileVisible and isEmergencyEnabled are
            // not observed, so a change in them shows only after setViewModel or invalidateAll.
            // With a null view model, all of these stay null or false.
            if ((dirtyFlags and 0x3000L) != 0L) {
                if (mViewModel != null) {
                    if (this.mViewModelOnEmergencyUpKotlinJvmFunctionsFunction0 == null) {
                        viewModelOnEmergencyUpKotlinJvmFunctionsFunction0 = Function0Impl()
                        this.mViewModelOnEmergencyUpKotlinJvmFunctionsFunction0 = viewModelOnEmergencyUpKotlinJvmFunctionsFunction0
                    } else {
                        viewModelOnEmergencyUpKotlinJvmFunctionsFunction0 = this.mViewModelOnEmergencyUpKotlinJvmFunctionsFunction0;
                    }
                    // Inside this branch the view model is non-null, so setValue returns the same
                    // instance and the assertion holds.
                    viewModelOnEmergencyUpKotlinJvmFunctionsFunction0 = viewModelOnEmergencyUpKotlinJvmFunctionsFunction0!!.setValue(mViewModel)
                    viewModelVisible = mViewModel.isProfileVisible()
                    if (this.mViewModelOnEmergencyCancelKotlinJvmFunctionsFunction0 == null) {
                        viewModelOnEmergencyCancelKotlinJvmFunctionsFunction0 = Function0Impl1()
                        this.mViewModelOnEmergencyCancelKotlinJvmFunctionsFunction0 = viewModelOnEmergencyCancelKotlinJvmFunctionsFunction0
                    } else {
                        viewModelOnEmergencyCancelKotlinJvmFunctionsFunction0 = this.mViewModelOnEmergencyCancelKotlinJvmFunctionsFunction0;
                    }
                    viewModelOnEmergencyCancelKotlinJvmFunctionsFunction0 = viewModelOnEmergencyCancelKotlinJvmFunctionsFunction0!!.setValue(mViewModel)
                    if (this.mViewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener == null) {
                        viewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener = OnBitmapChangeListenerImpl()
                        this.mViewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener = viewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener
                    } else {
                        viewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener = this.mViewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener;
                    }
                    viewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener = viewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener!!.setValue(mViewModel)
                    if (this.mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                        viewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = OnTextChangedImpl()
                        this.mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = viewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged
                    } else {
                        viewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = this.mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
                    }
                    viewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = viewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged!!.setValue(mViewModel)
                    if (this.mViewModelOnEmergencyDownKotlinJvmFunctionsFunction0 == null) {
                        viewModelOnEmergencyDownKotlinJvmFunctionsFunction0 = Function0Impl2()
                        this.mViewModelOnEmergencyDownKotlinJvmFunctionsFunction0 = viewModelOnEmergencyDownKotlinJvmFunctionsFunction0
                    } else {
                        viewModelOnEmergencyDownKotlinJvmFunctionsFunction0 = this.mViewModelOnEmergencyDownKotlinJvmFunctionsFunction0;
                    }
                    viewModelOnEmergencyDownKotlinJvmFunctionsFunction0 = viewModelOnEmergencyDownKotlinJvmFunctionsFunction0!!.setValue(mViewModel)
                    // Emergency visibility is read from the AppStateHolder singleton, not from the
                    // view model.
                    viewModelEmergencyVisible = AppStateHolder.instance.isEmergencyEnabled()
                }
            }
            // Each block runs when its own bit or 0x3000 is set. It re-fetches the LiveData and
            // calls updateLiveDataRegistration with its slot, which moves the observer from the
            // previously registered LiveData to this one, or only unregisters it for null. A null
            // LiveData leaves the local value null.
            if ((dirtyFlags and 0x3001L) != 0L) {
                var viewModelButton: LiveData<Any?>? = null
                if (mViewModel != null) {
                    viewModelButton = mViewModel.loadingStatus
                }
                this.updateLiveDataRegistration(0, viewModelButton)
                if (viewModelButton != null) {
                    // The value must be a String or null, otherwise this cast throws
                    // ClassCastException.
                    viewModelButtonGetValue = viewModelButton.getValue() as String?
                }
            }
            if ((dirtyFlags and 0x3002L) != 0L) {
                var viewModelUserError: LiveData<CharSequence?>? = null
                if (mViewModel != null) {
                    viewModelUserError = mViewModel.name
                }
                this.updateLiveDataRegistration(1, viewModelUserError)
                if (viewModelUserError != null) {
                    viewModelUserErrorGetValue = viewModelUserError.getValue()
                }
            }
            if ((dirtyFlags and 0x3004L) != 0L) {
                var viewModelUserPrompt: LiveData<String?>? = null
                if (mViewModel != null) {
                    viewModelUserPrompt = mViewModel.tip
                }
                this.updateLiveDataRegistration(2, viewModelUserPrompt)
                if (viewModelUserPrompt != null) {
                    viewModelUserPromptGetValue = viewModelUserPrompt.getValue()
                }
            }
            if ((dirtyFlags and 0x3008L) != 0L) {
                var viewModelUserName: LiveData<String?>? = null
                if (mViewModel != null) {
                    viewModelUserName = mViewModel.userName
                }
                this.updateLiveDataRegistration(3, viewModelUserName)
                if (viewModelUserName != null) {
                    viewModelUserNameGetValue = viewModelUserName.getValue()
                }
            }
            if ((dirtyFlags and 0x3010L) != 0L) {
                var viewModelTitle: LiveData<String?>? = null
                if (mViewModel != null) {
                    viewModelTitle = mViewModel.title
                }
                this.updateLiveDataRegistration(4, viewModelTitle)
                if (viewModelTitle != null) {
                    viewModelTitleGetValue = viewModelTitle.getValue()
                }
            }
            if ((dirtyFlags and 0x3020L) != 0L) {
                var viewModelUserBitmap: LiveData<Bitmap>? = null
                if (mViewModel != null) {
                    viewModelUserBitmap = mViewModel.getUserBitmap()
                }
                this.updateLiveDataRegistration(5, viewModelUserBitmap)
                if (viewModelUserBitmap != null) {
                    viewModelUserBitmapGetValue = viewModelUserBitmap.getValue()
                }
            }
            if ((dirtyFlags and 0x3040L) != 0L) {
                var viewModelConnectingVar: LiveData<Boolean>? = null
                if (mViewModel != null) {
                    viewModelConnectingVar = mViewModel.isConnecting
                }
                this.updateLiveDataRegistration(6, viewModelConnectingVar)
                if (viewModelConnectingVar != null) {
                    var viewModelConnectingValue: Boolean? = viewModelConnectingVar.getValue()
                    // safeUnbox maps a null value to false, so an unset isConnecting reads as not
                    // connecting.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelConnecting = ViewDataBinding.safeUnbox(viewModelConnectingValue)
                }
            }
            if ((dirtyFlags and 0x3080L) != 0L) {
                var viewModelAccountName: LiveData<String>? = null
                if (mViewModel != null) {
                    viewModelAccountName = mViewModel.getAccountName()
                }
                this.updateLiveDataRegistration(7, viewModelAccountName)
                if (viewModelAccountName != null) {
                    viewModelAccountNameGetValue = viewModelAccountName.getValue()
                }
            }
            if ((dirtyFlags and 0x3100L) != 0L) {
                var viewModelUserHint: LiveData<String?>? = null
                if (mViewModel != null) {
                    viewModelUserHint = mViewModel.hint
                }
                this.updateLiveDataRegistration(8, viewModelUserHint)
                if (viewModelUserHint != null) {
                    viewModelUserHintGetValue = viewModelUserHint.getValue()
                }
            }
            if ((dirtyFlags and 0x3200L) != 0L) {
                var viewModelLightThemeVar: LiveData<Boolean>? = null
                if (mViewModel != null) {
                    viewModelLightThemeVar = mViewModel.getLightTheme()
                }
                this.updateLiveDataRegistration(9, viewModelLightThemeVar)
                if (viewModelLightThemeVar != null) {
                    var viewModelLightThemeValue: Boolean? = viewModelLightThemeVar.getValue()
                    // As with isConnecting, an unset light-theme value becomes false.
                    viewModelLightTheme = ViewDataBinding.safeUnbox(viewModelLightThemeValue)
                }
            }
            if ((dirtyFlags and 0x3400L) != 0L) {
                var viewModelValidUserName: LiveData<Any?>? = null
                if (mViewModel != null) {
                    viewModelValidUserName = mViewModel.deviceStatus
                }
                this.updateLiveDataRegistration(10, viewModelValidUserName)
                if (viewModelValidUserName != null) {
                    viewModelValidUserNameGetValue = viewModelValidUserName.getValue() as String?
                }
            }
            if ((dirtyFlags and 0x3800L) != 0L) {
                var viewModelErrorVisibleVar: LiveData<Any?>? = null
                if (mViewModel != null) {
                    viewModelErrorVisibleVar = mViewModel.nameMapped
                }
                this.updateLiveDataRegistration(11, viewModelErrorVisibleVar)
                if (viewModelErrorVisibleVar != null) {
                    // The value must be a Boolean or null; null unboxes to false and hides the
                    // error view.
                    var viewModelErrorVisibleValue: Boolean? = viewModelErrorVisibleVar.getValue() as Boolean?
                    viewModelErrorVisible = ViewDataBinding.safeUnbox(viewModelErrorVisibleValue)
                }
            }
        }
        // The connecting state is spread to four views, and the button also gets its progress
        // visibility from the same value.
        if ((dirtyFlags and 0x3040L) != 0L) {
            ViewBindingAdapters.setConnecting(this.button, androidxDatabindingViewDataBindingSafeUnboxViewModelConnecting)
            ViewBindingAdapters.setProgressVisible(this.button, androidxDatabindingViewDataBindingSafeUnboxViewModelConnecting)
            ViewBindingAdapters.setConnecting(this.editText, androidxDatabindingViewDataBindingSafeUnboxViewModelConnecting)
            ViewBindingAdapters.setConnecting(this.emergency, androidxDatabindingViewDataBindingSafeUnboxViewModelConnecting)
            ViewBindingAdapters.setConnecting(this.profile, androidxDatabindingViewDataBindingSafeUnboxViewModelConnecting)
        }
        if ((dirtyFlags and 0x2000L) != 0L) {
            // Set only under 0x2000, so it is attached on the construction pass and never
            // re-attached. This works because the callback reads mViewModel at click time.
            this.button.setOnClickListener(this.mCallback4)
        }
        if ((dirtyFlags and 0x3001L) != 0L) {
            TextViewBindingAdapter.setText(this.button, viewModelButtonGetValue)
        }
        if ((dirtyFlags and 0x3100L) != 0L) {
            // A null hint clears the edit field's hint.
            this.editText.setHint(viewModelUserHintGetValue)
        }
        if ((dirtyFlags and 0x3008L) != 0L) {
            TextViewBindingAdapter.setText(this.editText, viewModelUserNameGetValue)
        }
        if ((dirtyFlags and 0x3000L) != 0L) {
            // Only the onTextChanged slot is filled. The adapter replaces any watcher it installed
            // earlier, and a null listener (no view model) leaves the field without one.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, viewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, null, null)
            ViewBindingAdapters.setVisible(this.emergency, viewModelEmergencyVisible)
            // The callbacks are assigned only when non-null, that is, only on passes that had a
            // view model.
            viewModelOnEmergencyDownKotlinJvmFunctionsFunction0?.let { this.emergency.onDown = it }
            viewModelOnEmergencyUpKotlinJvmFunctionsFunction0?.let { this.emergency.onUp = it }
            viewModelOnEmergencyCancelKotlinJvmFunctionsFunction0?.let { this.emergency.onCancel = it }
            ViewBindingAdapters.setVisible(this.emergencySpace, viewModelEmergencyVisible)
            ViewBindingAdapters.setVisible(this.profile, viewModelVisible)
            // This must run before mOld is updated below, because the adapter needs the previous
            // listener to remove it before adding the new one.
            StartShiftProfileBindingAdapters.setOnBitmapChangedListener(this.profile, mOldViewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener, viewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener)
        }
        if ((dirtyFlags and 0x3800L) != 0L) {
            ViewBindingAdapters.setVisible(this.error, viewModelErrorVisible)
        }
        if ((dirtyFlags and 0x3002L) != 0L) {
            TextViewBindingAdapter.setText(this.error, viewModelUserErrorGetValue)
        }
        if ((dirtyFlags and 0x3004L) != 0L) {
            TextViewBindingAdapter.setText(this.label, viewModelUserPromptGetValue)
        }
        if ((dirtyFlags and 0x3020L) != 0L) {
            StartShiftProfileBindingAdapters.setBitmap(this.profile, viewModelUserBitmapGetValue)
        }
        if ((dirtyFlags and 0x3200L) != 0L) {
            StartShiftProfileBindingAdapters.setLightTheme(this.profile, viewModelLightTheme)
        }
        if ((dirtyFlags and 0x3080L) != 0L) {
            this.profile.accountName = viewModelAccountNameGetValue
        }
        if ((dirtyFlags and 0x3400L) != 0L) {
            this.profile.name = viewModelValidUserNameGetValue
        }
        if ((dirtyFlags and 0x3010L) != 0L) {
            this.toolbar.setTitle(viewModelTitleGetValue)
        }
        if ((dirtyFlags and 0x3000L) != 0L) {
            // Records the listener just attached so the next pass can hand it to the adapter as
            // the old one.
            mOldViewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener = viewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener
        }
    }
    
     /**
      * sourceId is ignored. Reading mViewModel into a local makes the null check and the call use
      * the same reference, and with no view model a click does nothing.
      */
     override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
        // localize variables for thread safety
        val viewModel = this.mViewModel
        if (viewModel != null) {
            viewModel.onButtonClick()
        }
    }
    /**
     * Forwards bitmap changes from the profile view to the view model. Calling onBitmapChanged
     * before a non-null setValue throws NullPointerException at the assertion; executeBindings
     * only hands instances out after such a call.
     */
    class OnBitmapChangeListenerImpl(): OnBitmapChangeListener {
        private var value: StartShiftViewModel? = null
        
        override fun onBitmapChanged(bitmap: Bitmap?, isSelected: Boolean): Unit {
            this.value!!.onBitmapChanged(bitmap, isSelected)
        }
        
        /**
         * Returning null for a null view model lets the caller pass null to the view instead of a
         * listener with no target.
         */
        public fun setValue(value: StartShiftViewModel?): OnBitmapChangeListenerImpl? {
            this.value = value
            return if (value == null) null else this
        }
    }
    /**
     * Same pattern as the bitmap listener, forwarding all four text-change arguments to the view
     * model.
     */
    class OnTextChangedImpl(): TextViewBindingAdapter.OnTextChanged {
        private var value: StartShiftViewModel? = null
        
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int): Unit {
            this.value!!.onTextChanged(text, start, before, count)
        }
        
        public fun setValue(value: StartShiftViewModel?): OnTextChangedImpl? {
            this.value = value
            return if (value == null) null else this
        }
    }
    /**
     * Assigned to emergency.onUp. The view model is only checked for null, and the action goes to
     * AppStateHolder.onEmergencyUp.
     */
    class Function0Impl(): functions.Callback {
        private var value: StartShiftViewModel? = null
        
        override fun invoke(): Unit {
            this.value!!.let {
                AppStateHolder.instance.onEmergencyUp()
            }
        }
        
        public fun setValue(value: StartShiftViewModel?): Function0Impl? {
            this.value = value
            return if (value == null) null else this
        }
    }
    /**
     * Assigned to emergency.onCancel. The view model is only checked for null, and the action goes
     * to AppStateHolder.onEmergencyCancel.
     */
    class Function0Impl1(): functions.Callback {
        private var value: StartShiftViewModel? = null
        
        override fun invoke(): Unit {
            this.value!!.let {
                AppStateHolder.instance.onEmergencyCancel()
            }
        }
        
        public fun setValue(value: StartShiftViewModel?): Function0Impl1? {
            this.value = value
            return if (value == null) null else this
        }
    }
    /**
     * Assigned to emergency.onDown. Unlike the other two emergency callbacks, it calls the view
     * model's own onEmergencyDown.
     */
    class Function0Impl2(): functions.Callback {
        private var value: StartShiftViewModel? = null
        
        override fun invoke(): Unit {
            this.value!!.onEmergencyDown()
        }
        
        public fun setValue(value: StartShiftViewModel?): Function0Impl2? {
            this.value = value
            return if (value == null) null else this
        }
    }
    /**
     * sIncludes is null because the layout includes no other layouts. sViewsWithIds gives the
     * slots for views that have ids but no bindings: plugInRoot goes to 9 (ConstraintLayout),
     * boundary to 10, space to 11 (Space) and topShadow to 12 (ImageView), matching the casts in
     * the constructor.
     */
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts?
        private val sViewsWithIds: SparseIntArray;
        
        init {
            sIncludes = null
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(ViewIds.plugInRoot, 9)
            sViewsWithIds.put(ViewIds.boundary, 10)
            sViewsWithIds.put(ViewIds.space, 11)
            sViewsWithIds.put(ViewIds.topShadow, 12)
        }
    }
}
