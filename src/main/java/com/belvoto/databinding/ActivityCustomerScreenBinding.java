/*
 * Binds the activity_customer_screen layout, rooted in a LinearLayout, to an object with five
 * typed view fields, among them a TableLayout and a TableRow. inflate builds the tree and hands it
 * to bind; bind resolves each id in order and only then calls the private constructor, so every
 * field refers to a view. The first absent id ends binding with a NullPointerException that names
 * it.
 */
package com.belvoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvoto.R;

public final class ActivityCustomerScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CustCd;

  @NonNull
  public final TextView CustNm;

  @NonNull
  public final TableRow CustRow;

  @NonNull
  public final TextView closeCustBtn;

  @NonNull
  public final TableLayout tblCust;

  private ActivityCustomerScreenBinding(@NonNull LinearLayout rootView, @NonNull TextView CustCd,
      @NonNull TextView CustNm, @NonNull TableRow CustRow, @NonNull TextView closeCustBtn,
      @NonNull TableLayout tblCust) {
    this.rootView = rootView;
    this.CustCd = CustCd;
    this.CustNm = CustNm;
    this.CustRow = CustRow;
    this.closeCustBtn = closeCustBtn;
    this.tblCust = tblCust;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout's LinearLayout; attachToParent
    // true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_customer_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id for the error below.
    int id;
    // If several ids are absent, the one tested first here is reported: CustCd before tblCust, for
    // example.
    missingId: {
      id = R.id.CustCd;
      TextView CustCd = ViewBindings.findChildViewById(rootView, id);
      if (CustCd == null) {
        break missingId;
      }

      id = R.id.CustNm;
      TextView CustNm = ViewBindings.findChildViewById(rootView, id);
      if (CustNm == null) {
        break missingId;
      }

      id = R.id.CustRow;
      TableRow CustRow = ViewBindings.findChildViewById(rootView, id);
      if (CustRow == null) {
        break missingId;
      }

      id = R.id.closeCustBtn;
      TextView closeCustBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeCustBtn == null) {
        break missingId;
      }

      id = R.id.tblCust;
      TableLayout tblCust = ViewBindings.findChildViewById(rootView, id);
      if (tblCust == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout, or ClassCastException is
      // thrown.
      return new ActivityCustomerScreenBinding((LinearLayout) rootView, CustCd, CustNm, CustRow,
          closeCustBtn, tblCust);
    }
    // A missing tblCust gives a message ending in :id/tblCust, as getResourceName returns the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
