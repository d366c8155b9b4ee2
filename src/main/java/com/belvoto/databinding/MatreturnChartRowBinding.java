/*
 * Gives typed access to the eight cells of one matreturn_chart_row table row: seven TextViews,
 * among them Date and WHNm, and the editable qty. The inflate overloads build the row and pass it
 * to bind. bind looks up Date, No, WHNm, barcode, itemNm, itemNo, qty and unit in that order, and
 * either returns a binding with all of them or throws naming the first missing id.
 */
package com.belvoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvoto.R;

public final class MatreturnChartRowBinding implements ViewBinding {
  private final TableRow rootView;

  /**
   * This field is named Date, so inside this class that simple name refers to the view, not to a
   * date class.
   */
  public final TextView Date;

  public final TextView No;

  public final TextView WHNm;

  public final TextView barcode;

  public final TextView itemNm;

  public final TextView itemNo;

  /**
   * This is the row's only editable cell.
   */
  public final EditText qty;

  public final TextView unit;

  private MatreturnChartRowBinding(TableRow rootView, TextView Date, TextView No, TextView WHNm,
      TextView barcode, TextView itemNm, TextView itemNo, EditText qty, TextView unit) {
    this.rootView = rootView;
    this.Date = Date;
    this.No = No;
    this.WHNm = WHNm;
    this.barcode = barcode;
    this.itemNm = itemNm;
    this.itemNo = itemNo;
    this.qty = qty;
    this.unit = unit;
  }

  @Override
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static MatreturnChartRowBinding inflate(@NonNull LayoutInflater inflater) {
    // This gives a detached row with no container layout params; the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatreturnChartRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params without adding the row.
    // If attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.matreturn_chart_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatreturnChartRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This is the first lookup; if Date is absent, id stays R.id.Date, and none of the other
      // seven cells are searched.
      id = R.id.Date;
      TextView Date = ViewBindings.findChildViewById(rootView, id);
      if (Date == null) {
        break missingId;
      }

      id = R.id.No;
      TextView No = ViewBindings.findChildViewById(rootView, id);
      if (No == null) {
        break missingId;
      }

      id = R.id.WHNm;
      TextView WHNm = ViewBindings.findChildViewById(rootView, id);
      if (WHNm == null) {
        break missingId;
      }

      id = R.id.barcode;
      TextView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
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
      // A qty view that is not an EditText fails with ClassCastException at this assignment rather
      // than reaching the null check.
      EditText qty = ViewBindings.findChildViewById(rootView, id);
      if (qty == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // This line is reached only after all eight lookups succeed. The cast throws
      // ClassCastException if the root is not a TableRow.
      return new MatreturnChartRowBinding((TableRow) rootView, Date, No, WHNm, barcode, itemNm,
          itemNo, qty, unit);
    }
    // This code runs only after a break, so id names the single cell that failed first; its
    // package:type/entry name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
