/*
 * Finds the button and text view in an inflated fragment_first layout and keeps them with its
 * LinearLayout root, so callers use fields instead of lookups. inflate always inflates detached
 * and adds the view to the parent only when asked. bind then looks up each child by id and throws,
 * naming the first one it cannot find.
 */
package com.evdaro.androidwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdaro.androidwallet.R;

/**
 * Holds the views of R.layout.fragment_first: a LinearLayout root with a text and a button.
 */
public final class FragmentFirstBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button buttonFirst;

    public final TextView textviewFirst;

    private FragmentFirstBinding(LinearLayout rootView, Button buttonFirst, TextView textviewFirst) {
        this.rootView = rootView;
        this.buttonFirst = buttonFirst;
        this.textviewFirst = textviewFirst;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params from the XML have no container to apply to, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_first, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this line throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFirstBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            id = R.id.button_first;
            Button buttonFirst = ViewBindings.findChildViewById(rootView, id);
            if (buttonFirst == null) {
                // Leaves the block past the return, with id still holding the view that was not
                // found.
                break missingId;
            }

            id = R.id.textview_first;
            TextView textviewFirst = ViewBindings.findChildViewById(rootView, id);
            if (textviewFirst == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root fails this cast with a
            // ClassCastException.
            return new FragmentFirstBinding((LinearLayout) rootView, buttonFirst, textviewFirst);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
