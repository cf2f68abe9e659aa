/*
 * Holds the views of the colour picker screen, whose root is a ScrollView, so callers reach its
 * buttons, preset grid, preview, three seek bars and value labels without repeated id lookups. The
 * inflate overloads create the layout and hand its root to bind. bind may also be given a root
 * inflated elsewhere. bind checks the ids one after another and stops at the first that is absent,
 * so a binding exists only when all eleven child views were found.
 */
package com.lorveno.ledmessager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveno.ledmessager.R;

public final class ActivityColorPickerBinding implements ViewBinding {

    /**
     * Private, unlike the child fields. Callers get it from getRoot, typed as ScrollView.
     */
    private final ScrollView rootView;
    public final Button btnCancel;
    public final Button btnConfirm;
    public final GridView gvPresetColors;
    public final ImageView ivColorPreview;
    public final AppCompatSeekBar sbBlue;
    public final AppCompatSeekBar sbGreen;
    public final AppCompatSeekBar sbRed;
    public final TextView tvBlueValue;
    public final TextView tvColorValue;
    public final TextView tvGreenValue;
    public final TextView tvRedValue;

    /**
     * Private, so instances come only from bind, which passes a non-null value for every argument.
     */
    private ActivityColorPickerBinding(ScrollView rootView, Button btnCancel, Button btnConfirm, GridView gvPresetColors, ImageView ivColorPreview, AppCompatSeekBar sbBlue, AppCompatSeekBar sbGreen, AppCompatSeekBar sbRed, TextView tvBlueValue, TextView tvColorValue, TextView tvGreenValue, TextView tvRedValue) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.gvPresetColors = gvPresetColors;
        this.ivColorPreview = ivColorPreview;
        this.sbBlue = sbBlue;
        this.sbGreen = sbGreen;
        this.sbRed = sbRed;
        this.tvBlueValue = tvBlueValue;
        this.tvColorValue = tvColorValue;
        this.tvGreenValue = tvGreenValue;
        this.tvRedValue = tvRedValue;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static ActivityColorPickerBinding inflate(LayoutInflater layoutInflater) {
        // Uses no parent, so the root is neither attached nor given layout parameters by a
        // container.
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so viewGroup only supplies layout parameters. The
     * root is then added here when requested. attachToParent true needs a non-null viewGroup, or
     * addView throws NullPointerException.
     */
    public static ActivityColorPickerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_color_picker, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityColorPickerBinding bind(View view) {
        // Tracks the id currently being looked up so a missing view can be reported
        int id = R.id.btn_cancel;
        // Each lookup assumes the layout declares this id with this widget type. A different type
        // throws ClassCastException instead of the missing-view exception.
        Button btnCancel = ViewBindings.findChildViewById(view, R.id.btn_cancel);
        // The nested checks run in a fixed order. Each success moves id on to the next lookup
        // before that lookup runs, so id names the view whose lookup just returned null.
        if (btnCancel != null) {
            id = R.id.btn_confirm;
            Button btnConfirm = ViewBindings.findChildViewById(view, R.id.btn_confirm);
            if (btnConfirm != null) {
                id = R.id.gv_preset_colors;
                GridView gvPresetColors = ViewBindings.findChildViewById(view, R.id.gv_preset_colors);
                if (gvPresetColors != null) {
                    id = R.id.iv_color_preview;
                    ImageView ivColorPreview = ViewBindings.findChildViewById(view, R.id.iv_color_preview);
                    if (ivColorPreview != null) {
                        id = R.id.sb_blue;
                        AppCompatSeekBar sbBlue = ViewBindings.findChildViewById(view, R.id.sb_blue);
                        if (sbBlue != null) {
                            id = R.id.sb_green;
                            AppCompatSeekBar sbGreen = ViewBindings.findChildViewById(view, R.id.sb_green);
                            if (sbGreen != null) {
                                id = R.id.sb_red;
                                AppCompatSeekBar sbRed = ViewBindings.findChildViewById(view, R.id.sb_red);
                                if (sbRed != null) {
                                    id = R.id.tv_blue_value;
                                    TextView tvBlueValue = ViewBindings.findChildViewById(view, R.id.tv_blue_value);
                                    if (tvBlueValue != null) {
                                        id = R.id.tv_color_value;
                                        TextView tvColorValue = ViewBindings.findChildViewById(view, R.id.tv_color_value);
                                        if (tvColorValue != null) {
                                            id = R.id.tv_green_value;
                                            TextView tvGreenValue = ViewBindings.findChildViewById(view, R.id.tv_green_value);
                                            if (tvGreenValue != null) {
                                                id = R.id.tv_red_value;
                                                TextView tvRedValue = ViewBindings.findChildViewById(view, R.id.tv_red_value);
                                                if (tvRedValue != null) {
                                                    // The cast requires a ScrollView root. It runs after
                                                    // all eleven lookups, so a missing child is reported
                                                    // ahead of a wrong root type.
                                                    return new ActivityColorPickerBinding((ScrollView) view, btnCancel, btnConfirm, gvPresetColors, ivColorPreview, sbBlue, sbGreen, sbRed, tvBlueValue, tvColorValue, tvGreenValue, tvRedValue);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full name. For example, when every lookup before sb_red
        // succeeded and sb_red returned null, the message ends with package:id/sb_red.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
