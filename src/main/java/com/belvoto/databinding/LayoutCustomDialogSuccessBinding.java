/*
 * Gives typed access to the views of the layout_custom_dialog_success layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up the child views by id in
 * a fixed order and returns a binding that holds them, or throws naming the first id it could not
 * find.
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

public final class LayoutCustomDialogSuccessBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView btnClose;

  public final Button btnYes;

  public final ImageView imgIcon;

  /**
   * This view is not found by id: bind sets it to the root view itself, so it is the same object
   * that getRoot returns.
   */
  public final RelativeLayout rootVg;

  public final TextView txtDesc;

  public final TextView txttite;

  private LayoutCustomDialogSuccessBinding(RelativeLayout rootView, ImageView btnClose,
      Button btnYes, ImageView imgIcon, RelativeLayout rootVg, TextView txtDesc, TextView txttite) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnYes = btnYes;
    this.imgIcon = imgIcon;
    this.rootVg = rootVg;
    this.txtDesc = txtDesc;
    this.txttite = txttite;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomDialogSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and gets no layout params from a container, so the caller must
    // add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomDialogSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params for
    // that parent without adding it. When attachToParent is true, parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.layout_custom_dialog_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomDialogSuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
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

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given root is not a RelativeLayout, before
      // txtDesc and txttite are looked up.
      RelativeLayout rootVg = (RelativeLayout) rootView;

      id = R.id.txtDesc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txttite;
      TextView txttite = ViewBindings.findChildViewById(rootView, id);
      if (txttite == null) {
        break missingId;
      }

      return new LayoutCustomDialogSuccessBinding((RelativeLayout) rootView, btnClose, btnYes,
          imgIcon, rootVg, txtDesc, txttite);
    }
    // This is reached only through a break, so id still holds the first lookup that failed.
    // getResourceName turns that id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
