/*
 * Binds the views of the activity_matreturn layout to typed fields. inflate builds the view tree
 * and always passes its root to bind. bind looks up each required child by id, and the private
 * constructor stores what it finds. bind can also be called on a tree that is already inflated,
 * and it runs the same checks. A missing child, or one of the wrong type, stops construction, so
 * no field is ever left null.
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

/**
 * Instances come only from bind, because the constructor is private, so every public field refers
 * to a view that was found.
 */
public final class ActivityMatreturnBinding implements ViewBinding {
  /**
   * The layout root. It stays private and is returned by getRoot already typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView Date;

  /**
   * This is the only EditText field. The table, the row and the image have their own types, and
   * every other field is a TextView.
   */
  @NonNull
  public final EditText MatReturnCodeInput;

  @NonNull
  public final TextView MatReturnDateInput;

  @NonNull
  public final TableLayout MatReturnInTable;

  @NonNull
  public final TextView MatReturnWHInput;

  @NonNull
  public final TextView No;

  @NonNull
  public final TextView WHNm;

  @NonNull
  public final TextView barcode;

  /**
   * bind casts the found view to TextView, so the layout element must be a TextView or a subclass
   * of it.
   */
  @NonNull
  public final TextView btnMatReturnClear;

  @NonNull
  public final TextView btnMatReturnExit;

  @NonNull
  public final TextView btnMatReturnSave;

  @NonNull
  public final ImageView imgHomeBackground;

  @NonNull
  public final TextView itemNm;

  @NonNull
  public final TextView itemNo;

  @NonNull
  public final TextView qty;

  /**
   * This field is bound from the layout id table_row, so a failed lookup reports table_row in the
   * error message.
   */
  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final TextView unit;

  /**
   * Only bind calls this, and only after every lookup has succeeded. The arguments must stay in
   * the same order as bind's final call, because most parameters share the TextView type and a
   * swap would still compile.
   */
  private ActivityMatreturnBinding(@NonNull FrameLayout rootView, @NonNull TextView Date,
      @NonNull EditText MatReturnCodeInput, @NonNull TextView MatReturnDateInput,
      @NonNull TableLayout MatReturnInTable, @NonNull TextView MatReturnWHInput,
      @NonNull TextView No, @NonNull TextView WHNm, @NonNull TextView barcode,
      @NonNull TextView btnMatReturnClear, @NonNull TextView btnMatReturnExit,
      @NonNull TextView btnMatReturnSave, @NonNull ImageView imgHomeBackground,
      @NonNull TextView itemNm, @NonNull TextView itemNo, @NonNull TextView qty,
      @NonNull TableRow tableRow, @NonNull TextView unit) {
    this.rootView = rootView;
    this.Date = Date;
    this.MatReturnCodeInput = MatReturnCodeInput;
    this.MatReturnDateInput = MatReturnDateInput;
    this.MatReturnInTable = MatReturnInTable;
    this.MatReturnWHInput = MatReturnWHInput;
    this.No = No;
    this.WHNm = WHNm;
    this.barcode = barcode;
    this.btnMatReturnClear = btnMatReturnClear;
    this.btnMatReturnExit = btnMatReturnExit;
    this.btnMatReturnSave = btnMatReturnSave;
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
   * Inflates with no parent, so nothing is attached and the root's LayoutParams are not fitted to
   * any container.
   */
  @NonNull
  public static ActivityMatreturnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is always inflated with attachToRoot false and then added by hand, so bind receives
   * the layout's own root rather than the parent. If attachToParent is true, parent must be
   * non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityMatreturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_matreturn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order and stops at the first one that is absent. If both qty and
   * unit are missing, the message names qty, because qty is looked up first.
   */
  @NonNull
  public static ActivityMatreturnBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // A break from this labeled block skips the return, so the error code below runs only after a
    // lookup returns null.
    missingId: {
      id = R.id.Date;
      // The generic result is cast when it is assigned. A view of the wrong type throws
      // ClassCastException here instead of leaving the block.
      TextView Date = ViewBindings.findChildViewById(rootView, id);
      if (Date == null) {
        break missingId;
      }

      id = R.id.MatReturnCodeInput;
      EditText MatReturnCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (MatReturnCodeInput == null) {
        break missingId;
      }

      id = R.id.MatReturnDateInput;
      TextView MatReturnDateInput = ViewBindings.findChildViewById(rootView, id);
      if (MatReturnDateInput == null) {
        break missingId;
      }

      id = R.id.MatReturnInTable;
      TableLayout MatReturnInTable = ViewBindings.findChildViewById(rootView, id);
      if (MatReturnInTable == null) {
        break missingId;
      }

      id = R.id.MatReturnWHInput;
      TextView MatReturnWHInput = ViewBindings.findChildViewById(rootView, id);
      if (MatReturnWHInput == null) {
        break missingId;
      }

      id = R.id.No;
      TextView No = ViewBindings.findChildViewById(rootView, id);
      if (No == null) {
        break missingId;
      }

      id = R.id.WHNm;
      TextView WHNm = ViewBindings.findChildViewById(rootView, id);
      if (WHNm == null) {
        break missingId;
      }

      id = R.id.barcode;
      TextView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.btnMatReturnClear;
      TextView btnMatReturnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnMatReturnClear == null) {
        break missingId;
      }

      id = R.id.btnMatReturnExit;
      TextView btnMatReturnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnMatReturnExit == null) {
        break missingId;
      }

      id = R.id.btnMatReturnSave;
      TextView btnMatReturnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnMatReturnSave == null) {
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

      // Reached only after all seventeen lookups succeed. The cast requires the layout root itself
      // to be a FrameLayout.
      return new ActivityMatreturnBinding((FrameLayout) rootView, Date, MatReturnCodeInput,
          MatReturnDateInput, MatReturnInTable, MatReturnWHInput, No, WHNm, barcode,
          btnMatReturnClear, btnMatReturnExit, btnMatReturnSave, imgHomeBackground, itemNm, itemNo,
          qty, tableRow, unit);
    }
    // getResourceName gives the id's full name in package:type/entry form, so the message names
    // the element instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of inflate get this exception as well, since inflate ends by calling bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
