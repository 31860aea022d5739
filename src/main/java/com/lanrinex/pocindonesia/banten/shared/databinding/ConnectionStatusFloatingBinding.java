/*
 * Binds the floating connection-status panel: a LinearLayout root with a rounded frame, an icon,
 * name and info labels, a progress bar, and cancel and sign-in buttons. Both inflate overloads
 * create the tree from connection_status_floating and hand its root to bind. bind checks all seven
 * children in a fixed order and throws as soon as one is absent. Otherwise it returns a single
 * immutable object holding the root and the seven views, whose fields callers then use to show
 * status and react to the two buttons.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.RoundedFrameLayout;
import com.seldezo.ui.TextViewEx;

/**
 * <summary>
 * Класс, привязывающий элементы интерфейса.
 * </summary>
 * <remarks>
 * На основе файла res/layout/connection_status_floating.xml.
 * </remarks>
 */
public final class ConnectionStatusFloatingBinding implements ViewBinding {

    /**
     * Root of the panel. It is cast from the bound view only after all seven children have been
     * found.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button messageCancel;

    @NonNull
    public final RoundedFrameLayout messageFrame;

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

    private ConnectionStatusFloatingBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button messageCancel,
            @NonNull RoundedFrameLayout messageFrame,
            @NonNull ImageViewEx messageIcon,
            @NonNull TextViewEx messageInfo,
            @NonNull TextViewEx messageName,
            @NonNull ProgressBar messageProgress,
            @NonNull Button messageSignin) {
        this.rootView = rootView;
        this.messageCancel = messageCancel;
        this.messageFrame = messageFrame;
        this.messageIcon = messageIcon;
        this.messageInfo = messageInfo;
        this.messageName = messageName;
        this.messageProgress = messageProgress;
        this.messageSignin = messageSignin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConnectionStatusFloatingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Convenience form with no parent: the panel is created detached, and the caller must add
        // getRoot somewhere to show it.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ConnectionStatusFloatingBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the call returns the panel's own root even when a parent is
        // given. The parent then only supplies layout parameters.
        View root = layoutInflater.inflate(R.layout.connection_status_floating, parent, false);
        // With true, the parent must not be null, because the view is added to it directly here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConnectionStatusFloatingBinding bind(@NonNull View rootView) {
        int id;
        // Seven lookups run in the order below, and each writes its ID to id first. For example,
        // if cancel, frame and icon are found but message_info is not, the block is left with id
        // at message_info, and the name, progress and sign-in views are never searched.
        missingId: {
            id = R.id.message_cancel;
            Button messageCancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (messageCancel == null) {
                break missingId;
            }
            id = R.id.message_frame;
            RoundedFrameLayout messageFrame = (RoundedFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (messageFrame == null) {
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
            // Reached only when all seven lookups returned views, so every field of the result is
            // non-null.
            return new ConnectionStatusFloatingBinding((LinearLayout) rootView, messageCancel,
                    messageFrame, messageIcon, messageInfo, messageName, messageProgress,
                    messageSignin);
        }
        // Turns the kept ID into a full resource name such as one ending in id/message_info, so
        // the exception points to the exact view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
