/*
 * Binds the 17 child views of layout activity_quality_controls, plus its FrameLayout root, to
 * typed public fields. inflate turns the layout into a view tree, optionally adds it to a parent,
 * and passes it to bind. bind finds each child by ID and gives all of them to the private
 * constructor. Callers get a fully populated set of final references or, when a view is absent, a
 * NullPointerException naming its ID.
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
 * 품질입고 화면 레이아웃 파일
 */
public final class ActivityQualityControlsBinding implements ViewBinding {
  /**
   * Kept for getRoot, which returns it as a FrameLayout; the cast in bind is what guarantees that
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView CD;

  @NonNull
  public final TextView Gtype;

  @NonNull
  public final TextView LineShift;

  @NonNull
  public final TextView No;

  @NonNull
  public final EditText OutSrcCodeInput;

  @NonNull
  public final TextView OutSrcDateInput;

  @NonNull
  public final TableLayout OutSrcInTable;

  @NonNull
  public final TextView Type;

  @NonNull
  public final TextView btnQuery;

  @NonNull
  public final ImageView imgHomeBackground;

  @NonNull
  public final TextView inOutBy;

  @NonNull
  public final TextView itemNm;

  @NonNull
  public final TextView length;

  @NonNull
  public final TextView rolls;

  @NonNull
  public final TextView spec;

  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final TextView width;

  /**
   * Reached from bind only after 17 non-null lookups, so none of the final fields assigned here
   * can hold null.
   */
  private ActivityQualityControlsBinding(@NonNull FrameLayout rootView, @NonNull TextView CD,
      @NonNull TextView Gtype, @NonNull TextView LineShift, @NonNull TextView No,
      @NonNull EditText OutSrcCodeInput, @NonNull TextView OutSrcDateInput,
      @NonNull TableLayout OutSrcInTable, @NonNull TextView Type, @NonNull TextView btnQuery,
      @NonNull ImageView imgHomeBackground, @NonNull TextView inOutBy, @NonNull TextView itemNm,
      @NonNull TextView length, @NonNull TextView rolls, @NonNull TextView spec,
      @NonNull TableRow tableRow, @NonNull TextView width) {
    this.rootView = rootView;
    this.CD = CD;
    this.Gtype = Gtype;
    this.LineShift = LineShift;
    this.No = No;
    this.OutSrcCodeInput = OutSrcCodeInput;
    this.OutSrcDateInput = OutSrcDateInput;
    this.OutSrcInTable = OutSrcInTable;
    this.Type = Type;
    this.btnQuery = btnQuery;
    this.imgHomeBackground = imgHomeBackground;
    this.inOutBy = inOutBy;
    this.itemNm = itemNm;
    this.length = length;
    this.rolls = rolls;
    this.spec = spec;
    this.tableRow = tableRow;
    this.width = width;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQualityControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQualityControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here stops the inflater from attaching to parent and makes it return the
    // layout root, with parent only supplying layout params; with attachToParent true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_quality_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a bind failure leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityQualityControlsBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing ID is reported after the block.
    int id;
    // The label lets any failed check jump straight past the constructor call; apart from the
    // return, that break is the block's only exit.
    missingId: {
      // The order of these checks decides which ID is reported: if CD and width are both missing,
      // the break at CD happens first and width is never searched.
      id = R.id.CD;
      TextView CD = ViewBindings.findChildViewById(rootView, id);
      if (CD == null) {
        break missingId;
      }

      id = R.id.Gtype;
      TextView Gtype = ViewBindings.findChildViewById(rootView, id);
      if (Gtype == null) {
        break missingId;
      }

      id = R.id.LineShift;
      TextView LineShift = ViewBindings.findChildViewById(rootView, id);
      if (LineShift == null) {
        break missingId;
      }

      id = R.id.No;
      TextView No = ViewBindings.findChildViewById(rootView, id);
      if (No == null) {
        break missingId;
      }

      id = R.id.OutSrcCodeInput;
      EditText OutSrcCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (OutSrcCodeInput == null) {
        break missingId;
      }

      id = R.id.OutSrcDateInput;
      TextView OutSrcDateInput = ViewBindings.findChildViewById(rootView, id);
      if (OutSrcDateInput == null) {
        break missingId;
      }

      id = R.id.OutSrcInTable;
      TableLayout OutSrcInTable = ViewBindings.findChildViewById(rootView, id);
      if (OutSrcInTable == null) {
        break missingId;
      }

      id = R.id.Type;
      TextView Type = ViewBindings.findChildViewById(rootView, id);
      if (Type == null) {
        break missingId;
      }

      id = R.id.btnQuery;
      TextView btnQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnQuery == null) {
        break missingId;
      }

      id = R.id.imgHomeBackground;
      ImageView imgHomeBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeBackground == null) {
        break missingId;
      }

      id = R.id.inOutBy;
      TextView inOutBy = ViewBindings.findChildViewById(rootView, id);
      if (inOutBy == null) {
        break missingId;
      }

      id = R.id.itemNm;
      TextView itemNm = ViewBindings.findChildViewById(rootView, id);
      if (itemNm == null) {
        break missingId;
      }

      id = R.id.length;
      TextView length = ViewBindings.findChildViewById(rootView, id);
      if (length == null) {
        break missingId;
      }

      id = R.id.rolls;
      TextView rolls = ViewBindings.findChildViewById(rootView, id);
      if (rolls == null) {
        break missingId;
      }

      id = R.id.spec;
      TextView spec = ViewBindings.findChildViewById(rootView, id);
      if (spec == null) {
        break missingId;
      }

      // The ID is table_row but the Java name is tableRow; both refer to this one TableRow.
      id = R.id.table_row;
      TableRow tableRow = ViewBindings.findChildViewById(rootView, id);
      if (tableRow == null) {
        break missingId;
      }

      id = R.id.width;
      TextView width = ViewBindings.findChildViewById(rootView, id);
      if (width == null) {
        break missingId;
      }

      // Because the cast comes last, a root that is not a FrameLayout still passes all 17 lookups
      // and only then throws ClassCastException.
      return new ActivityQualityControlsBinding((FrameLayout) rootView, CD, Gtype, LineShift, No,
          OutSrcCodeInput, OutSrcDateInput, OutSrcInTable, Type, btnQuery, imgHomeBackground,
          inOutBy, itemNm, length, rolls, spec, tableRow, width);
    }
    // id holds the value assigned just before the failing break. getResourceName turns it into a
    // name such as "com.belvoto:id/width".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
