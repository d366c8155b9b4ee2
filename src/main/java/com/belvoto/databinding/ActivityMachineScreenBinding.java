/*
 * Binds the activity_machine_screen layout, rooted in a LinearLayout, to five typed views for a
 * machine table: two text cells, a row, a close control and the table. Both inflate overloads end
 * in bind. bind finds each child by id in order and returns an immutable binding, or throws on the
 * first id that is absent.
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

public final class ActivityMachineScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView MachineCd;

  @NonNull
  public final TextView MachineNm;

  /**
   * MachineRow is found from the root like the other views, not looked up inside tblMachine.
   */
  @NonNull
  public final TableRow MachineRow;

  @NonNull
  public final TextView closeMachineBtn;

  @NonNull
  public final TableLayout tblMachine;

  /**
   * Private; bind is the only source of instances, and it supplies non-null views.
   */
  private ActivityMachineScreenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView MachineCd, @NonNull TextView MachineNm, @NonNull TableRow MachineRow,
      @NonNull TextView closeMachineBtn, @NonNull TableLayout tblMachine) {
    this.rootView = rootView;
    this.MachineCd = MachineCd;
    this.MachineNm = MachineNm;
    this.MachineRow = MachineRow;
    this.closeMachineBtn = closeMachineBtn;
    this.tblMachine = tblMachine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMachineScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMachineScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent, if given, only supplies layout params, and addView
    // below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_machine_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds any tree that has a LinearLayout root and these five ids.
   */
  @NonNull
  public static ActivityMachineScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error below.
    int id;
    missingId: {
      id = R.id.MachineCd;
      TextView MachineCd = ViewBindings.findChildViewById(rootView, id);
      if (MachineCd == null) {
        break missingId;
      }

      id = R.id.MachineNm;
      TextView MachineNm = ViewBindings.findChildViewById(rootView, id);
      if (MachineNm == null) {
        break missingId;
      }

      id = R.id.MachineRow;
      TableRow MachineRow = ViewBindings.findChildViewById(rootView, id);
      if (MachineRow == null) {
        break missingId;
      }

      id = R.id.closeMachineBtn;
      TextView closeMachineBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeMachineBtn == null) {
        break missingId;
      }

      id = R.id.tblMachine;
      TableLayout tblMachine = ViewBindings.findChildViewById(rootView, id);
      if (tblMachine == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityMachineScreenBinding((LinearLayout) rootView, MachineCd, MachineNm,
          MachineRow, closeMachineBtn, tblMachine);
    }
    // Example: when tblMachine is the only view absent, four lookups pass and the message names
    // package:id/tblMachine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
