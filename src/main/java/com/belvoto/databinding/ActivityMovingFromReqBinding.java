/*
 * Wraps the activity_moving_from_req layout as sixteen typed view fields plus the root. The two
 * inflate methods inflate the layout and hand the result to bind; bind can also be called directly
 * with a view inflated elsewhere. bind looks up each view by ID under the root, stops at the first
 * one absent and throws a NullPointerException naming that ID. Only when every lookup succeeds
 * does it build the binding, so no instance ever has a null field.
 */
package com.belvoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvoto.R;

public final class ActivityMovingFromReqBinding implements ViewBinding {
  /**
   * Outermost view, typed FrameLayout because bind casts the root to it; exposed only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText MovCodeInput;

  @NonNull
  public final TextView MovFrWHInput;

  @NonNull
  public final TableLayout MovInTable;

  @NonNull
  public final TextView MovToWHInput;

  @NonNull
  public final EditText MovingReqCode;

  @NonNull
  public final TextView No;

  @NonNull
  public final TextView barcode;

  @NonNull
  public final TextView btnMovClear;

  @NonNull
  public final TextView btnMovExit;

  @NonNull
  public final TextView btnMovSave;

  @NonNull
  public final ImageView imgHomeBackground;

  @NonNull
  public final TextView itemNm;

  @NonNull
  public final TextView itemNo;

  /**
   * Unlike ActivityMovingBinding, qty here is a TextView, so a layout that declares it as an
   * EditText still binds, because EditText extends TextView.
   */
  @NonNull
  public final TextView qty;

  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final TextView unit;

  /**
   * Reachable only from bind, after each argument has been checked for null.
   */
  private ActivityMovingFromReqBinding(@NonNull FrameLayout rootView,
      @NonNull EditText MovCodeInput, @NonNull TextView MovFrWHInput,
      @NonNull TableLayout MovInTable, @NonNull TextView MovToWHInput,
      @NonNull EditText MovingReqCode, @NonNull TextView No, @NonNull TextView barcode,
      @NonNull TextView btnMovClear, @NonNull TextView btnMovExit, @NonNull TextView btnMovSave,
      @NonNull ImageView imgHomeBackground, @NonNull TextView itemNm, @NonNull TextView itemNo,
      @NonNull TextView qty, @NonNull TableRow tableRow, @NonNull TextView unit) {
    this.rootView = rootView;
    this.MovCodeInput = MovCodeInput;
    this.MovFrWHInput = MovFrWHInput;
    this.MovInTable = MovInTable;
    this.MovToWHInput = MovToWHInput;
    this.MovingReqCode = MovingReqCode;
    this.No = No;
    this.barcode = barcode;
    this.btnMovClear = btnMovClear;
    this.btnMovExit = btnMovExit;
    this.btnMovSave = btnMovSave;
    this.imgHomeBackground = imgHomeBackground;
    this.itemNm = itemNm;
    this.itemNo = itemNo;
    this.qty = qty;
    this.tableRow = tableRow;
    this.unit = unit;
  }

  /**
   * Returns the view given to bind, which is also the view inflate attached to parent when asked
   * to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without parent-derived layout params.
   */
  @NonNull
  public static ActivityMovingFromReqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovingFromReqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the inflated layout; passing true would make
    // the inflater return parent, which bind would then cast and search.
    View root = inflater.inflate(R.layout.activity_moving_from_req, parent, false);
    // attachToParent true with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens first, so a bind failure here still leaves root inside parent.
    return bind(root);
  }

  /**
   * rootView's subtree must carry all sixteen IDs, and rootView itself must be a FrameLayout or
   * the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityMovingFromReqBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's ID.
    int id;
    // The order of lookups decides which ID the exception names when more than one is absent. A
    // view with the right ID but an incompatible class fails with ClassCastException on assignment
    // rather than at the null check.
    missingId: {
      id = R.id.MovCodeInput;
      EditText MovCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (MovCodeInput == null) {
        break missingId;
      }

      id = R.id.MovFrWHInput;
      TextView MovFrWHInput = ViewBindings.findChildViewById(rootView, id);
      if (MovFrWHInput == null) {
        break missingId;
      }

      id = R.id.MovInTable;
      TableLayout MovInTable = ViewBindings.findChildViewById(rootView, id);
      if (MovInTable == null) {
        break missingId;
      }

      id = R.id.MovToWHInput;
      TextView MovToWHInput = ViewBindings.findChildViewById(rootView, id);
      if (MovToWHInput == null) {
        break missingId;
      }

      id = R.id.MovingReqCode;
      EditText MovingReqCode = ViewBindings.findChildViewById(rootView, id);
      if (MovingReqCode == null) {
        break missingId;
      }

      id = R.id.No;
      TextView No = ViewBindings.findChildViewById(rootView, id);
      if (No == null) {
        break missingId;
      }

      id = R.id.barcode;
      TextView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.btnMovClear;
      TextView btnMovClear = ViewBindings.findChildViewById(rootView, id);
      if (btnMovClear == null) {
        break missingId;
      }

      id = R.id.btnMovExit;
      TextView btnMovExit = ViewBindings.findChildViewById(rootView, id);
      if (btnMovExit == null) {
        break missingId;
      }

      id = R.id.btnMovSave;
      TextView btnMovSave = ViewBindings.findChildViewById(rootView, id);
      if (btnMovSave == null) {
        break missingId;
      }

      id = R.id.imgHomeBackground;
      ImageView imgHomeBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeBackground == null) {
        break missingId;
      }

      id = R.id.itemNm;
      TextView itemNm = ViewBindings.findChildViewById(rootView, id);
      if (itemNm == null) {
        break missingId;
      }

      id = R.id.itemNo;
      TextView itemNo = ViewBindings.findChildViewById(rootView, id);
      if (itemNo == null) {
        break missingId;
      }

      id = R.id.qty;
      TextView qty = ViewBindings.findChildViewById(rootView, id);
      if (qty == null) {
        break missingId;
      }

      // The Java name tableRow maps to the layout ID table_row.
      id = R.id.table_row;
      TableRow tableRow = ViewBindings.findChildViewById(rootView, id);
      if (tableRow == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups found a view.
      return new ActivityMovingFromReqBinding((FrameLayout) rootView, MovCodeInput, MovFrWHInput,
          MovInTable, MovToWHInput, MovingReqCode, No, barcode, btnMovClear, btnMovExit, btnMovSave,
          imgHomeBackground, itemNm, itemNo, qty, tableRow, unit);
    }
    // Example: with no barcode view, the lookups for MovCodeInput through No pass, the break
    // leaves id at R.id.barcode, and that ID's package:type/entry name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
