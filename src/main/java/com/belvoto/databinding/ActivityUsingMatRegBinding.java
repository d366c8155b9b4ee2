/*
 * Binds the views of the activity_using_mat_reg layout to typed final fields, so a screen can
 * reach them without repeated id lookups. Both inflate overloads inflate that layout and end in
 * bind, and bind can also wrap a view tree that already exists. bind looks up fifteen child views
 * by id in a fixed order and builds the binding only when all of them are found. Otherwise it
 * throws with the resource name of the first id that was missing. The root view must be a
 * FrameLayout, and getRoot hands it back.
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

public final class ActivityUsingMatRegBinding implements ViewBinding {
  /**
   * Top of the bound view tree. It is the view passed to bind, cast to FrameLayout, and it is what
   * a caller adds to a window or parent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView No;

  /**
   * The only field typed as EditText in this binding, so it is the only editable text field bound
   * here; the other text fields are plain TextViews.
   */
  @NonNull
  public final EditText UseMatCodeInput;

  @NonNull
  public final TextView UseMatMachineInput;

  @NonNull
  public final TableLayout UseMatTable;

  @NonNull
  public final TextView barcode;

  @NonNull
  public final TextView btnUseMatClear;

  @NonNull
  public final TextView btnUseMatExit;

  @NonNull
  public final TextView btnUseMatSave;

  @NonNull
  public final ImageView imgHomeBackground;

  @NonNull
  public final TextView itemNm;

  @NonNull
  public final TextView itemNo;

  @NonNull
  public final TextView machineNm;

  @NonNull
  public final TextView qty;

  /**
   * Bound from the id table_row, so the field name and the layout id are spelled differently.
   */
  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final TextView unit;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null. That keeps every public field non-null for the life of the binding.
   */
  private ActivityUsingMatRegBinding(@NonNull FrameLayout rootView, @NonNull TextView No,
      @NonNull EditText UseMatCodeInput, @NonNull TextView UseMatMachineInput,
      @NonNull TableLayout UseMatTable, @NonNull TextView barcode, @NonNull TextView btnUseMatClear,
      @NonNull TextView btnUseMatExit, @NonNull TextView btnUseMatSave,
      @NonNull ImageView imgHomeBackground, @NonNull TextView itemNm, @NonNull TextView itemNo,
      @NonNull TextView machineNm, @NonNull TextView qty, @NonNull TableRow tableRow,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.No = No;
    this.UseMatCodeInput = UseMatCodeInput;
    this.UseMatMachineInput = UseMatMachineInput;
    this.UseMatTable = UseMatTable;
    this.barcode = barcode;
    this.btnUseMatClear = btnUseMatClear;
    this.btnUseMatExit = btnUseMatExit;
    this.btnUseMatSave = btnUseMatSave;
    this.imgHomeBackground = imgHomeBackground;
    this.itemNm = itemNm;
    this.itemNo = itemNo;
    this.machineNm = machineNm;
    this.qty = qty;
    this.tableRow = tableRow;
    this.unit = unit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsingMatRegBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but always with attachToRoot false, so parent supplies layout
   * parameters for the root without adding it. The view is added by hand only when attachToParent
   * is true, which then requires a non-null parent. Example: inflate(inflater, container, true)
   * inflates the layout, calls container.addView(root), then binds.
   */
  @NonNull
  public static ActivityUsingMatRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_using_mat_reg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds every required id. The view itself must be a FrameLayout, or
   * the cast at the end fails with a ClassCastException.
   */
  @NonNull
  public static ActivityUsingMatRegBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // id is written before each lookup so that, after a break, it still names the view that
      // could not be found.
      id = R.id.No;
      TextView No = ViewBindings.findChildViewById(rootView, id);
      if (No == null) {
        break missingId;
      }

      id = R.id.UseMatCodeInput;
      EditText UseMatCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (UseMatCodeInput == null) {
        break missingId;
      }

      id = R.id.UseMatMachineInput;
      TextView UseMatMachineInput = ViewBindings.findChildViewById(rootView, id);
      if (UseMatMachineInput == null) {
        break missingId;
      }

      id = R.id.UseMatTable;
      TableLayout UseMatTable = ViewBindings.findChildViewById(rootView, id);
      if (UseMatTable == null) {
        break missingId;
      }

      id = R.id.barcode;
      TextView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.btnUseMatClear;
      TextView btnUseMatClear = ViewBindings.findChildViewById(rootView, id);
      if (btnUseMatClear == null) {
        break missingId;
      }

      id = R.id.btnUseMatExit;
      TextView btnUseMatExit = ViewBindings.findChildViewById(rootView, id);
      if (btnUseMatExit == null) {
        break missingId;
      }

      id = R.id.btnUseMatSave;
      TextView btnUseMatSave = ViewBindings.findChildViewById(rootView, id);
      if (btnUseMatSave == null) {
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

      // Reached only when all fifteen lookups returned non-null views.
      return new ActivityUsingMatRegBinding((FrameLayout) rootView, No, UseMatCodeInput,
          UseMatMachineInput, UseMatTable, barcode, btnUseMatClear, btnUseMatExit, btnUseMatSave,
          imgHomeBackground, itemNm, itemNo, machineNm, qty, tableRow, unit);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view readably instead of as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
