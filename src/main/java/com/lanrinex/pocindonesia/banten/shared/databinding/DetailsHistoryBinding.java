/*
 * Binds the views of the details_history layout to typed final fields, so callers reach each child
 * without doing their own id lookups. Both inflate overloads inflate the layout, optionally add it
 * to a parent, and hand the root to bind. bind finds every required child by id, builds a nested
 * TextingViewBinding from the texting_view child, and only then calls the private constructor. A
 * binding is therefore either complete, with every field non-null, or never created, because bind
 * throws at the first missing id.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ListViewEx;
import com.seldezo.ui.SlidingFrameLayout;
import com.seldezo.ui.StickyHeaderLayout;
import com.seldezo.ui.TransparentTextView;

public final class DetailsHistoryBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, exposed only through getRoot; bind casts the given root view
   * to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button detailsHistoryButtonDelete;

  @NonNull
  public final Button detailsHistoryButtonDeleteCancel;

  @NonNull
  public final ImageButtonEx detailsHistoryEdit;

  @NonNull
  public final TextView detailsHistoryEmpty;

  @NonNull
  public final TextView detailsHistoryEmptyDescription;

  @NonNull
  public final LinearLayoutEx detailsHistoryEmptyLayout;

  @NonNull
  public final TransparentTextView detailsHistoryEmptyLink;

  @NonNull
  public final ListViewEx detailsHistoryList;

  @NonNull
  public final ProgressBar detailsHistoryLoading;

  @NonNull
  public final ImageButtonEx detailsHistoryNext;

  @NonNull
  public final ImageButtonEx detailsHistoryPause;

  @NonNull
  public final ImageButtonEx detailsHistoryPlay;

  @NonNull
  public final ImageButtonEx detailsHistoryPrevious;

  @NonNull
  public final ImageButtonEx detailsHistorySpeed;

  @NonNull
  public final ImageButtonEx detailsHistoryStop;

  @NonNull
  public final SlidingFrameLayout detailsHistoryToolbar;

  @NonNull
  public final StickyHeaderLayout stickyHeaderLayout;

  @NonNull
  public final ImageView textingShadow;

  /**
   * A nested binding rather than a view: bind finds the texting_view child as a plain View and
   * builds this from it, so callers reach that subtree's children through this field.
   */
  @NonNull
  public final TextingViewBinding textingView;

  /**
   * Private, so instances come only from bind after every argument has been checked non-null;
   * bind's argument order must match this list, and neighbouring parameters of the same type would
   * still compile if swapped.
   */
  private DetailsHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull Button detailsHistoryButtonDelete, @NonNull Button detailsHistoryButtonDeleteCancel,
      @NonNull ImageButtonEx detailsHistoryEdit, @NonNull TextView detailsHistoryEmpty,
      @NonNull TextView detailsHistoryEmptyDescription,
      @NonNull LinearLayoutEx detailsHistoryEmptyLayout,
      @NonNull TransparentTextView detailsHistoryEmptyLink, @NonNull ListViewEx detailsHistoryList,
      @NonNull ProgressBar detailsHistoryLoading, @NonNull ImageButtonEx detailsHistoryNext,
      @NonNull ImageButtonEx detailsHistoryPause, @NonNull ImageButtonEx detailsHistoryPlay,
      @NonNull ImageButtonEx detailsHistoryPrevious, @NonNull ImageButtonEx detailsHistorySpeed,
      @NonNull ImageButtonEx detailsHistoryStop, @NonNull SlidingFrameLayout detailsHistoryToolbar,
      @NonNull StickyHeaderLayout stickyHeaderLayout, @NonNull ImageView textingShadow,
      @NonNull TextingViewBinding textingView) {
    this.rootView = rootView;
    this.detailsHistoryButtonDelete = detailsHistoryButtonDelete;
    this.detailsHistoryButtonDeleteCancel = detailsHistoryButtonDeleteCancel;
    this.detailsHistoryEdit = detailsHistoryEdit;
    this.detailsHistoryEmpty = detailsHistoryEmpty;
    this.detailsHistoryEmptyDescription = detailsHistoryEmptyDescription;
    this.detailsHistoryEmptyLayout = detailsHistoryEmptyLayout;
    this.detailsHistoryEmptyLink = detailsHistoryEmptyLink;
    this.detailsHistoryList = detailsHistoryList;
    this.detailsHistoryLoading = detailsHistoryLoading;
    this.detailsHistoryNext = detailsHistoryNext;
    this.detailsHistoryPause = detailsHistoryPause;
    this.detailsHistoryPlay = detailsHistoryPlay;
    this.detailsHistoryPrevious = detailsHistoryPrevious;
    this.detailsHistorySpeed = detailsHistorySpeed;
    this.detailsHistoryStop = detailsHistoryStop;
    this.detailsHistoryToolbar = detailsHistoryToolbar;
    this.stickyHeaderLayout = stickyHeaderLayout;
    this.textingShadow = textingShadow;
    this.textingView = textingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; passing parent still lets it create the root's layout
    // params for that parent, and the explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.details_history, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static DetailsHistoryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id just tried, so the
    // code after the block runs only on failure; success returns from inside the block.
    missingId: {
      id = R.id.details_history_button_delete;
      // findChildViewById searches beneath rootView, so each required view must be a descendant of
      // the root; assigning its result to a typed variable throws ClassCastException if the view
      // found has another type.
      Button detailsHistoryButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryButtonDelete == null) {
        break missingId;
      }

      // Lookups run in this fixed order, which decides the reported id when several are missing;
      // for example, if details_history_edit and details_history_list are both absent, the two
      // button lookups succeed, the break happens at details_history_edit, and only that name
      // appears in the message.
      id = R.id.details_history_button_delete_cancel;
      Button detailsHistoryButtonDeleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryButtonDeleteCancel == null) {
        break missingId;
      }

      id = R.id.details_history_edit;
      ImageButtonEx detailsHistoryEdit = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEdit == null) {
        break missingId;
      }

      id = R.id.details_history_empty;
      TextView detailsHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.details_history_empty_description;
      TextView detailsHistoryEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEmptyDescription == null) {
        break missingId;
      }

      id = R.id.details_history_empty_layout;
      LinearLayoutEx detailsHistoryEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEmptyLayout == null) {
        break missingId;
      }

      id = R.id.details_history_empty_link;
      TransparentTextView detailsHistoryEmptyLink = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEmptyLink == null) {
        break missingId;
      }

      id = R.id.details_history_list;
      ListViewEx detailsHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryList == null) {
        break missingId;
      }

      id = R.id.details_history_loading;
      ProgressBar detailsHistoryLoading = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryLoading == null) {
        break missingId;
      }

      id = R.id.details_history_next;
      ImageButtonEx detailsHistoryNext = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryNext == null) {
        break missingId;
      }

      id = R.id.details_history_pause;
      ImageButtonEx detailsHistoryPause = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryPause == null) {
        break missingId;
      }

      id = R.id.details_history_play;
      ImageButtonEx detailsHistoryPlay = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryPlay == null) {
        break missingId;
      }

      id = R.id.details_history_previous;
      ImageButtonEx detailsHistoryPrevious = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryPrevious == null) {
        break missingId;
      }

      id = R.id.details_history_speed;
      ImageButtonEx detailsHistorySpeed = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistorySpeed == null) {
        break missingId;
      }

      id = R.id.details_history_stop;
      ImageButtonEx detailsHistoryStop = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryStop == null) {
        break missingId;
      }

      id = R.id.details_history_toolbar;
      SlidingFrameLayout detailsHistoryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryToolbar == null) {
        break missingId;
      }

      id = R.id.sticky_header_layout;
      StickyHeaderLayout stickyHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeaderLayout == null) {
        break missingId;
      }

      id = R.id.texting_shadow;
      ImageView textingShadow = ViewBindings.findChildViewById(rootView, id);
      if (textingShadow == null) {
        break missingId;
      }

      id = R.id.texting_view;
      // Typed as a plain View because it is only passed to TextingViewBinding.bind; a null here is
      // reported by id like the others, while any exception from that nested bind propagates out
      // of this method unchanged.
      View textingView = ViewBindings.findChildViewById(rootView, id);
      if (textingView == null) {
        break missingId;
      }
      TextingViewBinding binding_textingView = TextingViewBinding.bind(textingView);

      // Reached only when every lookup succeeded; the cast requires the inflated root to be a
      // LinearLayout, otherwise a ClassCastException is thrown instead of the missing-id message.
      return new DetailsHistoryBinding((LinearLayout) rootView, detailsHistoryButtonDelete,
          detailsHistoryButtonDeleteCancel, detailsHistoryEdit, detailsHistoryEmpty,
          detailsHistoryEmptyDescription, detailsHistoryEmptyLayout, detailsHistoryEmptyLink,
          detailsHistoryList, detailsHistoryLoading, detailsHistoryNext, detailsHistoryPause,
          detailsHistoryPlay, detailsHistoryPrevious, detailsHistorySpeed, detailsHistoryStop,
          detailsHistoryToolbar, stickyHeaderLayout, textingShadow, binding_textingView);
    }
    // Reached only through a break; getResourceName turns the last id tried into its full resource
    // name, for example ending in id/details_history_edit, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
