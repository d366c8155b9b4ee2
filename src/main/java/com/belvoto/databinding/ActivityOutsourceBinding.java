/*
 * Wraps the activity_outsource layout as seventeen typed view fields and the root. The inflate
 * methods inflate the layout and pass the result to bind, which can also take a view inflated
 * elsewhere. bind looks each view up by ID beneath the root in a fixed order, breaks out at the
 * first one absent, and throws a NullPointerException carrying that ID's resource name. An
 * instance is built only after every lookup has returned a view, so each field is set and non-null
 * for its whole life.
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

public final class ActivityOutsourceBinding implements ViewBinding {
  /**
   * Outermost view, held as a FrameLayout because bind casts the root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView No;

  /**
   * The only EditText field in this binding; every other text field is a TextView, including qty.
   */
  @NonNull
  public final EditText OutSrcCodeInput;

  @NonNull
  public final TextView OutSrcDateInput;

  @NonNull
  public final TableLayout OutSrcInTable;

  @NonNull
  public final TextView OutSrcVenderInput;

  @NonNull
  public final TextView OutSrcWHInput;

  @NonNull
  public final TextView barcode;

  @NonNull
  public final TextView btnOutSrcClear;

  @NonNull
  public final TextView btnOutSrcExit;

  @NonNull
  public final TextView btnOutSrcSave;

  @NonNull
  public final ImageView imgHomeBackground;

  @NonNull
  public final TextView itemNm;

  @NonNull
  public final TextView itemNo;

  @NonNull
  public final TextView machineNm;

  /**
   * Typed TextView, so the binding expects display-only access to the quantity, with no EditText
   * methods available without a cast.
   */
  @NonNull
  public final TextView qty;

  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final TextView unit;

  /**
   * Private, so instances come only from bind, once all seventeen views have been found.
   */
  private ActivityOutsourceBinding(@NonNull FrameLayout rootView, @NonNull TextView No,
      @NonNull EditText OutSrcCodeInput, @NonNull TextView OutSrcDateInput,
      @NonNull TableLayout OutSrcInTable, @NonNull TextView OutSrcVenderInput,
      @NonNull TextView OutSrcWHInput, @NonNull TextView barcode, @NonNull TextView btnOutSrcClear,
      @NonNull TextView btnOutSrcExit, @NonNull TextView btnOutSrcSave,
      @NonNull ImageView imgHomeBackground, @NonNull TextView itemNm, @NonNull TextView itemNo,
      @NonNull TextView machineNm, @NonNull TextView qty, @NonNull TableRow tableRow,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.No = No;
    this.OutSrcCodeInput = OutSrcCodeInput;
    this.OutSrcDateInput = OutSrcDateInput;
    this.OutSrcInTable = OutSrcInTable;
    this.OutSrcVenderInput = OutSrcVenderInput;
    this.OutSrcWHInput = OutSrcWHInput;
    this.barcode = barcode;
    this.btnOutSrcClear = btnOutSrcClear;
    this.btnOutSrcExit = btnOutSrcExit;
    this.btnOutSrcSave = btnOutSrcSave;
    this.imgHomeBackground = imgHomeBackground;
    this.itemNm = itemNm;
    this.itemNo = itemNo;
    this.machineNm = machineNm;
    this.qty = qty;
    this.tableRow = tableRow;
    this.unit = unit;
  }

  /**
   * Gives back the view passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached root with no layout params from a container.
   */
  @NonNull
  public static ActivityOutsourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutsourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind needs;
    // with true it would return parent instead.
    View root = inflater.inflate(R.layout.activity_outsource, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Root is already attached when bind runs, so a missing-view exception does not undo the
    // addView.
    return bind(root);
  }

  /**
   * rootView itself must be a FrameLayout or the final cast throws ClassCastException after every
   * lookup has passed.
   */
  @NonNull
  public static ActivityOutsourceBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's ID.
    int id;
    // When several IDs are absent, only the first in this order is reported. A view found under
    // the right ID but of an incompatible class throws ClassCastException on assignment, not the
    // missing-view exception.
    missingId: {
      id = R.id.No;
      TextView No = ViewBindings.findChildViewById(rootView, id);
      if (No == null) {
        break missingId;
      }

      id = R.id.OutSrcCodeInput;
      EditText OutSrcCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (OutSrcCodeInput == null) {
        break missingId;
      }

      id = R.id.OutSrcDateInput;
      TextView OutSrcDateInput = ViewBindings.findChildViewById(rootView, id);
      if (OutSrcDateInput == null) {
        break missingId;
      }

      id = R.id.OutSrcInTable;
      TableLayout OutSrcInTable = ViewBindings.findChildViewById(rootView, id);
      if (OutSrcInTable == null) {
        break missingId;
      }

      id = R.id.OutSrcVenderInput;
      TextView OutSrcVenderInput = ViewBindings.findChildViewById(rootView, id);
      if (OutSrcVenderInput == null) {
        break missingId;
      }

      id = R.id.OutSrcWHInput;
      TextView OutSrcWHInput = ViewBindings.findChildViewById(rootView, id);
      if (OutSrcWHInput == null) {
        break missingId;
      }

      id = R.id.barcode;
      TextView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.btnOutSrcClear;
      TextView btnOutSrcClear = ViewBindings.findChildViewById(rootView, id);
      if (btnOutSrcClear == null) {
        break missingId;
      }

      id = R.id.btnOutSrcExit;
      TextView btnOutSrcExit = ViewBindings.findChildViewById(rootView, id);
      if (btnOutSrcExit == null) {
        break missingId;
      }

      id = R.id.btnOutSrcSave;
      TextView btnOutSrcSave = ViewBindings.findChildViewById(rootView, id);
      if (btnOutSrcSave == null) {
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

      id = R.id.machineNm;
      TextView machineNm = ViewBindings.findChildViewById(rootView, id);
      if (machineNm == null) {
        break missingId;
      }

      id = R.id.qty;
      TextView qty = ViewBindings.findChildViewById(rootView, id);
      if (qty == null) {
        break missingId;
      }

      // The field tableRow is bound to the layout ID table_row.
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

      // Reached only when all seventeen lookups returned a view.
      return new ActivityOutsourceBinding((FrameLayout) rootView, No, OutSrcCodeInput,
          OutSrcDateInput, OutSrcInTable, OutSrcVenderInput, OutSrcWHInput, barcode, btnOutSrcClear,
          btnOutSrcExit, btnOutSrcSave, imgHomeBackground, itemNm, itemNo, machineNm, qty, tableRow,
          unit);
    }
    // Example: if the layout has no No view, the very first lookup fails, id is R.id.No, no later
    // lookup runs, and the message ends with that ID's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on failure, so a partly filled binding never exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
