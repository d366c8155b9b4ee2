/*
 * Gives typed access to the seven cells of one mat_chart_row_prodstkout table row: six TextViews,
 * including WorkOder, and the editable qty. The inflate overloads create the row and pass it to
 * bind. bind resolves No, WorkOder, barcode, itemNm, itemNo, qty and unit in that order, and
 * either returns a binding with all seven or throws naming the first missing id.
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

public final class MatChartRowProdstkoutBinding implements ViewBinding {
  private final TableRow rootView;

  public final TextView No;

  /**
   * WorkOder is kept exactly as spelled, since the field matches the R.id.WorkOder id that bind
   * looks up.
   */
  public final TextView WorkOder;

  public final TextView barcode;

  public final TextView itemNm;

  public final TextView itemNo;

  /**
   * This is the row's only EditText cell.
   */
  public final EditText qty;

  public final TextView unit;

  private MatChartRowProdstkoutBinding(TableRow rootView, TextView No, TextView WorkOder,
      TextView barcode, TextView itemNm, TextView itemNo, EditText qty, TextView unit) {
    this.rootView = rootView;
    this.No = No;
    this.WorkOder = WorkOder;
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
  public static MatChartRowProdstkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the row is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatChartRowProdstkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the row layout params for that parent.
    // attachToParent true with a null parent fails at the addView below.
    View root = inflater.inflate(R.layout.mat_chart_row_prodstkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatChartRowProdstkoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.No;
      TextView No = ViewBindings.findChildViewById(rootView, id);
      if (No == null) {
        break missingId;
      }

      // This is looked up second. Example: if WorkOder is absent but No exists, id is
      // R.id.WorkOder at the break, and barcode through unit are not searched.
      id = R.id.WorkOder;
      TextView WorkOder = ViewBindings.findChildViewById(rootView, id);
      if (WorkOder == null) {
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
      // A qty view that is not an EditText fails with ClassCastException at this assignment.
      EditText qty = ViewBindings.findChildViewById(rootView, id);
      if (qty == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // All seven lookups succeeded by this point; the root must be a TableRow for this cast.
      return new MatChartRowProdstkoutBinding((TableRow) rootView, No, WorkOder, barcode, itemNm,
          itemNo, qty, unit);
    }
    // This is reached only after a break, so the thrown message names exactly one id: the first
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
