/*
 * Binds the views of the activity_menu_mat_wh layout, a FrameLayout holding ten TextViews and one
 * ImageView, to typed final fields. inflate builds the tree and passes its root to bind, which
 * checks each required id in turn before the private constructor stores the views. A missing view
 * makes bind throw with the view's resource name, so a binding never has a null field.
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
 * Each public field is set once, in the constructor, and refers to a view that bind found.
 */
public final class ActivityMenuMatWhBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as TextView, so bind's cast accepts a TextView or any subclass in the layout.
   */
  @NonNull
  public final TextView btnBarcodeRealCntStk;

  @NonNull
  public final TextView btnBlockMatLotNg;

  @NonNull
  public final TextView btnDeliveryIn;

  @NonNull
  public final TextView btnDomesticIn;

  @NonNull
  public final TextView btnImportIn;

  @NonNull
  public final TextView btnMatExit;

  @NonNull
  public final TextView btnMatReturn;

  @NonNull
  public final TextView btnMoving;

  @NonNull
  public final TextView btnMovingReq;

  @NonNull
  public final TextView btnProdStkOut;

  @NonNull
  public final ImageView imgHomeBackground;

  /**
   * Reached only from bind after every lookup succeeds. The argument order has to match that call,
   * since ten parameters share the TextView type.
   */
  private ActivityMenuMatWhBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnBarcodeRealCntStk, @NonNull TextView btnBlockMatLotNg,
      @NonNull TextView btnDeliveryIn, @NonNull TextView btnDomesticIn,
      @NonNull TextView btnImportIn, @NonNull TextView btnMatExit, @NonNull TextView btnMatReturn,
      @NonNull TextView btnMoving, @NonNull TextView btnMovingReq, @NonNull TextView btnProdStkOut,
      @NonNull ImageView imgHomeBackground) {
    this.rootView = rootView;
    this.btnBarcodeRealCntStk = btnBarcodeRealCntStk;
    this.btnBlockMatLotNg = btnBlockMatLotNg;
    this.btnDeliveryIn = btnDeliveryIn;
    this.btnDomesticIn = btnDomesticIn;
    this.btnImportIn = btnImportIn;
    this.btnMatExit = btnMatExit;
    this.btnMatReturn = btnMatReturn;
    this.btnMoving = btnMoving;
    this.btnMovingReq = btnMovingReq;
    this.btnProdStkOut = btnProdStkOut;
    this.imgHomeBackground = imgHomeBackground;
  }

  /**
   * Returns the root that bind received, already cast to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attaching.
   */
  @NonNull
  public static ActivityMenuMatWhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches afterwards if asked, so bind always gets the
   * layout root and never the parent. A null parent with attachToParent true makes addView throw
   * NullPointerException.
   */
  @NonNull
  public static ActivityMenuMatWhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create LayoutParams that suit that container, even though
    // the view is not attached here.
    View root = inflater.inflate(R.layout.activity_menu_mat_wh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eleven ids in a fixed order and gives up at the first absent one. If both
   * btnMoving and imgHomeBackground are missing, only btnMoving is reported.
   */
  @NonNull
  public static ActivityMenuMatWhBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Breaking out of this block skips the return below and falls through to the error code.
    missingId: {
      id = R.id.btnBarcodeRealCntStk;
      // The generic lookup is cast at this assignment, so a view of another type throws
      // ClassCastException rather than breaking out.
      TextView btnBarcodeRealCntStk = ViewBindings.findChildViewById(rootView, id);
      if (btnBarcodeRealCntStk == null) {
        break missingId;
      }

      id = R.id.btnBlockMatLotNg;
      TextView btnBlockMatLotNg = ViewBindings.findChildViewById(rootView, id);
      if (btnBlockMatLotNg == null) {
        break missingId;
      }

      id = R.id.btnDeliveryIn;
      TextView btnDeliveryIn = ViewBindings.findChildViewById(rootView, id);
      if (btnDeliveryIn == null) {
        break missingId;
      }

      id = R.id.btnDomesticIn;
      TextView btnDomesticIn = ViewBindings.findChildViewById(rootView, id);
      if (btnDomesticIn == null) {
        break missingId;
      }

      id = R.id.btnImportIn;
      TextView btnImportIn = ViewBindings.findChildViewById(rootView, id);
      if (btnImportIn == null) {
        break missingId;
      }

      id = R.id.btnMatExit;
      TextView btnMatExit = ViewBindings.findChildViewById(rootView, id);
      if (btnMatExit == null) {
        break missingId;
      }

      id = R.id.btnMatReturn;
      TextView btnMatReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnMatReturn == null) {
        break missingId;
      }

      id = R.id.btnMoving;
      TextView btnMoving = ViewBindings.findChildViewById(rootView, id);
      if (btnMoving == null) {
        break missingId;
      }

      id = R.id.btnMovingReq;
      TextView btnMovingReq = ViewBindings.findChildViewById(rootView, id);
      if (btnMovingReq == null) {
        break missingId;
      }

      id = R.id.btnProdStkOut;
      TextView btnProdStkOut = ViewBindings.findChildViewById(rootView, id);
      if (btnProdStkOut == null) {
        break missingId;
      }

      id = R.id.imgHomeBackground;
      ImageView imgHomeBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeBackground == null) {
        break missingId;
      }

      // The cast assumes the layout root itself is a FrameLayout.
      return new ActivityMenuMatWhBinding((FrameLayout) rootView, btnBarcodeRealCntStk,
          btnBlockMatLotNg, btnDeliveryIn, btnDomesticIn, btnImportIn, btnMatExit, btnMatReturn,
          btnMoving, btnMovingReq, btnProdStkOut, imgHomeBackground);
    }
    // Converts the id still held in id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
