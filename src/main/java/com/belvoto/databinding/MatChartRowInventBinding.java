/*
 * Gives typed access to the five cells of one mat_chart_row_invent table row. Unlike
 * mat_chart_row, qty here is a plain TextView and the row has no unit cell. inflate builds the row
 * and calls bind, which finds No, barcode, itemNm, itemNo and qty in that order and throws at the
 * first that is absent.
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

public final class MatChartRowInventBinding implements ViewBinding {
  private final TableRow rootView;

  public final TextView No;

  public final TextView barcode;

  public final TextView itemNm;

  public final TextView itemNo;

  /**
   * This field is typed TextView, so a qty view that is an EditText still binds, because EditText
   * is a TextView subclass.
   */
  public final TextView qty;

  private MatChartRowInventBinding(TableRow rootView, TextView No, TextView barcode,
      TextView itemNm, TextView itemNo, TextView qty) {
    this.rootView = rootView;
    this.No = No;
    this.barcode = barcode;
    this.itemNm = itemNm;
    this.itemNo = itemNo;
    this.qty = qty;
  }

  @Override
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static MatChartRowInventBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload returns a detached row; the caller attaches getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatChartRowInventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params only. The later addView
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mat_chart_row_invent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatChartRowInventBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first lookup; a failure here leaves id as R.id.No and skips every later check.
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

      // The cast to TableRow throws ClassCastException for any other root type.
      return new MatChartRowInventBinding((TableRow) rootView, No, barcode, itemNm, itemNo, qty);
    }
    // Only a break reaches this point, so id names the first missing cell in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
