/*
 * Wraps one inflated item_list_time layout, whose root is a CardView, and holds typed references
 * to its seven child views so callers can use fields instead of repeated lookups. Both inflate
 * overloads inflate the layout and then hand the root to bind, which is the only place instances
 * are built. bind looks up every required child by ID and throws if any is missing, so a binding
 * never holds a null view. All fields are final and set once in the private constructor.
 */
package com.zallalin.waketime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallalin.waketime.R;

public final class ItemListTimeBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given view to CardView, so a layout with any other root
     * type fails there with a ClassCastException.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final ImageView editButton;

    @NonNull
    public final SwitchCompat enableSwitch;

    /**
     * Looked up through R.id.item_time, the one ID here whose spelling differs from its field
     * name.
     */
    @NonNull
    public final ImageView itemTime;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView repeatText;

    @NonNull
    public final TextView timeText;

    private ItemListTimeBinding(@NonNull CardView rootView, @NonNull ImageView deleteButton,
            @NonNull ImageView editButton, @NonNull SwitchCompat enableSwitch,
            @NonNull ImageView itemTime, @NonNull TextView labelText, @NonNull TextView repeatText,
            @NonNull TextView timeText) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.enableSwitch = enableSwitch;
        this.itemTime = itemTime;
        this.labelText = labelText;
        this.repeatText = repeatText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build LayoutParams from, so the root's
        // layout_* attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view by hand, so bind always gets the inflated root
        // rather than the parent. With attachToParent true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.item_list_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListTimeBinding bind(@NonNull View rootView) {
        // Each lookup updates id so the failing one can be named in the exception.
        int id;
        // Any missing view breaks out of this block to the throw below; success returns from
        // inside, so the code after the block runs only on failure.
        missingId: {
            id = R.id.deleteButton;
            ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.editButton;
            ImageView editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.enableSwitch;
            SwitchCompat enableSwitch = ViewBindings.findChildViewById(rootView, id);
            if (enableSwitch == null) {
                break missingId;
            }

            id = R.id.item_time;
            ImageView itemTime = ViewBindings.findChildViewById(rootView, id);
            if (itemTime == null) {
                break missingId;
            }

            id = R.id.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.repeatText;
            TextView repeatText = ViewBindings.findChildViewById(rootView, id);
            if (repeatText == null) {
                break missingId;
            }

            id = R.id.timeText;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            return new ItemListTimeBinding((CardView) rootView, deleteButton, editButton,
                    enableSwitch, itemTime, labelText, repeatText, timeText);
        }
        // Turns the failing numeric ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
