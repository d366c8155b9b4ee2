/*
 * Binds the views of the activity_import_in layout to typed fields, so callers can reach each
 * widget without their own lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds sixteen child views by id in a fixed order and passes them, with the
 * root, to the private constructor. The result holds the FrameLayout root and every child as
 * public final fields that are set once and never change. bind throws instead of returning if any
 * of these ids is absent or the root is not a FrameLayout.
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

public final class ActivityImportInBinding implements ViewBinding {
  /**
   * Kept private; callers read it through getRoot, which returns it typed as FrameLayout rather
   * than plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView CustomerInput;

  @NonNull
  public final TextView ImpBLInput;

  /**
   * ImpCodeInput is the only EditText here; every other text field is bound as a TextView, so only
   * this one is typed for editing.
   */
  @NonNull
  public final EditText ImpCodeInput;

  @NonNull
  public final TableLayout ImpInTable;

  @NonNull
  public final TextView ImpWHInput;

  @NonNull
  public final TextView No;

  @NonNull
  public final TextView barcode;

  @NonNull
  public final TextView btnImpClear;

  @NonNull
  public final TextView btnImpExit;

  @NonNull
  public final TextView btnImpSave;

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
   * Private, so instances come only from bind. It stores the views as given without checks and
   * relies on bind having found each one.
   */
  private ActivityImportInBinding(@NonNull FrameLayout rootView, @NonNull TextView CustomerInput,
      @NonNull TextView ImpBLInput, @NonNull EditText ImpCodeInput,
      @NonNull TableLayout ImpInTable, @NonNull TextView ImpWHInput, @NonNull TextView No,
      @NonNull TextView barcode, @NonNull TextView btnImpClear, @NonNull TextView btnImpExit,
      @NonNull TextView btnImpSave, @NonNull ImageView imgHomeBackground, @NonNull TextView itemNm,
      @NonNull TextView itemNo, @NonNull TextView qty, @NonNull TableRow tableRow,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.CustomerInput = CustomerInput;
    this.ImpBLInput = ImpBLInput;
    this.ImpCodeInput = ImpCodeInput;
    this.ImpInTable = ImpInTable;
    this.ImpWHInput = ImpWHInput;
    this.No = No;
    this.barcode = barcode;
    this.btnImpClear = btnImpClear;
    this.btnImpExit = btnImpExit;
    this.btnImpSave = btnImpSave;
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
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityImportInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout params, and attaching
    // is left to addView below, so the root is added exactly once.
    View root = inflater.inflate(R.layout.activity_import_in, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so a missing id still throws even though the root is already
    // inside the parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a FrameLayout holding these ids, not only one inflated
   * above. Each lookup uses ViewBindings.findChildViewById under rootView.
   */
  @NonNull
  public static ActivityImportInBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error below.
    int id;
    // Every path through this labelled block either returns the binding or breaks out of it, so
    // the code after the block runs only for a missing view.
    missingId: {
      id = R.id.CustomerInput;
      TextView CustomerInput = ViewBindings.findChildViewById(rootView, id);
      if (CustomerInput == null) {
        break missingId;
      }

      id = R.id.ImpBLInput;
      TextView ImpBLInput = ViewBindings.findChildViewById(rootView, id);
      if (ImpBLInput == null) {
        break missingId;
      }

      id = R.id.ImpCodeInput;
      EditText ImpCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (ImpCodeInput == null) {
        break missingId;
      }

      id = R.id.ImpInTable;
      TableLayout ImpInTable = ViewBindings.findChildViewById(rootView, id);
      if (ImpInTable == null) {
        break missingId;
      }

      id = R.id.ImpWHInput;
      TextView ImpWHInput = ViewBindings.findChildViewById(rootView, id);
      if (ImpWHInput == null) {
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

      id = R.id.btnImpClear;
      TextView btnImpClear = ViewBindings.findChildViewById(rootView, id);
      if (btnImpClear == null) {
        break missingId;
      }

      id = R.id.btnImpExit;
      TextView btnImpExit = ViewBindings.findChildViewById(rootView, id);
      if (btnImpExit == null) {
        break missingId;
      }

      id = R.id.btnImpSave;
      TextView btnImpSave = ViewBindings.findChildViewById(rootView, id);
      if (btnImpSave == null) {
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

      // The id is table_row, while the field is named tableRow.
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

      // The cast runs only after all sixteen lookups succeed, and it throws ClassCastException if
      // the root is not a FrameLayout.
      return new ActivityImportInBinding((FrameLayout) rootView, CustomerInput, ImpBLInput,
          ImpCodeInput, ImpInTable, ImpWHInput, No, barcode, btnImpClear, btnImpExit, btnImpSave,
          imgHomeBackground, itemNm, itemNo, qty, tableRow, unit);
    }
    // Example: if imgHomeBackground is absent, the first ten lookups pass and id holds
    // R.id.imgHomeBackground. getResourceName turns it into a package:id/imgHomeBackground name,
    // which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The error type is NullPointerException, so code that handles a layout mismatch must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
