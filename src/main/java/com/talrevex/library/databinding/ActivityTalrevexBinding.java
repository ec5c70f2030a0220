/*
 * Wraps the inflated activity_talrevex view tree in typed references so callers reach the progress
 * overlay, toolbar, title and web view without their own id lookups. Both inflate overloads build
 * the tree from the layout resource and pass its root to bind. bind resolves each child by id and
 * casts the root to ConstraintLayout, and only then runs the private constructor. Callers use
 * getRoot as the content view and read the public fields afterwards.
 */
package com.talrevex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrevex.library.R;

/**
 * Binding for the activity_talrevex layout; an instance exists only once every listed view was
 * found, so no field is ever null.
 */
public final class ActivityTalrevexBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout progress;

  @NonNull
  public final AppCompatImageView progressCircle;

  @NonNull
  public final AppCompatImageView progressLogo;

  @NonNull
  public final AppCompatImageView progressStroke;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final WebView webView;

  private ActivityTalrevexBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout progress, @NonNull AppCompatImageView progressCircle,
      @NonNull AppCompatImageView progressLogo, @NonNull AppCompatImageView progressStroke,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressCircle = progressCircle;
    this.progressLogo = progressLogo;
    this.progressStroke = progressStroke;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTalrevexBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_* attributes get no parent to apply to, and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTalrevexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens through addView below. Passing
    // parent still lets the inflater build layout params for the root from the XML. If
    // attachToParent is true while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_talrevex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTalrevexBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Labelled block: each failed lookup breaks out to the error path below, with id still holding
    // the id that failed. For example, if only the toolbar is absent, the lookups for progress
    // through progressStroke succeed and id is left at R.id.toolbar.
    missingId: {
      id = R.id.progress;
      ConstraintLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressCircle;
      AppCompatImageView progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.progressLogo;
      AppCompatImageView progressLogo = ViewBindings.findChildViewById(rootView, id);
      if (progressLogo == null) {
        break missingId;
      }

      id = R.id.progressStroke;
      AppCompatImageView progressStroke = ViewBindings.findChildViewById(rootView, id);
      if (progressStroke == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityTalrevexBinding((ConstraintLayout) rootView, progress, progressCircle,
          progressLogo, progressStroke, toolbar, toolbarTitle, webView);
    }
    // getResourceName turns the integer id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a layout that lacks a required view fails at inflate or bind time
    // rather than on later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
