/*
 * Exposes the main screen's views as typed fields over one inflated layout: the refresh and
 * report-issue rows, version text, drawer, menu list, navigation view, toolbar and web view.
 * Inflation goes from inflate(inflater) to inflate(inflater, parent, attach) to bind, and bind can
 * also be called on a view inflated elsewhere. bind looks up seven children in a fixed order and
 * returns a binding only when each is found; otherwise it throws with the name of the first
 * missing one. The drawer field is the root view itself, not a separate child.
 */
package com.evdaro.androidwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.evdaro.androidwallet.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Returned by getRoot; typed as DrawerLayout because bind casts the inflated root to that
     * type.
     */
    private final DrawerLayout rootView;

    public final LinearLayout actionRefreshAll;

    public final LinearLayout actionReportIssue;

    public final TextView appVersion;

    public final DrawerLayout drawerLayout;

    public final RecyclerView menuItems;

    public final NavigationView navigationView;

    public final Toolbar toolbar;

    public final WebView webView;

    private ActivityMainBinding(DrawerLayout rootView, LinearLayout actionRefreshAll,
            LinearLayout actionReportIssue, TextView appVersion, DrawerLayout drawerLayout,
            RecyclerView menuItems, NavigationView navigationView, Toolbar toolbar, WebView webView) {
        this.rootView = rootView;
        this.actionRefreshAll = actionRefreshAll;
        this.actionReportIssue = actionReportIssue;
        this.appVersion = appVersion;
        this.drawerLayout = drawerLayout;
        this.menuItems = menuItems;
        this.navigationView = navigationView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the returned root is unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The false flag keeps the inflater from attaching; parent, if given, only supplies layout
        // params.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // parent must be non-null here, because addView is called on it when attachToParent is
            // true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            // Each lookup first stores its id, so the error path after a break can report exactly
            // this resource.
            id = R.id.action_refresh_all;
            LinearLayout actionRefreshAll = ViewBindings.findChildViewById(rootView, id);
            if (actionRefreshAll == null) {
                break missingId;
            }

            id = R.id.action_report_issue;
            LinearLayout actionReportIssue = ViewBindings.findChildViewById(rootView, id);
            if (actionReportIssue == null) {
                break missingId;
            }

            id = R.id.app_version;
            TextView appVersion = ViewBindings.findChildViewById(rootView, id);
            if (appVersion == null) {
                break missingId;
            }

            // Taken from the root by a cast instead of a lookup, so it cannot trigger the
            // missing-view path; a root that is not a DrawerLayout throws ClassCastException.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.menu_items;
            RecyclerView menuItems = ViewBindings.findChildViewById(rootView, id);
            if (menuItems == null) {
                break missingId;
            }

            id = R.id.navigation_view;
            NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) {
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

            // Reached only after all seven lookups returned non-null views.
            return new ActivityMainBinding((DrawerLayout) rootView, actionRefreshAll, actionReportIssue,
                    appVersion, drawerLayout, menuItems, navigationView, toolbar, webView);
        }
        // id holds the value set just before the failed lookup; for example, a layout without a
        // toolbar arrives here with id equal to R.id.toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
