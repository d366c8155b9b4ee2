/*
 * Binds the activity_whclass_screen layout, whose root is a LinearLayout, to five typed view
 * fields. Either inflate overload inflates the layout and passes it to bind. bind looks up each of
 * the five ids in turn and constructs the binding only if all of them exist. The first missing id
 * ends the search and is reported by resource name in a NullPointerException.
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

public final class ActivityWhclassScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView MinorCd;

  @NonNull
  public final TextView MinorNm;

  @NonNull
  public final TableRow WhClssRow;

  @NonNull
  public final TextView closePoNoBtn;

  @NonNull
  public final TableLayout tblWhClass;

  /**
   * Private, and bind is the only caller, so every field holds a view that was actually found.
   */
  private ActivityWhclassScreenBinding(@NonNull LinearLayout rootView, @NonNull TextView MinorCd,
      @NonNull TextView MinorNm, @NonNull TableRow WhClssRow, @NonNull TextView closePoNoBtn,
      @NonNull TableLayout tblWhClass) {
    this.rootView = rootView;
    this.MinorCd = MinorCd;
    this.MinorNm = MinorNm;
    this.WhClssRow = WhClssRow;
    this.closePoNoBtn = closePoNoBtn;
    this.tblWhClass = tblWhClass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhclassScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when a parent is given, so the parent only shapes the
   * root's layout parameters. When attachToParent is true, the root is added with addView
   * afterwards, and parent must then be non-null.
   */
  @NonNull
  public static ActivityWhclassScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_whclass_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding all five ids. A wrong root type fails at the cast, and
   * a missing id fails at the throw below.
   */
  @NonNull
  public static ActivityWhclassScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.MinorCd;
      TextView MinorCd = ViewBindings.findChildViewById(rootView, id);
      if (MinorCd == null) {
        break missingId;
      }

      id = R.id.MinorNm;
      TextView MinorNm = ViewBindings.findChildViewById(rootView, id);
      if (MinorNm == null) {
        break missingId;
      }

      id = R.id.WhClssRow;
      TableRow WhClssRow = ViewBindings.findChildViewById(rootView, id);
      if (WhClssRow == null) {
        break missingId;
      }

      id = R.id.closePoNoBtn;
      TextView closePoNoBtn = ViewBindings.findChildViewById(rootView, id);
      if (closePoNoBtn == null) {
        break missingId;
      }

      id = R.id.tblWhClass;
      TableLayout tblWhClass = ViewBindings.findChildViewById(rootView, id);
      if (tblWhClass == null) {
        break missingId;
      }

      return new ActivityWhclassScreenBinding((LinearLayout) rootView, MinorCd, MinorNm, WhClssRow,
          closePoNoBtn, tblWhClass);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
