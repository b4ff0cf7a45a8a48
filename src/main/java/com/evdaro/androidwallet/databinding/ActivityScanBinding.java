/*
 * Gives typed access to the scan screen's camera preview view inside its RelativeLayout root. Both
 * inflate overloads end in bind. bind looks up the single preview child and either returns the
 * binding or throws with that view's resource name.
 */
package com.evdaro.androidwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdaro.androidwallet.R;

public final class ActivityScanBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final PreviewView previewView;

    private ActivityScanBinding(RelativeLayout rootView, PreviewView previewView) {
        this.rootView = rootView;
        this.previewView = previewView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False here so that attaching happens only in the explicit addView below, when requested.
        View root = inflater.inflate(R.layout.activity_scan, parent, false);
        if (attachToParent) {
            // attachToParent set to true with a null parent fails on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScanBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            id = R.id.previewView;
            PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
            // Without a preview view, the break skips the constructor and the code below reports
            // R.id.previewView by name.
            if (previewView == null) {
                break missingId;
            }

            return new ActivityScanBinding((RelativeLayout) rootView, previewView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
