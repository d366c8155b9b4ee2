/*
 * Gives typed, non-null access to the 18 views of the activity_shipping layout. inflate builds the
 * tree from that layout and passes its root to bind, which looks up each view by id and throws on
 * the first one that is absent. Several ids, such as No, barcode, itemNo, qty and table_row, are
 * also used by ActivityReturnStkBinding. Because the lookup searches only under the root it is
 * given, each binding must be bound to its own layout's tree. The root must be a FrameLayout,
 * since bind casts it after every lookup succeeds.
 */
package com.belvoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvoto.R;

public final class ActivityShippingBinding implements ViewBinding {
    /**
     * Root of the inflated tree, private and exposed through getRoot with its FrameLayout type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView No;

    /**
     * The only EditText in this layout; the other fields that hold text, the three buttons
     * included, are plain TextViews.
     */
    @NonNull
    public final EditText ShipReqCodeInput;

    @NonNull
    public final TextView ShipReqCustInput;

    /**
     * Table container in the layout; tableRow below is a separate TableRow looked up on its own.
     */
    @NonNull
    public final TableLayout ShipReqInTable;

    @NonNull
    public final TextView ShipReqNoInput;

    @NonNull
    public final TextView ShipReqWHInput;

    /**
     * Along with txtCount, one of the two text views this layout has beyond the fields it shares
     * by name with the return-stock binding.
     */
    @NonNull
    public final TextView ShipTotal;

    @NonNull
    public final TextView barcode;

    /**
     * Bound as a TextView, so only TextView and View methods, such as setOnClickListener, are
     * available here.
     */
    @NonNull
    public final TextView btnShipReqClear;

    @NonNull
    public final TextView btnShipReqExit;

    @NonNull
    public final TextView btnShipReqSave;

    @NonNull
    public final ImageView imgHomeBackground;

    @NonNull
    public final TextView itemNm;

    @NonNull
    public final TextView itemNo;

    @NonNull
    public final TextView qty;

    /**
     * Named after the layout id table_row; it is the only field here whose name differs from its
     * id.
     */
    @NonNull
    public final TableRow tableRow;

    @NonNull
    public final TextView txtCount;

    @NonNull
    public final TextView unit;

    /**
     * Private, so only bind creates instances, and only after finding every view it passes in.
     */
    private ActivityShippingBinding(@NonNull FrameLayout rootView, @NonNull TextView No,
            @NonNull EditText ShipReqCodeInput, @NonNull TextView ShipReqCustInput,
            @NonNull TableLayout ShipReqInTable, @NonNull TextView ShipReqNoInput,
            @NonNull TextView ShipReqWHInput, @NonNull TextView ShipTotal, @NonNull TextView barcode,
            @NonNull TextView btnShipReqClear, @NonNull TextView btnShipReqExit,
            @NonNull TextView btnShipReqSave, @NonNull ImageView imgHomeBackground,
            @NonNull TextView itemNm, @NonNull TextView itemNo, @NonNull TextView qty,
            @NonNull TableRow tableRow, @NonNull TextView txtCount, @NonNull TextView unit) {
        this.rootView = rootView;
        this.No = No;
        this.ShipReqCodeInput = ShipReqCodeInput;
        this.ShipReqCustInput = ShipReqCustInput;
        this.ShipReqInTable = ShipReqInTable;
        this.ShipReqNoInput = ShipReqNoInput;
        this.ShipReqWHInput = ShipReqWHInput;
        this.ShipTotal = ShipTotal;
        this.barcode = barcode;
        this.btnShipReqClear = btnShipReqClear;
        this.btnShipReqExit = btnShipReqExit;
        this.btnShipReqSave = btnShipReqSave;
        this.imgHomeBackground = imgHomeBackground;
        this.itemNm = itemNm;
        this.itemNo = itemNo;
        this.qty = qty;
        this.tableRow = tableRow;
        this.txtCount = txtCount;
        this.unit = unit;
    }

    /**
     * Returns the same root that bind received, not a copy.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent: the root stays unattached and gets no layout params from a parent.
     */
    @NonNull
    public static ActivityShippingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, as addView is called on it directly.
     */
    @NonNull
    public static ActivityShippingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so the call returns this layout's own root, which bind
        // needs, rather than parent. The parent still supplies layout params, and attaching is
        // done by hand just below.
        View root = inflater.inflate(R.layout.activity_shipping, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Called after any attach, so if a view is missing, the exception comes after the root was
        // already added to parent.
        return bind(root);
    }

