/*
 * Gives typed access to the views of the activity_good_stock_in layout. There are two EditTexts, a
 * TableLayout, a TableRow, an ImageView and thirteen TextViews. Control always ends in bind: the
 * inflate overloads only create the tree from the layout resource, optionally add it to a parent,
 * and then hand the root to bind. bind resolves the eighteen child ids one after another and
 * builds the binding only when all of them exist. Otherwise it throws before any instance is made,
 * so a caller never sees a partly filled binding.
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

public final class ActivityGoodStockInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * One of the two EditText fields in this binding, alongside DomPOInput; every other text field
   * is typed as a plain TextView.
   */
  @NonNull
  public final EditText BoxInput;

  @NonNull
  public final TextView BoxQty;

  @NonNull
  public final TextView Date;

  @NonNull
  public final EditText DomPOInput;

  @NonNull
  public final TableLayout GoodInTable;

  /**
   * Declared as TextView even though the name ends in Input. An EditText with this id would still
   * pass the lookup, because EditText extends TextView, but a view that is not a TextView would
   * make bind throw ClassCastException.
   */
  @NonNull
  public final TextView GoodInWHInput;

  @NonNull
  public final TextView GoodStockInDateInput;

  @NonNull
  public final TextView InOutQty;

  @NonNull
  public final TextView WhNm;

  @NonNull
  public final TextView btnGoodExit;

  @NonNull
  public final TextView btnGoodInClear;

  @NonNull
  public final TextView btnGoodInSave;

  @NonNull
  public final ImageView imgHomeBackground;

  @NonNull
  public final TextView itemNm;

  @NonNull
  public final TextView itemNo;

  @NonNull
  public final TextView qty;

  /**
   * Bound from the id table_row; the field name is the camel-case form of that id.
   */
  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final TextView unit;

  /**
   * Private, so bind is the only way to build an instance; the argument order must match the call
   * at the end of bind.
   */
  private ActivityGoodStockInBinding(@NonNull FrameLayout rootView, @NonNull EditText BoxInput,
      @NonNull TextView BoxQty, @NonNull TextView Date, @NonNull EditText DomPOInput,
      @NonNull TableLayout GoodInTable, @NonNull TextView GoodInWHInput,
      @NonNull TextView GoodStockInDateInput, @NonNull TextView InOutQty, @NonNull TextView WhNm,
      @NonNull TextView btnGoodExit, @NonNull TextView btnGoodInClear,
      @NonNull TextView btnGoodInSave, @NonNull ImageView imgHomeBackground,
      @NonNull TextView itemNm, @NonNull TextView itemNo, @NonNull TextView qty,
      @NonNull TableRow tableRow, @NonNull TextView unit) {
    this.rootView = rootView;
    this.BoxInput = BoxInput;
    this.BoxQty = BoxQty;
    this.Date = Date;
    this.DomPOInput = DomPOInput;
    this.GoodInTable = GoodInTable;
    this.GoodInWHInput = GoodInWHInput;
    this.GoodStockInDateInput = GoodStockInDateInput;
    this.InOutQty = InOutQty;
    this.WhNm = WhNm;
    this.btnGoodExit = btnGoodExit;
    this.btnGoodInClear = btnGoodInClear;
    this.btnGoodInSave = btnGoodInSave;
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
  public static ActivityGoodStockInBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for the three-argument form with no parent and no attachment, so the root's
    // layout params come only from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodStockInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachment is wanted, addView below does it, so the
    // value passed on is the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_good_stock_in, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: calling with attachToParent true and a null parent throws
      // NullPointerException at this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodStockInBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id' for the error below.
    int id;
    missingId: {
      // Each step sets id before the lookup, so on a miss id still holds the id that failed. For
      // example, if BoxInput and BoxQty are present but Date is missing, the block exits at the
      // third check with id equal to R.id.Date.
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

      id = R.id.DomPOInput;
      EditText DomPOInput = ViewBindings.findChildViewById(rootView, id);
      if (DomPOInput == null) {
        break missingId;
      }

      id = R.id.GoodInTable;
      TableLayout GoodInTable = ViewBindings.findChildViewById(rootView, id);
      if (GoodInTable == null) {
        break missingId;
      }

      id = R.id.GoodInWHInput;
      TextView GoodInWHInput = ViewBindings.findChildViewById(rootView, id);
      if (GoodInWHInput == null) {
        break missingId;
      }

      id = R.id.GoodStockInDateInput;
      TextView GoodStockInDateInput = ViewBindings.findChildViewById(rootView, id);
      if (GoodStockInDateInput == null) {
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

      id = R.id.btnGoodExit;
      TextView btnGoodExit = ViewBindings.findChildViewById(rootView, id);
      if (btnGoodExit == null) {
        break missingId;
      }

      id = R.id.btnGoodInClear;
      TextView btnGoodInClear = ViewBindings.findChildViewById(rootView, id);
      if (btnGoodInClear == null) {
        break missingId;
      }

      id = R.id.btnGoodInSave;
      TextView btnGoodInSave = ViewBindings.findChildViewById(rootView, id);
      if (btnGoodInSave == null) {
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

      // The id here is table_row while the field is tableRow, so searching the layout for the
      // field name will not find it.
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

      // Only reached after all eighteen lookups succeed. The cast to FrameLayout throws
      // ClassCastException when the layout root has another type.
      return new ActivityGoodStockInBinding((FrameLayout) rootView, BoxInput, BoxQty, Date,
          DomPOInput, GoodInTable, GoodInWHInput, GoodStockInDateInput, InOutQty, WhNm, btnGoodExit,
          btnGoodInClear, btnGoodInSave, imgHomeBackground, itemNm, itemNo, qty, tableRow, unit);
    }
    // Turns the numeric id into its resource name, for example com.belvoto:id/Date. Only the first
    // missing view is named, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
