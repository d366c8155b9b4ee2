/*
 * Binds the views of the activity_inventory_count layout to typed fields on a single immutable
 * object. The inflate overloads create the tree and pass its root to bind. bind looks up nineteen
 * child views by id in a fixed order, stops at the first one that is absent, and otherwise hands
 * them all to the private constructor. The FrameLayout root and the children stay fixed for the
 * binding's lifetime, and no other state is held. The layout must contain every listed id and have
 * a FrameLayout root, or bind throws.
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

public final class ActivityInventoryCountBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView InventBarcode;

  /**
   * InventBoxQty and InventCodeInput are the two EditText fields; every other text field is a
   * TextView.
   */
  @NonNull
  public final EditText InventBoxQty;

  @NonNull
  public final EditText InventCodeInput;

  @NonNull
  public final TextView InventDateInput;

  @NonNull
  public final TableLayout InventInTable;

  @NonNull
  public final TextView InventItemNm;

  @NonNull
  public final TextView InventItemNo;

  @NonNull
  public final TextView InventWHInput;

  @NonNull
  public final TextView No;

  @NonNull
  public final TextView barcode;

  @NonNull
  public final TextView btnInventClear;

  @NonNull
  public final TextView btnInventExit;

  @NonNull
  public final TextView btnInventSave;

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
  public final TextView txtCount;

  /**
   * Reachable only from bind, which guarantees that all nineteen arguments are non-null views of
   * the declared types.
   */
  private ActivityInventoryCountBinding(@NonNull FrameLayout rootView,
      @NonNull TextView InventBarcode, @NonNull EditText InventBoxQty,
      @NonNull EditText InventCodeInput, @NonNull TextView InventDateInput,
      @NonNull TableLayout InventInTable, @NonNull TextView InventItemNm,
      @NonNull TextView InventItemNo, @NonNull TextView InventWHInput, @NonNull TextView No,
      @NonNull TextView barcode, @NonNull TextView btnInventClear, @NonNull TextView btnInventExit,
      @NonNull TextView btnInventSave, @NonNull ImageView imgHomeBackground,
      @NonNull TextView itemNm, @NonNull TextView itemNo, @NonNull TextView qty,
      @NonNull TableRow tableRow, @NonNull TextView txtCount) {
    this.rootView = rootView;
    this.InventBarcode = InventBarcode;
    this.InventBoxQty = InventBoxQty;
    this.InventCodeInput = InventCodeInput;
    this.InventDateInput = InventDateInput;
    this.InventInTable = InventInTable;
    this.InventItemNm = InventItemNm;
    this.InventItemNo = InventItemNo;
    this.InventWHInput = InventWHInput;
    this.No = No;
    this.barcode = barcode;
    this.btnInventClear = btnInventClear;
    this.btnInventExit = btnInventExit;
    this.btnInventSave = btnInventSave;
    this.imgHomeBackground = imgHomeBackground;
    this.itemNm = itemNm;
    this.itemNo = itemNo;
    this.qty = qty;
    this.tableRow = tableRow;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with a null parent and no attach. The root gets no layout params from a container.
   */
  @NonNull
  public static ActivityInventoryCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventoryCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, if any, only shapes the root's
    // layout params before the explicit addView below.
    View root = inflater.inflate(R.layout.activity_inventory_count, parent, false);
    // A true flag with a null parent fails at addView, so attaching requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in the parent when bind runs, so a bind failure leaves it attached.
    return bind(root);
  }

  /**
   * Works on any tree with a FrameLayout root and these ids. Each view is searched under rootView
   * with ViewBindings.findChildViewById.
   */
  @NonNull
  public static ActivityInventoryCountBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error below.
    int id;
    // A failed lookup breaks out of this block and skips the return; the only way to reach the
    // code after it is through such a break.
    missingId: {
      id = R.id.InventBarcode;
      TextView InventBarcode = ViewBindings.findChildViewById(rootView, id);
      if (InventBarcode == null) {
        break missingId;
      }

      id = R.id.InventBoxQty;
      EditText InventBoxQty = ViewBindings.findChildViewById(rootView, id);
      if (InventBoxQty == null) {
        break missingId;
      }

      id = R.id.InventCodeInput;
      EditText InventCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (InventCodeInput == null) {
        break missingId;
      }

      id = R.id.InventDateInput;
      TextView InventDateInput = ViewBindings.findChildViewById(rootView, id);
      if (InventDateInput == null) {
        break missingId;
      }

      id = R.id.InventInTable;
      TableLayout InventInTable = ViewBindings.findChildViewById(rootView, id);
      if (InventInTable == null) {
        break missingId;
      }

      id = R.id.InventItemNm;
      TextView InventItemNm = ViewBindings.findChildViewById(rootView, id);
      if (InventItemNm == null) {
        break missingId;
      }

      id = R.id.InventItemNo;
      TextView InventItemNo = ViewBindings.findChildViewById(rootView, id);
      if (InventItemNo == null) {
        break missingId;
      }

      id = R.id.InventWHInput;
      TextView InventWHInput = ViewBindings.findChildViewById(rootView, id);
      if (InventWHInput == null) {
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

      id = R.id.btnInventClear;
      TextView btnInventClear = ViewBindings.findChildViewById(rootView, id);
      if (btnInventClear == null) {
        break missingId;
      }

      id = R.id.btnInventExit;
      TextView btnInventExit = ViewBindings.findChildViewById(rootView, id);
      if (btnInventExit == null) {
        break missingId;
      }

      id = R.id.btnInventSave;
      TextView btnInventSave = ViewBindings.findChildViewById(rootView, id);
      if (btnInventSave == null) {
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

      // The id is table_row, although the field is tableRow.
      id = R.id.table_row;
      TableRow tableRow = ViewBindings.findChildViewById(rootView, id);
      if (tableRow == null) {
        break missingId;
      }

      // txtCount is checked last, so it is reported only when all eighteen earlier views exist.
      id = R.id.txtCount;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root other than FrameLayout throws
      // ClassCastException here.
      return new ActivityInventoryCountBinding((FrameLayout) rootView, InventBarcode, InventBoxQty,
          InventCodeInput, InventDateInput, InventInTable, InventItemNm, InventItemNo,
          InventWHInput, No, barcode, btnInventClear, btnInventExit, btnInventSave,
          imgHomeBackground, itemNm, itemNo, qty, tableRow, txtCount);
    }
    // Example: with InventDateInput absent, the three lookups before it pass and id stays at
    // R.id.InventDateInput. getResourceName yields a package:id/InventDateInput name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a layout mismatch have to catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
