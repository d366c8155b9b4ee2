/*
 * Wraps the activity_pono_screen layout, whose root is a LinearLayout, as five typed view fields.
 * The inflate methods inflate the layout and pass it to bind, which looks up each view by ID under
 * the root. The first absent ID stops the lookups and is reported in a NullPointerException. The
 * private constructor runs only once all five lookups succeed.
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

public final class ActivityPonoScreenBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to that class; a root of another class fails
   * with ClassCastException.
   */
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

  /**
   * Called only from bind, after every argument has passed its null check.
   */
  private ActivityPonoScreenBinding(@NonNull LinearLayout rootView, @NonNull TextView PoDate,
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
  public static ActivityPonoScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPonoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout itself rather than parent; parent only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.activity_pono_screen, parent, false);
    // parent must be non-null when attachToParent is true, and the root stays attached even if
    // bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPonoScreenBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's ID.
    int id;
    // The order of these five lookups decides which ID is named when several are missing. For
    // example, with both PoNo and tblPoNo absent, the break happens at PoNo.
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

      return new ActivityPonoScreenBinding((LinearLayout) rootView, PoDate, PoNo, PoNoRow,
          closePoNoBtn, tblPoNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
