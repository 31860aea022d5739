/*
 * Binds the landscape history row layout to typed view references. inflate builds the view tree
 * from Layouts.history_landscape and hands its root to bind, which looks up 33 child views by
 * their ViewIds constants in a fixed order and stores them, with the root, in final fields through
 * the private constructor. Binding is all-or-nothing: the first id that finds no view stops the
 * lookups and becomes a NullPointerException naming that id, so a returned binding never holds a
 * null view. Callers read the public fields directly and use getRoot to place the row.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.EmojiTextView;
import com.seldezo.ui.FrameLayoutEx;
import com.seldezo.ui.HistoryImageView;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ProfileImageView;
import com.seldezo.ui.RoundedFrameLayout;
import com.seldezo.ui.SlidingLinearLayout;
import com.seldezo.ui.TextViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

/**
 * Binding class for the Landscape history view.
 */
public final class HistoryLandscapeBinding implements ViewBinding {

    /**
     * The layout's top-level view exactly as handed to bind, exposed only through getRoot; because
     * bind casts it to LinearLayoutEx, the layout's root element must be of that type.
     */
    @NonNull
    private final LinearLayoutEx rootView;

    /**
     * Every public view field is final and set once by the private constructor, so these
     * references stay fixed for the life of the binding; each comes from the ViewIds constant
     * whose snake-case name matches the camel-case field, e.g. check from ViewIds.check.
     */
    @NonNull
    public final AppCompatCheckBox check;

    /**
     * Bound from ViewIds.check_parent.
     */
    @NonNull
    public final SlidingLinearLayout checkParent;

    /**
     * The EmojiTextView fields (data, more, text, transcriptionStatus, transcriptionText) share
     * one type, so bind cannot tell them apart by class; swapping their ids in the layout would
     * still bind without error, and only the ids keep them distinct.
     */
    @NonNull
    public final EmojiTextView data;

    @NonNull
    public final TextViewEx desc;

    /**
     * A Guideline is still a View, so it is looked up and null-checked like the visible views;
     * removing it from the layout makes bind fail just the same.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * Unlike most fields, historyEndIcon and historyPinIcon come from ids already written in camel
     * case, ViewIds.historyEndIcon and ViewIds.historyPinIcon, so field and id names are
     * identical.
     */
    @NonNull
    public final ImageViewEx historyEndIcon;

    @NonNull
    public final ImageViewEx historyPinIcon;

    /**
     * Bound from ViewIds.icon_right.
     */
    @NonNull
    public final ImageViewEx iconRight;

    /**
     * Declared as the platform Button, so any Button subclass in the layout satisfies the type
     * check made when bind assigns the lookup result.
     */
    @NonNull
    public final Button infoButton;

    @NonNull
    public final ImageViewEx infoExtra;

    @NonNull
    public final TextViewEx infoExtraText;

    @NonNull
    public final TextViewEx infoMore;

    /**
     * Held as a plain LinearLayout, while the root must be a LinearLayoutEx; this id may use any
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout infoParent;

    @NonNull
    public final TextViewEx infoText;

    @NonNull
    public final TextViewEx label;

    /**
     * The three Space fields are required like every other view, so a layout that drops any one of
     * them fails bind.
     */
    @NonNull
    public final Space marginBottom;

    @NonNull
    public final Space marginRight;

    @NonNull
    public final Space marginTop;

    /**
     * Every lookup in bind starts from the root view, not from this container, so views placed
     * inside it are found without going through this field.
     */
    @NonNull
    public final ConstraintLayout messageConstraints;

    @NonNull
    public final EmojiTextView more;

    @NonNull
    public final TextViewEx nameMore;

    @NonNull
    public final LinearLayout nameParent;

    @NonNull
    public final TextViewEx nameText;

    @NonNull
    public final HistoryImageView picture;

    @NonNull
    public final RoundedFrameLayout pictureParent;

