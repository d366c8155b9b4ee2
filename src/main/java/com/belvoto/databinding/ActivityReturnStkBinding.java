/*
 * Gives typed, non-null access to the 17 views of the activity_return_stk layout. inflate builds
 * the view tree from that layout and passes its root to bind. bind looks up each view by id and
 * throws on the first one it cannot find. So once a binding exists, callers read the views
 * straight from its final fields, with no findViewById calls or null checks. The root must be a
 * FrameLayout, because bind casts it only after every lookup has succeeded. Each call to bind
 * builds a new holder for the tree it is given.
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

public final class ActivityReturnStkBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and handed out by getRoot, which returns it with its
     * FrameLayout type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView No;

    /**
     * The only EditText in this layout; every other text field, the three buttons included, is
     * bound as a plain TextView.
     */
    @NonNull
    public final EditText ProdCodeInput;

    @NonNull
    public final TextView ProdDateInput;

    /**
     * Table container in the layout; tableRow further down is a separate TableRow view that bind
     * finds on its own.
     */
    @NonNull
    public final TableLayout ProdInTable;

    @NonNull
    public final TextView ProdLineInput;

    @NonNull
    public final TextView ProdMachineInput;

    @NonNull
    public final TextView ProdWHInput;

    @NonNull
    public final TextView barcode;

    /**
     * Bound as a TextView, so this field offers only TextView and View methods, such as
     * setOnClickListener.
     */
    @NonNull
    public final TextView btnProdClear;

    @NonNull
    public final TextView btnProdExit;

    @NonNull
    public final TextView btnProdSave;

    @NonNull
    public final ImageView imgHomeBackground;

    @NonNull
    public final TextView itemNm;

    @NonNull
    public final TextView itemNo;

    @NonNull
    public final TextView qty;

    /**
     * Named in camel case after the layout id table_row; it is the only field here whose name
     * differs from its id.
     */
    @NonNull
    public final TableRow tableRow;

    @NonNull
    public final TextView unit;

    /**
     * Private, so instances come only from bind, which passes a found, non-null view for every
     * argument.
     */
    private ActivityReturnStkBinding(@NonNull FrameLayout rootView, @NonNull TextView No,
            @NonNull EditText ProdCodeInput, @NonNull TextView ProdDateInput,
            @NonNull TableLayout ProdInTable, @NonNull TextView ProdLineInput,
            @NonNull TextView ProdMachineInput, @NonNull TextView ProdWHInput,
            @NonNull TextView barcode, @NonNull TextView btnProdClear, @NonNull TextView btnProdExit,
            @NonNull TextView btnProdSave, @NonNull ImageView imgHomeBackground,
            @NonNull TextView itemNm, @NonNull TextView itemNo, @NonNull TextView qty,
            @NonNull TableRow tableRow, @NonNull TextView unit) {
        this.rootView = rootView;
        this.No = No;
        this.ProdCodeInput = ProdCodeInput;
        this.ProdDateInput = ProdDateInput;
        this.ProdInTable = ProdInTable;
        this.ProdLineInput = ProdLineInput;
        this.ProdMachineInput = ProdMachineInput;
        this.ProdWHInput = ProdWHInput;
        this.barcode = barcode;
        this.btnProdClear = btnProdClear;
        this.btnProdExit = btnProdExit;
        this.btnProdSave = btnProdSave;
        this.imgHomeBackground = imgHomeBackground;
        this.itemNm = itemNm;
        this.itemNo = itemNo;
        this.qty = qty;
        this.tableRow = tableRow;
        this.unit = unit;
    }

    /**
     * Returns the very root that bind received, not a copy; this is the view to place on screen.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent, so the root is left unattached and gets no layout params from a
     * parent.
     */
    @NonNull
    public static ActivityReturnStkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because addView is called on it directly.
     */
    @NonNull
    public static ActivityReturnStkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the call return this layout's own root rather than
        // parent, and bind needs that root. Parent is still passed so the root gets layout params
        // that suit it. Attaching, when asked for, is done by hand on the next line.
        View root = inflater.inflate(R.layout.activity_return_stk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws only after the root has already
        // been added to parent.
        return bind(root);
    }

    /**
     * rootView must be the root of an activity_return_stk tree: the lookups search the views under
     * it, and the cast at the end needs a FrameLayout.
     */
    @NonNull
    public static ActivityReturnStkBinding bind(@NonNull View rootView) {
        // The first view that is not found breaks out with its id still in "id".
        int id;
        missingId: {
            // Lookups run in field order, so when several views are missing, only the first one in
            // this sequence is named in the error.
            id = R.id.No;
            TextView No = ViewBindings.findChildViewById(rootView, id);
            if (No == null) {
                break missingId;
            }

            id = R.id.ProdCodeInput;
            EditText ProdCodeInput = ViewBindings.findChildViewById(rootView, id);
            if (ProdCodeInput == null) {
                break missingId;
            }

            id = R.id.ProdDateInput;
            TextView ProdDateInput = ViewBindings.findChildViewById(rootView, id);
            if (ProdDateInput == null) {
                break missingId;
            }

            id = R.id.ProdInTable;
            TableLayout ProdInTable = ViewBindings.findChildViewById(rootView, id);
            if (ProdInTable == null) {
                break missingId;
            }

            id = R.id.ProdLineInput;
            TextView ProdLineInput = ViewBindings.findChildViewById(rootView, id);
            if (ProdLineInput == null) {
                break missingId;
            }

            id = R.id.ProdMachineInput;
            TextView ProdMachineInput = ViewBindings.findChildViewById(rootView, id);
            if (ProdMachineInput == null) {
                break missingId;
            }

            id = R.id.ProdWHInput;
            TextView ProdWHInput = ViewBindings.findChildViewById(rootView, id);
            if (ProdWHInput == null) {
                break missingId;
            }

            id = R.id.barcode;
            TextView barcode = ViewBindings.findChildViewById(rootView, id);
            if (barcode == null) {
                break missingId;
            }

            id = R.id.btnProdClear;
            TextView btnProdClear = ViewBindings.findChildViewById(rootView, id);
            if (btnProdClear == null) {
                break missingId;
            }

            id = R.id.btnProdExit;
            TextView btnProdExit = ViewBindings.findChildViewById(rootView, id);
            if (btnProdExit == null) {
                break missingId;
            }

            id = R.id.btnProdSave;
            TextView btnProdSave = ViewBindings.findChildViewById(rootView, id);
            if (btnProdSave == null) {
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

            id = R.id.unit;
            TextView unit = ViewBindings.findChildViewById(rootView, id);
            if (unit == null) {
                break missingId;
            }

            // Reached only when all 17 lookups found a view; a root that is not a FrameLayout
            // fails here with a ClassCastException instead of the missing-view error.
            return new ActivityReturnStkBinding((FrameLayout) rootView, No, ProdCodeInput,
                    ProdDateInput, ProdInTable, ProdLineInput, ProdMachineInput, ProdWHInput, barcode,
                    btnProdClear, btnProdExit, btnProdSave, imgHomeBackground, itemNm, itemNo, qty,
                    tableRow, unit);
        }
        // getResourceName gives the full name, so a missing qty view is reported as "Missing
        // required view with ID: com.belvoto:id/qty".
        String missingId = rootView.getResources().getResourceName(id);
        // Also escapes from inflate, so inflating a layout that lacks any of these ids fails at
        // once rather than when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
