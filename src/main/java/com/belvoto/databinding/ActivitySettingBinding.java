/*
 * Gives typed, non-null access to the five views of the activity_setting layout. inflate builds
 * the tree from that layout and hands its root to bind, which finds each view by id and throws on
 * the first one that is missing. The root must be a FrameLayout, which the cast checks after every
 * lookup has succeeded.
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

public final class ActivitySettingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The only editable field in this layout; the two buttons are bound as TextViews.
     */
    @NonNull
    public final EditText api;

    @NonNull
    public final TextView btnSetCancel;

    @NonNull
    public final TextView btnSetSave;

    @NonNull
    public final ImageView imgHomeBackground;

    /**
     * Typed as a plain View, so only View methods are reachable through this field.
     */
    @NonNull
    public final View statusBarBackground;

    private ActivitySettingBinding(@NonNull FrameLayout rootView, @NonNull EditText api,
            @NonNull TextView btnSetCancel, @NonNull TextView btnSetSave,
            @NonNull ImageView imgHomeBackground, @NonNull View statusBarBackground) {
        this.rootView = rootView;
        this.api = api;
        this.btnSetCancel = btnSetCancel;
        this.btnSetSave = btnSetSave;
        this.imgHomeBackground = imgHomeBackground;
        this.statusBarBackground = statusBarBackground;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null parent, since addView is called on it.
     */
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns this layout's root rather than parent, which bind
        // needs; a given parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any attach, so a lookup failure leaves the root already added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // The first view that is not found breaks out with its id still in "id".
        int id;
        missingId: {
            // Checked in this order, so when several views are missing, only the first in this
            // list is named.
            id = R.id.api;
            EditText api = ViewBindings.findChildViewById(rootView, id);
            if (api == null) {
                break missingId;
            }

            id = R.id.btnSetCancel;
            TextView btnSetCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnSetCancel == null) {
                break missingId;
            }

            id = R.id.btnSetSave;
            TextView btnSetSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSetSave == null) {
                break missingId;
            }

            id = R.id.imgHomeBackground;
            ImageView imgHomeBackground = ViewBindings.findChildViewById(rootView, id);
            if (imgHomeBackground == null) {
                break missingId;
            }

            id = R.id.statusBarBackground;
            View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
            if (statusBarBackground == null) {
                break missingId;
            }

            // Reached only when all five views were found; a root that is not a FrameLayout fails
            // here with a ClassCastException.
            return new ActivitySettingBinding((FrameLayout) rootView, api, btnSetCancel, btnSetSave,
                    imgHomeBackground, statusBarBackground);
        }
        // For example, a missing api view is reported as "Missing required view with ID:
        // com.belvoto:id/api".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
