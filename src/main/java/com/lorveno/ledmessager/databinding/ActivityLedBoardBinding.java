/*
 * Holds the views of the LED board screen: a ConstraintLayout root with a FrameLayout and a
 * toolbar found by id. Both inflate overloads end in bind, which fails with a NullPointerException
 * naming the first id it cannot find.
 */
package com.lorveno.ledmessager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveno.ledmessager.R;

public final class ActivityLedBoardBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final FrameLayout ledBoardPageController;
    public final Toolbar ledBoardToolBar;
    /**
     * Refers to the same object as rootView, because bind passes the root for both.
     */
    public final ConstraintLayout main;

    private ActivityLedBoardBinding(ConstraintLayout rootView, FrameLayout ledBoardPageController, Toolbar ledBoardToolBar, ConstraintLayout main) {
        this.rootView = rootView;
        this.ledBoardPageController = ledBoardPageController;
        this.ledBoardToolBar = ledBoardToolBar;
        this.main = main;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLedBoardBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup only supplies layout parameters to the inflater. Attaching is done by addView,
     * which needs a non-null viewGroup when attachToParent is true.
     */
    public static ActivityLedBoardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_led_board, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityLedBoardBinding bind(View view) {
        // Tracks the id currently being looked up so a missing view can be reported
        int id = R.id.led_board_page_controller;
        FrameLayout frameLayout = ViewBindings.findChildViewById(view, R.id.led_board_page_controller);
        if (frameLayout != null) {
            id = R.id.led_board_tool_bar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.led_board_tool_bar);
            if (toolbar != null) {
                // The root is cast only once both children are found, so a missing child is
                // reported first, even when the root is not a ConstraintLayout.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                return new ActivityLedBoardBinding(constraintLayout, frameLayout, toolbar, constraintLayout);
            }
        }
        // With the FrameLayout found but the toolbar missing, id is led_board_tool_bar and the
        // message carries its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
