/*
 * Binds the chart_row layout, whose root is a TableRow, to six TextView fields. inflate can add
 * the new row to a parent when attachToParent is true, and in every case it hands the row to bind.
 * bind finds each id beneath the row in order and builds the binding only if all six exist.
 * Otherwise it throws with the resource name of the first missing id.
 */
package com.belvoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvoto.R;

/**
 * Because getRoot returns the TableRow itself, a caller can add the returned root to a table
 * directly.
 */
public final class ChartRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView No;

  @NonNull
  public final TextView barcode;

  @NonNull
  public final TextView itemNm;

  @NonNull
  public final TextView itemNo;

  @NonNull
  public final TextView qty;

  @NonNull
  public final TextView unit;

  private ChartRowBinding(@NonNull TableRow rootView, @NonNull TextView No,
      @NonNull TextView barcode, @NonNull TextView itemNm, @NonNull TextView itemNo,
      @NonNull TextView qty, @NonNull TextView unit) {
    this.rootView = rootView;
    this.No = No;
    this.barcode = barcode;
    this.itemNm = itemNm;
    this.itemNo = itemNo;
    this.qty = qty;
    this.unit = unit;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent passed here gives the row its layout parameters while attachToRoot stays false.
   * With attachToParent true, the row is then added to that parent before binding, and the parent
   * must not be null.
   */
  @NonNull
  public static ChartRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.chart_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each id is assigned before its lookup, so on a break, id identifies the missing view. For
    // example, if qty is absent, the message names qty's resource even though No, barcode, itemNm
    // and itemNo were found.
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
      TextView qty = ViewBindings.findChildViewById(rootView, id);
      if (qty == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      return new ChartRowBinding((TableRow) rootView, No, barcode, itemNm, itemNo, qty, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
