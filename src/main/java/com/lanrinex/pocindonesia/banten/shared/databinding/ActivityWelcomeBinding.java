/*
 * Holds typed references to the views of the welcome layout once it is inflated or bound. bind
 * looks up five views that may be absent and three required buttons, and throws a
 * NullPointerException naming the first button that is missing. inflate inflates without
 * attaching, adds the root itself when asked, and then binds it.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.LinearLayoutEx;

public final class ActivityWelcomeBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * The five nullable fields are null when the inflated layout lacks that view, so callers must
     * check them before use.
     */
    @Nullable
    public final LinearLayoutEx bottomGroup;

    @Nullable
    public final LottieAnimationView illustration;

    @Nullable
    public final LottieAnimationView illustrationImageView;

    @Nullable
    public final ConstraintLayout plugInRoot;

    @Nullable
    public final ScrollView scrollview;

    /**
     * Once construction succeeds, the three buttons are never null.
     */
    @NonNull
    public final Button signInButton;

    @NonNull
    public final Button signUpButton;

    @NonNull
    public final Button seldezoWorkButton;

    private ActivityWelcomeBinding(@NonNull View rootView, @Nullable LinearLayoutEx bottomGroup,
            @Nullable LottieAnimationView illustration,
            @Nullable LottieAnimationView illustrationImageView,
            @Nullable ConstraintLayout plugInRoot, @Nullable ScrollView scrollview,
            @NonNull Button signInButton, @NonNull Button signUpButton,
            @NonNull Button seldezoWorkButton) {
        this.rootView = rootView;
        this.bottomGroup = bottomGroup;
        this.illustration = illustration;
        this.illustrationImageView = illustrationImageView;
        this.plugInRoot = plugInRoot;
        this.scrollview = scrollview;
        this.signInButton = signInButton;
        this.signUpButton = signUpButton;
        this.seldezoWorkButton = seldezoWorkButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is inflated with no parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated root is always the returned view, never the parent; parent must not be null
        // when attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View rootView) {
        // These views exist only in some layout variants.
        LinearLayoutEx bottomGroup = ViewBindings.findChildViewById(rootView, R.id.bottomGroup);
        LottieAnimationView illustration = ViewBindings.findChildViewById(rootView, R.id.illustration);
        LottieAnimationView illustrationImageView = ViewBindings.findChildViewById(rootView,
                R.id.illustrationImageView);
        ConstraintLayout plugInRoot = ViewBindings.findChildViewById(rootView, R.id.plugInRoot);
        ScrollView scrollview = ViewBindings.findChildViewById(rootView, R.id.scrollview);

        int id;
        // Each lookup sets id before it searches, so a break leaves id naming the button that
        // failed; for example, with no sign-up button, id holds R.id.signUpButton when the block
        // exits.
        missingId: {
            id = R.id.signInButton;
            Button signInButton = ViewBindings.findChildViewById(rootView, id);
            if (signInButton == null) {
                break missingId;
            }

            id = R.id.signUpButton;
            Button signUpButton = ViewBindings.findChildViewById(rootView, id);
            if (signUpButton == null) {
                break missingId;
            }

            id = R.id.seldezoWorkButton;
            Button seldezoWorkButton = ViewBindings.findChildViewById(rootView, id);
            if (seldezoWorkButton == null) {
                break missingId;
            }

            return new ActivityWelcomeBinding(rootView, bottomGroup, illustration,
                    illustrationImageView, plugInRoot, scrollview, signInButton, signUpButton,
                    seldezoWorkButton);
        }
        // getResourceName turns the numeric id into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
