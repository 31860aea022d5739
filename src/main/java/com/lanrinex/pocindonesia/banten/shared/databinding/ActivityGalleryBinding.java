/*
 * Gives the gallery screen typed, final references to its empty-state text, vertical pager and
 * toolbar, looked up once instead of through repeated findViewById calls. Both inflate overloads
 * funnel into bind, which either returns a binding with every view present or throws.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.SlidingFrameLayout;
import com.seldezo.ui.viewpager.ViewPagerVerticalEx;

public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  private final SlidingFrameLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ViewPagerVerticalEx pager;

  /**
   * Same object as rootView, exposed under the layout's own id. The cast in bind requires the root
   * to be a SlidingFrameLayout; any other root type fails with ClassCastException.
   */
  @NonNull
  public final SlidingFrameLayout root;

  @NonNull
  public final Toolbar toolbar;

  private ActivityGalleryBinding(@NonNull SlidingFrameLayout rootView, @NonNull TextView empty,
      @NonNull ViewPagerVerticalEx pager, @NonNull SlidingFrameLayout root,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.empty = empty;
    this.pager = pager;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SlidingFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent only supplies layout params. Attaching happens below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the first missing view.
    // Checks run in this order: empty, pager, toolbar, and only the first failure is reported.
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPagerVerticalEx pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      SlidingFrameLayout root = (SlidingFrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityGalleryBinding((SlidingFrameLayout) rootView, empty, pager, root, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
