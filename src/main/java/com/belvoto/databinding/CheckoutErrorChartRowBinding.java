/*
 * Binds the checkout_error_chart_row layout, a TableRow, to six views: five TextViews and one
 * EditText. Each inflate overload inflates the row and passes it to bind. bind looks up every id
 * beneath the row in a fixed order and builds the binding only when all are found. The first
 * missing id halts the lookups and is reported by resource name in a NullPointerException.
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

public final class CheckoutErrorChartRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView ErrorCd;

  @NonNull
  public final TextView ErrorNm;

  @NonNull
  public final TextView Mseq;

  @NonNull
  public final TextView No;

  /**
   * The row's only EditText, so it is the one cell in this row whose text can be edited in place.
   */
  @NonNull
  public final EditText QtyError;

  @NonNull
  public final TextView Seq;

  /**
   * Private, and called only from bind once all six views are known to be non-null.
   */
  private CheckoutErrorChartRowBinding(@NonNull TableRow rootView, @NonNull TextView ErrorCd,
      @NonNull TextView ErrorNm, @NonNull TextView Mseq, @NonNull TextView No,
      @NonNull EditText QtyError, @NonNull TextView Seq) {
    this.rootView = rootView;
    this.ErrorCd = ErrorCd;
    this.ErrorNm = ErrorNm;
    this.Mseq = Mseq;
    this.No = No;
    this.QtyError = QtyError;
    this.Seq = Seq;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutErrorChartRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is kept false so the inflater returns the row itself rather than the parent. The
   * row is added with addView only when attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static CheckoutErrorChartRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkout_error_chart_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutErrorChartRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.ErrorCd;
      TextView ErrorCd = ViewBindings.findChildViewById(rootView, id);
      if (ErrorCd == null) {
        break missingId;
      }

      id = R.id.ErrorNm;
      TextView ErrorNm = ViewBindings.findChildViewById(rootView, id);
      if (ErrorNm == null) {
        break missingId;
      }

      id = R.id.Mseq;
      TextView Mseq = ViewBindings.findChildViewById(rootView, id);
      if (Mseq == null) {
        break missingId;
      }

      id = R.id.No;
      TextView No = ViewBindings.findChildViewById(rootView, id);
      if (No == null) {
        break missingId;
      }

      id = R.id.QtyError;
      EditText QtyError = ViewBindings.findChildViewById(rootView, id);
      if (QtyError == null) {
        break missingId;
      }

      id = R.id.Seq;
      TextView Seq = ViewBindings.findChildViewById(rootView, id);
      if (Seq == null) {
        break missingId;
      }

      // The cast needs the root to be a TableRow; any other root type fails here with
      // ClassCastException.
      return new CheckoutErrorChartRowBinding((TableRow) rootView, ErrorCd, ErrorNm, Mseq, No,
          QtyError, Seq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
