/*
 * Binds a landscape two-factor verification screen to the LiveData values of a TwoFactorViewModel:
 * title, prompt, hint, auth code, error text and visibility, button and resend labels, and a
 * connecting flag. A LiveData change, setViewModel or invalidateAll sets bits in mDirtyFlags and
 * requests a rebind, which leads to executeBindings. executeBindings takes and clears the flags,
 * re-reads only the values whose bits are set, re-registers their observers and pushes the values
 * into the views. Taps on resend and on the main button reach _internalCallbackOnClick through
 * ClickCallback ids 1 and 2, and typing reaches the view model through OnTextChangedImpl.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.lanrinex.pocindonesia.R;
import com.seldezo.core.twofa.TwoFactorViewModel;
import com.seldezo.ui.ProgressButton;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.ViewBindingAdapters;

import callback.ClickCallback;

public class ActivityTwoFactorBindingLandImpl extends ActivityTwoFactorBinding implements ClickCallback.ClickHandler {

    /**
     * No included layouts exist here, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have an id but no bound expression to their slots 7 to 11 in the
     * bindings array; the bound views in slots 0 to 6 are located through their layout tags
     * instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.plugInRoot, 7);
        sViewsWithIds.put(R.id.left_left_guideline, 8);
        sViewsWithIds.put(R.id.middle_guideline, 9);
        sViewsWithIds.put(R.id.left_guideline, 10);
        sViewsWithIds.put(R.id.right_guideline, 11);
    }

    /**
     * Root ScrollView, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Listener with source id 1, set on the resend view; clicks end in ViewModel.resend().
     */
    @Nullable
    private final View.OnClickListener mCallback11;
    /**
     * Listener with source id 2, set on the main button; clicks end in ViewModel.submit().
     */
    @Nullable
    private final View.OnClickListener mCallback12;
    /**
     * Created lazily in executeBindings and reused on later rebinds, so a new view model only
     * replaces the target inside this one instance.
     */
    private OnTextChangedImpl mViewModelAuthCodeAndroidTextViewTextAttrChanged;
    /**
     * Bit layout: 0x1 to 0x100 are one bit per observed LiveData (localFieldId n is bit 1 << n),
     * 0x200 means the view model was replaced and 0x400 means a full rebind. It starts with every
     * bit set until the constructor's invalidateAll narrows it to 0x400; every access is guarded
     * by synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ActivityTwoFactorBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 12-slot array by tag and by the ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityTwoFactorBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of LiveData slots this binding observes (localFieldIds 0 to 8); the
        // views that follow must keep the order of the superclass constructor parameters.
        super(bindingComponent, root, 9
                , (ProgressButton) bindings[6]
                , (EditText) bindings[3]
                , (TextViewEx) bindings[5]
                , (Guideline) bindings[10]
                , (Guideline) bindings[8]
                , (Guideline) bindings[9]
                , (ConstraintLayout) bindings[7]
                , (TextViewEx) bindings[2]
                , (Button) bindings[4]
                , (Guideline) bindings[11]
                , (Toolbar) bindings[1]
        );
        // Clears the tags that mapBindings used to find the bound views.
        this.button.setTag(null);
        this.editText.setTag(null);
        this.error.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.promptBody.setTag(null);
        this.resend.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new ClickCallback(this, 2);
        mCallback11 = new ClickCallback(this, 1);
        // Schedules a first full pass so that every view is filled and the listeners are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x400 is enough, because every section mask in executeBindings contains
            // 0x400; for example 0x400 & 0x601 = 0x400, which is not zero, so the button text is
            // set.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, counts as a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the only variable this binding accepts, the same id that setViewModel passes to
        // notifyPropertyChanged; any other id returns false so the caller can tell nothing was
        // set.
        if (3 == variableId) {
            setViewModel((TwoFactorViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TwoFactorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Every section mask in executeBindings includes 0x200, so a new view model causes all
            // nine LiveData values and the text watcher to be read again and re-registered.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings. A true
        // result means a dirty bit was set and a rebind is wanted; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelButton((LiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelUserError((LiveData<CharSequence>) object, fieldId);
            case 2:
                return onChangeViewModelUserHint((LiveData<String>) object, fieldId);
            case 3:
                return onChangeViewModelAuthCode((LiveData<String>) object, fieldId);
            case 4:
                return onChangeViewModelResendTitle((LiveData<String>) object, fieldId);
            case 5:
                return onChangeViewModelUserPrompt((LiveData<String>) object, fieldId);
            case 6:
                return onChangeViewModelTitle((LiveData<String>) object, fieldId);
            case 7:
                return onChangeViewModelErrorVisible((LiveData<Boolean>) object, fieldId);
            case 8:
                return onChangeViewModelConnecting((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelButton(LiveData<String> ViewModelButton, int fieldId) {
        // Only fieldId 0 marks the bit; any other fieldId leaves the flags unchanged and returns
        // false. The handlers below follow the same pattern, each with its own bit from 0x2 to
        // 0x100.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUserError(LiveData<CharSequence> ViewModelUserError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUserHint(LiveData<String> ViewModelUserHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAuthCode(LiveData<String> ViewModelAuthCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelResendTitle(LiveData<String> ViewModelResendTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUserPrompt(LiveData<String> ViewModelUserPrompt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(LiveData<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelErrorVisible(LiveData<Boolean> ViewModelErrorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelConnecting(LiveData<Boolean> ViewModelConnecting, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a change that arrives while
            // binding runs sets a fresh bit and brings another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All locals start as null or false, so with no view model every bound view receives null
        // text and a false flag.
        LiveData<String> ViewModelButton = null;
        String ViewModelButtonGetValue = null;
        LiveData<CharSequence> ViewModelUserError = null;
        CharSequence ViewModelUserErrorGetValue = null;
        LiveData<String> ViewModelUserHint = null;
        String ViewModelUserHintGetValue = null;
        LiveData<String> ViewModelAuthCode = null;
        String ViewModelAuthCodeGetValue = null;
        LiveData<String> ViewModelResendTitle = null;
        String ViewModelResendTitleGetValue = null;
        LiveData<String> ViewModelUserPrompt = null;
        String ViewModelUserPromptGetValue = null;
        LiveData<String> ViewModelTitle = null;
        String ViewModelTitleGetValue = null;
        LiveData<Boolean> ViewModelErrorVisible = null;
        Boolean ViewModelErrorVisibleGetValue = null;
        boolean ViewModelErrorVisibleSafeUnbox = false;
        LiveData<Boolean> ViewModelConnecting = null;
        Boolean ViewModelConnectingGetValue = null;
        boolean ViewModelConnectingSafeUnbox = false;
        OnTextChangedImpl ViewModelOnAuthCodeChanged = null;
        // The view model field is read once, so one pass works against a single instance even if
        // setViewModel runs meanwhile.
        TwoFactorViewModel ViewModel = mViewModel;

        // 0x7ff covers all eleven bits; with none set, no value is read.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // Mask 0x601 is this value's own bit 0x1 plus 0x200 and 0x400; for example flags of
            // 0x1 alone run this block and the button text update, and no other value section.
            if ((dirtyFlags & 0x601L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.buttonText()
                    ViewModelButton = ViewModel.buttonText();
                }
                // Registration also runs with null, which drops the observer on a LiveData from an
                // earlier view model; slot 0 matches case 0 in onFieldChange.
                updateLiveDataRegistration(0, ViewModelButton);

                if (ViewModelButton != null) {
                    // read ViewModel.buttonText().getValue()
                    ViewModelButtonGetValue = ViewModelButton.getValue();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.userError()
                    ViewModelUserError = ViewModel.userError();
                }
                updateLiveDataRegistration(1, ViewModelUserError);

                if (ViewModelUserError != null) {
                    // read ViewModel.userError().getValue()
                    ViewModelUserErrorGetValue = ViewModelUserError.getValue();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.userHint()
                    ViewModelUserHint = ViewModel.userHint();
                }
                updateLiveDataRegistration(2, ViewModelUserHint);

                if (ViewModelUserHint != null) {
                    // read ViewModel.userHint().getValue()
                    ViewModelUserHintGetValue = ViewModelUserHint.getValue();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.authCode()
                    ViewModelAuthCode = ViewModel.authCode();
                }
                updateLiveDataRegistration(3, ViewModelAuthCode);

                if (ViewModelAuthCode != null) {
                    // read ViewModel.authCode().getValue()
                    ViewModelAuthCodeGetValue = ViewModelAuthCode.getValue();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.resendTitle()
                    ViewModelResendTitle = ViewModel.resendTitle();
                }
                updateLiveDataRegistration(4, ViewModelResendTitle);

                if (ViewModelResendTitle != null) {
                    // read ViewModel.resendTitle().getValue()
                    ViewModelResendTitleGetValue = ViewModelResendTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.userPrompt()
                    ViewModelUserPrompt = ViewModel.userPrompt();
                }
                updateLiveDataRegistration(5, ViewModelUserPrompt);

                if (ViewModelUserPrompt != null) {
                    // read ViewModel.userPrompt().getValue()
                    ViewModelUserPromptGetValue = ViewModelUserPrompt.getValue();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.title()
                    ViewModelTitle = ViewModel.title();
                }
                updateLiveDataRegistration(6, ViewModelTitle);

                if (ViewModelTitle != null) {
                    // read ViewModel.title().getValue()
                    ViewModelTitleGetValue = ViewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.errorVisible()
                    ViewModelErrorVisible = ViewModel.errorVisible();
                }
                updateLiveDataRegistration(7, ViewModelErrorVisible);

                if (ViewModelErrorVisible != null) {
                    // read ViewModel.errorVisible().getValue()
                    ViewModelErrorVisibleGetValue = ViewModelErrorVisible.getValue();
                }
                // read ViewDataBinding.safeUnbox(ViewModel.errorVisible().getValue())
                ViewModelErrorVisibleSafeUnbox = ViewDataBinding.safeUnbox(ViewModelErrorVisibleGetValue);
            }
            if ((dirtyFlags & 0x700L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.connecting()
                    ViewModelConnecting = ViewModel.connecting();
                }
                updateLiveDataRegistration(8, ViewModelConnecting);

                if (ViewModelConnecting != null) {
                    // read ViewModel.connecting().getValue()
                    ViewModelConnectingGetValue = ViewModelConnecting.getValue();
                }
                // read ViewDataBinding.safeUnbox(ViewModel.connecting().getValue())
                ViewModelConnectingSafeUnbox = ViewDataBinding.safeUnbox(ViewModelConnectingGetValue);
            }
            // Mask 0x600 has no LiveData bit, because the listener depends only on which view
            // model is bound, not on any of its values.
            if ((dirtyFlags & 0x600L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel::onAuthCodeChanged
                    if (this.mViewModelAuthCodeAndroidTextViewTextAttrChanged == null) {
                        this.mViewModelAuthCodeAndroidTextViewTextAttrChanged = new OnTextChangedImpl();
                    }
                    // setValue returns the same instance here, as the view model is not null in
                    // this branch.
                    ViewModelOnAuthCodeChanged = this.mViewModelAuthCodeAndroidTextViewTextAttrChanged.setValue(ViewModel);
                }
            }
        }
        // A single connecting flag drives the busy state of the button, the input field and the
        // resend view, plus the spinner on the button.
        if ((dirtyFlags & 0x700L) != 0) {
            ViewBindingAdapters.setBusy(this.button, ViewModelConnectingSafeUnbox);
            ViewBindingAdapters.setSpinnerBusy(this.button, ViewModelConnectingSafeUnbox);
            ViewBindingAdapters.setBusy(this.editText, ViewModelConnectingSafeUnbox);
            ViewBindingAdapters.setBusy(this.resend, ViewModelConnectingSafeUnbox);
        }
        // Runs only on a full rebind, so the click listeners and the input field setup are applied
        // once, not on each value change.
        if ((dirtyFlags & 0x400L) != 0) {
            this.button.setOnClickListener(mCallback12);
            ViewBindingAdapters.prepareEditText(this.editText);
            this.resend.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.button, ViewModelButtonGetValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            this.editText.setHint(ViewModelUserHintGetValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // The data binding text adapter leaves the field unchanged when the new text equals
            // the current one, so echoing a value the user just typed does not reset the cursor.
            TextViewBindingAdapter.setText(this.editText, ViewModelAuthCodeGetValue);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // With no view model the listener is null, and no text-changed callback reaches the
            // old view model.
            TextViewBindingAdapter.setTextWatcher(this.editText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) ViewModelOnAuthCodeChanged, (TextViewBindingAdapter.AfterTextChanged) null, (androidx.databinding.InverseBindingListener) null);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            // The error visibility and the error text have separate bits, so a visibility change
            // alone does not re-read the text.
            ViewBindingAdapters.setErrorVisible(this.error, ViewModelErrorVisibleSafeUnbox);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            TextViewBindingAdapter.setText(this.error, ViewModelUserErrorGetValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            TextViewBindingAdapter.setText(this.promptBody, ViewModelUserPromptGetValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            TextViewBindingAdapter.setText(this.resend, ViewModelResendTitleGetValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            this.toolbar.setTitle(ViewModelTitleGetValue);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Source id 1 means resend and id 2 means submit; a tap with no view model bound does
        // nothing, and any other source id is ignored.
        boolean ViewModelJavaLangObjectNull = false;
        TwoFactorViewModel ViewModel = mViewModel;
        switch(sourceId) {
            case 1: {
                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.resend();
                }
                break;
            }
            case 2: {
                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.submit();
                }
                break;
            }
        }
    }

    /**
     * Forwards each text change with its four arguments to the view model's onAuthCodeChanged;
     * value must be set before the watcher fires, as onTextChanged calls it directly.
     */
    public static class OnTextChangedImpl implements TextViewBindingAdapter.OnTextChanged{
        private TwoFactorViewModel value;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.value.onAuthCodeChanged(s,start,before,count);
        }
        public OnTextChangedImpl setValue(TwoFactorViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the caller installs no listener rather than
            // one that would call through null.
            return value == null ? null : this;
        }
    }
}