    /**
     * Bound from ViewIds.picture_parent_container, a separate id from picture_parent; each of the
     * two is looked up on its own.
     */
    @NonNull
    public final FrameLayout pictureParentContainer;

    @NonNull
    public final SeekBar seek;

    @NonNull
    public final EmojiTextView text;

    /**
     * thumbnail and its container thumbnailParent are two independent required lookups; bind
     * checks that both ids exist, not that one sits inside the other.
     */
    @NonNull
    public final ProfileImageView thumbnail;

    @NonNull
    public final FrameLayoutEx thumbnailParent;

    @NonNull
    public final EmojiTextView transcriptionStatus;

    @NonNull
    public final EmojiTextView transcriptionText;

    /**
     * The last view bound; its lookup is the innermost check in bind, so it is only attempted once
     * all 32 earlier views were found.
     */
    @NonNull
    public final ImageButtonEx translationToggle;

    /**
     * Private so instances come only from bind, which passes each view only after its null check;
     * the constructor itself checks nothing and stores each argument in the field of the same
     * name.
     */
    private HistoryLandscapeBinding(
            @NonNull LinearLayoutEx rootView,
            @NonNull AppCompatCheckBox check,
            @NonNull SlidingLinearLayout checkParent,
            @NonNull EmojiTextView data,
            @NonNull TextViewEx desc,
            @NonNull Guideline guideline,
            @NonNull ImageViewEx historyEndIcon,
            @NonNull ImageViewEx historyPinIcon,
            @NonNull ImageViewEx iconRight,
            @NonNull Button infoButton,
            @NonNull ImageViewEx infoExtra,
            @NonNull TextViewEx infoExtraText,
            @NonNull TextViewEx infoMore,
            @NonNull LinearLayout infoParent,
            @NonNull TextViewEx infoText,
            @NonNull TextViewEx label,
            @NonNull Space marginBottom,
            @NonNull Space marginRight,
            @NonNull Space marginTop,
            @NonNull ConstraintLayout messageConstraints,
            @NonNull EmojiTextView more,
            @NonNull TextViewEx nameMore,
            @NonNull LinearLayout nameParent,
            @NonNull TextViewEx nameText,
            @NonNull HistoryImageView picture,
            @NonNull RoundedFrameLayout pictureParent,
            @NonNull FrameLayout pictureParentContainer,
            @NonNull SeekBar seek,
            @NonNull EmojiTextView text,
            @NonNull ProfileImageView thumbnail,
            @NonNull FrameLayoutEx thumbnailParent,
            @NonNull EmojiTextView transcriptionStatus,
            @NonNull EmojiTextView transcriptionText,
            @NonNull ImageButtonEx translationToggle) {
        this.rootView = rootView;
        this.check = check;
        this.checkParent = checkParent;
        this.data = data;
        this.desc = desc;
        this.guideline = guideline;
        this.historyEndIcon = historyEndIcon;
        this.historyPinIcon = historyPinIcon;
        this.iconRight = iconRight;
        this.infoButton = infoButton;
        this.infoExtra = infoExtra;
        this.infoExtraText = infoExtraText;
        this.infoMore = infoMore;
        this.infoParent = infoParent;
        this.infoText = infoText;
        this.label = label;
        this.marginBottom = marginBottom;
        this.marginRight = marginRight;
        this.marginTop = marginTop;
        this.messageConstraints = messageConstraints;
        this.more = more;
        this.nameMore = nameMore;
        this.nameParent = nameParent;
        this.nameText = nameText;
        this.picture = picture;
        this.pictureParent = pictureParent;
        this.pictureParentContainer = pictureParentContainer;
        this.seek = seek;
        this.text = text;
        this.thumbnail = thumbnail;
        this.thumbnailParent = thumbnailParent;
        this.transcriptionStatus = transcriptionStatus;
        this.transcriptionText = transcriptionText;
        this.translationToggle = translationToggle;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayoutEx so callers get the root without
     * casting; it is the same view object that was passed to bind.
     */
    @Override
    @NonNull
    public LinearLayoutEx getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout parameters from the XML are not resolved
     * against any parent; use the three-argument form when a parent is known.
     */
    @NonNull
    public static HistoryLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
        // attachToParent is false here, so the null parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates Layouts.history_landscape, optionally adds it to parent, then binds it; when
     * attachToParent is true, parent must be non-null, since addView is called on it directly.
     */
    @NonNull
    public static HistoryLandscapeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, which is
        // what bind needs; parent still supplies layout parameters for that root.
        View root = inflater.inflate(Layouts.history_landscape, parent, false);
        // Adding the view here, after inflation, gives the same tree as attaching during inflation
        // while keeping root pointing at the inflated view.
        if (attachToParent) {
            parent.addView(root);
        }
        // If a child view is missing, bind throws here; a root already added to parent by the step
        // above stays attached.
        return bind(root);
    }

