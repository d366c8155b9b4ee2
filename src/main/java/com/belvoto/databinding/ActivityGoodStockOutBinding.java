/*
 * Binds the views of the activity_good_stock_out layout to typed final fields. It has the same
 * shape as the stock-in binding above, except that there is no DomPOInput and there are Out-named
 * table, warehouse, date and button views. The inflate overloads produce the view tree and
 * delegate to bind. bind checks the seventeen ids in a fixed order and throws NullPointerException
 * naming the first one absent, so every field of a returned instance is non-null.
 */
package com.belvoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvoto.R;

public final class ActivityGoodStockOutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only EditText field in this binding; the table and date views are typed as TableLayout and
   * TextView.
   */
  @NonNull
  public final EditText BoxInput;

  @NonNull
  public final TextView BoxQty;

  @NonNull
  public final TextView Date;

  @NonNull
  public final TableLayout GoodOutTable;

  /**
   * Typed as TextView although named as an input, so only TextView methods are available without a
   * further cast.
   */
  @NonNull
  public final TextView GoodOutWHInput;

  @NonNull
  public final TextView GoodStockOutDateInput;

  @NonNull
  public final TextView InOutQty;

  @NonNull
  public final TextView WhNm;

  /**
   * The field and the id both use the spelling btnGooOutdExit, so code must refer to it exactly as
   * spelled.
   */
  @NonNull
  public final TextView btnGooOutdExit;

  @NonNull
  public final TextView btnGoodOutClear;

  @NonNull
  public final TextView btnGoodOutSave;

  @NonNull
  public final ImageView imgHomeBackground;

  @NonNull
  public final TextView itemNm;

  @NonNull
  public final TextView itemNo;

  @NonNull
  public final TextView qty;

  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final TextView unit;

  /**
   * Private; instances come only from bind, which has already checked each argument for null.
   */
  private ActivityGoodStockOutBinding(@NonNull FrameLayout rootView, @NonNull EditText BoxInput,
      @NonNull TextView BoxQty, @NonNull TextView Date, @NonNull TableLayout GoodOutTable,
      @NonNull TextView GoodOutWHInput, @NonNull TextView GoodStockOutDateInput,
      @NonNull TextView InOutQty, @NonNull TextView WhNm, @NonNull TextView btnGooOutdExit,
      @NonNull TextView btnGoodOutClear, @NonNull TextView btnGoodOutSave,
      @NonNull ImageView imgHomeBackground, @NonNull TextView itemNm, @NonNull TextView itemNo,
      @NonNull TextView qty, @NonNull TableRow tableRow, @NonNull TextView unit) {
    this.rootView = rootView;
    this.BoxInput = BoxInput;
    this.BoxQty = BoxQty;
    this.Date = Date;
    this.GoodOutTable = GoodOutTable;
    this.GoodOutWHInput = GoodOutWHInput;
    this.GoodStockOutDateInput = GoodStockOutDateInput;
    this.InOutQty = InOutQty;
    this.WhNm = WhNm;
    this.btnGooOutdExit = btnGooOutdExit;
    this.btnGoodOutClear = btnGoodOutClear;
    this.btnGoodOutSave = btnGoodOutSave;
    this.imgHomeBackground = imgHomeBackground;
    this.itemNm = itemNm;
    this.itemNo = itemNo;
    this.qty = qty;
    this.tableRow = tableRow;
    this.unit = unit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodStockOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller places the returned root
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodStockOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose. The parent, if any, only supplies layout params here, and the
    // attachment is done by addView below, so bind always receives the inflated root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_good_stock_out, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null, because there is
      // no fallback container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodStockOutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id' for the error below.
    int id;
    missingId: {
      // Checks go in field order and the first miss wins. If GoodOutTable and unit were both
      // missing, only GoodOutTable would be reported, and unit would never be looked up.
      id = R.id.BoxInput;
      EditText BoxInput = ViewBindings.findChildViewById(rootView, id);
      if (BoxInput == null) {
        break missingId;
      }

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

      id = R.id.GoodOutTable;
      TableLayout GoodOutTable = ViewBindings.findChildViewById(rootView, id);
      if (GoodOutTable == null) {
        break missingId;
      }

      id = R.id.GoodOutWHInput;
      TextView GoodOutWHInput = ViewBindings.findChildViewById(rootView, id);
      if (GoodOutWHInput == null) {
        break missingId;
      }

      id = R.id.GoodStockOutDateInput;
      TextView GoodStockOutDateInput = ViewBindings.findChildViewById(rootView, id);
      if (GoodStockOutDateInput == null) {
        break missingId;
      }

      id = R.id.InOutQty;
      TextView InOutQty = ViewBindings.findChildViewById(rootView, id);
      if (InOutQty == null) {
        break missingId;
      }

      id = R.id.WhNm;
      TextView WhNm = ViewBindings.findChildViewById(rootView, id);
      if (WhNm == null) {
        break missingId;
      }

      // Unlike the other button ids in this layout, this one does not follow the btnGoodOut
      // pattern, so a search for btnGoodOutExit finds nothing.
      id = R.id.btnGooOutdExit;
      TextView btnGooOutdExit = ViewBindings.findChildViewById(rootView, id);
      if (btnGooOutdExit == null) {
        break missingId;
      }

      id = R.id.btnGoodOutClear;
      TextView btnGoodOutClear = ViewBindings.findChildViewById(rootView, id);
      if (btnGoodOutClear == null) {
        break missingId;
      }

      id = R.id.btnGoodOutSave;
      TextView btnGoodOutSave = ViewBindings.findChildViewById(rootView, id);
      if (btnGoodOutSave == null) {
        break missingId;
      }

      id = R.id.imgHomeBackground;
      ImageView imgHomeBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeBackground == null) {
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

      // The id is table_row, while the field built from it is tableRow.
      id = R.id.table_row;
      TableRow tableRow = ViewBindings.findChildViewById(rootView, id);
      if (tableRow == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, after all the child
      // lookups have already succeeded.
      return new ActivityGoodStockOutBinding((FrameLayout) rootView, BoxInput, BoxQty, Date,
          GoodOutTable, GoodOutWHInput, GoodStockOutDateInput, InOutQty, WhNm, btnGooOutdExit,
          btnGoodOutClear, btnGoodOutSave, imgHomeBackground, itemNm, itemNo, qty, tableRow, unit);
    }
    // getResourceName returns a name such as com.belvoto:id/qty, so the message says which layout
    // id is missing rather than giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
