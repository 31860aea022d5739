/*
 * Wraps the activity_third_party_info layout, whose root is a LinearLayout, and exposes its single
 * TextView as a typed field. Callers either inflate the layout or hand over an existing view. Both
 * paths end in bind, which looks the text view up by id and throws at once when it is absent.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;

public final class ActivityThirdPartyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView thirdPartyInfoText;

  private ActivityThirdPartyInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView thirdPartyInfoText) {
    this.rootView = rootView;
    this.thirdPartyInfoText = thirdPartyInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdPartyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdPartyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false whatever the flag says, so the view is added only by the
    // explicit addView below. A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_third_party_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdPartyInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out to the shared error path. The id stays in
    // the outer variable so the message can name the resource.
    missingId: {
      id = R.id.thirdPartyInfoText;
      TextView thirdPartyInfoText = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyInfoText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityThirdPartyInfoBinding((LinearLayout) rootView, thirdPartyInfoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
