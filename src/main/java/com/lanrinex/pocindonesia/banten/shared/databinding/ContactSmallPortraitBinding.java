/*
 * Binds the children of the contact_small_portrait layout to typed, non-null fields so callers can
 * reach each view directly. Its fields, ids and lookup order match the landscape binding, so code
 * that reads these fields works the same on either orientation's layout. Both inflate overloads
 * finish in bind, which checks each id under the root in a fixed order and throws naming the first
 * one absent. The private constructor runs only after all lookups succeed, and getRoot returns the
 * same root that bind also stores as background.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ConstrainedFrameLayout;
import com.seldezo.ui.EmojiTextView;
import com.seldezo.ui.FrameLayoutEx;
import com.seldezo.ui.HistoryImageView;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ProfileImageView;
import com.seldezo.ui.SlidingLinearLayout;
import com.seldezo.ui.TextViewEx;

/**
 * Holds only final references assigned once, so each instance belongs to the single inflated tree
 * passed to bind.
 */
public final class ContactSmallPortraitBinding implements ViewBinding {
    /**
     * Private and read through getRoot; it is the same object as background, because bind passes
     * the cast root for both.
     */
    @NonNull
    private final LinearLayoutEx rootView;

    /**
     * Filled from the root itself rather than a child lookup, which requires the portrait layout's
     * root element to be a LinearLayoutEx.
     */
    @NonNull
    public final LinearLayoutEx background;

    @NonNull
    public final ImageViewEx bonus;

    @NonNull
    public final AppCompatCheckBox check;

    @NonNull
    public final SlidingLinearLayout checkParent;

    @NonNull
    public final ImageButtonEx contactPin;

    @NonNull
    public final LinearLayout counter;

    @NonNull
    public final TextViewEx counterText;

    @NonNull
    public final ProfileImageView crosslinkProfile;

    @NonNull
    public final EmojiTextView data;

    @NonNull
    public final TextViewEx desc;

    @NonNull
    public final ImageButtonEx details;

    @NonNull
    public final TextViewEx featureLabel;

    @NonNull
    public final ConstrainedFrameLayout featureLabelParent;

    @NonNull
    public final ImageViewEx infoExtra;

    @NonNull
    public final ImageViewEx infoIcon;

    @NonNull
    public final TextViewEx infoMore;

    @NonNull
    public final LinearLayout infoParent;

    @NonNull
    public final TextViewEx infoText;

    @NonNull
    public final EmojiTextView more;

    @NonNull
    public final TextViewEx namePending;

    @NonNull
    public final TextViewEx nameText;

    @NonNull
    public final TextViewEx nameTitle;

    @NonNull
    public final HistoryImageView picture;

    @NonNull
    public final LinearLayout pictureParent;

    @NonNull
    public final EmojiTextView text;

    @NonNull
    public final ProfileImageView thumbnail;

    @NonNull
    public final FrameLayoutEx thumbnailParent;

    /**
     * Only bind reaches this constructor, and only with every view found, so no field is ever null
     * after construction.
     */
    private ContactSmallPortraitBinding(@NonNull LinearLayoutEx rootView,
                                        @NonNull LinearLayoutEx background, @NonNull ImageViewEx bonus,
                                        @NonNull AppCompatCheckBox check,
                                        @NonNull SlidingLinearLayout checkParent,
                                        @NonNull ImageButtonEx contactPin, @NonNull LinearLayout counter,
                                        @NonNull TextViewEx counterText,
                                        @NonNull ProfileImageView crosslinkProfile,
                                        @NonNull EmojiTextView data, @NonNull TextViewEx desc,
                                        @NonNull ImageButtonEx details,
                                        @NonNull TextViewEx featureLabel,
                                        @NonNull ConstrainedFrameLayout featureLabelParent,
                                        @NonNull ImageViewEx infoExtra,
                                        @NonNull ImageViewEx infoIcon,
                                        @NonNull TextViewEx infoMore, @NonNull LinearLayout infoParent,
                                        @NonNull TextViewEx infoText, @NonNull EmojiTextView more,
                                        @NonNull TextViewEx namePending,
                                        @NonNull TextViewEx nameText,
                                        @NonNull TextViewEx nameTitle,
                                        @NonNull HistoryImageView picture,
                                        @NonNull LinearLayout pictureParent,
                                        @NonNull EmojiTextView text,
                                        @NonNull ProfileImageView thumbnail,
                                        @NonNull FrameLayoutEx thumbnailParent) {
        this.rootView = rootView;
        this.background = background;
        this.bonus = bonus;
        this.check = check;
        this.checkParent = checkParent;
        this.contactPin = contactPin;
        this.counter = counter;
        this.counterText = counterText;
        this.crosslinkProfile = crosslinkProfile;
        this.data = data;
        this.desc = desc;
        this.details = details;
        this.featureLabel = featureLabel;
        this.featureLabelParent = featureLabelParent;
        this.infoExtra = infoExtra;
        this.infoIcon = infoIcon;
        this.infoMore = infoMore;
        this.infoParent = infoParent;
        this.infoText = infoText;
        this.more = more;
        this.namePending = namePending;
        this.nameText = nameText;
        this.nameTitle = nameTitle;
        this.picture = picture;
        this.pictureParent = pictureParent;
        this.text = text;
        this.thumbnail = thumbnail;
        this.thumbnailParent = thumbnailParent;
    }

    /**
     * Exposes the root as LinearLayoutEx so callers need no cast to use its subclass methods.
     */
    @Override
    @NonNull
    public LinearLayoutEx getRoot() {
        return rootView;
    }

