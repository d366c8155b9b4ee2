/*
 * Wraps the activity_checkout_press layout in an object that exposes fourteen of its views as
 * typed fields, including an AutoCompleteTextView, a TableLayout and a TableRow, next to the
 * FrameLayout root. Both inflate methods lead into bind, which can also take a tree built
 * elsewhere. bind resolves each id in sequence and constructs the object only after every lookup
 * returns a view, so all fields are non-null once an instance exists. A single absent id ends the
 * process with a NullPointerException that carries that id's resource name.
 */
package com.belvoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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

public final class ActivityCheckoutPressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final AutoCompleteTextView cboDevice;

  @NonNull
  public final TextView colMold;

  @NonNull
  public final TextView colQty;

  @NonNull
  public final TextView colQtyNG;

  @NonNull
  public final ImageView imgHomeBackground;

  /**
   * Bound from the id table_row; code must use the field name tableRow even though the layout id
   * has an underscore.
   */
  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final TableLayout tblTable;

  @NonNull
  public final EditText txtDeviceNo;

  @NonNull
  public final TextView txtLotNo;

  @NonNull
  public final EditText txtNAShotInput;

  @NonNull
  public final EditText txtShotInput;

  /**
   * Reachable only through bind, which supplies views it has already checked for null; the
   * constructor itself does no checking.
   */
  private ActivityCheckoutPressBinding(@NonNull FrameLayout rootView, @NonNull TextView btnClear,
      @NonNull TextView btnExit, @NonNull TextView btnSave, @NonNull AutoCompleteTextView cboDevice,
      @NonNull TextView colMold, @NonNull TextView colQty, @NonNull TextView colQtyNG,
      @NonNull ImageView imgHomeBackground, @NonNull TableRow tableRow,
      @NonNull TableLayout tblTable, @NonNull EditText txtDeviceNo, @NonNull TextView txtLotNo,
      @NonNull EditText txtNAShotInput, @NonNull EditText txtShotInput) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnExit = btnExit;
    this.btnSave = btnSave;
    this.cboDevice = cboDevice;
    this.colMold = colMold;
    this.colQty = colQty;
    this.colQtyNG = colQtyNG;
    this.imgHomeBackground = imgHomeBackground;
    this.tableRow = tableRow;
    this.tblTable = tblTable;
    this.txtDeviceNo = txtDeviceNo;
    this.txtLotNo = txtLotNo;
    this.txtNAShotInput = txtNAShotInput;
    this.txtShotInput = txtShotInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutPressBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutPressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout's own root; parent, when
    // present, only shapes the layout parameters, and attaching happens separately just below.
    View root = inflater.inflate(R.layout.activity_checkout_press, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must pass
    // a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutPressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id for the error below.
    int id;
    // The order of these blocks decides which id is reported when more than one is absent: with
    // both btnSave and txtShotInput missing, btnSave is checked first and named.
    missingId: {
      id = R.id.btnClear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnExit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cboDevice;
      AutoCompleteTextView cboDevice = ViewBindings.findChildViewById(rootView, id);
      if (cboDevice == null) {
        break missingId;
      }

      id = R.id.colMold;
      TextView colMold = ViewBindings.findChildViewById(rootView, id);
      if (colMold == null) {
        break missingId;
      }

      id = R.id.colQty;
      TextView colQty = ViewBindings.findChildViewById(rootView, id);
      if (colQty == null) {
        break missingId;
      }

      id = R.id.colQtyNG;
      TextView colQtyNG = ViewBindings.findChildViewById(rootView, id);
      if (colQtyNG == null) {
        break missingId;
      }

      id = R.id.imgHomeBackground;
      ImageView imgHomeBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeBackground == null) {
        break missingId;
      }

      // The search covers the whole subtree under rootView, so this row is found even when it is
      // nested inside another view such as tblTable.
      id = R.id.table_row;
      TableRow tableRow = ViewBindings.findChildViewById(rootView, id);
      if (tableRow == null) {
        break missingId;
      }

      id = R.id.tblTable;
      TableLayout tblTable = ViewBindings.findChildViewById(rootView, id);
      if (tblTable == null) {
        break missingId;
      }

      id = R.id.txtDeviceNo;
      EditText txtDeviceNo = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceNo == null) {
        break missingId;
      }

      id = R.id.txtLotNo;
      TextView txtLotNo = ViewBindings.findChildViewById(rootView, id);
      if (txtLotNo == null) {
        break missingId;
      }

      id = R.id.txtNAShotInput;
      EditText txtNAShotInput = ViewBindings.findChildViewById(rootView, id);
      if (txtNAShotInput == null) {
        break missingId;
      }

      id = R.id.txtShotInput;
      EditText txtShotInput = ViewBindings.findChildViewById(rootView, id);
      if (txtShotInput == null) {
        break missingId;
      }

      // Casting to FrameLayout assumes the layout's top element is one; any other type throws
      // ClassCastException.
      return new ActivityCheckoutPressBinding((FrameLayout) rootView, btnClear, btnExit, btnSave,
          cboDevice, colMold, colQty, colQtyNG, imgHomeBackground, tableRow, tblTable, txtDeviceNo,
          txtLotNo, txtNAShotInput, txtShotInput);
    }
    // For instance, a missing txtLotNo produces a message ending in :id/txtLotNo, because
    // getResourceName returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
