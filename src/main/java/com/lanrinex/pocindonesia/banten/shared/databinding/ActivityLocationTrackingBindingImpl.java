/*
 * Keeps a button, title, message and description in step with four LiveData strings from
 * LocationTrackingViewModel, and passes button clicks to the view model. A LiveData change, a
 * view-model swap or a full invalidation only sets bits in mDirtyFlags; the base class then
 * schedules executeBindings. That method snapshots the bits, re-reads only the affected LiveData,
 * re-registers observation on it and writes the text into the views. The four onChangeViewModel*
 * methods are reached through onFieldChange with local field ids 0 to 3, the same ids given to
 * updateLiveDataRegistration, and every access to mDirtyFlags holds the binding's own monitor.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import locationtracking.LocationTrackingViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.TextViewEx;

import callback.ClickCallback;

public class ActivityLocationTrackingBindingImpl extends ActivityLocationTrackingBinding implements ClickCallback.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout's id-only views to slots 5 to 9 of the bindings array; it is filled in the
     * static block.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * One click listener, created in the constructor and reused on every rebind; it is attached
     * only when bit 5 is set.
     */
    @Nullable
    private final View.OnClickListener mCallback11;
    // Bits 0-3: button, message, title and description LiveData; bit 4: view model; bit 5: full rebind.
    private long mDirtyFlags = -1L;

    public ActivityLocationTrackingBindingImpl(@Nullable DataBindingComponent component, @NonNull View view)
    {
        // The count 10 sizes the bindings array: slots 0 to 4 are the tagged views and slots 5 to
        // 9 come from sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, sIncludes, sViewsWithIds));
    }

    private ActivityLocationTrackingBindingImpl(DataBindingComponent component, View view, Object bindings[])
    {
        // Passes 4 as the number of locally observed fields, one for each LiveData id 0 to 3, and
        // casts each slot to the view type the base class stores.
        super(component, view, 4, (Button)bindings[4], (TextViewEx)bindings[3], (LottieAnimationView)bindings[7], (Guideline)bindings[8], (TextViewEx)bindings[2], (ConstraintLayout)bindings[6], (Guideline)bindings[9], (ScrollView)bindings[5], (TextViewEx)bindings[1]);
        // Clears the tags the binding used to find these views, so no stray tag value stays on
        // them.
        button.setTag(null);
        description.setTag(null);
        mboundView0 = (LinearLayout)bindings[0];
        mboundView0.setTag(null);
        message.setTag(null);
        title.setTag(null);
        setRootTag(view);
        // The listener carries source id 1, but _internalCallbackOnClick ignores the id, so every
        // click it routes makes the same view-model call.
        mCallback11 = new ClickCallback(this, 1);
        // Replaces the initial -1 with the full-rebind bit alone and requests the first binding
        // pass.
        invalidateAll();
    }

    /**
     * Handles changes to the button LiveData, local field 0. Only field id 0 counts as a change:
     * it sets bit 0 (value 1) and returns true, so the base class schedules a rebind. Any other id
     * leaves the flags alone and returns false.
     */
    private boolean onChangeViewModelButton(LiveData<String> viewModelLiveData, int i)
    {
        if(i == 0)
        {
            synchronized(this)
            {
                mDirtyFlags |= 1L;
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Same pattern for the description LiveData, local field 3, which marks bit 3 (value 8).
     */
    private boolean onChangeViewModelDescription(LiveData<String> viewModelLiveData, int i)
    {
        if(i == 0)
        {
            synchronized(this)
            {
                mDirtyFlags |= 8L;
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Same pattern for the message LiveData, local field 1, which marks bit 1 (value 2).
     */
    private boolean onChangeViewModelMessage(LiveData<String> viewModelLiveData, int i)
    {
        if(i == 0)
        {
            synchronized(this)
            {
                mDirtyFlags |= 2L;
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Same pattern for the title LiveData, local field 2, which marks bit 2 (value 4).
     */
    private boolean onChangeViewModelTitle(LiveData<String> viewModelLiveData, int i)
    {
        if(i == 0)
        {
            synchronized(this)
            {
                mDirtyFlags |= 4L;
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Reads mViewModel once into a local, so the null check and the call use the same reference.
     * With no view model set, a click does nothing; the id and view arguments are not used.
     */
    @Override
    public final void _internalCallbackOnClick(int i, View view) {
        LocationTrackingViewModel viewModel = mViewModel;
        boolean hasViewModel;
        if(viewModel != null)
            hasViewModel = true;
        else
            hasViewModel = false;
        if(hasViewModel)
            viewModel.onButtonClicked();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        // Copies and clears the flags under the lock. A change that arrives while this pass runs
        // then sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LocationTrackingViewModel viewModel = mViewModel;
        // A text stays null when its read block is skipped, and each is written to its view only
        // under the same mask that would have filled it.
        String buttonText = null;
        String messageText = null;
        String titleText = null;
        String descriptionText = null;
        // 63 covers all six bits; when none is set, the whole read phase is skipped.
        if((63L & dirtyFlags) != 0L)
        {
            // 49 = 1 + 16 + 32, so the button text is re-read when its own LiveData changed, the
            // view model was replaced, or everything was invalidated. Example: a message change
            // sets only 2, and 2 & 49 = 0, so this block is skipped.
            if((49L & dirtyFlags) != 0L)
            {
                LiveData<String> viewModelLiveData;

                if(viewModel != null)
                {
                    viewModelLiveData = viewModel.getButton();
                } else
                {
                    viewModelLiveData = null;
                }
                // Moves observation of slot 0 to the current LiveData, dropping the previous one
                // after a view-model swap; with null it stops observing.
                updateLiveDataRegistration(0, viewModelLiveData);
                // A null LiveData or an unset value leaves the text null, which then goes to the
                // view as is.
                if(viewModelLiveData != null)
                    buttonText = viewModelLiveData.getValue();
            }
            // 0x32 = 50 = 2 + 16 + 32: the message bit plus the view-model and full-rebind bits.
            // The title (0x34) and description (0x38) blocks use bits 2 and 3 in the same way.
            if((dirtyFlags & 0x32L) != 0L)
            {
                LiveData<String> viewModelLiveData1;

                if(viewModel != null)
                    viewModelLiveData1 = viewModel.getMessage();
                else
                    viewModelLiveData1 = null;
                updateLiveDataRegistration(1, viewModelLiveData1);
                if(viewModelLiveData1 != null)
                    messageText = viewModelLiveData1.getValue();
            }
            if((dirtyFlags & 0x34L) != 0L)
            {
                LiveData<String> viewModelLiveData2;

                if(viewModel != null)
                    viewModelLiveData2 = viewModel.getTitle();
                else
                    viewModelLiveData2 = null;
                updateLiveDataRegistration(2, viewModelLiveData2);
                if(viewModelLiveData2 != null)
                    titleText = viewModelLiveData2.getValue();
            }
            if((dirtyFlags & 0x38L) != 0L)
            {
                LiveData<String> viewModelLiveData3;

                if(viewModel != null)
                    viewModelLiveData3 = viewModel.getDescription();
                else
                    viewModelLiveData3 = null;
                updateLiveDataRegistration(3, viewModelLiveData3);
                if(viewModelLiveData3 != null)
                    descriptionText = viewModelLiveData3.getValue();
            }
        }
        // The listener is attached only on a full rebind, not on a view-model swap alone, because
        // the click handler reads mViewModel at click time.
        if((dirtyFlags & 0x20L) != 0L)
        {
            button.setOnClickListener(mCallback11);
        }
        // Uses the same mask as the read block, so buttonText is the value just read, possibly
        // null.
        if((dirtyFlags & 0x31L) != 0L)
        {
            TextViewBindingAdapter.setText(button, buttonText);
        }
        if((dirtyFlags & 0x38L) != 0L)
        {
            TextViewBindingAdapter.setText(description, descriptionText);
        }
        if((dirtyFlags & 0x32L) != 0L)
        {
            TextViewBindingAdapter.setText(message, messageText);
        }
        if((dirtyFlags & 0x34L) != 0L)
        {
            TextViewBindingAdapter.setText(title, titleText);
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized(this)
        {
            // True from a flag change until the next executeBindings clears the bits.
            if(mDirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this){
            // Sets only bit 5, but every read and write mask includes it, so all four texts are
            // refreshed and the listener is attached again.
            mDirtyFlags= 32l;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int j)
    {
        // The case numbers are the local field ids passed to updateLiveDataRegistration; unknown
        // ids report no change.
        switch(i)
        {
            default:
                return false;

            case 0:
                return onChangeViewModelButton((LiveData<String>)obj, j);

            case 1:
                return onChangeViewModelMessage((LiveData<String>)obj, j);

            case 2:
                return onChangeViewModelTitle((LiveData<String>)obj, j);

            case 3:
                return onChangeViewModelDescription((LiveData<String>)obj, j);
        }
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj)
    {
        boolean variableSet;
        // Accepts only variable id 3, the same id notified in setViewModel; any other id returns
        // false.
        if(3 == i)
        {
            setViewModel((LocationTrackingViewModel)obj);
            variableSet = true;
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LocationTrackingViewModel viewModel)
    {
        // Bit 4 makes the next pass re-read all four LiveData from the new model but leaves the
        // click listener alone. notifyPropertyChanged then tells observers of this binding about
        // the new view model before the rebind is requested.
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    static {
        // There are no included layouts; the ids below are views the binding exposes without
        // expressions, numbered after the five tagged views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 5);
        sViewsWithIds.put(R.id.plugInRoot, 6);
        sViewsWithIds.put(R.id.illustration, 7);
        sViewsWithIds.put(R.id.left_guideline, 8);
        sViewsWithIds.put(R.id.right_guideline, 9);
    }
}
