/*
 * Binds the activity_line_screen layout, whose root is a LinearLayout, to five typed child views
 * for a table of department rows. The inflate overloads build the tree and call bind. bind finds
 * each child by id in order and builds the immutable binding, or throws naming the first id it
 * could not find.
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

public final class ActivityLineScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView DeptCd;

  @NonNull
  public final TextView DeptNm;

  /**
   * DeptRow is searched from the root like the other views, not through tblDept.
   */
  @NonNull
  public final TableRow DeptRow;

  @NonNull
  public final TextView closeDeptBtn;

  @NonNull
  public final TableLayout tblDept;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private ActivityLineScreenBinding(@NonNull LinearLayout rootView, @NonNull TextView DeptCd,
      @NonNull TextView DeptNm, @NonNull TableRow DeptRow, @NonNull TextView closeDeptBtn,
      @NonNull TableLayout tblDept) {
    this.rootView = rootView;
    this.DeptCd = DeptCd;
    this.DeptNm = DeptNm;
    this.DeptRow = DeptRow;
    this.closeDeptBtn = closeDeptBtn;
    this.tblDept = tblDept;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLineScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLineScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; attaching, when asked for, is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_line_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any tree with a LinearLayout root and these five ids can be bound, not only one from inflate.
   */
  @NonNull
  public static ActivityLineScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error below.
    int id;
    missingId: {
      id = R.id.DeptCd;
      TextView DeptCd = ViewBindings.findChildViewById(rootView, id);
      if (DeptCd == null) {
        break missingId;
      }

      id = R.id.DeptNm;
      TextView DeptNm = ViewBindings.findChildViewById(rootView, id);
      if (DeptNm == null) {
        break missingId;
      }

      id = R.id.DeptRow;
      TableRow DeptRow = ViewBindings.findChildViewById(rootView, id);
      if (DeptRow == null) {
        break missingId;
      }

      id = R.id.closeDeptBtn;
      TextView closeDeptBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeDeptBtn == null) {
        break missingId;
      }

      id = R.id.tblDept;
      TableLayout tblDept = ViewBindings.findChildViewById(rootView, id);
      if (tblDept == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityLineScreenBinding((LinearLayout) rootView, DeptCd, DeptNm, DeptRow,
          closeDeptBtn, tblDept);
    }
    // Example: a tree lacking closeDeptBtn passes the first three lookups, then reports a
    // package:id/closeDeptBtn name in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
