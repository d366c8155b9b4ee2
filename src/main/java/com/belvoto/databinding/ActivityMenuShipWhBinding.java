/*
 * Binds the activity_menu_ship_wh layout, a FrameLayout with ten TextViews and one ImageView, to
 * typed final fields. inflate creates the tree and hands its root to bind. bind looks up each
 * required view in a fixed order and then calls the private constructor. If a view is missing,
 * bind throws with that view's resource name, so every field of a finished binding is a found
 * view.
 */
package com.belvoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvoto.R;

/**
 * Instances exist only through bind, because the constructor is private, and each field is
 * assigned exactly once.
 */
public final class ActivityMenuShipWhBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind casts the found view to TextView, so the element in the layout must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView btnBarcodeRealCntStk;

  @NonNull
  public final TextView btnEtcIn;

  @NonNull
  public final TextView btnEtcOut;

  @NonNull
  public final TextView btnGoodInStock;

  @NonNull
  public final TextView btnGoodOutStock;

  @NonNull
  public final TextView btnMoving;

  @NonNull
  public final TextView btnOutSourceStkOut;

  @NonNull
  public final TextView btnReturnFG;

  @NonNull
  public final TextView btnShipExit;

  @NonNull
  public final TextView btnShipping;

  @NonNull
  public final ImageView imgHomeBackground;

  /**
   * Only bind calls this, after every lookup has succeeded. Keep the parameter order in step with
   * that call, since ten parameters share one type and a mix-up would still compile.
   */
  private ActivityMenuShipWhBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnBarcodeRealCntStk, @NonNull TextView btnEtcIn,
      @NonNull TextView btnEtcOut, @NonNull TextView btnGoodInStock,
      @NonNull TextView btnGoodOutStock, @NonNull TextView btnMoving,
      @NonNull TextView btnOutSourceStkOut, @NonNull TextView btnReturnFG,
      @NonNull TextView btnShipExit, @NonNull TextView btnShipping,
      @NonNull ImageView imgHomeBackground) {
    this.rootView = rootView;
    this.btnBarcodeRealCntStk = btnBarcodeRealCntStk;
    this.btnEtcIn = btnEtcIn;
    this.btnEtcOut = btnEtcOut;
    this.btnGoodInStock = btnGoodInStock;
    this.btnGoodOutStock = btnGoodOutStock;
    this.btnMoving = btnMoving;
    this.btnOutSourceStkOut = btnOutSourceStkOut;
    this.btnReturnFG = btnReturnFG;
    this.btnShipExit = btnShipExit;
    this.btnShipping = btnShipping;
    this.imgHomeBackground = imgHomeBackground;
  }

  /**
   * Returns the root view given to bind, already cast to FrameLayout there.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view detached.
   */
  @NonNull
  public static ActivityMenuShipWhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false, so the inflater returns the layout root instead of
   * parent, and any attaching is done by hand. If attachToParent is true, parent must be non-null,
   * or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityMenuShipWhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here lets the inflater build LayoutParams that suit it, even though nothing is
    // attached yet.
    View root = inflater.inflate(R.layout.activity_menu_ship_wh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eleven ids in order and stops at the first one that is missing. If btnEtcIn and
   * btnEtcOut are both absent, the message names btnEtcIn.
   */
  @NonNull
  public static ActivityMenuShipWhBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // A break skips the return at the end of this block, so the error code runs only after a null
    // lookup.
    missingId: {
      id = R.id.btnBarcodeRealCntStk;
      // The generic result is cast on assignment, so a view of the wrong type throws
      // ClassCastException rather than counting as missing.
      TextView btnBarcodeRealCntStk = ViewBindings.findChildViewById(rootView, id);
      if (btnBarcodeRealCntStk == null) {
        break missingId;
      }

      id = R.id.btnEtcIn;
      TextView btnEtcIn = ViewBindings.findChildViewById(rootView, id);
      if (btnEtcIn == null) {
        break missingId;
      }

      id = R.id.btnEtcOut;
      TextView btnEtcOut = ViewBindings.findChildViewById(rootView, id);
      if (btnEtcOut == null) {
        break missingId;
      }

      id = R.id.btnGoodInStock;
      TextView btnGoodInStock = ViewBindings.findChildViewById(rootView, id);
      if (btnGoodInStock == null) {
        break missingId;
      }

      id = R.id.btnGoodOutStock;
      TextView btnGoodOutStock = ViewBindings.findChildViewById(rootView, id);
      if (btnGoodOutStock == null) {
        break missingId;
      }

      id = R.id.btnMoving;
      TextView btnMoving = ViewBindings.findChildViewById(rootView, id);
      if (btnMoving == null) {
        break missingId;
      }

      id = R.id.btnOutSourceStkOut;
      TextView btnOutSourceStkOut = ViewBindings.findChildViewById(rootView, id);
      if (btnOutSourceStkOut == null) {
        break missingId;
      }

      id = R.id.btnReturnFG;
      TextView btnReturnFG = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnFG == null) {
        break missingId;
      }

      id = R.id.btnShipExit;
      TextView btnShipExit = ViewBindings.findChildViewById(rootView, id);
      if (btnShipExit == null) {
        break missingId;
      }

      id = R.id.btnShipping;
      TextView btnShipping = ViewBindings.findChildViewById(rootView, id);
      if (btnShipping == null) {
        break missingId;
      }

      id = R.id.imgHomeBackground;
      ImageView imgHomeBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeBackground == null) {
        break missingId;
      }

      // The layout root itself must be a FrameLayout for this cast to succeed.
      return new ActivityMenuShipWhBinding((FrameLayout) rootView, btnBarcodeRealCntStk, btnEtcIn,
          btnEtcOut, btnGoodInStock, btnGoodOutStock, btnMoving, btnOutSourceStkOut, btnReturnFG,
          btnShipExit, btnShipping, imgHomeBackground);
    }
    // Turns the id of the failed lookup into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // inflate ends by calling bind, so callers of inflate also receive this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
