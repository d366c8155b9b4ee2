/*
 * Binds a table row layout of eight cells to typed fields: box quantity, date, an editable in/out
 * quantity, warehouse name, item name, item number, quantity and unit. The fields, their types and
 * the lookup order are the same as in GoodInStockRowBinding, but the row is inflated from
 * good_out_stock_row. Every instance is built by bind after all eight lookups succeed, whether the
 * view came from an inflate overload or was inflated elsewhere.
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

public final class GoodOutStockRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView BoxQty;

  @NonNull
  public final TextView Date;

  /**
   * This is the one editable cell in the row; every other field is a TextView.
   */
  @NonNull
  public final EditText InOutQty;

  @NonNull
  public final TextView WhNm;

  @NonNull
  public final TextView itemNm;

  @NonNull
  public final TextView itemNo;

  @NonNull
  public final TextView qty;

  @NonNull
  public final TextView unit;

  private GoodOutStockRowBinding(@NonNull TableRow rootView, @NonNull TextView BoxQty,
      @NonNull TextView Date, @NonNull EditText InOutQty, @NonNull TextView WhNm,
      @NonNull TextView itemNm, @NonNull TextView itemNo, @NonNull TextView qty,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.BoxQty = BoxQty;
    this.Date = Date;
    this.InOutQty = InOutQty;
    this.WhNm = WhNm;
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
  public static GoodOutStockRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the caller gets a detached row and must add it to its
    // table.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodOutStockRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the row and returning the parent. Any
    // attachment happens just below and throws NullPointerException if attachToParent is true but
    // parent is null.
    View root = inflater.inflate(R.layout.good_out_stock_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodOutStockRowBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    // The lookups stop at the first null, so the message names only one ID even when several cells
    // are absent. With BoxQty and WhNm both missing, it names BoxQty.
    missingId: {
      id = R.id.BoxQty;
      TextView BoxQty = ViewBindings.findChildViewById(rootView, id);
      if (BoxQty == null) {
        break missingId;
      }

      id = R.id.Date;
      TextView Date = ViewBindings.findChildViewById(rootView, id);
      if (Date == null) {
        break missingId;
      }

      id = R.id.InOutQty;
      EditText InOutQty = ViewBindings.findChildViewById(rootView, id);
      if (InOutQty == null) {
        break missingId;
      }

      id = R.id.WhNm;
      TextView WhNm = ViewBindings.findChildViewById(rootView, id);
      if (WhNm == null) {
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

      // ClassCastException results if the root of the bound view is not a TableRow.
      return new GoodOutStockRowBinding((TableRow) rootView, BoxQty, Date, InOutQty, WhNm, itemNm,
          itemNo, qty, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
