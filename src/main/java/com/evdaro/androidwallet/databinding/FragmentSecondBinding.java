/*
 * Binds fragment_second, so its LinearLayout root, button and text view become fields. Both
 * inflate forms inflate without attaching, add the root to the parent only if attachToParent is
 * set, and pass it to bind. bind looks each child up by id in order and throws a
 * NullPointerException naming the first id that is absent.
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
 * Holds the views of R.layout.fragment_second: a LinearLayout root with a text and a button.
 */
public final class FragmentSecondBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button buttonSecond;

    public final TextView textviewSecond;

    private FragmentSecondBinding(LinearLayout rootView, Button buttonSecond, TextView textviewSecond) {
        this.rootView = rootView;
        this.buttonSecond = buttonSecond;
        this.textviewSecond = textviewSecond;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSecondBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's XML layout params are dropped and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_second, parent, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent fails here on the null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSecondBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            id = R.id.button_second;
            Button buttonSecond = ViewBindings.findChildViewById(rootView, id);
            if (buttonSecond == null) {
                // id now holds button_second, which the message after the block names.
                break missingId;
            }

            id = R.id.textview_second;
            TextView textviewSecond = ViewBindings.findChildViewById(rootView, id);
            if (textviewSecond == null) {
                // Same exit, now with textview_second as the missing id.
                break missingId;
            }

            return new FragmentSecondBinding((LinearLayout) rootView, buttonSecond, textviewSecond);
        }
        // getResourceName gives the package:type/entry form, ending in id/textview_second in that
        // case.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
