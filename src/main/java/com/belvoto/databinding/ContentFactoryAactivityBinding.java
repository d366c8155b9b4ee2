/*
 * Wraps the content_factory_aactivity layout, whose root is a ConstraintLayout, and has no child
 * view fields, so the binding only exposes the root through getRoot. inflate inflates the layout
 * and passes it to bind. bind checks only that the root is non-null and is a ConstraintLayout.
 */
package com.belvoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belvoto.R;

public final class ContentFactoryAactivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentFactoryAactivityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFactoryAactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFactoryAactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_factory_aactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFactoryAactivityBinding bind(@NonNull View rootView) {
    // With no child ids to look up, this null check is the only validation. A non-null root of
    // another type fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentFactoryAactivityBinding((ConstraintLayout) rootView);
  }
}
