/*
 * Binds a dialog layout with a RelativeLayout root that holds a close image, a yes button and a
 * description text. bind looks up three children by ID and uses the root itself as rootVg, so
 * rootVg and getRoot() return the same object. An instance exists only after all three lookups
 * succeed, whether bind is reached through inflate or called directly.
 */
package com.belvoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvoto.R;

public final class LayoutCustomDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field names are camel-case forms of the IDs btn_close and btn_yes that bind looks up.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final RelativeLayout rootVg;

  @NonNull
  public final TextView txtDesc;

  private LayoutCustomDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull Button btnYes, @NonNull RelativeLayout rootVg, @NonNull TextView txtDesc) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnYes = btnYes;
    this.rootVg = rootVg;
    this.txtDesc = txtDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the RelativeLayout is returned; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      // rootVg needs no lookup and no ID, so it can never be the view reported as missing. The
      // cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rootVg = (RelativeLayout) rootView;

      // The ID is reassigned here before the lookup, so a layout lacking only txtDesc reports
      // txtDesc rather than btn_yes.
      id = R.id.txtDesc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      return new LayoutCustomDialogBinding((RelativeLayout) rootView, btnClose, btnYes, rootVg,
          txtDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
