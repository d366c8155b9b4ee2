/*
 * Binds the activity_check_out layout, a FrameLayout root holding sixteen required views: a mix of
 * EditTexts for entry, TextViews for display and buttons, and an ImageView. inflate creates the
 * tree from the layout and passes its root to bind. bind finds each view by id in declaration
 * order and constructs the binding only if all are present. Otherwise it throws a
 * NullPointerException naming the first id that is missing. Because the fields are final and set
 * once, a binding always refers to the views of the single tree it was built from.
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

public final class ActivityCheckOutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView COItemNm;

  /**
   * COLine, COLotNo, COManCount, COMold, COOKQty and COSeq are EditTexts; the other CO fields are
   * TextViews, so only those six expose editing.
   */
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
  public final TextView COProdDate;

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

  /**
   * Uses the same R.id.btnDomDel name as the check-in layout; R.id holds one constant per id name
   * across the app, so both layouts share that id value.
   */
  @NonNull
  public final TextView btnDomDel;

  @NonNull
  public final ImageView imgHomeBackground;

  /**
   * Only bind reaches this, once all sixteen lookups have succeeded.
   */
  private ActivityCheckOutBinding(@NonNull FrameLayout rootView, @NonNull TextView COItemNm,
      @NonNull EditText COLine, @NonNull EditText COLotNo, @NonNull EditText COManCount,
      @NonNull EditText COMold, @NonNull TextView CONGQty, @NonNull EditText COOKQty,
      @NonNull TextView COProcess, @NonNull TextView COProdDate, @NonNull EditText COSeq,
      @NonNull TextView COStartTime, @NonNull TextView btnCOClear,
      @NonNull TextView btnCORegError, @NonNull TextView btnCOSave, @NonNull TextView btnDomDel,
      @NonNull ImageView imgHomeBackground) {
    this.rootView = rootView;
    this.COItemNm = COItemNm;
    this.COLine = COLine;
    this.COLotNo = COLotNo;
    this.COManCount = COManCount;
    this.COMold = COMold;
    this.CONGQty = CONGQty;
    this.COOKQty = COOKQty;
    this.COProcess = COProcess;
    this.COProdDate = COProdDate;
    this.COSeq = COSeq;
    this.COStartTime = COStartTime;
    this.btnCOClear = btnCOClear;
    this.btnCORegError = btnCORegError;
    this.btnCOSave = btnCOSave;
    this.btnDomDel = btnDomDel;
    this.imgHomeBackground = imgHomeBackground;
  }

  /**
   * Returns the FrameLayout root that bind was given.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching, if requested, happens next and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_check_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckOutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run top to bottom, and the first null breaks out with id still set to that view.
    // If COMold and COSeq were both absent, COMold is named because it comes earlier.
    missingId: {
      id = R.id.COItemNm;
      TextView COItemNm = ViewBindings.findChildViewById(rootView, id);
      if (COItemNm == null) {
        break missingId;
      }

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

      // COOKQty is an EditText while CONGQty above is a TextView, so the two quantity views are
      // looked up as different types.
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

      id = R.id.COProdDate;
      TextView COProdDate = ViewBindings.findChildViewById(rootView, id);
      if (COProdDate == null) {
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

      // The root must be a FrameLayout; any other root type throws ClassCastException.
      return new ActivityCheckOutBinding((FrameLayout) rootView, COItemNm, COLine, COLotNo,
          COManCount, COMold, CONGQty, COOKQty, COProcess, COProdDate, COSeq, COStartTime,
          btnCOClear, btnCORegError, btnCOSave, btnDomDel, imgHomeBackground);
    }
    // Gives a readable name such as "com.belvoto:id/COSeq" for the missing view instead of its
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
