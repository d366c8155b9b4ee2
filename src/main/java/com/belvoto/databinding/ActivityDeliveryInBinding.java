/*
 * Exposes the views of the activity_delivery_in layout as seventeen typed fields, next to a
 * FrameLayout root: mostly TextViews, plus two EditTexts, a TableLayout, a TableRow and an
 * ImageView. The inflate methods create the tree and pass it to bind, which can also be used on an
 * existing tree. bind fetches each id in a fixed sequence, leaves as soon as one is absent, and
 * builds the object only when all seventeen are found. Every instance therefore holds non-null
 * views, and a failure surfaces as a NullPointerException that names the first missing id.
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

public final class ActivityDeliveryInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a TextView while DomCodeInput and DomPOInput are EditTexts, so only TextView
   * methods are available on it without a cast.
   */
  @NonNull
  public final TextView CustomerInput;

  @NonNull
  public final TextView DelvTotal;

  @NonNull
  public final EditText DomCodeInput;

  @NonNull
  public final TableLayout DomInTable;

  @NonNull
  public final EditText DomPOInput;

  @NonNull
  public final TextView DomWHInput;

  @NonNull
  public final TextView No;

  @NonNull
  public final TextView barcode;

  @NonNull
  public final TextView btnDomClear;

  @NonNull
  public final TextView btnDomExit;

  @NonNull
  public final TextView btnDomSave;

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
   * Only bind calls this, after checking each of the seventeen views; the constructor stores them
   * without further checks.
   */
  private ActivityDeliveryInBinding(@NonNull FrameLayout rootView,
      @NonNull TextView CustomerInput, @NonNull TextView DelvTotal, @NonNull EditText DomCodeInput,
      @NonNull TableLayout DomInTable, @NonNull EditText DomPOInput,
      @NonNull TextView DomWHInput, @NonNull TextView No, @NonNull TextView barcode,
      @NonNull TextView btnDomClear, @NonNull TextView btnDomExit, @NonNull TextView btnDomSave,
      @NonNull ImageView imgHomeBackground, @NonNull TextView itemNm, @NonNull TextView itemNo,
      @NonNull TextView qty, @NonNull TableRow tableRow, @NonNull TextView unit) {
    this.rootView = rootView;
    this.CustomerInput = CustomerInput;
    this.DelvTotal = DelvTotal;
    this.DomCodeInput = DomCodeInput;
    this.DomInTable = DomInTable;
    this.DomPOInput = DomPOInput;
    this.DomWHInput = DomWHInput;
    this.No = No;
    this.barcode = barcode;
    this.btnDomClear = btnDomClear;
    this.btnDomExit = btnDomExit;
    this.btnDomSave = btnDomSave;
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
  public static ActivityDeliveryInBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own FrameLayout rather than parent; a given
    // parent only provides layout parameters.
    View root = inflater.inflate(R.layout.activity_delivery_in, parent, false);
    // addView is called on parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryInBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id for the error below.
    int id;
    // The sequence fixes which id is reported when several are absent: with both DelvTotal and
    // unit missing, DelvTotal is checked first and named.
    missingId: {
      id = R.id.CustomerInput;
      TextView CustomerInput = ViewBindings.findChildViewById(rootView, id);
      if (CustomerInput == null) {
        break missingId;
      }

      id = R.id.DelvTotal;
      TextView DelvTotal = ViewBindings.findChildViewById(rootView, id);
      if (DelvTotal == null) {
        break missingId;
      }

      id = R.id.DomCodeInput;
      EditText DomCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (DomCodeInput == null) {
        break missingId;
      }

      id = R.id.DomInTable;
      TableLayout DomInTable = ViewBindings.findChildViewById(rootView, id);
      if (DomInTable == null) {
        break missingId;
      }

      id = R.id.DomPOInput;
      EditText DomPOInput = ViewBindings.findChildViewById(rootView, id);
      if (DomPOInput == null) {
        break missingId;
      }

      id = R.id.DomWHInput;
      TextView DomWHInput = ViewBindings.findChildViewById(rootView, id);
      if (DomWHInput == null) {
        break missingId;
      }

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

      id = R.id.btnDomClear;
      TextView btnDomClear = ViewBindings.findChildViewById(rootView, id);
      if (btnDomClear == null) {
        break missingId;
      }

      id = R.id.btnDomExit;
      TextView btnDomExit = ViewBindings.findChildViewById(rootView, id);
      if (btnDomExit == null) {
        break missingId;
      }

      id = R.id.btnDomSave;
      TextView btnDomSave = ViewBindings.findChildViewById(rootView, id);
      if (btnDomSave == null) {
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

      // The id table_row is bound to the field tableRow; the lookup searches the whole subtree
      // under rootView, so the row is found even when nested inside DomInTable.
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

      // The FrameLayout cast relies on the layout's top element being one; otherwise
      // ClassCastException is thrown here.
      return new ActivityDeliveryInBinding((FrameLayout) rootView, CustomerInput, DelvTotal,
          DomCodeInput, DomInTable, DomPOInput, DomWHInput, No, barcode, btnDomClear, btnDomExit,
          btnDomSave, imgHomeBackground, itemNm, itemNo, qty, tableRow, unit);
    }
    // getResourceName returns package:type/entry, so a missing btnDomSave yields a message ending
    // in :id/btnDomSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
