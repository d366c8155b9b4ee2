/*
 * Holds typed references to the views of the activity_form_barcode layout, so callers do not have
 * to look each one up. The inflate methods build the view tree from that layout and pass its root
 * to bind. bind finds every required child by id and either returns a filled instance or throws.
 * bind can also be called directly on a tree that was inflated elsewhere. Every view field is
 * final and is set once in the private constructor, so an instance exists only when every lookup
 * has succeeded.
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

public final class ActivityFormBarcodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView CD;

  @NonNull
  public final EditText ImpCodeInput;

  @NonNull
  public final TableLayout ImpInTable;

  @NonNull
  public final TextView InCharge;

  @NonNull
  public final TextView Time;

  @NonNull
  public final TextView barcode;

  @NonNull
  public final TextView btnCut;

  @NonNull
  public final ImageView imgHomeBackground;

  /**
   * Bound from the layout id table_row, so the field name and the id differ in spelling.
   */
  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final TextView txtNumberRolls;

  /**
   * Only bind calls this, after it has rejected every null lookup, so no argument is checked again
   * here.
   */
  private ActivityFormBarcodeBinding(@NonNull FrameLayout rootView, @NonNull TextView CD,
      @NonNull EditText ImpCodeInput, @NonNull TableLayout ImpInTable, @NonNull TextView InCharge,
      @NonNull TextView Time, @NonNull TextView barcode, @NonNull TextView btnCut,
      @NonNull ImageView imgHomeBackground, @NonNull TableRow tableRow,
      @NonNull TextView txtNumberRolls) {
    this.rootView = rootView;
    this.CD = CD;
    this.ImpCodeInput = ImpCodeInput;
    this.ImpInTable = ImpInTable;
    this.InCharge = InCharge;
    this.Time = Time;
    this.barcode = barcode;
    this.btnCut = btnCut;
    this.imgHomeBackground = imgHomeBackground;
    this.tableRow = tableRow;
    this.txtNumberRolls = txtNumberRolls;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. A non-null parent only
    // supplies layout params here, and attaching is done by addView below, so the inflated root
    // rather than the parent goes on to bind.
    View root = inflater.inflate(R.layout.activity_form_barcode, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormBarcodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id' for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so if both CD and Time are
      // absent only CD is reported.
      id = R.id.CD;
      TextView CD = ViewBindings.findChildViewById(rootView, id);
      if (CD == null) {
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

      id = R.id.InCharge;
      TextView InCharge = ViewBindings.findChildViewById(rootView, id);
      if (InCharge == null) {
        break missingId;
      }

      id = R.id.Time;
      TextView Time = ViewBindings.findChildViewById(rootView, id);
      if (Time == null) {
        break missingId;
      }

      id = R.id.barcode;
      TextView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.btnCut;
      TextView btnCut = ViewBindings.findChildViewById(rootView, id);
      if (btnCut == null) {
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

      id = R.id.txtNumberRolls;
      TextView txtNumberRolls = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberRolls == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a FrameLayout, even if
      // every child was found.
      return new ActivityFormBarcodeBinding((FrameLayout) rootView, CD, ImpCodeInput, ImpInTable,
          InCharge, Time, barcode, btnCut, imgHomeBackground, tableRow, txtNumberRolls);
    }
    // getResourceName returns the package:type/entry form, so a missing ImpCodeInput gives a
    // message ending in com.belvoto:id/ImpCodeInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
