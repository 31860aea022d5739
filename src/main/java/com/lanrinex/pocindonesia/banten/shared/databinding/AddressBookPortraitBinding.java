/*
 * Gives typed access to the address-book portrait layout's invite button, its container, a
 * progress bar and a request-sent label. Both inflate overloads build the view tree from the
 * layout and pass its root to bind. bind looks up each required child by ID and throws at the
 * first one that is absent. Otherwise it packs the root and the four children into one immutable
 * instance, so callers read its public fields instead of searching the tree again.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ConstrainedFrameLayout;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.TextViewEx;

/**
 * <summary>
 * Класс, привязывающий элементы интерфейса.
 * </summary>
 * <remarks>
 * На основе файла res/layout/address_book_portrait.xml.
 * </remarks>
 */
public final class AddressBookPortraitBinding implements ViewBinding {

    /**
     * Root of the tree, returned by getRoot. bind casts the view it is given to LinearLayoutEx
     * only after every child has been found.
     */
    @NonNull
    private final LinearLayoutEx rootView;

    @NonNull
    public final Button inviteBtn;

    @NonNull
    public final ConstrainedFrameLayout inviteBtnParent;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextViewEx requestSentText;

    private AddressBookPortraitBinding(
            @NonNull LinearLayoutEx rootView,
            @NonNull Button inviteBtn,
            @NonNull ConstrainedFrameLayout inviteBtnParent,
            @NonNull ProgressBar progress,
            @NonNull TextViewEx requestSentText) {
        this.rootView = rootView;
        this.inviteBtn = inviteBtn;
        this.inviteBtnParent = inviteBtnParent;
        this.progress = progress;
        this.requestSentText = requestSentText;
    }

    @Override
    @NonNull
    public LinearLayoutEx getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and stays
     * detached.
     */
    @NonNull
    public static AddressBookPortraitBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AddressBookPortraitBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can make fitting layout parameters for the
        // root. With true here, the inflater would return the parent itself, and bind would then
        // search and cast the wrong view.
        View root = layoutInflater.inflate(R.layout.address_book_portrait, parent, false);
        // A true flag requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddressBookPortraitBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching, so a break out of this block leaves id
        // at the first ID not found. IDs after that one are never looked up.
        missingId: {
            id = R.id.invite_btn;
            Button inviteBtn = (Button) ViewBindings.findChildViewById(rootView, id);
            if (inviteBtn == null) {
                break missingId;
            }
            id = R.id.invite_btn_parent;
            ConstrainedFrameLayout inviteBtnParent = (ConstrainedFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (inviteBtnParent == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.request_sent_text;
            TextViewEx requestSentText = (TextViewEx) ViewBindings.findChildViewById(rootView, id);
            if (requestSentText == null) {
                break missingId;
            }
            return new AddressBookPortraitBinding((LinearLayoutEx) rootView, inviteBtn,
                    inviteBtnParent, progress, requestSentText);
        }
        // Turns the kept ID into its full resource name. For example, a layout without the
        // progress bar yields a message ending in id/progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
