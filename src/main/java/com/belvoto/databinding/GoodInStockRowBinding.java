/*
 * Binds a table row layout with eight cells to typed fields: a box quantity, a date, an editable
 * in/out quantity, a warehouse name, an item name and number, a quantity and a unit. Each inflate
 * overload inflates the row and passes it to bind. bind finds every cell under the TableRow root
 * before calling the private constructor, so no field of a returned binding is null. The field
 * names, types and lookup order match GoodOutStockRowBinding; only the layout resource differs.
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

public final class GoodInStockRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView BoxQty;

  @NonNull
  public final TextView Date;

  /**
   * InOutQty is the only EditText in the row; the qty field beside it is declared as a TextView.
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

  private GoodInStockRowBinding(@NonNull TableRow rootView, @NonNull TextView BoxQty,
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
  public static GoodInStockRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodInStockRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with attachToRoot false so the TableRow itself is returned, while a
    // non-null parent still sets its layout params. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.good_in_stock_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodInStockRowBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    // Cells are checked in the order declared. A row missing both Date and unit reports Date, and
    // no later lookups run.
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

      // The cast throws ClassCastException if the row root is some other view type.
      return new GoodInStockRowBinding((TableRow) rootView, BoxQty, Date, InOutQty, WhNm, itemNm,
          itemNo, qty, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
