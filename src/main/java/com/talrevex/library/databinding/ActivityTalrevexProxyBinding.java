/*
 * Binding for the activity_talrevex_proxy layout, whose root view is the only one it exposes.
 * inflate builds the tree and passes it to bind. bind does no child lookup; it checks for null,
 * casts the root and stores it twice.
 */
package com.talrevex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talrevex.library.R;

/**
 * Binding for the activity_talrevex_proxy layout.
 */
public final class ActivityTalrevexProxyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout main;

  private ActivityTalrevexProxyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTalrevexProxyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTalrevexProxyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_talrevex_proxy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTalrevexProxyBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so this check alone turns a null argument into an explicit
    // error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
    ConstraintLayout main = (ConstraintLayout) rootView;

    return new ActivityTalrevexProxyBinding((ConstraintLayout) rootView, main);
  }
}
