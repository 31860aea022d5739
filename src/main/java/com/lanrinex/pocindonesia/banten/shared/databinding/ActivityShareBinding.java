/*
 * Holds typed references to the four views of the share layout: two labels and two editable fields
 * for a title and a description. inflate builds the layout and passes its root to bind. bind looks
 * each view up by id and fails at once with the resource name of the first one missing, so a
 * binding object always has every field set.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;

public final class ActivityShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shareMessagesDescriptionLabel;

  @NonNull
  public final EditText shareMessagesDescriptionValue;

  @NonNull
  public final TextView shareMessagesTitleLabel;

  @NonNull
  public final EditText shareMessagesTitleValue;

  private ActivityShareBinding(@NonNull LinearLayout rootView,
      @NonNull TextView shareMessagesDescriptionLabel,
      @NonNull EditText shareMessagesDescriptionValue, @NonNull TextView shareMessagesTitleLabel,
      @NonNull EditText shareMessagesTitleValue) {
    this.rootView = rootView;
    this.shareMessagesDescriptionLabel = shareMessagesDescriptionLabel;
    this.shareMessagesDescriptionValue = shareMessagesDescriptionValue;
    this.shareMessagesTitleLabel = shareMessagesTitleLabel;
    this.shareMessagesTitleValue = shareMessagesTitleValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent still supplies layout params, then adds the root by
    // hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming exactly the view
    // that was not found. Lookups run description label, description value, title label, title
    // value, so if both the title and the description views are missing, the description label is
    // reported.
    missingId: {
      id = R.id.share_messages_description_label;
      TextView shareMessagesDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareMessagesDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.share_messages_description_value;
      EditText shareMessagesDescriptionValue = ViewBindings.findChildViewById(rootView, id);
      if (shareMessagesDescriptionValue == null) {
        break missingId;
      }

      id = R.id.share_messages_title_label;
      TextView shareMessagesTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareMessagesTitleLabel == null) {
        break missingId;
      }

      id = R.id.share_messages_title_value;
      EditText shareMessagesTitleValue = ViewBindings.findChildViewById(rootView, id);
      if (shareMessagesTitleValue == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityShareBinding((LinearLayout) rootView, shareMessagesDescriptionLabel,
          shareMessagesDescriptionValue, shareMessagesTitleLabel, shareMessagesTitleValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException naming the resource, with a message ending
    // in something like id/share_messages_title_value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
