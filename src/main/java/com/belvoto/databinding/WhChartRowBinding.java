/*
 * Binds the wh_chart_row layout, a TableRow with two TextViews, to typed fields. inflate builds
 * the row unattached, attaches it by hand if asked, and hands it to bind. bind resolves both
 * children by id and throws a NullPointerException naming the first id not found.
 */
package com.belvoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvoto.R;

public final class WhChartRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView WhCd;

  @NonNull
  public final TextView WhNm;

  private WhChartRowBinding(@NonNull TableRow rootView, @NonNull TextView WhCd,
      @NonNull TextView WhNm) {
    this.rootView = rootView;
    this.WhCd = WhCd;
    this.WhNm = WhNm;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static WhChartRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhChartRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the row itself; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.wh_chart_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhChartRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id set to the failing lookup's id. For example, if WhCd is found but WhNm is
    // not, the message names WhNm.
    missingId: {
      id = R.id.WhCd;
      TextView WhCd = ViewBindings.findChildViewById(rootView, id);
      if (WhCd == null) {
        break missingId;
      }

      id = R.id.WhNm;
      TextView WhNm = ViewBindings.findChildViewById(rootView, id);
      if (WhNm == null) {
        break missingId;
      }

      // The layout's root must be a TableRow or this cast throws ClassCastException.
      return new WhChartRowBinding((TableRow) rootView, WhCd, WhNm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
