/*
 * Turns the activity_check_out_cap layout into an object whose public final fields hold fourteen
 * of its child views, typed as EditText, TextView or ImageView, beside the FrameLayout root.
 * Callers start at either inflate method, which builds the view tree and hands it to bind. bind
 * can also be called directly on a tree that already exists. bind looks up every id in a fixed
 * order and calls the private constructor only once all are found, so a finished instance never
 * holds a null field. The first absent id stops binding with a NullPointerException that names
 * that id.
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

public final class ActivityCheckOutCapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText COLine;

  @NonNull
  public final EditText COLotNo;

  @NonNull
  public final EditText COManCount;

  @NonNull
  public final EditText COMold;

  @NonNull
  public final TextView CONGQty;

  @NonNull
  public final EditText COOKQty;

  @NonNull
  public final TextView COProcess;

  @NonNull
  public final EditText COSeq;

  @NonNull
  public final TextView COStartTime;

  @NonNull
  public final TextView btnCOClear;

  @NonNull
  public final TextView btnCORegError;

  @NonNull
  public final TextView btnCOSave;

  @NonNull
  public final TextView btnDomDel;

  @NonNull
  public final ImageView imgHomeBackground;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; it just
   * stores the references it is given.
   */
  private ActivityCheckOutCapBinding(@NonNull FrameLayout rootView, @NonNull EditText COLine,
      @NonNull EditText COLotNo, @NonNull EditText COManCount, @NonNull EditText COMold,
      @NonNull TextView CONGQty, @NonNull EditText COOKQty, @NonNull TextView COProcess,
      @NonNull EditText COSeq, @NonNull TextView COStartTime, @NonNull TextView btnCOClear,
      @NonNull TextView btnCORegError, @NonNull TextView btnCOSave, @NonNull TextView btnDomDel,
      @NonNull ImageView imgHomeBackground) {
    this.rootView = rootView;
    this.COLine = COLine;
    this.COLotNo = COLotNo;
    this.COManCount = COManCount;
    this.COMold = COMold;
    this.CONGQty = CONGQty;
    this.COOKQty = COOKQty;
    this.COProcess = COProcess;
    this.COSeq = COSeq;
    this.COStartTime = COStartTime;
    this.btnCOClear = btnCOClear;
    this.btnCORegError = btnCORegError;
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
  public static ActivityCheckOutCapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new tree is neither attached nor given layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckOutCapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so root is the layout's own top view
    // rather than parent; a given parent only supplies layout parameters, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_check_out_cap, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckOutCapBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id for the error below.
    int id;
    // Lookups run in this order, so when several ids are absent the error names the earliest one;
    // for example, if both COMold and btnCOSave are missing, the message reports COMold.
    missingId: {
      id = R.id.COLine;
      EditText COLine = ViewBindings.findChildViewById(rootView, id);
      if (COLine == null) {
        break missingId;
      }

      id = R.id.COLotNo;
      EditText COLotNo = ViewBindings.findChildViewById(rootView, id);
      if (COLotNo == null) {
        break missingId;
      }

      id = R.id.COManCount;
      EditText COManCount = ViewBindings.findChildViewById(rootView, id);
      if (COManCount == null) {
        break missingId;
      }

      id = R.id.COMold;
      EditText COMold = ViewBindings.findChildViewById(rootView, id);
      if (COMold == null) {
        break missingId;
      }

      id = R.id.CONGQty;
      TextView CONGQty = ViewBindings.findChildViewById(rootView, id);
      if (CONGQty == null) {
        break missingId;
      }

      id = R.id.COOKQty;
      EditText COOKQty = ViewBindings.findChildViewById(rootView, id);
      if (COOKQty == null) {
        break missingId;
      }

      id = R.id.COProcess;
      TextView COProcess = ViewBindings.findChildViewById(rootView, id);
      if (COProcess == null) {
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

      id = R.id.btnCORegError;
      TextView btnCORegError = ViewBindings.findChildViewById(rootView, id);
      if (btnCORegError == null) {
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

      // The cast assumes the layout's top view is a FrameLayout; another root type would throw
      // ClassCastException here, after all lookups have passed.
      return new ActivityCheckOutCapBinding((FrameLayout) rootView, COLine, COLotNo, COManCount,
          COMold, CONGQty, COOKQty, COProcess, COSeq, COStartTime, btnCOClear, btnCORegError,
          btnCOSave, btnDomDel, imgHomeBackground);
    }
    // getResourceName gives the full package:type/entry form, so a missing COLine yields a message
    // ending in :id/COLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
