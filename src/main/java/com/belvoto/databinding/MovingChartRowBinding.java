/*
 * Binds the views of the moving_chart_row layout (a TableRow holding five TextViews and one
 * EditText) to typed public fields. The inflate overloads inflate the layout, optionally attach it
 * to a parent, and pass the root to bind. bind looks up each child by id in a fixed order and
 * builds the binding only when all six are found. Otherwise it throws, naming the first id it
 * could not find.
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

public final class MovingChartRowBinding implements ViewBinding {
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
  public final EditText qty;

  @NonNull
  public final TextView unit;

  private MovingChartRowBinding(@NonNull TableRow rootView, @NonNull TextView No,
      @NonNull TextView barcode, @NonNull TextView itemNm, @NonNull TextView itemNo,
      @NonNull EditText qty, @NonNull TextView unit) {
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
  public static MovingChartRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row is inflated without a container's layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovingChartRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the row itself rather
    // than the parent; attaching is done by hand below. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.moving_chart_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovingChartRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block is left with break at the first null lookup, with id still holding that
    // view's id. The return inside the block runs only when every lookup succeeds.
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
      EditText qty = ViewBindings.findChildViewById(rootView, id);
      if (qty == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a TableRow; any other root type throws
      // ClassCastException here.
      return new MovingChartRowBinding((TableRow) rootView, No, barcode, itemNm, itemNo, qty, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
