/*
 * Binds the seven button-like TextViews of the activity_homepage layout under a FrameLayout root.
 * The inflate methods create the tree and call bind, and bind can also wrap a tree inflated
 * elsewhere. bind looks up each id in order and throws NullPointerException with the resource name
 * of the first one missing, so a returned binding has every field set.
 */
package com.belvoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvoto.R;

public final class ActivityHomepageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCodeScan;

  @NonNull
  public final TextView btnInspect;

  @NonNull
  public final TextView btnMainExit;

  @NonNull
  public final TextView btnMatWH;

  @NonNull
  public final TextView btnProd;

  @NonNull
  public final TextView btnShipWH;

  @NonNull
  public final TextView btnUseMatReg;

  /**
   * Private; bind calls it only after all seven lookups return non-null views.
   */
  private ActivityHomepageBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCodeScan,
      @NonNull TextView btnInspect, @NonNull TextView btnMainExit, @NonNull TextView btnMatWH,
      @NonNull TextView btnProd, @NonNull TextView btnShipWH, @NonNull TextView btnUseMatReg) {
    this.rootView = rootView;
    this.btnCodeScan = btnCodeScan;
    this.btnInspect = btnInspect;
    this.btnMainExit = btnMainExit;
    this.btnMatWH = btnMatWH;
    this.btnProd = btnProd;
    this.btnShipWH = btnShipWH;
    this.btnUseMatReg = btnUseMatReg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root takes its layout params only from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; when attachToParent is true, addView below attaches the root,
    // and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomepageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id' for the error below.
    int id;
    missingId: {
      // The seven lookups run in field order. If btnCodeScan is missing, the block exits at once
      // with id equal to R.id.btnCodeScan, and no later view is checked.
      id = R.id.btnCodeScan;
      TextView btnCodeScan = ViewBindings.findChildViewById(rootView, id);
      if (btnCodeScan == null) {
        break missingId;
      }

      id = R.id.btnInspect;
      TextView btnInspect = ViewBindings.findChildViewById(rootView, id);
      if (btnInspect == null) {
        break missingId;
      }

      id = R.id.btnMainExit;
      TextView btnMainExit = ViewBindings.findChildViewById(rootView, id);
      if (btnMainExit == null) {
        break missingId;
      }

      id = R.id.btnMatWH;
      TextView btnMatWH = ViewBindings.findChildViewById(rootView, id);
      if (btnMatWH == null) {
        break missingId;
      }

      id = R.id.btnProd;
      TextView btnProd = ViewBindings.findChildViewById(rootView, id);
      if (btnProd == null) {
        break missingId;
      }

      id = R.id.btnShipWH;
      TextView btnShipWH = ViewBindings.findChildViewById(rootView, id);
      if (btnShipWH == null) {
        break missingId;
      }

      id = R.id.btnUseMatReg;
      TextView btnUseMatReg = ViewBindings.findChildViewById(rootView, id);
      if (btnUseMatReg == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivityHomepageBinding((FrameLayout) rootView, btnCodeScan, btnInspect,
          btnMainExit, btnMatWH, btnProd, btnShipWH, btnUseMatReg);
    }
    // The message names the id as package:type/entry, for example com.belvoto:id/btnProd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
