/*
 * Binds the inline connection-status bar, whose root is a SlidingLinearLayout and doubles as the
 * message field. It holds an icon, name and info labels, a progress bar, and cancel and sign-in
 * buttons. The inflate overloads build the tree from connection_status_inline and pass its root to
 * bind. bind first casts the root, then checks the six children in order, throwing at the first
 * absent one. Otherwise it returns an immutable holder in which rootView and message are the same
 * object.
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
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.SlidingLinearLayout;
import com.seldezo.ui.TextViewEx;

/**
 * <summary>
 * Класс, привязывающий элементы интерфейса.
 * </summary>
 * <remarks>
 * На основе файла res/layout/connection_status_inline.xml.
 * </remarks>
 */
public final class ConnectionStatusInlineBinding implements ViewBinding {

    /**
     * Same object as message; getRoot returns it typed as SlidingLinearLayout.
     */
    @NonNull
    private final SlidingLinearLayout rootView;

    /**
     * Not found by ID. bind takes it from the root itself, because the child lookups search only
     * inside the root.
     */
    @NonNull
    public final SlidingLinearLayout message;

    @NonNull
    public final Button messageCancel;

    @NonNull
    public final ImageViewEx messageIcon;

    @NonNull
    public final TextViewEx messageInfo;

    @NonNull
    public final TextViewEx messageName;

    @NonNull
    public final ProgressBar messageProgress;

    @NonNull
    public final Button messageSignin;

    private ConnectionStatusInlineBinding(
            @NonNull SlidingLinearLayout rootView,
            @NonNull SlidingLinearLayout message,
            @NonNull Button messageCancel,
            @NonNull ImageViewEx messageIcon,
            @NonNull TextViewEx messageInfo,
            @NonNull TextViewEx messageName,
            @NonNull ProgressBar messageProgress,
            @NonNull Button messageSignin) {
        this.rootView = rootView;
        this.message = message;
        this.messageCancel = messageCancel;
        this.messageIcon = messageIcon;
        this.messageInfo = messageInfo;
        this.messageName = messageName;
        this.messageProgress = messageProgress;
        this.messageSignin = messageSignin;
    }

    @Override
    @NonNull
    public SlidingLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConnectionStatusInlineBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attaching: the bar comes back detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ConnectionStatusInlineBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done by hand below, so the inflater returns the bar's own root and not the
        // parent.
        View root = layoutInflater.inflate(R.layout.connection_status_inline, parent, false);
        // A true flag needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConnectionStatusInlineBinding bind(@NonNull View rootView) {
        // Unlike the other bindings, this cast runs before any lookup. A root that is not a
        // SlidingLinearLayout fails with ClassCastException even when every child exists.
        SlidingLinearLayout message = (SlidingLinearLayout) rootView;
        int id;
        // Each lookup stores its ID first, so a break leaves id at the first missing one. If both
        // the icon and progress views are absent, only message_icon is reported.
        missingId: {
            id = R.id.message_cancel;
            Button messageCancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (messageCancel == null) {
                break missingId;
            }
            id = R.id.message_icon;
            ImageViewEx messageIcon = (ImageViewEx) ViewBindings.findChildViewById(rootView, id);
            if (messageIcon == null) {
                break missingId;
            }
            id = R.id.message_info;
            TextViewEx messageInfo = (TextViewEx) ViewBindings.findChildViewById(rootView, id);
            if (messageInfo == null) {
                break missingId;
            }
            id = R.id.message_name;
            TextViewEx messageName = (TextViewEx) ViewBindings.findChildViewById(rootView, id);
            if (messageName == null) {
                break missingId;
            }
            id = R.id.message_progress;
            ProgressBar messageProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (messageProgress == null) {
                break missingId;
            }
            id = R.id.message_signin;
            Button messageSignin = (Button) ViewBindings.findChildViewById(rootView, id);
            if (messageSignin == null) {
                break missingId;
            }
            // message fills both the root and the message parameter, which is why rootView and
            // message hold the same view.
            return new ConnectionStatusInlineBinding(message, message, messageCancel, messageIcon,
                    messageInfo, messageName, messageProgress, messageSignin);
        }
        // The kept ID becomes its resource name, for example one ending in id/message_signin,
        // which names the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
