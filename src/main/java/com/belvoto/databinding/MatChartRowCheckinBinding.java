/*
 * Gives typed access to the six TextView cells of one mat_chart_row_checkin table row. The inflate
 * overloads create the row and pass it to bind. bind resolves date, itemNm, itemNo, lotNo,
 * qtyTotal and seq in that order and throws on the first id it cannot find.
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

public final class MatChartRowCheckinBinding implements ViewBinding {
  /**
   * This is the TableRow itself; the cell fields are views that bind found beneath it.
   */
  private final TableRow rootView;

  public final TextView date;

  public final TextView itemNm;

  public final TextView itemNo;

  public final TextView lotNo;

  public final TextView qtyTotal;

  public final TextView seq;

  private MatChartRowCheckinBinding(TableRow rootView, TextView date, TextView itemNm,
      TextView itemNo, TextView lotNo, TextView qtyTotal, TextView seq) {
    this.rootView = rootView;
    this.date = date;
    this.itemNm = itemNm;
    this.itemNo = itemNo;
    this.lotNo = lotNo;
    this.qtyTotal = qtyTotal;
    this.seq = seq;
  }

  @Override
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static MatChartRowCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the row comes back detached, with no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatChartRowCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used for layout params only. The add below needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mat_chart_row_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatChartRowCheckinBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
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

      id = R.id.lotNo;
      // Example: if the row has no lotNo, then date, itemNm and itemNo are found, this check
      // breaks with id set to R.id.lotNo, and qtyTotal and seq are never searched.
      TextView lotNo = ViewBindings.findChildViewById(rootView, id);
      if (lotNo == null) {
        break missingId;
      }

      id = R.id.qtyTotal;
      TextView qtyTotal = ViewBindings.findChildViewById(rootView, id);
      if (qtyTotal == null) {
        break missingId;
      }

      id = R.id.seq;
      TextView seq = ViewBindings.findChildViewById(rootView, id);
      if (seq == null) {
        break missingId;
      }

      // This line runs only when all six lookups succeeded. The cast fails with ClassCastException
      // if the root is not a TableRow.
      return new MatChartRowCheckinBinding((TableRow) rootView, date, itemNm, itemNo, lotNo,
          qtyTotal, seq);
    }
    // The id left by the failed check becomes a package:type/entry name, and the method throws a
    // NullPointerException carrying it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
