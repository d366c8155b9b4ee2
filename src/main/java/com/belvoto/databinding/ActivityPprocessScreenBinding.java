/*
 * Binds the views of layout activity_pprocess_screen to typed public fields. inflate builds the
 * view tree from that layout, optionally adds it to a parent, and hands it to bind. bind looks up
 * seven views by ID and passes them, with the root, to the private constructor. Since bind is the
 * sole caller of that constructor, an instance exists only when all seven views were found, and
 * its final fields are never reassigned.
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

/**
 * Machine 선택팝업창
 */
public final class ActivityPprocessScreenBinding implements ViewBinding {
  /**
   * Stored so getRoot can return the root as a LinearLayout, the narrower type that the cast in
   * bind guarantees.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView MachineCd;

  @NonNull
  public final TextView MachineNm;

  @NonNull
  public final TableRow MachineRow;

  @NonNull
  public final EditText ProcessSearch;

  @NonNull
  public final TextView btnDomSearch;

  @NonNull
  public final TextView closeMachineBtn;

  @NonNull
  public final TableLayout tblMachine;

  private ActivityPprocessScreenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView MachineCd, @NonNull TextView MachineNm, @NonNull TableRow MachineRow,
      @NonNull EditText ProcessSearch, @NonNull TextView btnDomSearch,
      @NonNull TextView closeMachineBtn, @NonNull TableLayout tblMachine) {
    this.rootView = rootView;
    this.MachineCd = MachineCd;
    this.MachineNm = MachineNm;
    this.MachineRow = MachineRow;
    this.ProcessSearch = ProcessSearch;
    this.btnDomSearch = btnDomSearch;
    this.closeMachineBtn = closeMachineBtn;
    this.tblMachine = tblMachine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPprocessScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPprocessScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root that container's layout params, while
    // attaching is left to the next step; if attachToParent is true and parent is null, addView is
    // called on null and throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_pprocess_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPprocessScreenBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing ID is reported after the block.
    int id;
    // break missingId leaves this labelled block and skips the return, so control reaches the
    // getResourceName lookup with id set to the ID just checked; for example, MachineCd found but
    // MachineNm absent leaves id equal to R.id.MachineNm.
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

      id = R.id.ProcessSearch;
      EditText ProcessSearch = ViewBindings.findChildViewById(rootView, id);
      if (ProcessSearch == null) {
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

      id = R.id.tblMachine;
      TableLayout tblMachine = ViewBindings.findChildViewById(rootView, id);
      if (tblMachine == null) {
        break missingId;
      }

      // The cast is reached only after all seven lookups succeed, and it throws ClassCastException
      // if the bound root is not a LinearLayout.
      return new ActivityPprocessScreenBinding((LinearLayout) rootView, MachineCd, MachineNm,
          MachineRow, ProcessSearch, btnDomSearch, closeMachineBtn, tblMachine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
