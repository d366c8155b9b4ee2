/*
 * Binds the activity_workorder_screen layout, whose root is a LinearLayout, to seven typed view
 * fields: one EditText, several TextViews, a TableRow and a TableLayout. Both inflate overloads
 * inflate the layout and return what bind builds from it. bind searches the root's tree for each
 * id in turn and creates the binding only once all seven are found. The first id that is not found
 * is named in the NullPointerException it throws.
 */
package com.belvoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvoto.R;

public final class ActivityWorkorderScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The single EditText in this binding, so it is the one field here whose text the user can
   * change.
   */
  @NonNull
  public final EditText DomLotNoInput;

  @NonNull
  public final TextView MachineCd;

  @NonNull
  public final TableRow WorkOderRow;

  @NonNull
  public final TextView btnDomSearch;

  @NonNull
  public final TextView closeMachineBtn;

  @NonNull
  public final TableLayout tblWorkOder;

  @NonNull
  public final TextView txtWorkOder;

  /**
   * Private, with bind as the sole caller. The fields are final, so the binding always refers to
   * the same views it was built with.
   */
  private ActivityWorkorderScreenBinding(@NonNull LinearLayout rootView,
      @NonNull EditText DomLotNoInput, @NonNull TextView MachineCd, @NonNull TableRow WorkOderRow,
      @NonNull TextView btnDomSearch, @NonNull TextView closeMachineBtn,
      @NonNull TableLayout tblWorkOder, @NonNull TextView txtWorkOder) {
    this.rootView = rootView;
    this.DomLotNoInput = DomLotNoInput;
    this.MachineCd = MachineCd;
    this.WorkOderRow = WorkOderRow;
    this.btnDomSearch = btnDomSearch;
    this.closeMachineBtn = closeMachineBtn;
    this.tblWorkOder = tblWorkOder;
    this.txtWorkOder = txtWorkOder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkorderScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call, so bind still receives the layout's own
   * root rather than the parent. Attaching, when asked for, happens through parent.addView, and a
   * null parent cannot be used when attachToParent is true.
   */
  @NonNull
  public static ActivityWorkorderScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_workorder_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkorderScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are missing only the first in this sequence
      // is reported.
      id = R.id.DomLotNoInput;
      EditText DomLotNoInput = ViewBindings.findChildViewById(rootView, id);
      if (DomLotNoInput == null) {
        break missingId;
      }

      id = R.id.MachineCd;
      TextView MachineCd = ViewBindings.findChildViewById(rootView, id);
      if (MachineCd == null) {
        break missingId;
      }

      id = R.id.WorkOderRow;
      TableRow WorkOderRow = ViewBindings.findChildViewById(rootView, id);
      if (WorkOderRow == null) {
        break missingId;
      }

      id = R.id.btnDomSearch;
      TextView btnDomSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnDomSearch == null) {
        break missingId;
      }

      id = R.id.closeMachineBtn;
      TextView closeMachineBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeMachineBtn == null) {
        break missingId;
      }

      id = R.id.tblWorkOder;
      TableLayout tblWorkOder = ViewBindings.findChildViewById(rootView, id);
      if (tblWorkOder == null) {
        break missingId;
      }

      id = R.id.txtWorkOder;
      TextView txtWorkOder = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkOder == null) {
        break missingId;
      }

      return new ActivityWorkorderScreenBinding((LinearLayout) rootView, DomLotNoInput, MachineCd,
          WorkOderRow, btnDomSearch, closeMachineBtn, tblWorkOder, txtWorkOder);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
