/*
 * Wraps a FrameLayout-rooted layout with no bound children; bind only checks the root for null and
 * casts it.
 */
package com.belvoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvoto.R;

public final class FragmentTimePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentTimePickerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so the same null check and cast apply to inflated and
    // existing views alike.
    return bind(root);
  }

  @NonNull
  public static FragmentTimePickerBinding bind(@NonNull View rootView) {
    // @NonNull has no runtime effect, so a null root is rejected here with a NullPointerException
    // whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException when the root is not a FrameLayout.
    return new FragmentTimePickerBinding((FrameLayout) rootView);
  }
}