    /**
     * Builds the binding only when all 33 ids resolve. Each lookup result is assigned to a
     * variable of the field's type, so a view with the right id but the wrong class throws
     * ClassCastException instead of the missing-view exception.
     */
    @NonNull
    public static HistoryLandscapeBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, once the block ends, it still holds the id
        // of the lookup that failed.
        int id;
        // The success path returns from the innermost if; control falls out of this block only
        // when some lookup returned null, so the code after the block always means a view is
        // missing.
        missingId: {
            // Each step sets id before its lookup, which lets the error name the exact view. For
            // example, if check and checkParent are found but data is not, id is ViewIds.data when
            // the block ends and the message names data.
            id = ViewIds.check;
            AppCompatCheckBox check = ViewBindings.findChildViewById(rootView, id);
            if (check != null) {
                id = ViewIds.check_parent;
                SlidingLinearLayout checkParent = ViewBindings.findChildViewById(rootView, id);
                if (checkParent != null) {
                    id = ViewIds.data;
                    EmojiTextView data = ViewBindings.findChildViewById(rootView, id);
                    if (data != null) {
                        id = ViewIds.desc;
                        TextViewEx desc = ViewBindings.findChildViewById(rootView, id);
                        if (desc != null) {
                            id = ViewIds.guideline;
                            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
                            if (guideline != null) {
                                id = ViewIds.historyEndIcon;
                                ImageViewEx historyEndIcon = ViewBindings.findChildViewById(rootView, id);
                                if (historyEndIcon != null) {
                                    id = ViewIds.historyPinIcon;
                                    ImageViewEx historyPinIcon = ViewBindings.findChildViewById(rootView, id);
                                    if (historyPinIcon != null) {
                                        id = ViewIds.icon_right;
                                        ImageViewEx iconRight = ViewBindings.findChildViewById(rootView, id);
                                        if (iconRight != null) {
                                            id = ViewIds.info_button;
                                            Button infoButton = ViewBindings.findChildViewById(rootView, id);
                                            if (infoButton != null) {
                                                id = ViewIds.info_extra;
                                                ImageViewEx infoExtra = ViewBindings.findChildViewById(rootView, id);
                                                if (infoExtra != null) {
                                                    id = ViewIds.info_extra_text;
                                                    TextViewEx infoExtraText = ViewBindings.findChildViewById(rootView, id);
                                                    if (infoExtraText != null) {
                                                        id = ViewIds.info_more;
                                                        TextViewEx infoMore = ViewBindings.findChildViewById(rootView, id);
                                                        if (infoMore != null) {
                                                            id = ViewIds.info_parent;
                                                            LinearLayout infoParent = ViewBindings.findChildViewById(rootView, id);
                                                            if (infoParent != null) {
                                                                id = ViewIds.info_text;
                                                                TextViewEx infoText = ViewBindings.findChildViewById(rootView, id);
                                                                if (infoText != null) {
                                                                    id = ViewIds.label;
                                                                    TextViewEx label = ViewBindings.findChildViewById(rootView, id);
                                                                    if (label != null) {
                                                                        id = ViewIds.margin_bottom;
                                                                        Space marginBottom = ViewBindings.findChildViewById(rootView, id);
                                                                        if (marginBottom != null) {
                                                                            id = ViewIds.margin_right;
                                                                            Space marginRight = ViewBindings.findChildViewById(rootView, id);
                                                                            if (marginRight != null) {
                                                                                id = ViewIds.margin_top;
                                                                                Space marginTop = ViewBindings.findChildViewById(rootView, id);
                                                                                if (marginTop != null) {
                                                                                    id = ViewIds.message_constraints;
                                                                                    ConstraintLayout messageConstraints = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (messageConstraints != null) {
                                                                                        id = ViewIds.more;
                                                                                        EmojiTextView more = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (more != null) {
                                                                                            id = ViewIds.name_more;
                                                                                            TextViewEx nameMore = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (nameMore != null) {
                                                                                                id = ViewIds.name_parent;
                                                                                                LinearLayout nameParent = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (nameParent != null) {
                                                                                                    id = ViewIds.name_text;
                                                                                                    TextViewEx nameText = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (nameText != null) {
                                                                                                        id = ViewIds.picture;
                                                                                                        // picture, pictureParent and pictureParentContainer
                                                                                                        // are each looked up from rootView, so bind does not
                                                                                                        // verify how they are nested, only that each id
                                                                                                        // exists under the root.
                                                                                                        HistoryImageView picture = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (picture != null) {
                                                                                                            id = ViewIds.picture_parent;
                                                                                                            RoundedFrameLayout pictureParent = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (pictureParent != null) {
                                                                                                                id = ViewIds.picture_parent_container;
                                                                                                                FrameLayout pictureParentContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (pictureParentContainer != null) {
                                                                                                                    id = ViewIds.seek;
                                                                                                                    SeekBar seek = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (seek != null) {
                                                                                                                        id = ViewIds.text;
                                                                                                                        EmojiTextView text = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (text != null) {
                                                                                                                            id = ViewIds.thumbnail;
                                                                                                                            ProfileImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (thumbnail != null) {
                                                                                                                                id = ViewIds.thumbnail_parent;
                                                                                                                                FrameLayoutEx thumbnailParent = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (thumbnailParent != null) {
                                                                                                                                    id = ViewIds.transcription_status;
                                                                                                                                    EmojiTextView transcriptionStatus = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (transcriptionStatus != null) {
                                                                                                                                        id = ViewIds.transcription_text;
                                                                                                                                        EmojiTextView transcriptionText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (transcriptionText != null) {
                                                                                                                                            id = ViewIds.translation_toggle;
                                                                                                                                            ImageButtonEx translationToggle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (translationToggle != null) {
                                                                                                                                                // Reached only when all 33 views were found. The
                                                                                                                                                // cast requires the layout root itself to be a
                                                                                                                                                // LinearLayoutEx; any other root type throws
                                                                                                                                                // ClassCastException here, after every child lookup
                                                                                                                                                // has already succeeded.
                                                                                                                                                return new HistoryLandscapeBinding((LinearLayoutEx) rootView, check,
                                                                                                                                                        checkParent, data, desc, guideline, historyEndIcon,
                                                                                                                                                        historyPinIcon, iconRight, infoButton, infoExtra,
                                                                                                                                                        infoExtraText, infoMore, infoParent, infoText, label,
                                                                                                                                                        marginBottom, marginRight, marginTop, messageConstraints,
                                                                                                                                                        more, nameMore, nameParent, nameText, picture,
                                                                                                                                                        pictureParent, pictureParentContainer, seek, text,
                                                                                                                                                        thumbnail, thumbnailParent, transcriptionStatus,
                                                                                                                                                        transcriptionText, translationToggle);
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id of the failed lookup into its full resource name through the root's
        // Resources, so the message shows a readable id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views surface as NullPointerException, so code that handles a mismatched layout
        // must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
