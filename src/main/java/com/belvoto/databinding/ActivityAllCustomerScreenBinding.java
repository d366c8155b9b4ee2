/*
 * Gives typed access to the views of the activity_all_customer_screen layout without repeated id
 * lookups. inflate builds the view tree from that layout and hands its root to bind. bind looks up
 * each required child by id in a fixed order and stops at the first one it cannot find. The result
 * is either a binding that holds all five views plus the root, or a NullPointerException that
 * names the missing id.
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

public final class ActivityAllCustomerScreenBinding implements ViewBinding {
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

  /**
   * Private, so instances come only from bind, and bind has already found every argument in the
   * tree.
   */
  private ActivityAllCustomerScreenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView CustCd, @NonNull TextView CustNm, @NonNull TableRow CustRow,
      @NonNull TextView closeCustBtn, @NonNull TableLayout tblCust) {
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
  public static ActivityAllCustomerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllCustomerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater use the parent's layout
    // params for the root without attaching it. Attaching happens below, and only when asked for.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_all_customer_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllCustomerScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if CustCd is found but CustNm is not, the exception names CustNm.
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

      // The layout root must be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ActivityAllCustomerScreenBinding((LinearLayout) rootView, CustCd, CustNm, CustRow,
          closeCustBtn, tblCust);
    }
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // com.belvoto:id/CustNm".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
