/*
 * Binds the 14 child views of layout activity_reg_mat, plus its FrameLayout root, to typed public
 * fields. The flow runs inflate, then bind, then the private constructor. inflate creates the view
 * tree and may add it to a parent, bind resolves each view by ID in a fixed order, and the
 * constructor only stores what bind found. Any absent view ends bind with a NullPointerException
 * instead of an instance.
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
 * 자재 LOT 번호 등록 화면 레이아웃 파일
 */
public final class ActivityRegMatBinding implements ViewBinding {
  /**
   * Returned by getRoot with its FrameLayout type, which the cast in bind establishes.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText DomLotNoInput;

  @NonNull
  public final TextView ItemNm;

  @NonNull
  public final TextView ItemNo;

  @NonNull
  public final TextView LotMat;

  @NonNull
  public final TableLayout MatRegTable;

  @NonNull
  public final TextView No;

  @NonNull
  public final TextView Qty;

  @NonNull
  public final TextView Seq;

  @NonNull
  public final TextView UnitNm;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnDomBack;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageView imgHomeBackground;

  @NonNull
  public final TableRow tableRow;

  /**
   * Only bind calls this, and only after all 14 lookups have succeeded, so no field assigned here
   * is null.
   */
  private ActivityRegMatBinding(@NonNull FrameLayout rootView,
      @NonNull EditText DomLotNoInput, @NonNull TextView ItemNm, @NonNull TextView ItemNo,
      @NonNull TextView LotMat, @NonNull TableLayout MatRegTable, @NonNull TextView No,
      @NonNull TextView Qty, @NonNull TextView Seq, @NonNull TextView UnitNm,
      @NonNull TextView btnDelete, @NonNull TextView btnDomBack, @NonNull TextView btnSave,
      @NonNull ImageView imgHomeBackground, @NonNull TableRow tableRow) {
    this.rootView = rootView;
    this.DomLotNoInput = DomLotNoInput;
    this.ItemNm = ItemNm;
    this.ItemNo = ItemNo;
    this.LotMat = LotMat;
    this.MatRegTable = MatRegTable;
    this.No = No;
    this.Qty = Qty;
    this.Seq = Seq;
    this.UnitNm = UnitNm;
    this.btnDelete = btnDelete;
    this.btnDomBack = btnDomBack;
    this.btnSave = btnSave;
    this.imgHomeBackground = imgHomeBackground;
    this.tableRow = tableRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegMatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegMatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself and uses parent only for
    // layout params; attaching is a separate step, so attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_reg_mat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root attached just above stays in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRegMatBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing ID is reported after the block.
    int id;
    // An exit by break skips the constructor call; the block cannot finish normally, because its
    // last statement is a return.
    missingId: {
      // Checks run in declaration order, so with DomLotNoInput and btnSave both missing, only
      // DomLotNoInput is reported.
      id = R.id.DomLotNoInput;
      EditText DomLotNoInput = ViewBindings.findChildViewById(rootView, id);
      if (DomLotNoInput == null) {
        break missingId;
      }

      id = R.id.ItemNm;
      TextView ItemNm = ViewBindings.findChildViewById(rootView, id);
      if (ItemNm == null) {
        break missingId;
      }

      id = R.id.ItemNo;
      TextView ItemNo = ViewBindings.findChildViewById(rootView, id);
      if (ItemNo == null) {
        break missingId;
      }

      id = R.id.LotMat;
      TextView LotMat = ViewBindings.findChildViewById(rootView, id);
      if (LotMat == null) {
        break missingId;
      }

      id = R.id.MatRegTable;
      TableLayout MatRegTable = ViewBindings.findChildViewById(rootView, id);
      if (MatRegTable == null) {
        break missingId;
      }

      id = R.id.No;
      TextView No = ViewBindings.findChildViewById(rootView, id);
      if (No == null) {
        break missingId;
      }

      id = R.id.Qty;
      TextView Qty = ViewBindings.findChildViewById(rootView, id);
      if (Qty == null) {
        break missingId;
      }

      id = R.id.Seq;
      TextView Seq = ViewBindings.findChildViewById(rootView, id);
      if (Seq == null) {
        break missingId;
      }

      id = R.id.UnitNm;
      TextView UnitNm = ViewBindings.findChildViewById(rootView, id);
      if (UnitNm == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDomBack;
      TextView btnDomBack = ViewBindings.findChildViewById(rootView, id);
      if (btnDomBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.imgHomeBackground;
      ImageView imgHomeBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeBackground == null) {
        break missingId;
      }

      // Looked up as table_row but stored as tableRow; both names mean this one view.
      id = R.id.table_row;
      TableRow tableRow = ViewBindings.findChildViewById(rootView, id);
      if (tableRow == null) {
        break missingId;
      }

      // The cast to FrameLayout follows all 14 lookups, so a root of another type fails here with
      // ClassCastException rather than a missing-view error.
      return new ActivityRegMatBinding((FrameLayout) rootView, DomLotNoInput, ItemNm, ItemNo,
          LotMat, MatRegTable, No, Qty, Seq, UnitNm, btnDelete, btnDomBack, btnSave,
          imgHomeBackground, tableRow);
    }
    // id is the last value assigned before the break, which is the ID of the missing view. It is
    // shown in package:type/entry form, for example "com.belvoto:id/Seq".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
