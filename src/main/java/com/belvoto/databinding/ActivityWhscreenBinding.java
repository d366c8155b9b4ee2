/*
 * Binds the activity_whscreen layout, rooted at a LinearLayout, to five typed view fields.
 * Inflation through either inflate overload always finishes in bind. bind finds each required id
 * beneath the root in a fixed order and builds the binding only when none is missing. A missing id
 * stops the search at once and surfaces as a NullPointerException naming that id's resource.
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

public final class ActivityWhscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView WhCd;

  @NonNull
  public final TextView WhNm;

  @NonNull
  public final TableRow WhRow;

  @NonNull
  public final TextView closeWHBtn;

  @NonNull
  public final TableLayout tblWH;

  /**
   * Only bind calls this, after checking each view for null, so callers can use every field
   * without null checks.
   */
  private ActivityWhscreenBinding(@NonNull LinearLayout rootView, @NonNull TextView WhCd,
      @NonNull TextView WhNm, @NonNull TableRow WhRow, @NonNull TextView closeWHBtn,
      @NonNull TableLayout tblWH) {
    this.rootView = rootView;
    this.WhCd = WhCd;
    this.WhNm = WhNm;
    this.WhRow = WhRow;
    this.closeWHBtn = closeWHBtn;
    this.tblWH = tblWH;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent: no layout parameters come from a container, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityWhscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_whscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every one of the five lookups must succeed. If WhCd is found but WhNm is absent, for example,
   * the block breaks at WhNm and the message names WhNm's resource.
   */
  @NonNull
  public static ActivityWhscreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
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

      id = R.id.WhRow;
      TableRow WhRow = ViewBindings.findChildViewById(rootView, id);
      if (WhRow == null) {
        break missingId;
      }

      id = R.id.closeWHBtn;
      TextView closeWHBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeWHBtn == null) {
        break missingId;
      }

      id = R.id.tblWH;
      TableLayout tblWH = ViewBindings.findChildViewById(rootView, id);
      if (tblWH == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityWhscreenBinding((LinearLayout) rootView, WhCd, WhNm, WhRow, closeWHBtn,
          tblWH);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
