/*
 * Wraps the inflated catalog screen layout so its drawer root, message text, toolbar and web view
 * can be used as typed fields. Callers either use one of the two inflate overloads, which both end
 * in bind, or pass an already inflated view to bind directly. bind sets every field once, and the
 * object keeps them unchanged afterwards. If any of the three looked-up children is missing, bind
 * throws instead of returning a partial binding.
 */
package com.evdaro.androidwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdaro.androidwallet.R;

public final class ActivityCatalogBinding implements ViewBinding {
    private final DrawerLayout rootView;

    /**
     * Same object as rootView, since bind passes the cast root for both.
     */
    public final DrawerLayout drawerLayout;

    public final TextView textMessage;

    public final Toolbar toolbar;

    public final WebView webView;

    private ActivityCatalogBinding(DrawerLayout rootView, DrawerLayout drawerLayout, TextView textMessage,
        Toolbar toolbar, WebView webView) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.textMessage = textMessage;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCatalogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root view gets no layout params from a parent and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCatalogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for it without adding
        // the view; attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_catalog, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCatalogBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            // The root itself is the drawer, so it is cast rather than searched for; a root of
            // another type fails here with ClassCastException.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            // id is set before each lookup so that, after a break, it still names the view that
            // was not found.
            id = R.id.textMessage;
            TextView textMessage = ViewBindings.findChildViewById(rootView, id);
            if (textMessage == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new ActivityCatalogBinding((DrawerLayout) rootView, drawerLayout, textMessage, toolbar,
                    webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
