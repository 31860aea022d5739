/*
 * Binds a TwoFactorViewModel's LiveData values to the two-factor views and routes clicks and text
 * edits back to the model. Each observed LiveData has a slot 0–8 and bit 1<<slot in mDirtyFlags,
 * while 0x200 marks a new model and 0x400 a full pass. onFieldChange, setViewModel and
 * invalidateAll set bits and request a rebind. executeBindings then takes and clears the flags
 * under the lock, re-registers and reads only the affected sources, and pushes those values into
 * the views. Clicks return through ClickCallback ids 1 (resend) and 2 (main button).
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrinex.pocindonesia.R;

import callback.ClickCallback;

/**
 * Implements ClickHandler so the ClickCallback listeners built in the constructor can call back
 * into _internalCallbackOnClick with their source id.
 */
public class ActivityTwoFactorBindingImpl extends ActivityTwoFactorBinding implements ClickCallback.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expressions to slots 7, 8 and 9 of the bindings
     * array. Slots 0–6 come from the views tagged in the layout, for 10 slots in total.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.plugInRoot, 7);
        sViewsWithIds.put(R.id.left_guideline, 8);
        sViewsWithIds.put(R.id.right_guideline, 9);
    }

    /**
     * The root ScrollView from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final ScrollView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * The resend listener (id 1) and the main-button listener (id 2) are created once and attached
     * only on a full pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * A reusable text-change adapter. It is created lazily on the first rebind that has a non-null
     * model, then re-pointed at each new model.
     */
    private OnTextChangedImpl
            mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Starts with every bit set, so hasPendingBindings reports work even before the constructor's
     * invalidateAll narrows the flags to 0x400.
     */
    private long mDirtyFlags = -1L;

    public ActivityTwoFactorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy and fills a 10-slot array indexed by slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityTwoFactorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 9 observed sources and picks views by slot: 6 button, 3 edit text, 5 error, 8 and
        // 9 guidelines, 7 plug-in root, 2 prompt, 4 resend, 1 toolbar. The two optional guidelines
        // get null.
        super(bindingComponent, root, 9
                , (com.seldezo.ui.ProgressButton) bindings[6]
                , (android.widget.EditText) bindings[3]
                , (com.seldezo.ui.TextViewEx) bindings[5]
                , (androidx.constraintlayout.widget.Guideline) bindings[8]
                , null
                , null
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (com.seldezo.ui.TextViewEx) bindings[2]
                , (android.widget.Button) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[9]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
        // Clears the binding tags on the collected views once they have been mapped.
        this.button.setTag(null);
        this.editText.setTag(null);
        this.error.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.promptBody.setTag(null);
        this.resend.setTag(null);
        this.toolbar.setTag(null);
        // Tags the root with this binding so that a later lookup on the same view finds this
        // instance.
        setRootTag(root);
        // listeners
        mCallback2 = new ClickCallback(this, 2);
        mCallback1 = new ClickCallback(this, 1);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x400 alone still triggers every branch because each source
            // mask includes it, for example 0x601 = 0x400 | 0x200 | 0x1.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings still has work. The flags are read under the same lock
        // their writers use.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the viewModel variable id, the same id notified in setViewModel. Any other id is
        // rejected by returning false.
        if (3 == variableId) {
            setViewModel((com.seldezo.core.twofa.TwoFactorViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.seldezo.core.twofa.TwoFactorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x200 is part of every source mask, so a new model makes executeBindings re-register
            // and re-read all nine LiveData and rebuild the text adapter.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 button, 1 user error, 2
        // user hint, 3 auth code, 4 resend title, 5 user prompt, 6 title, 7 error visible, 8
        // connecting. Unknown slots report no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelButton((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelUserError((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 2:
                return onChangeViewModelUserHint((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModelAuthCode((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeViewModelResendTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5:
                return onChangeViewModelUserPrompt((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6:
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7:
                return onChangeViewModelErrorVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8:
                return onChangeViewModelConnecting((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelButton(androidx.lifecycle.LiveData<java.lang.String> ViewModelButton, int fieldId) {
        // Only fieldId 0, a change of the LiveData's value, sets the slot's bit, here 0x1 for slot
        // 0. Returning true tells the caller to request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUserError(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelUserError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUserHint(androidx.lifecycle.LiveData<java.lang.String> ViewModelUserHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAuthCode(androidx.lifecycle.LiveData<java.lang.String> ViewModelAuthCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelResendTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelResendTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUserPrompt(androidx.lifecycle.LiveData<java.lang.String> ViewModelUserPrompt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelErrorVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelErrorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelConnecting(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelConnecting, int fieldId) {
        // Each handler sets bit 1 << slot; for slot 8 that gives 0x100.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock before any reading. A change that arrives
        // during this pass therefore sets fresh bits and causes another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults null and false are what the views receive when the model or its LiveData is
        // null.
        java.lang.String viewModelButton = null;
        java.lang.CharSequence viewModelUserError = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelButtonViewModel = null;
        java.lang.String viewModelUserHint = null;
        java.lang.String viewModelAuthCode = null;
        java.lang.String viewModelResendTitle = null;
        java.lang.String viewModelUserPrompt = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUserHintViewModel = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitleViewModel = null;
        boolean viewModelErrorVisible = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelErrorVisibleViewModel = null;
        com.seldezo.core.twofa.TwoFactorViewModel viewModel = mViewModel;
        boolean viewModelConnecting = false;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelUserErrorViewModel = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAuthCodeViewModel = null;
        java.lang.String viewModelTitle = null;
        OnTextChangedImpl viewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelResendTitleViewModel = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUserPromptViewModel = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelConnectingViewModel = null;

        // 0x7ff covers every bit from 0x1 through 0x400, so zero means there is nothing to
        // re-read.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Mask 0x601 is the button bit 0x1 plus 0x200 plus 0x400. Re-registering slot 0 moves
            // observation to the current model's LiveData, or drops it when that is null, before
            // the value is read.
            if ((dirtyFlags & 0x601L) != 0) {
                viewModelButtonViewModel = null;
                if (viewModel != null) {
                    viewModelButtonViewModel = viewModel.getButton();
                }
                updateLiveDataRegistration(0, viewModelButtonViewModel);


                if (viewModelButtonViewModel != null) {
                    viewModelButton = viewModelButtonViewModel.getValue();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                viewModelUserErrorViewModel = null;
                if (viewModel != null) {
                    viewModelUserErrorViewModel = viewModel.getUserError();
                }
                updateLiveDataRegistration(1, viewModelUserErrorViewModel);


                if (viewModelUserErrorViewModel != null) {
                    viewModelUserError = viewModelUserErrorViewModel.getValue();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                viewModelUserHintViewModel = null;
                if (viewModel != null) {
                    viewModelUserHintViewModel = viewModel.getUserHint();
                }
                updateLiveDataRegistration(2, viewModelUserHintViewModel);


                if (viewModelUserHintViewModel != null) {
                    viewModelUserHint = viewModelUserHintViewModel.getValue();
                }
            }
            // Same pattern for the auth code: mask 0x608 = 0x8 | 0x200 | 0x400, observed in slot
            // 3.
            if ((dirtyFlags & 0x608L) != 0) {
                viewModelAuthCodeViewModel = null;
                if (viewModel != null) {
                    viewModelAuthCodeViewModel = viewModel.getAuthCode();
                }
                updateLiveDataRegistration(3, viewModelAuthCodeViewModel);


                if (viewModelAuthCodeViewModel != null) {
                    viewModelAuthCode = viewModelAuthCodeViewModel.getValue();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                viewModelResendTitleViewModel = null;
                if (viewModel != null) {
                    viewModelResendTitleViewModel = viewModel.getResendTitle();
                }
                updateLiveDataRegistration(4, viewModelResendTitleViewModel);


                if (viewModelResendTitleViewModel != null) {
                    viewModelResendTitle = viewModelResendTitleViewModel.getValue();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                viewModelUserPromptViewModel = null;
                if (viewModel != null) {
                    viewModelUserPromptViewModel = viewModel.getUserPrompt();
                }
                updateLiveDataRegistration(5, viewModelUserPromptViewModel);


                if (viewModelUserPromptViewModel != null) {
                    viewModelUserPrompt = viewModelUserPromptViewModel.getValue();
                }
            }
            // Mask 0x600 means only a new model or a full pass rebuilds the text adapter. With a
            // null model the local adapter stays null.
            if ((dirtyFlags & 0x600L) != 0) {


                if (viewModel != null) {
                    if (this.mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                        this.mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl();
                    }
                    // setValue returns this same instance, now forwarding to the new model,
                    // because the model here is non-null.
                    viewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = this.mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(viewModel);
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                viewModelTitleViewModel = null;
                if (viewModel != null) {
                    viewModelTitleViewModel = viewModel.getTitle();
                }
                updateLiveDataRegistration(6, viewModelTitleViewModel);


                if (viewModelTitleViewModel != null) {
                    viewModelTitle = viewModelTitleViewModel.getValue();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                viewModelErrorVisibleViewModel = null;
                if (viewModel != null) {
                    viewModelErrorVisibleViewModel = viewModel.getErrorVisible();
                }
                updateLiveDataRegistration(7, viewModelErrorVisibleViewModel);


                if (viewModelErrorVisibleViewModel != null) {
                    // safeUnbox turns a null Boolean into false instead of throwing.
                    viewModelErrorVisible = safeUnbox(viewModelErrorVisibleViewModel.getValue());
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {
                viewModelConnectingViewModel = null;
                if (viewModel != null) {
                    viewModelConnectingViewModel = viewModel.getConnecting();
                }
                updateLiveDataRegistration(8, viewModelConnectingViewModel);


                if (viewModelConnectingViewModel != null) {
                    viewModelConnecting = safeUnbox(viewModelConnectingViewModel.getValue());
                }
            }
        }
        // Connecting (0x100, mask 0x700) drives the busy state of both buttons and the edit text,
        // and the progress state of the main button.
        if ((dirtyFlags & 0x700L) != 0) {

            com.seldezo.ui.ViewBindingAdapters.setBusy(this.button, viewModelConnecting);
            com.seldezo.ui.ViewBindingAdapters.setShowProgress(this.button, viewModelConnecting);
            com.seldezo.ui.ViewBindingAdapters.setBusy(this.editText, viewModelConnecting);
            com.seldezo.ui.ViewBindingAdapters.setBusy(this.resend, viewModelConnecting);
        }
        // Only a full pass (0x400) attaches the click listeners and sets up the edit text, so this
        // runs once per invalidateAll and not on every model change.
        if ((dirtyFlags & 0x400L) != 0) {

            this.button.setOnClickListener(mCallback2);
            com.seldezo.ui.ViewBindingAdapters.setupEditText(this.editText);
            this.resend.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, viewModelButton);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            this.editText.setHint(viewModelUserHint);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // The auth code is written into the same edit text whose changes are forwarded to the
            // model through the watcher below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelAuthCode);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // Installs a watcher whose only active callback is onTextChanged, replaced whenever
            // the model changes. A null adapter leaves no change callback.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) viewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, (androidx.databinding.InverseBindingListener) null);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // Visibility (0x80) and the error text (0x2) are applied independently, so either can
            // change in a pass without the other.
            com.seldezo.ui.ViewBindingAdapters.setVisible(this.error, viewModelErrorVisible);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.error, viewModelUserError);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.promptBody, viewModelUserPrompt);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resend, viewModelResendTitle);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // The title goes to the toolbar directly rather than through a text adapter.
            this.toolbar.setTitle(viewModelTitle);
        }
    }

    /**
     * Reads mViewModel once at click time and ignores the click when it is null. Source 1 is the
     * resend listener and 2 the main button, as set up in the constructor.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // ViewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // ViewModel
        com.seldezo.core.twofa.TwoFactorViewModel viewModel = mViewModel;



        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onResendClick();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onButtonClick();
                }
                break;
            }
        }
    }

    /**
     * Forwards text changes to a settable view model, so one instance serves across model swaps.
     */
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.seldezo.core.twofa.TwoFactorViewModel value;
        /**
         * Returns null for a null model so executeBindings can pass the result straight into the
         * watcher setup.
         */
        public OnTextChangedImpl setValue(com.seldezo.core.twofa.TwoFactorViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence a0, int a1, int a2, int a3) {
            // value is non-null here, because setValue is only called with a non-null model and
            // only its non-null return is installed as the watcher.
            value.onTextChanged(a0, a1, a2, a3);
        }
    }
}
