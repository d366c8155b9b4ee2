/*
 * Binds a scrolling form layout to eight typed fields: two editable text inputs, four text views,
 * a button and a spinner. Both inflate overloads inflate the same layout and pass it to bind. bind
 * locates each view under the root and only then calls the private constructor, so a returned
 * binding never has a null field. The binding holds views only, with no listeners or data. Callers
 * attach behaviour to btnBlock and spinnerDefectType and read values from the other fields.
 */
package com.belvoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvoto.R;

public final class FragmentTabMatLotBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Only this field and remarkInput are EditText; DefectDateInput, IncurredDateInput, ItemNoInput
   * and MatLotNoInput are declared as TextView.
   */
  @NonNull
  public final EditText BlockMatLotNGCode;

  @NonNull
  public final TextView DefectDateInput;

  @NonNull
  public final TextView IncurredDateInput;

  @NonNull
  public final TextView ItemNoInput;

  @NonNull
  public final TextView MatLotNoInput;

  @NonNull
  public final Button btnBlock;

  @NonNull
  public final EditText remarkInput;

  @NonNull
  public final Spinner spinnerDefectType;

  private FragmentTabMatLotBinding(@NonNull ScrollView rootView,
      @NonNull EditText BlockMatLotNGCode, @NonNull TextView DefectDateInput,
      @NonNull TextView IncurredDateInput, @NonNull TextView ItemNoInput,
      @NonNull TextView MatLotNoInput, @NonNull Button btnBlock, @NonNull EditText remarkInput,
      @NonNull Spinner spinnerDefectType) {
    this.rootView = rootView;
    this.BlockMatLotNGCode = BlockMatLotNGCode;
    this.DefectDateInput = DefectDateInput;
    this.IncurredDateInput = IncurredDateInput;
    this.ItemNoInput = ItemNoInput;
    this.MatLotNoInput = MatLotNoInput;
    this.btnBlock = btnBlock;
    this.remarkInput = remarkInput;
    this.spinnerDefectType = spinnerDefectType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabMatLotBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and false, so the root comes back detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabMatLotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the ScrollView itself. Attachment is
    // done separately and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tab_mat_lot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabMatLotBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    // The eight lookups run in declaration order and the first null ends the block. For a layout
    // lacking both btnBlock and spinnerDefectType, the message names only btnBlock.
    missingId: {
      id = R.id.BlockMatLotNGCode;
      EditText BlockMatLotNGCode = ViewBindings.findChildViewById(rootView, id);
      if (BlockMatLotNGCode == null) {
        break missingId;
      }

      id = R.id.DefectDateInput;
      TextView DefectDateInput = ViewBindings.findChildViewById(rootView, id);
      if (DefectDateInput == null) {
        break missingId;
      }

      id = R.id.IncurredDateInput;
      TextView IncurredDateInput = ViewBindings.findChildViewById(rootView, id);
      if (IncurredDateInput == null) {
        break missingId;
      }

      id = R.id.ItemNoInput;
      TextView ItemNoInput = ViewBindings.findChildViewById(rootView, id);
      if (ItemNoInput == null) {
        break missingId;
      }

      id = R.id.MatLotNoInput;
      TextView MatLotNoInput = ViewBindings.findChildViewById(rootView, id);
      if (MatLotNoInput == null) {
        break missingId;
      }

      id = R.id.btnBlock;
      Button btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.remarkInput;
      EditText remarkInput = ViewBindings.findChildViewById(rootView, id);
      if (remarkInput == null) {
        break missingId;
      }

      id = R.id.spinnerDefectType;
      Spinner spinnerDefectType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDefectType == null) {
        break missingId;
      }

      // Every local here is known to be non-null; the cast throws ClassCastException if the root
      // is not a ScrollView.
      return new FragmentTabMatLotBinding((ScrollView) rootView, BlockMatLotNGCode, DefectDateInput,
          IncurredDateInput, ItemNoInput, MatLotNoInput, btnBlock, remarkInput, spinnerDefectType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
