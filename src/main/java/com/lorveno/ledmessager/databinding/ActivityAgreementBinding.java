/*
 * Holds the views of the agreement screen: a LinearLayout root with a text view and a toolbar.
 * Both inflate overloads end in bind, which looks up each child by id and builds the binding only
 * when both are found, otherwise it throws.
 */
package com.lorveno.ledmessager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorveno.ledmessager.R;

public final class ActivityAgreementBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView contentText;
    public final MaterialToolbar toolbar;

    private ActivityAgreementBinding(LinearLayout rootView, TextView contentText, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.contentText = contentText;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAgreementBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is told not to attach, so viewGroup only supplies layout parameters, and the
     * root is added here when asked. Passing true with a null viewGroup throws at addView.
     */
    public static ActivityAgreementBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_agreement, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityAgreementBinding bind(View view) {
        // Tracks the id currently being looked up so a missing view can be reported
        int id = R.id.content_text;
        TextView textView = ViewBindings.findChildViewById(view, R.id.content_text);
        if (textView != null) {
            id = R.id.toolbar;
            MaterialToolbar materialToolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
            if (materialToolbar != null) {
                // The root must be a LinearLayout. This cast runs only after both children are
                // found, so a missing child is reported before a wrong root type.
                return new ActivityAgreementBinding((LinearLayout) view, textView, materialToolbar);
            }
        }
        // id names the first lookup that failed. With content_text found but toolbar missing, the
        // message ends with the toolbar's full resource name, such as package:id/toolbar.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
