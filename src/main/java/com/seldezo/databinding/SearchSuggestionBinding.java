/*
 * Binds the Layouts.search_suggestion layout, whose root is a LinearLayoutEx, to its single title
 * TextView. inflate creates the view tree and hands its root to bind. bind checks the one required
 * child and either builds the binding or throws an exception naming the missing id.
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

public final class SearchSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final TextView searchSuggestionTitle;

  private SearchSuggestionBinding(@NonNull LinearLayoutEx rootView,
      @NonNull TextView searchSuggestionTitle) {
    this.rootView = rootView;
    this.searchSuggestionTitle = searchSuggestionTitle;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the root take layout parameters from parent. The
    // root is added only when requested, and parent must then be non-null.
    View root = inflater.inflate(Layouts.search_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSuggestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.search_suggestion_title;
      TextView searchSuggestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionTitle == null) {
        break missingId;
      }

      // The title was found below the root. The root itself must be a LinearLayoutEx, or this cast
      // throws ClassCastException.
      return new SearchSuggestionBinding((LinearLayoutEx) rootView, searchSuggestionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
