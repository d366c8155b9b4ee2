/*
 * Wraps the activity_moving layout so its views can be reached as typed fields instead of by
 * repeated ID lookups. Both inflate methods end in bind, which also accepts a view inflated
 * elsewhere; bind looks up every view by ID under the root and calls the private constructor only
 * after all of them are found. A finished instance therefore holds a non-null reference in every
 * field. A layout lacking any one of these IDs fails inside bind with a NullPointerException
 * naming the absent ID, not later at first use.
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

public final class ActivityMovingBinding implements ViewBinding {
  /**
   * Outermost view of the layout, held as a FrameLayout because bind casts the root to that class;
   * read through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as EditText, as are MovingReqCode and qty; the other text fields are plain TextView, so
   * only these three expose editable text without a cast.
   */
  @NonNull
  public final EditText MovCodeInput;

  @NonNull
  public final TextView MovFrWHInput;

  @NonNull
  public final TableLayout MovInTable;

  @NonNull
  public final TextView MovToWHInput;

  @NonNull
  public final TextView MoveTotal;

  @NonNull
  public final EditText MovingReqCode;

  @NonNull
  public final TextView No;

  @NonNull
  public final TextView TransDate;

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

  @NonNull
  public final EditText qty;

  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final TextView unit;

  /**
   * Private, so bind is the only way to get an instance and every argument has already passed its
   * null check there.
   */
  private ActivityMovingBinding(@NonNull FrameLayout rootView, @NonNull EditText MovCodeInput,
      @NonNull TextView MovFrWHInput, @NonNull TableLayout MovInTable,
      @NonNull TextView MovToWHInput, @NonNull TextView MoveTotal,
      @NonNull EditText MovingReqCode, @NonNull TextView No, @NonNull TextView TransDate,
      @NonNull TextView barcode, @NonNull TextView btnMovClear, @NonNull TextView btnMovExit,
      @NonNull TextView btnMovSave, @NonNull ImageView imgHomeBackground, @NonNull TextView itemNm,
      @NonNull TextView itemNo, @NonNull EditText qty, @NonNull TableRow tableRow,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.MovCodeInput = MovCodeInput;
    this.MovFrWHInput = MovFrWHInput;
    this.MovInTable = MovInTable;
    this.MovToWHInput = MovToWHInput;
    this.MoveTotal = MoveTotal;
    this.MovingReqCode = MovingReqCode;
    this.No = No;
    this.TransDate = TransDate;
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
   * Hands back the same view that was passed to bind, not a copy or a child.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * For when no container exists yet: the root comes back detached and without layout params taken
   * from a parent.
   */
  @NonNull
  public static ActivityMovingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because inflate with true would return parent instead
    // of the inflated view, and bind would then search and cast the wrong view; here parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_moving, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing, the exception leaves root already added
    // to parent.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout or the cast at the end throws ClassCastException after every
   * lookup has succeeded.
   */
  @NonNull
  public static ActivityMovingBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's ID.
    int id;
    // Lookups run in a fixed order, so when several IDs are absent only the earliest in this
    // sequence is reported. Each result takes the type of its variable, so a view found under the
    // right ID but of another class throws ClassCastException instead of reaching the null check.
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

      id = R.id.MoveTotal;
      TextView MoveTotal = ViewBindings.findChildViewById(rootView, id);
      if (MoveTotal == null) {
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

      id = R.id.TransDate;
      TextView TransDate = ViewBindings.findChildViewById(rootView, id);
      if (TransDate == null) {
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
      EditText qty = ViewBindings.findChildViewById(rootView, id);
      if (qty == null) {
        break missingId;
      }

      // The field is tableRow but the layout ID is table_row; renaming either side must keep this
      // pairing.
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

      // Reached only when all eighteen lookups returned a view.
      return new ActivityMovingBinding((FrameLayout) rootView, MovCodeInput, MovFrWHInput,
          MovInTable, MovToWHInput, MoveTotal, MovingReqCode, No, TransDate, barcode, btnMovClear,
          btnMovExit, btnMovSave, imgHomeBackground, itemNm, itemNo, qty, tableRow, unit);
    }
    // Example: if the layout has no view with ID unit, the seventeen earlier lookups pass, id
    // holds R.id.unit at the break, and getResourceName turns it into the package:type/entry name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
