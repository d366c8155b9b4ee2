/*
 * Gives typed access to the eight cells of one mat_chart_row_regmat table row; their ids and
 * fields start with capital letters. Qty is the only EditText. The inflate overloads create the
 * row and hand it to bind, which resolves ItemNm, ItemNo, ItemSeq, LotMat, No, Qty, Seq and UnitNm
 * in that order and throws naming the first one missing.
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

public final class MatChartRowRegmatBinding implements ViewBinding {
  /**
   * This is the TableRow returned by getRoot; the eight cell fields were found beneath it.
   */
  private final TableRow rootView;

  public final TextView ItemNm;

  public final TextView ItemNo;

  /**
   * ItemSeq and Seq are separate ids, each looked up and bound on its own.
   */
  public final TextView ItemSeq;

  public final TextView LotMat;

  public final TextView No;

  /**
   * This is the editable cell; it is typed EditText, unlike the other seven fields.
   */
  public final EditText Qty;

  public final TextView Seq;

  public final TextView UnitNm;

  private MatChartRowRegmatBinding(TableRow rootView, TextView ItemNm, TextView ItemNo,
      TextView ItemSeq, TextView LotMat, TextView No, EditText Qty, TextView Seq,
      TextView UnitNm) {
    this.rootView = rootView;
    this.ItemNm = ItemNm;
    this.ItemNo = ItemNo;
    this.ItemSeq = ItemSeq;
    this.LotMat = LotMat;
    this.No = No;
    this.Qty = Qty;
    this.Seq = Seq;
    this.UnitNm = UnitNm;
  }

  @Override
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static MatChartRowRegmatBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload returns a row not attached to any parent; the caller must add getRoot() to a
    // table.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatChartRowRegmatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. attachToParent true requires a non-null parent,
    // because addView runs on it next.
    View root = inflater.inflate(R.layout.mat_chart_row_regmat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatChartRowRegmatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ItemNm;
      TextView ItemNm = ViewBindings.findChildViewById(rootView, id);
      if (ItemNm == null) {
        break missingId;
      }

      id = R.id.ItemNo;
      TextView ItemNo = ViewBindings.findChildViewById(rootView, id);
      if (ItemNo == null) {
        break missingId;
      }

      id = R.id.ItemSeq;
      TextView ItemSeq = ViewBindings.findChildViewById(rootView, id);
      if (ItemSeq == null) {
        break missingId;
      }

      id = R.id.LotMat;
      TextView LotMat = ViewBindings.findChildViewById(rootView, id);
      if (LotMat == null) {
        break missingId;
      }

      // No comes fifth here, whereas some other row bindings look it up first; the order decides
      // which id a row with several missing ids reports.
      id = R.id.No;
      TextView No = ViewBindings.findChildViewById(rootView, id);
      if (No == null) {
        break missingId;
      }

      id = R.id.Qty;
      // This assignment casts to EditText, so a Qty view of another type throws
      // ClassCastException.
      EditText Qty = ViewBindings.findChildViewById(rootView, id);
      if (Qty == null) {
        break missingId;
      }

      id = R.id.Seq;
      TextView Seq = ViewBindings.findChildViewById(rootView, id);
      if (Seq == null) {
        break missingId;
      }

      id = R.id.UnitNm;
      TextView UnitNm = ViewBindings.findChildViewById(rootView, id);
      if (UnitNm == null) {
        break missingId;
      }

      // Every lookup has passed by this point; the cast to TableRow throws ClassCastException for
      // any other root type.
      return new MatChartRowRegmatBinding((TableRow) rootView, ItemNm, ItemNo, ItemSeq, LotMat, No,
          Qty, Seq, UnitNm);
    }
    // Example: if only UnitNm is missing, the first seven lookups succeed and id is still
    // R.id.UnitNm here, so that id's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
