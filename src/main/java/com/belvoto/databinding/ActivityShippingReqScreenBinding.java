/*
 * Gives typed, non-null access to the five views of the activity_shipping_req_screen layout, whose
 * root is a LinearLayout rather than the FrameLayout the other bindings use. inflate builds the
 * tree and passes its root to bind, which finds each view by id and throws on the first one
 * missing. The root is cast to LinearLayout only after every lookup has succeeded.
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

public final class ActivityShippingReqScreenBinding implements ViewBinding {
    /**
     * Typed as LinearLayout, matching this layout's root; getRoot returns it with that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ShipReqDate;

    @NonNull
    public final TextView ShipReqNo;

    /**
     * A single TableRow looked up on its own, apart from tblShipReq below.
     */
    @NonNull
    public final TableRow ShipReqRow;

    /**
     * Bound as a TextView, so this field offers only TextView and View methods, such as
     * setOnClickListener.
     */
    @NonNull
    public final TextView closeShipReqBtn;

    @NonNull
    public final TableLayout tblShipReq;

    private ActivityShippingReqScreenBinding(@NonNull LinearLayout rootView,
            @NonNull TextView ShipReqDate, @NonNull TextView ShipReqNo,
            @NonNull TableRow ShipReqRow, @NonNull TextView closeShipReqBtn,
            @NonNull TableLayout tblShipReq) {
        this.rootView = rootView;
        this.ShipReqDate = ShipReqDate;
        this.ShipReqNo = ShipReqNo;
        this.ShipReqRow = ShipReqRow;
        this.closeShipReqBtn = closeShipReqBtn;
        this.tblShipReq = tblShipReq;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShippingReqScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null parent, since addView is called on it.
     */
    @NonNull
    public static ActivityShippingReqScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns this layout's own root, not parent, which bind
        // needs; a given parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_shipping_req_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any attach, so a missing view throws after the root has already been added to
        // parent.
        return bind(root);
    }

    @NonNull
    public static ActivityShippingReqScreenBinding bind(@NonNull View rootView) {
        // The first view that is not found breaks out with its id still in "id".
        int id;
        missingId: {
            // Lookups run in this order, so when several views are missing, only the first in the
            // sequence is named in the error.
            id = R.id.ShipReqDate;
            TextView ShipReqDate = ViewBindings.findChildViewById(rootView, id);
            if (ShipReqDate == null) {
                break missingId;
            }

            id = R.id.ShipReqNo;
            TextView ShipReqNo = ViewBindings.findChildViewById(rootView, id);
            if (ShipReqNo == null) {
                break missingId;
            }

            id = R.id.ShipReqRow;
            TableRow ShipReqRow = ViewBindings.findChildViewById(rootView, id);
            if (ShipReqRow == null) {
                break missingId;
            }

            id = R.id.closeShipReqBtn;
            TextView closeShipReqBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeShipReqBtn == null) {
                break missingId;
            }

            id = R.id.tblShipReq;
            TableLayout tblShipReq = ViewBindings.findChildViewById(rootView, id);
            if (tblShipReq == null) {
                break missingId;
            }

            // Reached only when all five views were found; a root that is not a LinearLayout fails
            // here with a ClassCastException.
            return new ActivityShippingReqScreenBinding((LinearLayout) rootView, ShipReqDate,
                    ShipReqNo, ShipReqRow, closeShipReqBtn, tblShipReq);
        }
        // A missing tblShipReq view, for example, gives "Missing required view with ID:
        // com.belvoto:id/tblShipReq".
        String missingId = rootView.getResources().getResourceName(id);
        // Also escapes from inflate, so a layout lacking any of these ids fails at inflation
        // rather than on first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