    /**
     * rootView must be the root of an activity_shipping tree: the lookups search the views under
     * it, and the final cast needs a FrameLayout.
     */
    @NonNull
    public static ActivityShippingBinding bind(@NonNull View rootView) {
        // The first view that is not found breaks out with its id still in "id".
        int id;
        missingId: {
            // Checked in field order, so when several views are missing, only the first in this
            // sequence is reported.
            id = R.id.No;
            TextView No = ViewBindings.findChildViewById(rootView, id);
            if (No == null) {
                break missingId;
            }

            id = R.id.ShipReqCodeInput;
            EditText ShipReqCodeInput = ViewBindings.findChildViewById(rootView, id);
            if (ShipReqCodeInput == null) {
                break missingId;
            }

            id = R.id.ShipReqCustInput;
            TextView ShipReqCustInput = ViewBindings.findChildViewById(rootView, id);
            if (ShipReqCustInput == null) {
                break missingId;
            }

            id = R.id.ShipReqInTable;
            TableLayout ShipReqInTable = ViewBindings.findChildViewById(rootView, id);
            if (ShipReqInTable == null) {
                break missingId;
            }

            id = R.id.ShipReqNoInput;
            TextView ShipReqNoInput = ViewBindings.findChildViewById(rootView, id);
            if (ShipReqNoInput == null) {
                break missingId;
            }

            id = R.id.ShipReqWHInput;
            TextView ShipReqWHInput = ViewBindings.findChildViewById(rootView, id);
            if (ShipReqWHInput == null) {
                break missingId;
            }

            id = R.id.ShipTotal;
            TextView ShipTotal = ViewBindings.findChildViewById(rootView, id);
            if (ShipTotal == null) {
                break missingId;
            }

            id = R.id.barcode;
            TextView barcode = ViewBindings.findChildViewById(rootView, id);
            if (barcode == null) {
                break missingId;
            }

            id = R.id.btnShipReqClear;
            TextView btnShipReqClear = ViewBindings.findChildViewById(rootView, id);
            if (btnShipReqClear == null) {
                break missingId;
            }

            id = R.id.btnShipReqExit;
            TextView btnShipReqExit = ViewBindings.findChildViewById(rootView, id);
            if (btnShipReqExit == null) {
                break missingId;
            }

            id = R.id.btnShipReqSave;
            TextView btnShipReqSave = ViewBindings.findChildViewById(rootView, id);
            if (btnShipReqSave == null) {
                break missingId;
            }

            id = R.id.imgHomeBackground;
            ImageView imgHomeBackground = ViewBindings.findChildViewById(rootView, id);
            if (imgHomeBackground == null) {
                break missingId;
            }

            id = R.id.itemNm;
            TextView itemNm = ViewBindings.findChildViewById(rootView, id);
            if (itemNm == null) {
                break missingId;
            }

            id = R.id.itemNo;
            TextView itemNo = ViewBindings.findChildViewById(rootView, id);
            if (itemNo == null) {
                break missingId;
            }

            id = R.id.qty;
            TextView qty = ViewBindings.findChildViewById(rootView, id);
            if (qty == null) {
                break missingId;
            }

            // Found by the layout id table_row and kept in the local tableRow.
            id = R.id.table_row;
            TableRow tableRow = ViewBindings.findChildViewById(rootView, id);
            if (tableRow == null) {
                break missingId;
            }

            id = R.id.txtCount;
            TextView txtCount = ViewBindings.findChildViewById(rootView, id);
            if (txtCount == null) {
                break missingId;
            }

            id = R.id.unit;
            TextView unit = ViewBindings.findChildViewById(rootView, id);
            if (unit == null) {
                break missingId;
            }

            // Reached only when all 18 lookups succeeded; a root that is not a FrameLayout fails
            // here with a ClassCastException, not the missing-view error.
            return new ActivityShippingBinding((FrameLayout) rootView, No, ShipReqCodeInput,
                    ShipReqCustInput, ShipReqInTable, ShipReqNoInput, ShipReqWHInput, ShipTotal,
                    barcode, btnShipReqClear, btnShipReqExit, btnShipReqSave, imgHomeBackground,
                    itemNm, itemNo, qty, tableRow, txtCount, unit);
        }
        // A missing txtCount view, for example, gives "Missing required view with ID:
        // com.belvoto:id/txtCount".
        String missingId = rootView.getResources().getResourceName(id);
        // Also escapes from inflate, so a layout lacking any of these ids fails at inflation
        // rather than when a field is first read.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
