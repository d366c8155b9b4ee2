/*
 * Gives typed access to the fifteen views of the activity_etc_out layout, keeping each in a final
 * field set once at construction. inflate turns the layout into a view tree and hands its root to
 * bind. bind also accepts a root inflated elsewhere. It resolves the ids in a fixed sequence,
 * builds the binding when all are present, and otherwise throws with the name of the first missing
 * id. The Mov-prefixed fields and the three button TextViews are what the owning screen reads and
 * wires up.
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

public final class ActivityEtcOutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to FrameLayout, so the layout must use one at
   * its top.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Sole EditText of this binding; each other field is a TextView, TableLayout, TableRow or
   * ImageView.
   */
  @NonNull
  public final EditText MovCodeInput;

  @NonNull
  public final TextView MovFrWHInput;

  @NonNull
  public final TableLayout MovInTable;

  @NonNull
  public final TextView No;

  @NonNull
  public final TextView WhClassInput;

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
  public final TextView qty;

  /**
   * Filled from the id table_row, not from an id spelled tableRow.
   */
  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final TextView unit;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private ActivityEtcOutBinding(@NonNull FrameLayout rootView, @NonNull EditText MovCodeInput,
      @NonNull TextView MovFrWHInput, @NonNull TableLayout MovInTable, @NonNull TextView No,
      @NonNull TextView WhClassInput, @NonNull TextView barcode, @NonNull TextView btnMovClear,
      @NonNull TextView btnMovExit, @NonNull TextView btnMovSave,
      @NonNull ImageView imgHomeBackground, @NonNull TextView itemNm, @NonNull TextView itemNo,
      @NonNull TextView qty, @NonNull TableRow tableRow, @NonNull TextView unit) {
    this.rootView = rootView;
    this.MovCodeInput = MovCodeInput;
    this.MovFrWHInput = MovFrWHInput;
    this.MovInTable = MovInTable;
    this.No = No;
    this.WhClassInput = WhClassInput;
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given container layout params.
   */
  @NonNull
  public static ActivityEtcOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEtcOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false lets the root take parent's layout params without being
    // attached yet. When attachToParent is true, parent must not be null, because it is used to
    // add the root.
    View root = inflater.inflate(R.layout.activity_etc_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEtcOutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // The id is assigned before each lookup and is not changed by a failed search, so a break
    // leaves behind exactly the id to report.
    missingId: {
      id = R.id.MovCodeInput;
      // Null means no view under rootView has this id. A view of another type throws
      // ClassCastException here instead of reaching the missing-view path.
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

      id = R.id.No;
      TextView No = ViewBindings.findChildViewById(rootView, id);
      if (No == null) {
        break missingId;
      }

      id = R.id.WhClassInput;
      TextView WhClassInput = ViewBindings.findChildViewById(rootView, id);
      if (WhClassInput == null) {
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

      // Looks up table_row, whose name differs from the tableRow field.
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

      // All fifteen lookups have succeeded by this point; casting a root that is not a FrameLayout
      // throws ClassCastException.
      return new ActivityEtcOutBinding((FrameLayout) rootView, MovCodeInput, MovFrWHInput,
          MovInTable, No, WhClassInput, barcode, btnMovClear, btnMovExit, btnMovSave,
          imgHomeBackground, itemNm, itemNo, qty, tableRow, unit);
    }
    // Example: if unit is the first view not found, the message ends with its resource name, of
    // the form package:id/unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