    /**
     * Passing a null parent means the root is neither attached nor given a container's layout
     * params; the caller places it afterward.
     */
    @NonNull
    public static ContactSmallPortraitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactSmallPortraitBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag is fixed so that inflate returns the new root and not the parent; the
        // parent, when present, is used only to build the root's layout params.
        View root = inflater.inflate(R.layout.contact_small_portrait, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is already attached when bind runs, so a missing-view exception here leaves it
        // inside the parent.
        return bind(root);
    }

    /**
     * The given view must be a LinearLayoutEx root from this layout; any other root type throws
     * ClassCastException at the first cast, before any id check.
     */
    @NonNull
    public static ContactSmallPortraitBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view can be reported by name.
        int id;
        // Each failed check breaks out of this block, skipping the return, so falling past the
        // block always means id names the first view not found.
        missingId: {
            // The root becomes background with no lookup, so it is never the view named in the
            // error.
            LinearLayoutEx background = (LinearLayoutEx) rootView;
            id = R.id.bonus;
            // The generic lookup result is cast to the declared type on assignment, so a child
            // with this id but a different class fails with ClassCastException rather than being
            // reported missing.
            ImageViewEx bonus = ViewBindings.findChildViewById(rootView, id);
            if (bonus == null) {
                break missingId;
            }

            id = R.id.check;
            AppCompatCheckBox check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = R.id.check_parent;
            SlidingLinearLayout checkParent = ViewBindings.findChildViewById(rootView, id);
            if (checkParent == null) {
                break missingId;
            }

            id = R.id.contact_pin;
            ImageButtonEx contactPin = ViewBindings.findChildViewById(rootView, id);
            if (contactPin == null) {
                break missingId;
            }

            // Order decides which id is reported: if counter and info_text are both absent, id
            // still holds counter when the break happens, and that name appears in the message.
            id = R.id.counter;
            LinearLayout counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            id = R.id.counter_text;
            TextViewEx counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            id = R.id.crosslink_profile;
            ProfileImageView crosslinkProfile = ViewBindings.findChildViewById(rootView, id);
            if (crosslinkProfile == null) {
                break missingId;
            }

            id = R.id.data;
            EmojiTextView data = ViewBindings.findChildViewById(rootView, id);
            if (data == null) {
                break missingId;
            }

            id = R.id.desc;
            TextViewEx desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.details;
            ImageButtonEx details = ViewBindings.findChildViewById(rootView, id);
            if (details == null) {
                break missingId;
            }

            id = R.id.feature_label;
            TextViewEx featureLabel = ViewBindings.findChildViewById(rootView, id);
            if (featureLabel == null) {
                break missingId;
            }

            // Checked apart from feature_label, so the layout must provide both the label and its
            // parent container.
            id = R.id.feature_label_parent;
            ConstrainedFrameLayout featureLabelParent = ViewBindings.findChildViewById(rootView, id);
            if (featureLabelParent == null) {
                break missingId;
            }

            id = R.id.info_extra;
            ImageViewEx infoExtra = ViewBindings.findChildViewById(rootView, id);
            if (infoExtra == null) {
                break missingId;
            }

            id = R.id.info_icon;
            ImageViewEx infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            id = R.id.info_more;
            TextViewEx infoMore = ViewBindings.findChildViewById(rootView, id);
            if (infoMore == null) {
                break missingId;
            }

            id = R.id.info_parent;
            LinearLayout infoParent = ViewBindings.findChildViewById(rootView, id);
            if (infoParent == null) {
                break missingId;
            }

            id = R.id.info_text;
            TextViewEx infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.more;
            EmojiTextView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            // Each of the name views is looked up separately; dropping any one of them from the
            // layout fails binding even if the others are present.
            id = R.id.name_pending;
            TextViewEx namePending = ViewBindings.findChildViewById(rootView, id);
            if (namePending == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextViewEx nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.name_title;
            TextViewEx nameTitle = ViewBindings.findChildViewById(rootView, id);
            if (nameTitle == null) {
                break missingId;
            }

            id = R.id.picture;
            HistoryImageView picture = ViewBindings.findChildViewById(rootView, id);
            if (picture == null) {
                break missingId;
            }

            id = R.id.picture_parent;
            LinearLayout pictureParent = ViewBindings.findChildViewById(rootView, id);
            if (pictureParent == null) {
                break missingId;
            }

            id = R.id.text;
            EmojiTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ProfileImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            // Last of the 26 id lookups; once this passes, every field has a view.
            id = R.id.thumbnail_parent;
            FrameLayoutEx thumbnailParent = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailParent == null) {
                break missingId;
            }

            // Runs only after every lookup succeeded; the second cast of the root yields the same
            // object stored in background. The argument order must match the constructor exactly,
            // since neighbouring parameters such as nameText and nameTitle share a type and a swap
            // would still compile.
            return new ContactSmallPortraitBinding((LinearLayoutEx) rootView, background, bonus,
                    check, checkParent, contactPin, counter, counterText, crosslinkProfile, data,
                    desc, details, featureLabel, featureLabelParent, infoExtra, infoIcon,
                    infoMore, infoParent, infoText, more, namePending, nameText, nameTitle,
                    picture, pictureParent, text, thumbnail, thumbnailParent);
        }
        // Converts the failing id into its package:type/entry resource name; for example, a
        // missing thumbnail gives a message ending in id/thumbnail.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views surface as NullPointerException, while a wrong root or child type surfaces
        // earlier as ClassCastException, so the two failures reach callers as different
        // exceptions.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
