/*
 * Wraps the details_history layout, whose root is a LinearLayout, and exposes 32 of the views
 * inside it as typed final fields. Callers either use one of the two inflate overloads or pass an
 * already inflated root to bind. Both paths end in bind, which looks up every view by its id and
 * only then calls the private constructor. A missing id stops binding with a NullPointerException
 * that names the id, so a returned instance never holds a null field. The instance keeps no state
 * besides these references and needs no particular call order once it is built.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ListViewEx;
import com.seldezo.ui.RoundButton;
import com.seldezo.ui.SlidingFrameLayout;
import com.seldezo.ui.StickyHeaderLayout;
import com.seldezo.ui.TextingEditText;
import com.seldezo.ui.TransparentTextView;
import com.seldezo.ui.history.HistoryIndicatorView;

/**
 * Meets the ViewBinding contract by returning the root LinearLayout from getRoot. One instance
 * belongs to one inflated layout, because every field points at that layout's own views.
 */
public final class DetailsHistoryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view that bind found under the ViewIds entry of the matching name,
   * and no field is reassigned after construction.
   */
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

  /**
   * The two HistoryIndicatorView fields share a type but come from different ids. Swapping their
   * ids in bind would still compile and would quietly bind each field to the other's view.
   */
  @NonNull
  public final HistoryIndicatorView detailsHistoryNewMissedMessagesChip;

  @NonNull
  public final ImageButtonEx detailsHistoryNext;

  @NonNull
  public final HistoryIndicatorView detailsHistoryOldMissedMessagesChip;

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
  public final View historyBottomEdge;

  @NonNull
  public final View historyPinnedMessagesBottomDivider;

  @NonNull
  public final ComposeView historyPinnedMessagesComposeView;

  @NonNull
  public final StickyHeaderLayout stickyHeaderLayout;

  /**
   * A plain View field accepts any view type in its lookup, so changing that view's type in the
   * layout would not be caught here.
   */
  @NonNull
  public final View textingBackground;

  @NonNull
  public final View textingBottomEdge;

  @NonNull
  public final TextingEditText textingEditText;

  /**
   * A ConstraintLayout Group is a helper that applies visibility to the views it references. It is
   * looked up and bound like any other child.
   */
  @NonNull
  public final Group textingGroup;

  @NonNull
  public final ImageButtonEx textingLeftActionButton;

  @NonNull
  public final RoundButton textingPttButton;

  @NonNull
  public final View textingPttButtonGuide;

  @NonNull
  public final ImageButtonEx textingSendButton;

  @NonNull
  public final View textingSeparator;

  @NonNull
  public final View toolbarSeparator;

  private DetailsHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull Button detailsHistoryButtonDelete, @NonNull Button detailsHistoryButtonDeleteCancel,
      @NonNull ImageButtonEx detailsHistoryEdit, @NonNull TextView detailsHistoryEmpty,
      @NonNull TextView detailsHistoryEmptyDescription,
      @NonNull LinearLayoutEx detailsHistoryEmptyLayout,
      @NonNull TransparentTextView detailsHistoryEmptyLink, @NonNull ListViewEx detailsHistoryList,
      @NonNull ProgressBar detailsHistoryLoading,
      @NonNull HistoryIndicatorView detailsHistoryNewMissedMessagesChip,
      @NonNull ImageButtonEx detailsHistoryNext,
      @NonNull HistoryIndicatorView detailsHistoryOldMissedMessagesChip,
      @NonNull ImageButtonEx detailsHistoryPause, @NonNull ImageButtonEx detailsHistoryPlay,
      @NonNull ImageButtonEx detailsHistoryPrevious, @NonNull ImageButtonEx detailsHistorySpeed,
      @NonNull ImageButtonEx detailsHistoryStop,
      @NonNull SlidingFrameLayout detailsHistoryToolbar, @NonNull View historyBottomEdge,
      @NonNull View historyPinnedMessagesBottomDivider,
      @NonNull ComposeView historyPinnedMessagesComposeView,
      @NonNull StickyHeaderLayout stickyHeaderLayout, @NonNull View textingBackground,
      @NonNull View textingBottomEdge, @NonNull TextingEditText textingEditText,
      @NonNull Group textingGroup, @NonNull ImageButtonEx textingLeftActionButton,
      @NonNull RoundButton textingPttButton, @NonNull View textingPttButtonGuide,
      @NonNull ImageButtonEx textingSendButton, @NonNull View textingSeparator,
      @NonNull View toolbarSeparator) {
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
    this.detailsHistoryNewMissedMessagesChip = detailsHistoryNewMissedMessagesChip;
    this.detailsHistoryNext = detailsHistoryNext;
    this.detailsHistoryOldMissedMessagesChip = detailsHistoryOldMissedMessagesChip;
    this.detailsHistoryPause = detailsHistoryPause;
    this.detailsHistoryPlay = detailsHistoryPlay;
    this.detailsHistoryPrevious = detailsHistoryPrevious;
    this.detailsHistorySpeed = detailsHistorySpeed;
    this.detailsHistoryStop = detailsHistoryStop;
    this.detailsHistoryToolbar = detailsHistoryToolbar;
    this.historyBottomEdge = historyBottomEdge;
    this.historyPinnedMessagesBottomDivider = historyPinnedMessagesBottomDivider;
    this.historyPinnedMessagesComposeView = historyPinnedMessagesComposeView;
    this.stickyHeaderLayout = stickyHeaderLayout;
    this.textingBackground = textingBackground;
    this.textingBottomEdge = textingBottomEdge;
    this.textingEditText = textingEditText;
    this.textingGroup = textingGroup;
    this.textingLeftActionButton = textingLeftActionButton;
    this.textingPttButton = textingPttButton;
    this.textingPttButtonGuide = textingPttButtonGuide;
    this.textingSendButton = textingSendButton;
    this.textingSeparator = textingSeparator;
    this.toolbarSeparator = toolbarSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received. This is the view a caller must add to the
    // hierarchy when inflate did not attach it.
    return rootView;
  }

  @NonNull
  public static DetailsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must not be null, because parent.addView is then called
   * on it.
   */
  @NonNull
  public static DetailsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so that the inflater builds the root's layout
    // params from that parent but still returns the root itself. With attach set to true the
    // inflater would return the parent, and bind would receive the parent rather than the layout's
    // root.
    View root = inflater.inflate(Layouts.details_history, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same final tree as attaching during inflation,
      // with the root added as the parent's last child.
      parent.addView(root);
    }
    // Both overloads finish here, so inflating and binding share one set of checks.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all 32 ids, whether it came from inflate or from a
   * layout inflated elsewhere. The lookups run in a fixed order and stop at the first null. The
   * root must be a LinearLayout, but that is checked only by the cast after every lookup succeeds,
   * which throws ClassCastException otherwise.
   */
  @NonNull
  public static DetailsHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Each break leaves the labelled block with id still set to the lookup that failed and falls
    // through to the throw below. The return at the end of the block is the only way out without
    // throwing.
    missingId: {
      id = ViewIds.details_history_button_delete;
      // findChildViewById is generic in its return type, so this assignment casts the found view
      // to Button. A view of another type under this id throws ClassCastException instead of being
      // reported as missing.
      Button detailsHistoryButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryButtonDelete == null) {
        break missingId;
      }

      id = ViewIds.details_history_button_delete_cancel;
      Button detailsHistoryButtonDeleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryButtonDeleteCancel == null) {
        break missingId;
      }

      id = ViewIds.details_history_edit;
      ImageButtonEx detailsHistoryEdit = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEdit == null) {
        break missingId;
      }

      id = ViewIds.details_history_empty;
      TextView detailsHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEmpty == null) {
        break missingId;
      }

      id = ViewIds.details_history_empty_description;
      TextView detailsHistoryEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEmptyDescription == null) {
        break missingId;
      }

      id = ViewIds.details_history_empty_layout;
      LinearLayoutEx detailsHistoryEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEmptyLayout == null) {
        break missingId;
      }

      id = ViewIds.details_history_empty_link;
      TransparentTextView detailsHistoryEmptyLink = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEmptyLink == null) {
        break missingId;
      }

      id = ViewIds.details_history_list;
      ListViewEx detailsHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryList == null) {
        break missingId;
      }

      id = ViewIds.details_history_loading;
      ProgressBar detailsHistoryLoading = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryLoading == null) {
        break missingId;
      }

      id = ViewIds.details_history_new_missed_messages_chip;
      HistoryIndicatorView detailsHistoryNewMissedMessagesChip = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryNewMissedMessagesChip == null) {
        break missingId;
      }

      id = ViewIds.details_history_next;
      ImageButtonEx detailsHistoryNext = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryNext == null) {
        break missingId;
      }

      id = ViewIds.details_history_old_missed_messages_chip;
      HistoryIndicatorView detailsHistoryOldMissedMessagesChip = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryOldMissedMessagesChip == null) {
        break missingId;
      }

      id = ViewIds.details_history_pause;
      ImageButtonEx detailsHistoryPause = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryPause == null) {
        break missingId;
      }

      id = ViewIds.details_history_play;
      ImageButtonEx detailsHistoryPlay = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryPlay == null) {
        break missingId;
      }

      id = ViewIds.details_history_previous;
      ImageButtonEx detailsHistoryPrevious = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryPrevious == null) {
        break missingId;
      }

      id = ViewIds.details_history_speed;
      ImageButtonEx detailsHistorySpeed = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistorySpeed == null) {
        break missingId;
      }

      id = ViewIds.details_history_stop;
      ImageButtonEx detailsHistoryStop = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryStop == null) {
        break missingId;
      }

      id = ViewIds.details_history_toolbar;
      SlidingFrameLayout detailsHistoryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryToolbar == null) {
        break missingId;
      }

      id = ViewIds.historyBottomEdge;
      View historyBottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (historyBottomEdge == null) {
        break missingId;
      }

      id = ViewIds.historyPinnedMessagesBottomDivider;
      View historyPinnedMessagesBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (historyPinnedMessagesBottomDivider == null) {
        break missingId;
      }

      id = ViewIds.historyPinnedMessagesComposeView;
      ComposeView historyPinnedMessagesComposeView = ViewBindings.findChildViewById(rootView, id);
      if (historyPinnedMessagesComposeView == null) {
        break missingId;
      }

      id = ViewIds.sticky_header_layout;
      StickyHeaderLayout stickyHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeaderLayout == null) {
        break missingId;
      }

      id = ViewIds.textingBackground;
      View textingBackground = ViewBindings.findChildViewById(rootView, id);
      if (textingBackground == null) {
        break missingId;
      }

      id = ViewIds.textingBottomEdge;
      View textingBottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (textingBottomEdge == null) {
        break missingId;
      }

      id = ViewIds.textingEditText;
      TextingEditText textingEditText = ViewBindings.findChildViewById(rootView, id);
      if (textingEditText == null) {
        break missingId;
      }

      id = ViewIds.textingGroup;
      // If textingGroup is absent, the 26th lookup fails after 25 successful ones, and id is left
      // equal to ViewIds.textingGroup for the exception message.
      Group textingGroup = ViewBindings.findChildViewById(rootView, id);
      if (textingGroup == null) {
        break missingId;
      }

      id = ViewIds.textingLeftActionButton;
      ImageButtonEx textingLeftActionButton = ViewBindings.findChildViewById(rootView, id);
      if (textingLeftActionButton == null) {
        break missingId;
      }

      id = ViewIds.textingPttButton;
      RoundButton textingPttButton = ViewBindings.findChildViewById(rootView, id);
      if (textingPttButton == null) {
        break missingId;
      }

      id = ViewIds.textingPttButtonGuide;
      View textingPttButtonGuide = ViewBindings.findChildViewById(rootView, id);
      if (textingPttButtonGuide == null) {
        break missingId;
      }

      id = ViewIds.textingSendButton;
      ImageButtonEx textingSendButton = ViewBindings.findChildViewById(rootView, id);
      if (textingSendButton == null) {
        break missingId;
      }

      id = ViewIds.textingSeparator;
      View textingSeparator = ViewBindings.findChildViewById(rootView, id);
      if (textingSeparator == null) {
        break missingId;
      }

      id = ViewIds.toolbarSeparator;
      View toolbarSeparator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSeparator == null) {
        break missingId;
      }

      // Reached only when all 32 lookups returned a view.
      return new DetailsHistoryBinding((LinearLayout) rootView, detailsHistoryButtonDelete,
          detailsHistoryButtonDeleteCancel, detailsHistoryEdit, detailsHistoryEmpty,
          detailsHistoryEmptyDescription, detailsHistoryEmptyLayout, detailsHistoryEmptyLink,
          detailsHistoryList, detailsHistoryLoading, detailsHistoryNewMissedMessagesChip,
          detailsHistoryNext, detailsHistoryOldMissedMessagesChip, detailsHistoryPause,
          detailsHistoryPlay, detailsHistoryPrevious, detailsHistorySpeed, detailsHistoryStop,
          detailsHistoryToolbar, historyBottomEdge, historyPinnedMessagesBottomDivider,
          historyPinnedMessagesComposeView, stickyHeaderLayout, textingBackground,
          textingBottomEdge, textingEditText, textingGroup, textingLeftActionButton, textingPttButton,
          textingPttButtonGuide, textingSendButton, textingSeparator, toolbarSeparator);
    }
    // getResourceName turns the integer id into its full package:type/entry name. For example, a
    // missing delete button is reported with the entry details_history_button_delete instead of an
    // opaque number.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is never partly built: a layout that lacks any required view fails here, before
    // the constructor runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
