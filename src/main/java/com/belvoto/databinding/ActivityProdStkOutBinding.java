/*
 * Binds the 18 child views of layout activity_prod_stk_out, plus its FrameLayout root, to typed
 * public fields. Data flows one way: inflate creates the view tree and optionally attaches it,
 * bind resolves each child view by ID, and the private constructor stores them with the root. An
 * instance is built only after every lookup returns a view. Otherwise bind throws
 * NullPointerException naming the first absent ID in check order.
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

public final class ActivityProdStkOutBinding implements ViewBinding {
  /**
   * The bound root, which getRoot returns with its FrameLayout type so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView No;

  @NonNull
  public final EditText ProdCodeInput;

  @NonNull
  public final TextView ProdDateInput;

  @NonNull
  public final TableLayout ProdInTable;

  @NonNull
  public final TextView ProdLineInput;

  @NonNull
  public final TextView ProdWHInput;

  @NonNull
  public final EditText ProdWorkOderInput;

  @NonNull
  public final TextView WorkOder;

  @NonNull
  public final TextView barcode;

  @NonNull
  public final TextView btnProdClear;

  @NonNull
  public final TextView btnProdExit;

  @NonNull
  public final TextView btnProdSave;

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
   * Private and called from bind alone, so every field assigned here holds a view that bind has
   * already checked against null.
   */
  private ActivityProdStkOutBinding(@NonNull FrameLayout rootView, @NonNull TextView No,
      @NonNull EditText ProdCodeInput, @NonNull TextView ProdDateInput,
      @NonNull TableLayout ProdInTable, @NonNull TextView ProdLineInput,
      @NonNull TextView ProdWHInput, @NonNull EditText ProdWorkOderInput,
      @NonNull TextView WorkOder, @NonNull TextView barcode, @NonNull TextView btnProdClear,
      @NonNull TextView btnProdExit, @NonNull TextView btnProdSave,
      @NonNull ImageView imgHomeBackground, @NonNull TextView itemNm, @NonNull TextView itemNo,
      @NonNull TextView qty, @NonNull TableRow tableRow, @NonNull TextView unit) {
    this.rootView = rootView;
    this.No = No;
    this.ProdCodeInput = ProdCodeInput;
    this.ProdDateInput = ProdDateInput;
    this.ProdInTable = ProdInTable;
    this.ProdLineInput = ProdLineInput;
    this.ProdWHInput = ProdWHInput;
    this.ProdWorkOderInput = ProdWorkOderInput;
    this.WorkOder = WorkOder;
    this.barcode = barcode;
    this.btnProdClear = btnProdClear;
    this.btnProdExit = btnProdExit;
    this.btnProdSave = btnProdSave;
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
  public static ActivityProdStkOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): with no parent, the root gets no layout params
    // from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProdStkOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root instead of
    // parent; attaching happens below, and calling with attachToParent true but a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_prod_stk_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing, the exception is thrown while the new root
    // is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static ActivityProdStkOutBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing ID is reported after the block.
    int id;
    // Each failed check exits this labelled block with break and skips the return; the statements
    // after the block run only on that path.
    missingId: {
      // The checks follow a fixed order. With both No and unit missing, the message names No,
      // because its check breaks first and unit is never looked up.
      id = R.id.No;
      TextView No = ViewBindings.findChildViewById(rootView, id);
      if (No == null) {
        break missingId;
      }

      id = R.id.ProdCodeInput;
      EditText ProdCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (ProdCodeInput == null) {
        break missingId;
      }

      id = R.id.ProdDateInput;
      TextView ProdDateInput = ViewBindings.findChildViewById(rootView, id);
      if (ProdDateInput == null) {
        break missingId;
      }

      id = R.id.ProdInTable;
      TableLayout ProdInTable = ViewBindings.findChildViewById(rootView, id);
      if (ProdInTable == null) {
        break missingId;
      }

      id = R.id.ProdLineInput;
      TextView ProdLineInput = ViewBindings.findChildViewById(rootView, id);
      if (ProdLineInput == null) {
        break missingId;
      }

      id = R.id.ProdWHInput;
      TextView ProdWHInput = ViewBindings.findChildViewById(rootView, id);
      if (ProdWHInput == null) {
        break missingId;
      }

      id = R.id.ProdWorkOderInput;
      EditText ProdWorkOderInput = ViewBindings.findChildViewById(rootView, id);
      if (ProdWorkOderInput == null) {
        break missingId;
      }

      id = R.id.WorkOder;
      TextView WorkOder = ViewBindings.findChildViewById(rootView, id);
      if (WorkOder == null) {
        break missingId;
      }

      id = R.id.barcode;
      TextView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.btnProdClear;
      TextView btnProdClear = ViewBindings.findChildViewById(rootView, id);
      if (btnProdClear == null) {
        break missingId;
      }

      id = R.id.btnProdExit;
      TextView btnProdExit = ViewBindings.findChildViewById(rootView, id);
      if (btnProdExit == null) {
        break missingId;
      }

      id = R.id.btnProdSave;
      TextView btnProdSave = ViewBindings.findChildViewById(rootView, id);
      if (btnProdSave == null) {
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

      // The resource ID is table_row, while the field and local take the name tableRow; both names
      // refer to this one view.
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

      // The FrameLayout cast is the last step: a root of another type passes all 18 lookups and
      // then fails here with ClassCastException.
      return new ActivityProdStkOutBinding((FrameLayout) rootView, No, ProdCodeInput, ProdDateInput,
          ProdInTable, ProdLineInput, ProdWHInput, ProdWorkOderInput, WorkOder, barcode,
          btnProdClear, btnProdExit, btnProdSave, imgHomeBackground, itemNm, itemNo, qty, tableRow,
          unit);
    }
    // getResourceName returns the package:type/entry form, for example "com.belvoto:id/qty"
    // when qty is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
