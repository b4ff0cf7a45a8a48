/*
 * Binds the report-issue layout so the issue text field and send button can be used as typed
 * fields under a LinearLayout root. The inflate overloads chain into bind. bind finds the two
 * children in order and either builds the binding or throws, naming the first one that was absent.
 */
package com.evdaro.androidwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdaro.androidwallet.R;

public final class ActivityReportIssueBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final EditText issueDetails;

    public final Button sendButton;

    /**
     * Private, so instances come only from bind after both views are found.
     */
    private ActivityReportIssueBinding(LinearLayout rootView, EditText issueDetails, Button sendButton) {
        this.rootView = rootView;
        this.issueDetails = issueDetails;
        this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReportIssueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportIssueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; parent only shapes the layout params.
        View root = inflater.inflate(R.layout.activity_report_issue, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReportIssueBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            // id is updated before each lookup, so a break leaves it holding the missing view's
            // id.
            id = R.id.issue_details;
            EditText issueDetails = ViewBindings.findChildViewById(rootView, id);
            if (issueDetails == null) {
                break missingId;
            }

            id = R.id.send_button;
            Button sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new ActivityReportIssueBinding((LinearLayout) rootView, issueDetails, sendButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
