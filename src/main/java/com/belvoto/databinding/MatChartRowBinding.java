/*
 * Gives typed access to the cells of one mat_chart_row table row: five TextViews and the editable
 * qty field. The inflate overloads create the TableRow and hand it to bind. bind looks up No,
 * barcode, itemNm, itemNo, qty and unit in that order and stops at the first one missing, so a row
 * with several absent ids reports only the earliest.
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

public final class MatChartRowBinding implements ViewBinding {
  private final TableRow rootView;

  public final TextView No;

  public final TextView barcode;

  public final TextView itemNm;

  public final TextView itemNo;

  /**
   * This is the only editable cell of the row; the other cell fields are TextViews.
   */
  public final EditText qty;

  public final TextView unit;

  private MatChartRowBinding(TableRow rootView, TextView No, TextView barcode, TextView itemNm,
      TextView itemNo, EditText qty, TextView unit) {
    this.rootView = rootView;
    this.No = No;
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
  public static MatChartRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatChartRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mat_chart_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatChartRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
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
      // The result is cast to EditText at this assignment, so a view with id qty of another type
      // fails with ClassCastException rather than yielding null.
      EditText qty = ViewBindings.findChildViewById(rootView, id);
      if (qty == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the root is a TableRow, which matters when bind
      // is called directly on a view from elsewhere.
      return new MatChartRowBinding((TableRow) rootView, No, barcode, itemNm, itemNo, qty, unit);
    }
    // If only unit is missing, the first five lookups succeed and id is still R.id.unit here, so
    // the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
