/*
 * Holds typed references to the views of the activity_delivery_in_old layout, so callers skip
 * repeated id lookups. An instance comes either from inflate, which inflates the layout and passes
 * its root to bind, or from calling bind directly on a root that is already inflated. bind looks
 * up each required view in a fixed order. It then either builds the instance from all of them or
 * throws, naming the first id it could not find. Every reference is final, so an instance stays
 * tied to the one view tree it was bound to.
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

public final class ActivityDeliveryInOldBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it receives to FrameLayout,
   * so the layout's root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView CustomerInput;

  @NonNull
  public final TextView DelvTotal;

  /**
   * One of only two editable fields here, along with DomPOInput; every other input-named field is
   * a plain TextView.
   */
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

  /**
   * Filled from the layout id table_row, whose spelling differs from this field's name.
   */
  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final TextView unit;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private ActivityDeliveryInOldBinding(@NonNull FrameLayout rootView,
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

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static ActivityDeliveryInOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryInOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets parent supply the root's layout
    // params, and the flag below decides whether to attach. When attachToParent is true, parent
    // must be non-null because it receives the view.
    View root = inflater.inflate(R.layout.activity_delivery_in_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryInOldBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was not
    // found. When several views are missing, the order below only decides which one is reported.
    missingId: {
      id = R.id.CustomerInput;
      // findChildViewById searches the descendants of rootView and returns null when no view
      // carries the id. Assigning the result to a TextView throws ClassCastException if the view
      // found is of another type.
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

      // Looked up under table_row, not under the field name tableRow.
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

      // Reached only when all seventeen lookups succeed. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ActivityDeliveryInOldBinding((FrameLayout) rootView, CustomerInput, DelvTotal,
          DomCodeInput, DomInTable, DomPOInput, DomWHInput, No, barcode, btnDomClear, btnDomExit,
          btnDomSave, imgHomeBackground, itemNm, itemNo, qty, tableRow, unit);
    }
    // Example: if qty is absent, id still holds R.id.qty here, and the message ends with its full
    // resource name, of the form package:id/qty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
