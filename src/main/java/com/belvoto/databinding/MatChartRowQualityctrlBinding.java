/*
 * Gives typed access to the nine cells of one mat_chart_row_qualityctrl table row. perWork and
 * qtyOk are EditTexts and the other seven are TextViews. The inflate overloads build the row and
 * call bind, which looks up date, itemNm, itemNo, lotNo, perWork, qtyNG, qtyOk, qtyTotal and seq
 * in that order and throws at the first id it cannot find.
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

public final class MatChartRowQualityctrlBinding implements ViewBinding {
  private final TableRow rootView;

  public final TextView date;

  public final TextView itemNm;

  public final TextView itemNo;

  public final TextView lotNo;

  /**
   * This is one of the two editable cells; qtyOk is the other.
   */
  public final EditText perWork;

  /**
   * qtyNG is a TextView, unlike qtyOk, so a view with this id is not cast to EditText.
   */
  public final TextView qtyNG;

  public final EditText qtyOk;

  public final TextView qtyTotal;

  public final TextView seq;

  private MatChartRowQualityctrlBinding(TableRow rootView, TextView date, TextView itemNm,
      TextView itemNo, TextView lotNo, EditText perWork, TextView qtyNG, EditText qtyOk,
      TextView qtyTotal, TextView seq) {
    this.rootView = rootView;
    this.date = date;
    this.itemNm = itemNm;
    this.itemNo = itemNo;
    this.lotNo = lotNo;
    this.perWork = perWork;
    this.qtyNG = qtyNG;
    this.qtyOk = qtyOk;
    this.qtyTotal = qtyTotal;
    this.seq = seq;
  }

  @Override
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static MatChartRowQualityctrlBinding inflate(@NonNull LayoutInflater inflater) {
    // This gives a detached row without parent layout params; the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatChartRowQualityctrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.mat_chart_row_qualityctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatChartRowQualityctrlBinding bind(@NonNull View rootView) {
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
      TextView lotNo = ViewBindings.findChildViewById(rootView, id);
      if (lotNo == null) {
        break missingId;
      }

      id = R.id.perWork;
      // A perWork view of another type fails with ClassCastException at this assignment instead of
      // reaching the break.
      EditText perWork = ViewBindings.findChildViewById(rootView, id);
      if (perWork == null) {
        break missingId;
      }

      id = R.id.qtyNG;
      TextView qtyNG = ViewBindings.findChildViewById(rootView, id);
      if (qtyNG == null) {
        break missingId;
      }

      // Example: if perWork and qtyNG exist but qtyOk does not, the break leaves id as R.id.qtyOk,
      // and qtyTotal and seq are not searched.
      id = R.id.qtyOk;
      EditText qtyOk = ViewBindings.findChildViewById(rootView, id);
      if (qtyOk == null) {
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

      // This runs only with all nine views found; the root must also be a TableRow or the cast
      // throws.
      return new MatChartRowQualityctrlBinding((TableRow) rootView, date, itemNm, itemNo, lotNo,
          perWork, qtyNG, qtyOk, qtyTotal, seq);
    }
    // id holds the first failed lookup, and getResourceName gives its package:type/entry name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
