/*
 * Binds a start-shift screen layout to a StartShiftViewModel. It observes twelve LiveData values
 * and pushes them into a toolbar, an edit text, a button, an emergency button, labels and a
 * profile view. It forwards text edits, bitmap changes, emergency presses and the button click
 * back to the view model or to AppStateHolder.state. A single dirty-flag word records what
 * changed. Bits 0x1 to 0x800 stand for the LiveData slots 0 to 11, 0x1000 for a new view model,
 * and 0x2000 for a full invalidation. executeBindings takes a snapshot of that word and refreshes
 * only the views whose bits are set.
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
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import callback.ClickCallback
import com.lanrinex.pocindonesia.R
import com.seldezo.ui.ProgressButton
import com.seldezo.ui.TextViewEx
import com.seldezo.ui.ViewBindingAdapters
import com.seldezo.ui.shareddevicesplugin.OnBitmapChangeListener
import com.seldezo.ui.shareddevicesplugin.StartShiftProfile
import com.seldezo.ui.shareddevicesplugin.StartShiftProfileBindingAdapters
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel
import com.seldezo.ui.shareddevicesplugin.TrackingButton
import state.AppStateHolder

/**
 * Each view comes from the array that mapBindings filled: slots 0 to 8 hold tagged views and slots
 * 9 to 12 hold views found by id through sViewsWithIds. The 12 passed to the parent is the number
 * of LiveData slots this binding observes.
 */
class ActivityStartShiftBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : ActivityStartShiftBinding(component, view, 12, null, os[8] as ProgressButton?,
        os[3] as EditText?,
        os[6] as TrackingButton?,
        os[7] as Space?,
        os[5] as TextViewEx?,
        os[4] as TextViewEx?,
        os[10] as Guideline?,
        os[9] as ConstraintLayout?,
        os[2] as StartShiftProfile?,
        os[11] as Guideline?,
        null,
        os[1] as Toolbar?,
        os[12] as ImageView?), ClickCallback.ClickHandler {
    /**
     * Starts with every bit set, and the init block immediately replaces it with 0x2000. Reads and
     * writes happen under synchronized(this), because LiveData callbacks and setViewModel can set
     * bits while executeBindings clears them.
     */
    private var mDirtyFlags: Long = -1
    /**
     * These five fields cache listener wrappers across passes, so each one is created once and
     * only has its view model reference replaced by setValue.
     */
    private var mViewModelOnEmergencyUpKotlinJvmFunctionsFunction0: Function0Impl? = null
    private var mViewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener: OnBitmapChangeListenerImpl? = null
    private var mViewModelOnEmergencyCancelKotlinJvmFunctionsFunction0: Function0Impl1? = null
    private var mViewModelOnEmergencyDownKotlinJvmFunctionsFunction0: Function0Impl2? = null
    private var mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged: OnTextChangedImpl? = null
    /**
     * Holds the bitmap listener from the previous pass. It is passed as the old value to
     * StartShiftProfileBindingAdapters.setOnBitmapChangedListener and then overwritten at the end
     * of executeBindings.
     */
    private var mOldViewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener: OnBitmapChangeListener? = null

    // views
    private val mboundView0: ScrollView

    /**
     * The main button's click listener, built once in init and attached in executeBindings when
     * the 0x2000 bit is set.
     */
    private val mCallback7: View.OnClickListener?

    init {
        // Clears the tags on the bound views, which mapBindings used to find them, before the root
        // tag is set.
        button.setTag(null)
        editText.setTag(null)
        emergency.setTag(null)
        emergencySpace.setTag(null)
        error.setTag(null)
        label.setTag(null)
        mboundView0 = os[0] as ScrollView
        mboundView0.setTag(null)
        profile.setTag(null)
        toolbar.setTag(null)
        setRootTag(view)
        // Source id 1 identifies this click to _internalCallbackOnClick, which this binding
        // implements as the ClickHandler.
        mCallback7 = ClickCallback(this, 1)
        // Sets the 0x2000 bit and requests a rebind, so the first executeBindings pass writes
        // every view and attaches the fixed listeners.
        invalidateAll()
    }

    /**
     * The public entry point: mapBindings walks the view tree into a 13-slot array (root plus 12
     * views), then the private constructor unpacks it.
     */
    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 13, sIncludes, sViewsWithIds)
    )
    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x2000 alone satisfies every mask checked in
            // executeBindings, so all other bits are redundant.
            mDirtyFlags = 0x2000L
        }
        requestRebind()
    }

    /**
     * True while any bit is set, that is, between a change being recorded and executeBindings
     * clearing the word.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Only variable id 3, the view model, is accepted; any other id returns false and leaves the
     * binding unchanged.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (3 == variableId) {
            setViewModel(variable as StartShiftViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Sets 0x1000. Every block in executeBindings masks include that bit, so a new view model
     * re-reads all LiveData, re-registers all observers and rebuilds the listeners.
     */
    override fun setViewModel(ViewModel: StartShiftViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1000L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    /**
     * localFieldId is the slot index given to updateLiveDataRegistration in executeBindings, so
     * slot 4, for example, is the title LiveData. The third parameter is the changed property id;
     * unknown slots return false.
     */
    override fun onFieldChange(localFieldId: Int, mutatedView: Any?, LiveData: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelButton(mutatedView as LiveData<String>?, LiveData)
            }
            1 -> {
                return onChangeViewModelUserError(mutatedView as LiveData<CharSequence>?, LiveData)
            }
            2 -> {
                return onChangeViewModelUserPrompt(mutatedView as LiveData<String>?, LiveData)
            }
            3 -> {
                return onChangeViewModelUserName(mutatedView as LiveData<String>?, LiveData)
            }
            4 -> {
                return onChangeViewModelTitle(mutatedView as LiveData<String>?, LiveData)
            }
            5 -> {
                return onChangeViewModelUserBitmap(mutatedView as LiveData<Bitmap>?, LiveData)
            }
            6 -> {
                return onChangeViewModelConnecting(mutatedView as LiveData<Boolean>?, LiveData)
            }
            7 -> {
                return onChangeViewModelAccountName(mutatedView as LiveData<String>?, LiveData)
            }
            8 -> {
                return onChangeViewModelUserHint(mutatedView as LiveData<String>?, LiveData)
            }
            9 -> {
                return onChangeViewModelLightTheme(mutatedView as LiveData<Boolean>?, LiveData)
            }
            10 -> {
                return onChangeViewModelValidUserName(mutatedView as LiveData<String>?, LiveData)
            }
            11 -> {
                return onChangeViewModelErrorVisible(mutatedView as LiveData<Boolean>?, LiveData)
            }
        }
        return false
    }

    private fun onChangeViewModelButton(
        ViewModelButton: LiveData<String>?,
        fieldId: Int
    ): Boolean {
        // Only a property id of 0 marks the bit and reports a change; any other id returns false
        // and leaves the flags untouched. The other eleven handlers follow the same pattern with
        // their own bits, 0x2 through 0x800.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelUserError(
        ViewModelUserError: LiveData<CharSequence>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelUserPrompt(
        ViewModelUserPrompt: LiveData<String>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelUserName(
        ViewModelUserName: LiveData<String>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelTitle(ViewModelTitle: LiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelUserBitmap(
        ViewModelUserBitmap: LiveData<Bitmap>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelConnecting(
        ViewModelConnecting: LiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelAccountName(
        ViewModelAccountName: LiveData<String>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelUserHint(
        ViewModelUserHint: LiveData<String>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x100L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelLightTheme(
        ViewModelLightTheme: LiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x200L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelValidUserName(
        ViewModelValidUserName: LiveData<String>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x400L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelErrorVisible(
        ViewModelErrorVisible: LiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x800L
            }
            return true
        }
        return false
    }

    /**
     * Runs in two phases: it first reads the values for every set bit into locals, then writes the
     * views. For example, a title change leaves only 0x10 set, so just the 0x3010 blocks run. The
     * toolbar title is read and set, and the listeners and other views are left alone.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        var viewModelOnEmergencyUpKotlinJvmFunctionsFunction0: Function0Impl? = null
        var viewModelIsConnecting = false
        var viewModelButton: String? = null
        var viewModelUserError: CharSequence? = null
        var viewModelValidUserName: String? = null
        var viewModelOnEmergencyCancelKotlinJvmFunctionsFunction0: Function0Impl1? = null
        var viewModelUserPrompt: String? = null
        var viewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener: OnBitmapChangeListenerImpl? =
            null
        var viewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged: OnTextChangedImpl? =
            null
        var viewModelOnEmergencyDownKotlinJvmFunctionsFunction0: Function0Impl2? = null
        var viewModelTitle: String? = null
        var viewModelIsLightTheme = false
        var viewModelAccountName: String? = null
        var viewModelUserHint: String? = null
        var viewModelUserBitmap: Bitmap? = null
        var viewModelUserName: String? = null
        var viewModelIsErrorVisible = false
        var viewModelEmergencyEmergencyVisible = false
        var viewModelIsProfileVisible = false
        // The snapshot and reset happen under the same lock the change handlers use. A change that
        // arrives after this point sets a fresh bit for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = mViewModel
        // 0x3fff covers all fourteen bits; if none is set, every value phase is skipped.
        if ((dirtyFlags and 0x3fff) != 0L) {


            // Listener wrappers and visibility are recomputed only when the view model changed or
            // on full invalidation. They do not depend on any single LiveData.
            if ((dirtyFlags and 0x3000) != 0L) {

                    // With no view model, every wrapper local stays null and both visibility flags
                    // stay false. This hides the emergency button, its spacer and the profile, and
                    // passes a null text watcher and bitmap listener.
                    if (viewModel != null) {
                        viewModelOnEmergencyUpKotlinJvmFunctionsFunction0 =
                            mViewModelOnEmergencyUpKotlinJvmFunctionsFunction0 ?: Function0Impl().also { mViewModelOnEmergencyUpKotlinJvmFunctionsFunction0 = it }
                    viewModelOnEmergencyUpKotlinJvmFunctionsFunction0 =
                        viewModelOnEmergencyUpKotlinJvmFunctionsFunction0.setValue(viewModel)
                        viewModelOnEmergencyCancelKotlinJvmFunctionsFunction0 =
                            mViewModelOnEmergencyCancelKotlinJvmFunctionsFunction0 ?: Function0Impl1().also { mViewModelOnEmergencyCancelKotlinJvmFunctionsFunction0 = it }
                    viewModelOnEmergencyCancelKotlinJvmFunctionsFunction0 =
                        viewModelOnEmergencyCancelKotlinJvmFunctionsFunction0.setValue(viewModel)
                        viewModelOnEmergencyDownKotlinJvmFunctionsFunction0 =
                            mViewModelOnEmergencyDownKotlinJvmFunctionsFunction0 ?: Function0Impl2().also { mViewModelOnEmergencyDownKotlinJvmFunctionsFunction0 = it }
                    viewModelOnEmergencyDownKotlinJvmFunctionsFunction0 =
                        viewModelOnEmergencyDownKotlinJvmFunctionsFunction0.setValue(viewModel)
                        // Emergency visibility is read from the global AppStateHolder.state, not
                        // from the view model. It is sampled only during a 0x3000 pass, so later
                        // changes to that state are not tracked by the bits here.
                        viewModelEmergencyEmergencyVisible =
                            AppStateHolder.state.isEmergencyVisible()
                        viewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener =
                            mViewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener ?: OnBitmapChangeListenerImpl().also { mViewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener = it }
                        viewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener =
                            viewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener.setValue(
                                viewModel
                            )
                        viewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged =
                            mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged ?: OnTextChangedImpl().also { mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = it }
                        viewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged =
                            viewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(
                                viewModel
                            )
                    viewModelIsProfileVisible = viewModel.isProfileVisible()
                } else {
                    viewModelIsProfileVisible = false
                }
            }
            // Each LiveData block follows the same steps: fetch the LiveData from the view model
            // (null if there is none), register it under its slot, then read its current value.
            // Slot 0 is loadingStatus, shown as the button text.
            if ((dirtyFlags and 0x3001) != 0L) {
                var viewModelButtonData: LiveData<Any?>? = null
                if (viewModel != null) {
                    viewModelButtonData = viewModel.loadingStatus
                }
                // Registering under slot 0 lets a later change to this LiveData come back as
                // onFieldChange(0, ...). Passing null drops the previous observer for that slot.
                updateLiveDataRegistration(0, viewModelButtonData)
                // loadingStatus is typed LiveData<Any?>, so its value is cast to String?. A
                // non-String value would throw here.
                viewModelButton = viewModelButtonData?.value as String?
            }
            if ((dirtyFlags and 0x3002) != 0L) {
                var viewModelUserErrorData: LiveData<CharSequence?>? = null
                if (viewModel != null) {
                    viewModelUserErrorData = viewModel.name
                }
                updateLiveDataRegistration(1, viewModelUserErrorData)
                viewModelUserError = viewModelUserErrorData?.value
            }
            if ((dirtyFlags and 0x3004) != 0L) {
                var viewModelUserPromptData: LiveData<String?>? = null
                if (viewModel != null) {
                    viewModelUserPromptData = viewModel.tip
                }
                updateLiveDataRegistration(2, viewModelUserPromptData)
                viewModelUserPrompt = viewModelUserPromptData?.value
            }
            if ((dirtyFlags and 0x3008) != 0L) {
                var viewModelUserNameData: LiveData<String?>? = null
                if (viewModel != null) {
                    viewModelUserNameData = viewModel.userName
                }
                updateLiveDataRegistration(3, viewModelUserNameData)
                viewModelUserName = viewModelUserNameData?.value
            }
            if ((dirtyFlags and 0x3010) != 0L) {
                var viewModelTitleData: LiveData<String?>? = null
                if (viewModel != null) {
                    viewModelTitleData = viewModel.title
                }
                updateLiveDataRegistration(4, viewModelTitleData)
                viewModelTitle = viewModelTitleData?.value
            }
            if ((dirtyFlags and 0x3020) != 0L) {
                var viewModelUserBitmapData: LiveData<Bitmap>? = null
                if (viewModel != null) {
                    viewModelUserBitmapData = viewModel.getUserBitmap()
                }
                updateLiveDataRegistration(5, viewModelUserBitmapData)
                viewModelUserBitmap = viewModelUserBitmapData?.value
            }
            if ((dirtyFlags and 0x3040) != 0L) {
                var viewModelIsConnectingData: LiveData<Boolean>? = null
                if (viewModel != null) {
                    viewModelIsConnectingData = viewModel.isConnecting
                }
                updateLiveDataRegistration(6, viewModelIsConnectingData)
                // safeUnbox turns a missing or null Boolean into false, so with no view model the
                // views are not marked busy.
                viewModelIsConnecting = ViewDataBinding.safeUnbox(viewModelIsConnectingData?.value)
            }
            if ((dirtyFlags and 0x3080) != 0L) {
                var viewModelAccountNameData: LiveData<String>? = null
                if (viewModel != null) {
                    viewModelAccountNameData = viewModel.getAccountName()
                }
                updateLiveDataRegistration(7, viewModelAccountNameData)
                viewModelAccountName = viewModelAccountNameData?.value
            }
            if ((dirtyFlags and 0x3100) != 0L) {
                var viewModelUserHintData: LiveData<String?>? = null
                if (viewModel != null) {
                    viewModelUserHintData = viewModel.hint
                }
                updateLiveDataRegistration(8, viewModelUserHintData)
                viewModelUserHint = viewModelUserHintData?.value
            }
            if ((dirtyFlags and 0x3200) != 0L) {
                var viewModelIsLightThemeData: LiveData<Boolean>? = null
                if (viewModel != null) {
                    viewModelIsLightThemeData = viewModel.isLightTheme()
                }
                updateLiveDataRegistration(9, viewModelIsLightThemeData)
                viewModelIsLightTheme = ViewDataBinding.safeUnbox(viewModelIsLightThemeData?.value)
            }
            // Slot 10 is named for a valid user name but reads deviceStatus. Its value is cast to
            // String? and later set as the profile's name.
            if ((dirtyFlags and 0x3400) != 0L) {
                var viewModelValidUserNameData: LiveData<Any?>? = null
                if (viewModel != null) {
                    viewModelValidUserNameData = viewModel.deviceStatus
                }
                updateLiveDataRegistration(10, viewModelValidUserNameData)
                viewModelValidUserName = viewModelValidUserNameData?.value as String?
            }
            // Slot 11 reads nameMapped and casts it to Boolean?. A null value unboxes to false, so
            // the error label is hidden.
            if ((dirtyFlags and 0x3800) != 0L) {
                var viewModelIsErrorVisibleData: LiveData<Any?>? = null
                if (viewModel != null) {
                    viewModelIsErrorVisibleData = viewModel.nameMapped
                }
                updateLiveDataRegistration(11, viewModelIsErrorVisibleData)
                viewModelIsErrorVisible = ViewDataBinding.safeUnbox(viewModelIsErrorVisibleData?.value as Boolean?)
            }
        }
        // The isConnecting flag, slot 6, drives the busy state of all four interactive views, plus
        // the button's separate busy-state adapter.
        if ((dirtyFlags and 0x3040) != 0L) {

            ViewBindingAdapters.setBusy(this.button, viewModelIsConnecting)
            ViewBindingAdapters.setBusyState(this.button, viewModelIsConnecting)
            ViewBindingAdapters.setBusy(this.editText, viewModelIsConnecting)
            ViewBindingAdapters.setBusy(this.emergency, viewModelIsConnecting)
            ViewBindingAdapters.setBusy(this.profile, viewModelIsConnecting)
        }
        // This block runs only on full invalidation. Replacing the view model alone does not
        // reattach the click listener or rerun setupEditText.
        if ((dirtyFlags and 0x2000) != 0L) {
            this.button.setOnClickListener(mCallback7)
            ViewBindingAdapters.setupEditText(this.editText)
        }
        if ((dirtyFlags and 0x3001) != 0L) {
            TextViewBindingAdapter.setText(this.button, viewModelButton)
        }
        if ((dirtyFlags and 0x3100) != 0L) {
            this.editText.hint = viewModelUserHint
        }
        if ((dirtyFlags and 0x3008) != 0L) {
            TextViewBindingAdapter.setText(this.editText, viewModelUserName)
        }
        // The text watcher is rebuilt with only the onTextChanged hook. The before and after hooks
        // are null, and the hook itself is null when there is no view model.
        if ((dirtyFlags and 0x3000) != 0L) {
            TextViewBindingAdapter.setTextWatcher(
                this.editText,
                null,
                viewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged,
                null,
                null
            )
            ViewBindingAdapters.setVisibleIf(this.emergency, viewModelEmergencyEmergencyVisible);
            // The emergency callbacks are assigned only when non-null. With no view model, the
            // emergency button keeps whatever callbacks it had before.
            viewModelOnEmergencyDownKotlinJvmFunctionsFunction0?.let { this.emergency.onDown = it }
            viewModelOnEmergencyUpKotlinJvmFunctionsFunction0?.let { this.emergency.onUp = it }
            viewModelOnEmergencyCancelKotlinJvmFunctionsFunction0?.let { this.emergency.onCancel = it }
            ViewBindingAdapters.setVisibleIf(this.emergencySpace, viewModelEmergencyEmergencyVisible);
            // The adapter receives both the previous and the new listener, so the profile can swap
            // from one to the other.
            StartShiftProfileBindingAdapters.setOnBitmapChangedListener(
                this.profile,
                mOldViewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener,
                viewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener
            )
            ViewBindingAdapters.setVisibleIf(this.profile, viewModelIsProfileVisible);
        }
        if ((dirtyFlags and 0x3800) != 0L) {

            ViewBindingAdapters.setVisibleIf(this.error, viewModelIsErrorVisible)
        }
        if ((dirtyFlags and 0x3002) != 0L) {

            TextViewBindingAdapter.setText(this.error, viewModelUserError)
        }
        if ((dirtyFlags and 0x3004) != 0L) {

            TextViewBindingAdapter.setText(this.label, viewModelUserPrompt)
        }
        if ((dirtyFlags and 0x3020) != 0L) {

            StartShiftProfileBindingAdapters.setUserBitmap(this.profile, viewModelUserBitmap)
        }
        if ((dirtyFlags and 0x3200) != 0L) {

            // The profile's online state is taken from the LiveData returned by isLightTheme().
            StartShiftProfileBindingAdapters.setOnline(this.profile, viewModelIsLightTheme)
        }
        if ((dirtyFlags and 0x3080) != 0L) {

            this.profile.accountName = viewModelAccountName
        }
        if ((dirtyFlags and 0x3400) != 0L) {

            this.profile.name = viewModelValidUserName
        }
        if ((dirtyFlags and 0x3010) != 0L) {

            this.toolbar.setTitle(viewModelTitle)
        }
        // Records this pass's bitmap listener as the old one, for the next pass that handles
        // 0x3000.
        if ((dirtyFlags and 0x3000) != 0L) {
            mOldViewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener =
                viewModelOnBitmapChangedComSeldezoUiShareddevicespluginOnBitmapChangeListener
        }
    }

    /**
     * Reached through mCallback7 when the main button is clicked. The view model is read once into
     * a local, so a concurrent setViewModel cannot swap it between the null check and the call.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
        // localize variables for thread safety
        val viewModel = mViewModel
        if (viewModel != null) {
            viewModel.onConfirm()
        }
    }
    /**
     * Forwards edit-text changes to onUserTextChanged on whichever view model setValue last
     * stored.
     */
    class OnTextChangedImpl: TextViewBindingAdapter.OnTextChanged {
        private var value: StartShiftViewModel? = null
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // Throws if the wrapper fires after setValue stored null. executeBindings avoids that
            // case by passing the null returned from setValue to the adapter instead of this
            // wrapper.
            value!!.onUserTextChanged(text, start, before, count)
        }

        /**
         * Returns this only when the view model is non-null. That return value is what the binding
         * hands to the view, so a null view model removes the hook rather than leaving a wrapper
         * with no target.
         */
        fun setValue(value: StartShiftViewModel?) : OnTextChangedImpl? {
            this.value  = value
            return if (value == null) null else this
        }
    }

    /**
     * Forwards bitmap changes from the profile view, including whether a file was chosen, to
     * onUserBitmapChanged on the stored view model.
     */
    class OnBitmapChangeListenerImpl : OnBitmapChangeListener {
        private var value: StartShiftViewModel? = null

        override fun onBitmapChanged(bitmap: Bitmap?, choseFile: Boolean) {
            value!!.onUserBitmapChanged(bitmap, choseFile)
        }

        fun setValue(value: StartShiftViewModel?): OnBitmapChangeListenerImpl? {
            this.value = value
            return if (value == null) null else this
        }
    }
    /**
     * The emergency button's onDown callback, which calls onEmergencyDown on the stored view
     * model.
     */
    class Function0Impl2: functions.Callback {
        private var value: StartShiftViewModel? = null
        override fun invoke() {
            value!!.onEmergencyDown();
        }

        fun setValue(value: StartShiftViewModel?) : Function0Impl2? {
            this.value  = value
            return if (value == null) null else this
        }
    }
    /**
     * The onCancel callback. It only checks that a view model is stored, then calls
     * onEmergencyCancel on the global AppStateHolder.state.
     */
    class Function0Impl1: functions.Callback {
        private var value: StartShiftViewModel? = null
        override fun invoke() {
            value!!;
            AppStateHolder.state.onEmergencyCancel();
        }

        fun setValue(value: StartShiftViewModel?) : Function0Impl1? {
            this.value  = value
            return if (value == null) null else this
        }
    }
    /**
     * The onUp callback. Like the cancel wrapper, it requires a stored view model but sends the
     * event to AppStateHolder.state.
     */
    class Function0Impl: functions.Callback {
        private var value: StartShiftViewModel? = null
        override fun invoke() {
            value!!;
            AppStateHolder.state.onEmergencyUp();
        }

        fun setValue(value: StartShiftViewModel?) : Function0Impl? {
            this.value  = value
            return if (value == null) null else this
        }
    }
    /**
     * sIncludes is null because the layout has no included layouts. sViewsWithIds maps the id-only
     * views to array slots 9 to 12, which the private constructor then reads.
     */
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.plugInRoot, 9)
            sViewsWithIds.put(R.id.left_guideline, 10)
            sViewsWithIds.put(R.id.right_guideline, 11)
            sViewsWithIds.put(R.id.topShadow, 12)
        }
    }
}
