/*
 * Holds the views of the main screen: a ConstraintLayout root with a bottom navigation bar, a
 * FrameLayout, a toolbar and a text view. inflate passes the new root to bind. bind casts the root
 * first, then looks up the four children in order and throws a NullPointerException naming the
 * first one missing.
 */
package com.lorveno.ledmessager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorveno.ledmessager.R;

public final class ActivityMainBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    /**
     * Same object as rootView, because bind passes the cast root for both.
     */
    public final ConstraintLayout container;
    public final BottomNavigationView mainBotNav;
    public final FrameLayout mainPageController;
    public final Toolbar mainToolBar;
    public final TextView tvMainToolBar;

    private ActivityMainBinding(ConstraintLayout rootView, ConstraintLayout container, BottomNavigationView mainBotNav, FrameLayout mainPageController, Toolbar mainToolBar, TextView tvMainToolBar) {
        this.rootView = rootView;
        this.container = container;
        this.mainBotNav = mainBotNav;
        this.mainPageController = mainPageController;
        this.mainToolBar = mainToolBar;
        this.tvMainToolBar = tvMainToolBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is told not to attach, so viewGroup only supplies layout parameters. Attaching
     * is done by addView, so attachToParent true requires a non-null viewGroup.
     */
    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View view) {
        // This cast comes before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when children are also missing.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // Tracks the id currently being looked up so a missing view can be reported
        int id = R.id.main_bot_nav;
        BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(view, R.id.main_bot_nav);
        if (bottomNavigationView != null) {
            id = R.id.main_page_controller;
            FrameLayout frameLayout = ViewBindings.findChildViewById(view, R.id.main_page_controller);
            if (frameLayout != null) {
                id = R.id.main_tool_bar;
                Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.main_tool_bar);
                if (toolbar != null) {
                    id = R.id.tv_main_tool_bar;
                    TextView textView = ViewBindings.findChildViewById(view, R.id.tv_main_tool_bar);
                    if (textView != null) {
                        // Reached only when all four lookups returned non-null, so every public
                        // field of the binding is set.
                        return new ActivityMainBinding(constraintLayout, constraintLayout, bottomNavigationView, frameLayout, toolbar, textView);
                    }
                }
            }
        }
        // For instance, with main_bot_nav and main_page_controller found but main_tool_bar absent,
        // id holds main_tool_bar and the message ends with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
