/*
 * Collects the twelve views of the activity_error_prod layout into typed final fields for the code
 * that drives that screen. inflate creates the tree and passes its root to bind. bind checks each
 * id in turn and stops at the first one that is missing. A full set yields the binding, and a gap
 * yields a NullPointerException naming that id.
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

public final class ActivityErrorProdBinding implements ViewBinding {
  /**
   * The FrameLayout root exposed by getRoot. bind's cast makes a FrameLayout root a requirement.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ErrorCd;

  /**
   * The one editable view in this layout; all the other text views are plain TextViews.
   */
  @NonNull
  public final EditText ErrorInput;

  @NonNull
  public final TextView ErrorNm;

  @NonNull
  public final TableLayout ErrorTable;

  @NonNull
  public final TextView Mseq;

  @NonNull
  public final TextView No;

  @NonNull
  public final TextView QtyError;

  @NonNull
  public final TextView Seq;

  @NonNull
  public final TextView btnDomBack;

  @NonNull
  public final TextView btnDomSearch;

  @NonNull
  public final ImageView imgHomeBackground;

  /**
   * Bound from the id table_row, which differs in spelling from this field.
   */
  @NonNull
  public final TableRow tableRow;

  /**
   * Private; only bind calls it, once all twelve views have been found.
   */
  private ActivityErrorProdBinding(@NonNull FrameLayout rootView, @NonNull TextView ErrorCd,
      @NonNull EditText ErrorInput, @NonNull TextView ErrorNm, @NonNull TableLayout ErrorTable,
      @NonNull TextView Mseq, @NonNull TextView No, @NonNull TextView QtyError,
      @NonNull TextView Seq, @NonNull TextView btnDomBack, @NonNull TextView btnDomSearch,
      @NonNull ImageView imgHomeBackground, @NonNull TableRow tableRow) {
    this.rootView = rootView;
    this.ErrorCd = ErrorCd;
    this.ErrorInput = ErrorInput;
    this.ErrorNm = ErrorNm;
    this.ErrorTable = ErrorTable;
    this.Mseq = Mseq;
    this.No = No;
    this.QtyError = QtyError;
    this.Seq = Seq;
    this.btnDomBack = btnDomBack;
    this.btnDomSearch = btnDomSearch;
    this.imgHomeBackground = imgHomeBackground;
    this.tableRow = tableRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErrorProdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorProdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets parent produce layout params for the
    // root. Attaching happens only on the flag, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_error_prod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorProdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // Before each search, id is set to the view being sought, so leaving the block early carries
    // that id to the exception below. The lookup order fixes which id is named when more than one
    // is missing.
    missingId: {
      id = R.id.ErrorCd;
      // A null result means no descendant has this id. A view of a different class fails with
      // ClassCastException at this assignment.
      TextView ErrorCd = ViewBindings.findChildViewById(rootView, id);
      if (ErrorCd == null) {
        break missingId;
      }

      id = R.id.ErrorInput;
      EditText ErrorInput = ViewBindings.findChildViewById(rootView, id);
      if (ErrorInput == null) {
        break missingId;
      }

      id = R.id.ErrorNm;
      TextView ErrorNm = ViewBindings.findChildViewById(rootView, id);
      if (ErrorNm == null) {
        break missingId;
      }

      id = R.id.ErrorTable;
      TableLayout ErrorTable = ViewBindings.findChildViewById(rootView, id);
      if (ErrorTable == null) {
        break missingId;
      }

      id = R.id.Mseq;
      TextView Mseq = ViewBindings.findChildViewById(rootView, id);
      if (Mseq == null) {
        break missingId;
      }

      id = R.id.No;
      TextView No = ViewBindings.findChildViewById(rootView, id);
      if (No == null) {
        break missingId;
      }

      id = R.id.QtyError;
      TextView QtyError = ViewBindings.findChildViewById(rootView, id);
      if (QtyError == null) {
        break missingId;
      }

      id = R.id.Seq;
      TextView Seq = ViewBindings.findChildViewById(rootView, id);
      if (Seq == null) {
        break missingId;
      }

      id = R.id.btnDomBack;
      TextView btnDomBack = ViewBindings.findChildViewById(rootView, id);
      if (btnDomBack == null) {
        break missingId;
      }

      id = R.id.btnDomSearch;
      TextView btnDomSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnDomSearch == null) {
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

      // Reached only when none of the twelve lookups broke out; a non-FrameLayout root throws
      // ClassCastException on this cast.
      return new ActivityErrorProdBinding((FrameLayout) rootView, ErrorCd, ErrorInput, ErrorNm,
          ErrorTable, Mseq, No, QtyError, Seq, btnDomBack, btnDomSearch, imgHomeBackground,
          tableRow);
    }
    // For example, if Seq is missing, id holds R.id.Seq here, and the message ends with its
    // resource name, of the form package:id/Seq.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
