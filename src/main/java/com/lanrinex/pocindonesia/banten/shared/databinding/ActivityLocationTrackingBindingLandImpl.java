/*
 * Binds the same ActivityLocationTrackingBinding fields for a layout with only eight mapped views
 * and no guidelines. Both guideline arguments to the base class are null. Otherwise it behaves
 * like the other implementation. LiveData changes, a new view model or invalidateAll set bits in
 * mDirtyFlags, and executeBindings re-reads only the LiveData whose mask matches, re-registers
 * observation and writes the text. Clicks on the button go through one ClickCallback to the view
 * model's onButtonClicked.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.TextViewEx;

import callback.ClickCallback;

public class ActivityLocationTrackingBindingLandImpl extends ActivityLocationTrackingBinding implements ClickCallback.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds this layout's three id-only views, mapped to slots 5 to 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * One listener, reused on every rebind and attached only on a full rebind.
     */
    @Nullable
    private final View.OnClickListener mCallback10;
    // Bits 0-3: button, message, title and description LiveData; bit 4: view model; bit 5: full rebind.
    private long mDirtyFlags = -1L;

    public ActivityLocationTrackingBindingLandImpl(@Nullable DataBindingComponent component, @NonNull View view)
    {
        // Eight slots: tagged views 0 to 4 plus the three ids from sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes, sViewsWithIds));
    }

    private ActivityLocationTrackingBindingLandImpl(DataBindingComponent component, View view, Object bindings[])
    {
        // The guideline arguments are null because this layout has none. Slot 5 is the constraint
        // layout, 6 the animation view and 7 the scroll view, an order that differs from the
        // portrait mapping, so slot numbers must match sViewsWithIds.
        super(component, view, 4, (Button)bindings[4], (TextViewEx)bindings[3], (LottieAnimationView)bindings[6], null, (TextViewEx)bindings[2], (ConstraintLayout)bindings[5], null, (ScrollView)bindings[7], (TextViewEx)bindings[1]);
        button.setTag(null);

        description.setTag(null);
        mboundView0 = (LinearLayout)bindings[0];
        mboundView0.setTag(null);

        message.setTag(null);

        title.setTag(null);

        setRootTag(view);
        // Source id 1 is stored in the callback but ignored by _internalCallbackOnClick.
        mCallback10 = new ClickCallback(this, 1);
        // Replaces the initial -1 with bit 5 alone and schedules the first pass.
        invalidateAll();
    }

    /**
     * Marks bit 0 (value 1) when the button LiveData, local field 0, reports field id 0, and
     * returns true so a rebind is scheduled. Other ids change nothing and return false.
     */
    private boolean onChangeViewModelButton(LiveData<String> viewModelLiveData, int i)
    {
        if(i == 0)
        {

            synchronized (this) {
                mDirtyFlags |= 1L;
            }

            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Description LiveData, local field 3: marks bit 3 (value 8) on field id 0.
     */
    private boolean onChangeViewModelDescription(LiveData<String> viewModelLiveData, int i)
    {
        if(i == 0)
        {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Message LiveData, local field 1: marks bit 1 (value 2) on field id 0.
     */
    private boolean onChangeViewModelMessage(LiveData<String> viewModelLiveData, int i)
    {
        if(i == 0)
        {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Title LiveData, local field 2: marks bit 2 (value 4) on field id 0.
     */
    private boolean onChangeViewModelTitle(LiveData<String> viewModelLiveData, int i)
    {
        if(i == 0)
        {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * A click while no view model is set is dropped; the local copy keeps the check and the call
     * on one reference.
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
        // Snapshot and reset under the lock, so bits set while this pass runs trigger another
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LocationTrackingViewModel viewModel = mViewModel;
        String buttonText = null;
        String messageText = null;
        String titleText = null;
        String descriptionText = null;
        // One local is reused for all four LiveData; each block assigns it before use, so no value
        // carries over between blocks.
        LiveData<String> viewModelLiveData;
        // 63 = bits 0 to 5, so any pending change enters the read phase.
        if((63L & dirtyFlags) != 0L)
        {
            // 49 = bits 0, 4 and 5. Example: setViewModel sets 16, and 16 & 49, 16 & 50, 16 & 52
            // and 16 & 56 are all nonzero, so every text is re-read from the new view model.
            if((dirtyFlags & 49L) != 0L)
            {
                if(viewModel != null)
                {
                    viewModelLiveData = viewModel.getButton();
                } else
                {
                    viewModelLiveData = null;
                }
                // Points observation of slot 0 at the current LiveData, or stops it when that is
                // null.
                updateLiveDataRegistration(0, viewModelLiveData);
                if(viewModelLiveData != null)
                    buttonText = viewModelLiveData.getValue();
            }
            // 50 = 2 + 16 + 32: the message bit plus the view-model and full-rebind bits.
            if((dirtyFlags & 50L) != 0L)
            {
                if(viewModel != null)
                    viewModelLiveData = viewModel.getMessage();
                else
                    viewModelLiveData = null;
                updateLiveDataRegistration(1, viewModelLiveData);
                if(viewModelLiveData != null)
                    messageText = viewModelLiveData.getValue();
            }
            // 52 = 4 + 16 + 32 for the title.
            if((dirtyFlags & 52L) != 0L)
            {
                if(viewModel != null)
                    viewModelLiveData = viewModel.getTitle();
                else
                    viewModelLiveData = null;
                updateLiveDataRegistration(2, viewModelLiveData);
                if(viewModelLiveData != null)
                    titleText = viewModelLiveData.getValue();
            }
            // 56 = 8 + 16 + 32 for the description.
            if((dirtyFlags & 56L) != 0L)
            {
                if(viewModel != null)
                    viewModelLiveData = viewModel.getDescription();
                else
                    viewModelLiveData = null;
                updateLiveDataRegistration(3, viewModelLiveData);
                if(viewModelLiveData != null)
                    descriptionText = viewModelLiveData.getValue();
            }
        }
        // Only a full rebind attaches the listener; a view-model swap does not need it, since the
        // handler looks up mViewModel when clicked.
        if((dirtyFlags & 32L) != 0L)
        {
            button.setOnClickListener(mCallback10);
        }
        // The masks match the read blocks, so a view is written only when its text was just read.
        // A title-only change (4) therefore updates just the title.
        if((dirtyFlags & 49L) != 0L)
        {
            TextViewBindingAdapter.setText(button, buttonText);
        }
        if((dirtyFlags & 56L) != 0L)
        {
            TextViewBindingAdapter.setText(description, descriptionText);
        }
        if((dirtyFlags & 50L) != 0L)
        {
            TextViewBindingAdapter.setText(message, messageText);
        }
        if((dirtyFlags & 52L) != 0L)
        {
            TextViewBindingAdapter.setText(title, titleText);
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // True while any bit is left to process.
            if(mDirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Assigns rather than ORs, because bit 5 alone already selects every read and write
            // block.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int j)
    {
        // The cases match the slot ids given to updateLiveDataRegistration.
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
        // Only variable id 3, the id used in setViewModel, is accepted.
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
        // Bit 16 re-reads all LiveData on the next pass. The property notification for id 3 goes
        // out before the rebind request.
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 16L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    static {
        // Maps the three id-only views to slots 5 to 7, after the tagged views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.plugInRoot, 5);
        sViewsWithIds.put(R.id.illustration, 6);
        sViewsWithIds.put(R.id.scrollview, 7);
    }
}
