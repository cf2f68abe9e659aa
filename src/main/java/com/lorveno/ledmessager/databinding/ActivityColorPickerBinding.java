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

/**
 * Binds the color picker layout. Every field is assigned once in the constructor and is never
 * null.
 */
public final class ActivityColorPickerBinding implements ViewBinding {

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
     * Arguments are positional. The three seek bars and the four text views share types, so
     * swapping any pair still compiles but binds the wrong view.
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
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup may be null only when attachToParent is false; otherwise addView throws a
     * NullPointerException.
     */
    public static ActivityColorPickerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_color_picker, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups run in a fixed order and stop at the first missing view. If several are absent, only
     * the first in this order is reported. The root must be a ScrollView or the final cast throws
     * ClassCastException.
     */
    public static ActivityColorPickerBinding bind(View view) {
        // Tracks the id currently being looked up so a missing view can be reported
        int id = R.id.btn_cancel;
        // Each cast assumes the layout declares this id with this widget type. A different type
        // throws ClassCastException instead of the missing-view exception.
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_cancel);
        if (button != null) {
            id = R.id.btn_confirm;
            Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.btn_confirm);
            if (button2 != null) {
                id = R.id.gv_preset_colors;
                GridView gridView = (GridView) ViewBindings.findChildViewById(view, R.id.gv_preset_colors);
                if (gridView != null) {
                    id = R.id.iv_color_preview;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_color_preview);
                    if (imageView != null) {
                        id = R.id.sb_blue;
                        AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(view, R.id.sb_blue);
                        if (appCompatSeekBar != null) {
                            id = R.id.sb_green;
                            AppCompatSeekBar appCompatSeekBar2 = (AppCompatSeekBar) ViewBindings.findChildViewById(view, R.id.sb_green);
                            if (appCompatSeekBar2 != null) {
                                id = R.id.sb_red;
                                AppCompatSeekBar appCompatSeekBar3 = (AppCompatSeekBar) ViewBindings.findChildViewById(view, R.id.sb_red);
                                if (appCompatSeekBar3 != null) {
                                    id = R.id.tv_blue_value;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_blue_value);
                                    if (textView != null) {
                                        id = R.id.tv_color_value;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_color_value);
                                        if (textView2 != null) {
                                            id = R.id.tv_green_value;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_green_value);
                                            if (textView3 != null) {
                                                id = R.id.tv_red_value;
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_red_value);
                                                if (textView4 != null) {
                                                    // Argument order must follow the constructor: blue,
                                                    // green, red for the seek bars, then blue, color,
                                                    // green, red for the labels.
                                                    return new ActivityColorPickerBinding((ScrollView) view, button, button2, gridView, imageView, appCompatSeekBar, appCompatSeekBar2, appCompatSeekBar3, textView, textView2, textView3, textView4);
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
        // Reached only after a lookup returned null; id then holds the id of that failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
