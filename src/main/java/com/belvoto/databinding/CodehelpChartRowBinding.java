/*
 * Binds the codehelp_chart_row layout, a TableRow, to its two TextViews, Code and Name. Either
 * inflate overload ends in bind, which looks up both ids beneath the row and builds the binding
 * only when both exist. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class CodehelpChartRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView Code;

  @NonNull
  public final TextView Name;

  private CodehelpChartRowBinding(@NonNull TableRow rootView, @NonNull TextView Code,
      @NonNull TextView Name) {
    this.rootView = rootView;
    this.Code = Code;
    this.Name = Name;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static CodehelpChartRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the row's layout parameters, since attachToRoot is false. attachToParent
   * true adds the row afterwards and requires a non-null parent.
   */
  @NonNull
  public static CodehelpChartRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.codehelp_chart_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodehelpChartRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If Code is missing, the block breaks at once and Name is never looked up, so only Code is
    // reported.
    missingId: {
      id = R.id.Code;
      TextView Code = ViewBindings.findChildViewById(rootView, id);
      if (Code == null) {
        break missingId;
      }

      id = R.id.Name;
      TextView Name = ViewBindings.findChildViewById(rootView, id);
      if (Name == null) {
        break missingId;
      }

      return new CodehelpChartRowBinding((TableRow) rootView, Code, Name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
