/*
 * Binds the views of the activity_domestic_in layout to typed final fields, one per required id.
 * inflate builds the view tree from the layout, optionally attaches it to a parent, and delegates
 * to bind. bind resolves seventeen ids one after another and constructs the binding only if every
 * one resolves. Otherwise it throws a NullPointerException carrying the resource name of the first
 * id it failed on. Screen code then reads the public fields and getRoot instead of searching the
 * tree itself.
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

public final class ActivityDomesticInBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming root to FrameLayout, so any other root type fails
   * there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView CustomerInput;

  /**
   * The only EditText in this binding; DomPOInput is a TextView here, unlike in
   * ActivityDeliveryInOldBinding.
   */
  @NonNull
  public final EditText DomCodeInput;

  @NonNull
  public final TableLayout DomInTable;

  @NonNull
  public final TextView DomPOInput;

  /**
   * Takes the place that DelvTotal holds in ActivityDeliveryInOldBinding, with the id DomTotal.
   */
  @NonNull
  public final TextView DomTotal;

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
   * Resolved from the id table_row rather than an id matching the field name.
   */
  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final TextView unit;

  /**
   * Reachable only through bind, which passes a view for every parameter.
   */
  private ActivityDomesticInBinding(@NonNull FrameLayout rootView,
      @NonNull TextView CustomerInput, @NonNull EditText DomCodeInput,
      @NonNull TableLayout DomInTable, @NonNull TextView DomPOInput, @NonNull TextView DomTotal,
      @NonNull TextView DomWHInput, @NonNull TextView No, @NonNull TextView barcode,
      @NonNull TextView btnDomClear, @NonNull TextView btnDomExit, @NonNull TextView btnDomSave,
      @NonNull ImageView imgHomeBackground, @NonNull TextView itemNm, @NonNull TextView itemNo,
      @NonNull TextView qty, @NonNull TableRow tableRow, @NonNull TextView unit) {
    this.rootView = rootView;
    this.CustomerInput = CustomerInput;
    this.DomCodeInput = DomCodeInput;
    this.DomInTable = DomInTable;
    this.DomPOInput = DomPOInput;
    this.DomTotal = DomTotal;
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
   * Shorthand for inflating with no parent and no attach, so the root carries no container layout
   * params.
   */
  @NonNull
  public static ActivityDomesticInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDomesticInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so it can build layout params for the root; attaching is done
    // separately below. A true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_domestic_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens whether or not the root was attached, so the field lookups do not depend on
    // attachment.
    return bind(root);
  }

  @NonNull
  public static ActivityDomesticInBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // id is overwritten before every lookup, so at a break it still holds the id that came back
    // empty. This is what lets one exception path serve all seventeen views.
    missingId: {
      id = R.id.CustomerInput;
      // Returns null when no descendant of rootView has this id. A view of another type fails with
      // ClassCastException on the assignment, not with the missing-view error.
      TextView CustomerInput = ViewBindings.findChildViewById(rootView, id);
      if (CustomerInput == null) {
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
      TextView DomPOInput = ViewBindings.findChildViewById(rootView, id);
      if (DomPOInput == null) {
        break missingId;
      }

      id = R.id.DomTotal;
      TextView DomTotal = ViewBindings.findChildViewById(rootView, id);
      if (DomTotal == null) {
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

      // The id table_row is spelled differently from the tableRow field it fills.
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

      // Runs only after the last lookup, unit, has succeeded; the FrameLayout cast is the final
      // precondition.
      return new ActivityDomesticInBinding((FrameLayout) rootView, CustomerInput, DomCodeInput,
          DomInTable, DomPOInput, DomTotal, DomWHInput, No, barcode, btnDomClear, btnDomExit,
          btnDomSave, imgHomeBackground, itemNm, itemNo, qty, tableRow, unit);
    }
    // getResourceName turns the numeric id into a readable name; for example, a missing DomTotal
    // yields a message ending in package:id/DomTotal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
