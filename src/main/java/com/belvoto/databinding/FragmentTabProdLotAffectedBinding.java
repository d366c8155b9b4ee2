/*
 * Binds a layout whose ScrollView root holds one required TableLayout, exposed as tableData. Both
 * inflate overloads pass the inflated view to bind. bind finds the table under the root before
 * constructing the binding. Callers use getRoot for the scrolling container and tableData for the
 * table inside it.
 */
package com.belvoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvoto.R;

public final class FragmentTabProdLotAffectedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TableLayout tableData;

  private FragmentTabProdLotAffectedBinding(@NonNull ScrollView rootView,
      @NonNull TableLayout tableData) {
    this.rootView = rootView;
    this.tableData = tableData;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabProdLotAffectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabProdLotAffectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the ScrollView itself is returned. Attachment happens only through
    // the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_prod_lot_affected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabProdLotAffectedBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.tableData;
      TableLayout tableData = ViewBindings.findChildViewById(rootView, id);
      if (tableData == null) {
        break missingId;
      }

      // A root that is not a ScrollView makes this cast throw ClassCastException.
      return new FragmentTabProdLotAffectedBinding((ScrollView) rootView, tableData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
