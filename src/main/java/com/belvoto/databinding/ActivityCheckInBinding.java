/*
 * Collects typed references to the seventeen views of the activity_check_in layout under its
 * FrameLayout root: text fields, one EditText, an ImageView, a TableLayout and a TableRow. inflate
 * turns the layout into a view tree and always passes its root to bind, attaching it to a parent
 * only on request. bind looks up each view by id in the order the fields are declared and returns
 * a binding only when all of them exist. At the first missing view it stops, and the
 * NullPointerException it throws carries that view's resource name, so only one missing view is
 * reported per call.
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

public final class ActivityCheckInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView DomDateInput;

  @NonNull
  public final TableLayout DomInTable;

  /**
   * The only EditText here; the other text fields are plain TextViews.
   */
  @NonNull
  public final EditText DomLotNoInput;

  @NonNull
  public final TextView ProdCongdoan;

  @NonNull
  public final TextView ProdDevice;

  @NonNull
  public final TextView btnDomClear;

  @NonNull
  public final TextView btnDomDel;

  @NonNull
  public final TextView btnDomSave;

  @NonNull
  public final TextView btnRegMat;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView imgHomeBackground;

  @NonNull
  public final TextView itemNm;

  @NonNull
  public final TextView itemNo;

  @NonNull
  public final TextView lotNo;

  @NonNull
  public final TextView qtyTotal;

  @NonNull
  public final TextView seq;

  @NonNull
  public final TableRow tableRow;

  /**
   * Private, so a binding exists only after bind has found all seventeen views; none of these
   * arguments can be null.
   */
  private ActivityCheckInBinding(@NonNull FrameLayout rootView, @NonNull TextView DomDateInput,
      @NonNull TableLayout DomInTable, @NonNull EditText DomLotNoInput,
      @NonNull TextView ProdCongdoan, @NonNull TextView ProdDevice, @NonNull TextView btnDomClear,
      @NonNull TextView btnDomDel, @NonNull TextView btnDomSave, @NonNull TextView btnRegMat,
      @NonNull TextView date, @NonNull ImageView imgHomeBackground, @NonNull TextView itemNm,
      @NonNull TextView itemNo, @NonNull TextView lotNo, @NonNull TextView qtyTotal,
      @NonNull TextView seq, @NonNull TableRow tableRow) {
    this.rootView = rootView;
    this.DomDateInput = DomDateInput;
    this.DomInTable = DomInTable;
    this.DomLotNoInput = DomLotNoInput;
    this.ProdCongdoan = ProdCongdoan;
    this.ProdDevice = ProdDevice;
    this.btnDomClear = btnDomClear;
    this.btnDomDel = btnDomDel;
    this.btnDomSave = btnDomSave;
    this.btnRegMat = btnRegMat;
    this.date = date;
    this.imgHomeBackground = imgHomeBackground;
    this.itemNm = itemNm;
    this.itemNo = itemNo;
    this.lotNo = lotNo;
    this.qtyTotal = qtyTotal;
    this.seq = seq;
    this.tableRow = tableRow;
  }

  /**
   * Typed as FrameLayout because this layout's root is one, unlike the LinearLayout roots of other
   * screens.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the root, not the parent, is returned and bound. When
    // attachToParent is true the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break leaves id pointing at the view that
    // was not found. For example, if date and seq are both missing, date is reached first and is
    // the one named.
    missingId: {
      id = R.id.DomDateInput;
      TextView DomDateInput = ViewBindings.findChildViewById(rootView, id);
      if (DomDateInput == null) {
        break missingId;
      }

      id = R.id.DomInTable;
      TableLayout DomInTable = ViewBindings.findChildViewById(rootView, id);
      if (DomInTable == null) {
        break missingId;
      }

      id = R.id.DomLotNoInput;
      EditText DomLotNoInput = ViewBindings.findChildViewById(rootView, id);
      if (DomLotNoInput == null) {
        break missingId;
      }

      // Like every lookup here, this searches the views beneath rootView for a match.
      id = R.id.ProdCongdoan;
      TextView ProdCongdoan = ViewBindings.findChildViewById(rootView, id);
      if (ProdCongdoan == null) {
        break missingId;
      }

      id = R.id.ProdDevice;
      TextView ProdDevice = ViewBindings.findChildViewById(rootView, id);
      if (ProdDevice == null) {
        break missingId;
      }

      id = R.id.btnDomClear;
      TextView btnDomClear = ViewBindings.findChildViewById(rootView, id);
      if (btnDomClear == null) {
        break missingId;
      }

      id = R.id.btnDomDel;
      TextView btnDomDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDomDel == null) {
        break missingId;
      }

      id = R.id.btnDomSave;
      TextView btnDomSave = ViewBindings.findChildViewById(rootView, id);
      if (btnDomSave == null) {
        break missingId;
      }

      id = R.id.btnRegMat;
      TextView btnRegMat = ViewBindings.findChildViewById(rootView, id);
      if (btnRegMat == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The ImageView must be present too; a layout without it cannot be bound.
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

      id = R.id.lotNo;
      TextView lotNo = ViewBindings.findChildViewById(rootView, id);
      if (lotNo == null) {
        break missingId;
      }

      id = R.id.qtyTotal;
      TextView qtyTotal = ViewBindings.findChildViewById(rootView, id);
      if (qtyTotal == null) {
        break missingId;
      }

      id = R.id.seq;
      TextView seq = ViewBindings.findChildViewById(rootView, id);
      if (seq == null) {
        break missingId;
      }

      // The field is tableRow but the layout id is table_row, so an error for this view reads
      // "Missing required view with ID: com.belvoto:id/table_row".
      id = R.id.table_row;
      TableRow tableRow = ViewBindings.findChildViewById(rootView, id);
      if (tableRow == null) {
        break missingId;
      }

      // Casting to FrameLayout ties this binding to a layout whose root is a FrameLayout; any
      // other root type throws ClassCastException.
      return new ActivityCheckInBinding((FrameLayout) rootView, DomDateInput, DomInTable,
          DomLotNoInput, ProdCongdoan, ProdDevice, btnDomClear, btnDomDel, btnDomSave, btnRegMat,
          date, imgHomeBackground, itemNm, itemNo, lotNo, qtyTotal, seq, tableRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
