/*
 * Binds the Layouts.search_suggestion_more layout, which has a LinearLayoutEx root, to its one
 * TextView. Both inflate overloads end in bind. bind requires the child with id
 * search_suggestion_title_more and builds the binding only once that child is found.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.LinearLayoutEx;

import app.resources.Layouts;
import app.resources.ViewIds;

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
    // No parent is given, so the root is neither attached nor given container-specific layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSuggestionMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.search_suggestion_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSuggestionMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.search_suggestion_title_more;
      // The lookup covers only the root's descendants. If nothing below the root has this id,
      // including when the root is not a ViewGroup, the result is null and the block is left.
      TextView searchSuggestionTitleMore = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionTitleMore == null) {
        break missingId;
      }

      return new SearchSuggestionMoreBinding((LinearLayoutEx) rootView, searchSuggestionTitleMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
