/*
 * Holds typed references to the views of the activity_blno_screen layout, all found beneath one
 * LinearLayout root. The two inflate overloads create the tree and pass its root to bind. bind
 * checks the five required children in turn and builds the binding only when every one is present.
 * If one is missing, it reports the first absent id by its resource name.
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

public final class ActivityBlnoScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView PoDate;

  @NonNull
  public final TextView PoNo;

  @NonNull
  public final TableRow PoNoRow;

  @NonNull
  public final TextView closePoNoBtn;

  @NonNull
  public final TableLayout tblPoNo;

  private ActivityBlnoScreenBinding(@NonNull LinearLayout rootView, @NonNull TextView PoDate,
      @NonNull TextView PoNo, @NonNull TableRow PoNoRow, @NonNull TextView closePoNoBtn,
      @NonNull TableLayout tblPoNo) {
    this.rootView = rootView;
    this.PoDate = PoDate;
    this.PoNo = PoNo;
    this.PoNoRow = PoNoRow;
    this.closePoNoBtn = closePoNoBtn;
    this.tblPoNo = tblPoNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlnoScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlnoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so bind always receives the layout's own
    // root rather than the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_blno_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlnoScreenBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run PoDate, PoNo, PoNoRow, closePoNoBtn, tblPoNo. If both PoNo and tblPoNo are
    // absent, the error names PoNo because it is checked earlier.
    missingId: {
      id = R.id.PoDate;
      TextView PoDate = ViewBindings.findChildViewById(rootView, id);
      if (PoDate == null) {
        break missingId;
      }

      id = R.id.PoNo;
      TextView PoNo = ViewBindings.findChildViewById(rootView, id);
      if (PoNo == null) {
        break missingId;
      }

      id = R.id.PoNoRow;
      TableRow PoNoRow = ViewBindings.findChildViewById(rootView, id);
      if (PoNoRow == null) {
        break missingId;
      }

      id = R.id.closePoNoBtn;
      TextView closePoNoBtn = ViewBindings.findChildViewById(rootView, id);
      if (closePoNoBtn == null) {
        break missingId;
      }

      id = R.id.tblPoNo;
      TableLayout tblPoNo = ViewBindings.findChildViewById(rootView, id);
      if (tblPoNo == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout's root element has that type; otherwise
      // ClassCastException is thrown.
      return new ActivityBlnoScreenBinding((LinearLayout) rootView, PoDate, PoNo, PoNoRow,
          closePoNoBtn, tblPoNo);
    }
    // Turns the int id into its package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
