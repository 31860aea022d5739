/*
 * Binds the search_suggestion_more layout, which has a LinearLayoutEx root and one title text
 * view. inflate creates the views, and bind checks and wraps them.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.LinearLayoutEx;

public final class SearchSuggestionMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final TextView searchSuggestionTitleMore;

  private SearchSuggestionMoreBinding(@NonNull LinearLayoutEx rootView,
      @NonNull TextView searchSuggestionTitleMore) {
    this.rootView = rootView;
    this.searchSuggestionTitleMore = searchSuggestionTitleMore;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSuggestionMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is neither attached nor given layout
    // parameters by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSuggestionMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_suggestion_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSuggestionMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one view is required, so the labeled block either returns after finding
      // search_suggestion_title_more or falls through to the exception. The exception message
      // carries the full resource name of that id.
      id = R.id.search_suggestion_title_more;
      TextView searchSuggestionTitleMore = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionTitleMore == null) {
        break missingId;
      }

      // The root must be a LinearLayoutEx for this cast to succeed; otherwise ClassCastException
      // is thrown.
      return new SearchSuggestionMoreBinding((LinearLayoutEx) rootView, searchSuggestionTitleMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
