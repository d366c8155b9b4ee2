/*
 * Binds the activity_code_scan layout to an object with eight typed view fields, among them an
 * EditText, a TableLayout and a TableRow, alongside its FrameLayout root. Either inflate method
 * builds the tree and passes it to bind, which checks the ids one after another and constructs the
 * object only when all are present. An absent id raises a NullPointerException naming it, so no
 * instance ever carries a null field.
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

public final class ActivityCodeScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView No;

  @NonNull
  public final TextView ScanCount;

  @NonNull
  public final EditText ScanInput;

  @NonNull
  public final TableLayout ScanTable;

  @NonNull
  public final TextView barcode;

  @NonNull
  public final TextView btnScanExit;

  @NonNull
  public final ImageView imgHomeBackground;

  @NonNull
  public final TableRow tableRow;

  /**
   * Private; bind is its only caller and passes views it has already found.
   */
  private ActivityCodeScanBinding(@NonNull FrameLayout rootView, @NonNull TextView No,
      @NonNull TextView ScanCount, @NonNull EditText ScanInput, @NonNull TableLayout ScanTable,
      @NonNull TextView barcode, @NonNull TextView btnScanExit,
      @NonNull ImageView imgHomeBackground, @NonNull TableRow tableRow) {
    this.rootView = rootView;
    this.No = No;
    this.ScanCount = ScanCount;
    this.ScanInput = ScanInput;
    this.ScanTable = ScanTable;
    this.barcode = barcode;
    this.btnScanExit = btnScanExit;
    this.imgHomeBackground = imgHomeBackground;
    this.tableRow = tableRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the result stands alone until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached, so the returned root is this layout's view; a
    // non-null parent lends layout parameters, and addView below does any attaching, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_code_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeScanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id for the error below.
    int id;
    // Ids are tried in this order, so if No and barcode were both absent, the error would name No.
    missingId: {
      id = R.id.No;
      TextView No = ViewBindings.findChildViewById(rootView, id);
      if (No == null) {
        break missingId;
      }

      id = R.id.ScanCount;
      TextView ScanCount = ViewBindings.findChildViewById(rootView, id);
      if (ScanCount == null) {
        break missingId;
      }

      id = R.id.ScanInput;
      EditText ScanInput = ViewBindings.findChildViewById(rootView, id);
      if (ScanInput == null) {
        break missingId;
      }

      id = R.id.ScanTable;
      TableLayout ScanTable = ViewBindings.findChildViewById(rootView, id);
      if (ScanTable == null) {
        break missingId;
      }

      id = R.id.barcode;
      TextView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.btnScanExit;
      TextView btnScanExit = ViewBindings.findChildViewById(rootView, id);
      if (btnScanExit == null) {
        break missingId;
      }

      id = R.id.imgHomeBackground;
      ImageView imgHomeBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeBackground == null) {
        break missingId;
      }

      id = R.id.table_row;
      TableRow tableRow = ViewBindings.findChildViewById(rootView, id);
      if (tableRow == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; otherwise ClassCastException is
      // thrown.
      return new ActivityCodeScanBinding((FrameLayout) rootView, No, ScanCount, ScanInput,
          ScanTable, barcode, btnScanExit, imgHomeBackground, tableRow);
    }
    // A missing ScanInput, for example, gives a message ending in :id/ScanInput, since
    // getResourceName returns package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
