/*
 * Binds the activity_machine_qrcode layout to eight typed child views under a FrameLayout root. It
 * covers three editable inputs, a start-time label, three TextViews named as buttons and a
 * background image. The inflate overloads create the tree and pass its root to bind, which
 * resolves the children by id in a fixed order. When every child is present, the private
 * constructor stores them in public final fields that never change. When one is absent, bind
 * throws and names the first missing id.
 */
package com.belvoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvoto.R;

public final class ActivityMachineQrcodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * COLine, COMold and COSeq are EditTexts; COStartTime and the three btn fields are TextViews.
   */
  @NonNull
  public final EditText COLine;

  @NonNull
  public final EditText COMold;

  @NonNull
  public final EditText COSeq;

  @NonNull
  public final TextView COStartTime;

  @NonNull
  public final TextView btnCOClear;

  @NonNull
  public final TextView btnCOSave;

  @NonNull
  public final TextView btnDomDel;

  @NonNull
  public final ImageView imgHomeBackground;

  /**
   * Private; bind is the only caller, and it passes views it has already found.
   */
  private ActivityMachineQrcodeBinding(@NonNull FrameLayout rootView, @NonNull EditText COLine,
      @NonNull EditText COMold, @NonNull EditText COSeq, @NonNull TextView COStartTime,
      @NonNull TextView btnCOClear, @NonNull TextView btnCOSave, @NonNull TextView btnDomDel,
      @NonNull ImageView imgHomeBackground) {
    this.rootView = rootView;
    this.COLine = COLine;
    this.COMold = COMold;
    this.COSeq = COSeq;
    this.COStartTime = COStartTime;
    this.btnCOClear = btnCOClear;
    this.btnCOSave = btnCOSave;
    this.btnDomDel = btnDomDel;
    this.imgHomeBackground = imgHomeBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMachineQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMachineQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attaching to addView below, so the root is added at most once. A true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_machine_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is searched under rootView with ViewBindings.findChildViewById. Any
   * FrameLayout-rooted tree with these ids works.
   */
  @NonNull
  public static ActivityMachineQrcodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error below.
    int id;
    // Any failed lookup breaks out past the return. The code after this block therefore runs only
    // for a missing view, with id set to that view's id.
    missingId: {
      id = R.id.COLine;
      EditText COLine = ViewBindings.findChildViewById(rootView, id);
      if (COLine == null) {
        break missingId;
      }

      id = R.id.COMold;
      EditText COMold = ViewBindings.findChildViewById(rootView, id);
      if (COMold == null) {
        break missingId;
      }

      id = R.id.COSeq;
      EditText COSeq = ViewBindings.findChildViewById(rootView, id);
      if (COSeq == null) {
        break missingId;
      }

      id = R.id.COStartTime;
      TextView COStartTime = ViewBindings.findChildViewById(rootView, id);
      if (COStartTime == null) {
        break missingId;
      }

      id = R.id.btnCOClear;
      TextView btnCOClear = ViewBindings.findChildViewById(rootView, id);
      if (btnCOClear == null) {
        break missingId;
      }

      id = R.id.btnCOSave;
      TextView btnCOSave = ViewBindings.findChildViewById(rootView, id);
      if (btnCOSave == null) {
        break missingId;
      }

      id = R.id.btnDomDel;
      TextView btnDomDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDomDel == null) {
        break missingId;
      }

      id = R.id.imgHomeBackground;
      ImageView imgHomeBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeBackground == null) {
        break missingId;
      }

      // Reached only when all eight views exist. The cast throws ClassCastException for a root
      // that is not a FrameLayout.
      return new ActivityMachineQrcodeBinding((FrameLayout) rootView, COLine, COMold, COSeq,
          COStartTime, btnCOClear, btnCOSave, btnDomDel, imgHomeBackground);
    }
    // Example: if COSeq is missing, COLine and COMold pass, id holds R.id.COSeq, and the message
    // ends with a package:id/COSeq name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
