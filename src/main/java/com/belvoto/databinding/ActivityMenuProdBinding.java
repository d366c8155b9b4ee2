/*
 * Binds the activity_menu_prod layout, a FrameLayout with ten TextViews and one ImageView, to
 * typed final fields. Either inflate overload ends in bind, which finds each required view by id
 * in a fixed order and passes them to the private constructor. If any view is absent, bind throws
 * instead of returning, so every field of a binding refers to a real view.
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
 * The constructor is private, so bind is the only way to obtain an instance.
 */
public final class ActivityMenuProdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind casts the looked-up view to TextView, so the layout element must be a TextView or a
   * subclass.
   */
  @NonNull
  public final TextView btnBarcodeRealCntStk;

  @NonNull
  public final TextView btnCheckIn;

  @NonNull
  public final TextView btnCheckOut;

  @NonNull
  public final TextView btnCheckOutCAP;

  @NonNull
  public final TextView btnCheckOutOld;

  @NonNull
  public final TextView btnCheckoutPress;

  @NonNull
  public final TextView btnMatReturn;

  @NonNull
  public final TextView btnMoving;

  @NonNull
  public final TextView btnProdExit;

  @NonNull
  public final TextView btnProdStkOut;

  @NonNull
  public final ImageView imgHomeBackground;

  /**
   * Called only from bind once every view has been found. The parameters must keep bind's argument
   * order, because a swap between two TextViews would still compile.
   */
  private ActivityMenuProdBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnBarcodeRealCntStk, @NonNull TextView btnCheckIn,
      @NonNull TextView btnCheckOut, @NonNull TextView btnCheckOutCAP,
      @NonNull TextView btnCheckOutOld, @NonNull TextView btnCheckoutPress,
      @NonNull TextView btnMatReturn, @NonNull TextView btnMoving, @NonNull TextView btnProdExit,
      @NonNull TextView btnProdStkOut, @NonNull ImageView imgHomeBackground) {
    this.rootView = rootView;
    this.btnBarcodeRealCntStk = btnBarcodeRealCntStk;
    this.btnCheckIn = btnCheckIn;
    this.btnCheckOut = btnCheckOut;
    this.btnCheckOutCAP = btnCheckOutCAP;
    this.btnCheckOutOld = btnCheckOutOld;
    this.btnCheckoutPress = btnCheckoutPress;
    this.btnMatReturn = btnMatReturn;
    this.btnMoving = btnMoving;
    this.btnProdExit = btnProdExit;
    this.btnProdStkOut = btnProdStkOut;
    this.imgHomeBackground = imgHomeBackground;
  }

  /**
   * Gives back the view that was passed to bind, typed as FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no LayoutParams come from a container and nothing is attached.
   */
  @NonNull
  public static ActivityMenuProdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false, so the root it returns is the layout's
   * own root, which bind needs. When attachToParent is true, parent must not be null, or addView
   * throws.
   */
  @NonNull
  public static ActivityMenuProdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed even though nothing is attached here, so the inflater can fit the root's
    // LayoutParams to it.
    View root = inflater.inflate(R.layout.activity_menu_prod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids one by one and stops at the first one that is missing. If both btnCheckOut and
   * btnCheckOutCAP are absent, the message names btnCheckOut, because it is checked first.
   */
  @NonNull
  public static ActivityMenuProdBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // A break leaves this block without reaching the return, so the code after it runs only on a
    // failed lookup.
    missingId: {
      id = R.id.btnBarcodeRealCntStk;
      // The generic result is cast on assignment. A view of another type throws ClassCastException
      // instead of breaking out.
      TextView btnBarcodeRealCntStk = ViewBindings.findChildViewById(rootView, id);
      if (btnBarcodeRealCntStk == null) {
        break missingId;
      }

      id = R.id.btnCheckIn;
      TextView btnCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.btnCheckOut;
      TextView btnCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckOut == null) {
        break missingId;
      }

      id = R.id.btnCheckOutCAP;
      TextView btnCheckOutCAP = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckOutCAP == null) {
        break missingId;
      }

      id = R.id.btnCheckOutOld;
      TextView btnCheckOutOld = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckOutOld == null) {
        break missingId;
      }

      id = R.id.btnCheckoutPress;
      TextView btnCheckoutPress = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckoutPress == null) {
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

      id = R.id.btnProdExit;
      TextView btnProdExit = ViewBindings.findChildViewById(rootView, id);
      if (btnProdExit == null) {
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

      // Reached only when all eleven lookups succeed. The root itself must be a FrameLayout, or
      // this cast fails.
      return new ActivityMenuProdBinding((FrameLayout) rootView, btnBarcodeRealCntStk, btnCheckIn,
          btnCheckOut, btnCheckOutCAP, btnCheckOutOld, btnCheckoutPress, btnMatReturn, btnMoving,
          btnProdExit, btnProdStkOut, imgHomeBackground);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
