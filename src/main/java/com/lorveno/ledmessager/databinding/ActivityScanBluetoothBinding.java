/*
 * Holds the views of the Bluetooth scan screen: a ConstraintLayout root with a button, a nested
 * ConstraintLayout, a list view, a circular progress indicator, a toolbar and a text view. Both
 * inflate overloads lead into bind. bind checks six child ids in a fixed order and throws a
 * NullPointerException naming the first one not found, so a binding is returned only when all six
 * exist.
 */
package com.lorveno.ledmessager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorveno.ledmessager.R;

public final class ActivityScanBluetoothBinding implements ViewBinding {

    /**
     * Same object as main. This is the value getRoot returns.
     */
    private final ConstraintLayout rootView;
    public final MaterialButton btFindLedDevice;
    /**
     * Typed as ConstraintLayout, so the layout must declare linear_layout_progress with that type,
     * or the lookup in bind throws ClassCastException.
     */
    public final ConstraintLayout linearLayoutProgress;
    public final ListView lvDeviceFind;
    public final ConstraintLayout main;
    public final CircularProgressIndicator progressIndicator;
    public final Toolbar scanToolBar;
    public final TextView tvDeviceFound;

    private ActivityScanBluetoothBinding(ConstraintLayout rootView, MaterialButton btFindLedDevice, ConstraintLayout linearLayoutProgress, ListView lvDeviceFind, ConstraintLayout main, CircularProgressIndicator progressIndicator, Toolbar scanToolBar, TextView tvDeviceFound) {
        this.rootView = rootView;
        this.btFindLedDevice = btFindLedDevice;
        this.linearLayoutProgress = linearLayoutProgress;
        this.lvDeviceFind = lvDeviceFind;
        this.main = main;
        this.progressIndicator = progressIndicator;
        this.scanToolBar = scanToolBar;
        this.tvDeviceFound = tvDeviceFound;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityScanBluetoothBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is told not to attach, so viewGroup supplies layout parameters and this method
     * decides attachment. Passing true with a null viewGroup throws at addView.
     */
    public static ActivityScanBluetoothBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_scan_bluetooth, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityScanBluetoothBinding bind(View view) {
        // Tracks the id currently being looked up so a missing view can be reported
        int id = R.id.bt_find_led_device;
        MaterialButton materialButton = ViewBindings.findChildViewById(view, R.id.bt_find_led_device);
        if (materialButton != null) {
            id = R.id.linear_layout_progress;
            ConstraintLayout linearLayoutProgress = ViewBindings.findChildViewById(view, R.id.linear_layout_progress);
            if (linearLayoutProgress != null) {
                id = R.id.lv_device_find;
                ListView listView = ViewBindings.findChildViewById(view, R.id.lv_device_find);
                if (listView != null) {
                    // The root is cast here, after the first three lookups but before the last
                    // three. A root that is not a ConstraintLayout therefore raises
                    // ClassCastException only if the button, the nested layout and the list were
                    // all found.
                    ConstraintLayout main = (ConstraintLayout) view;
                    id = R.id.progress_indicator;
                    CircularProgressIndicator circularProgressIndicator = ViewBindings.findChildViewById(view, R.id.progress_indicator);
                    if (circularProgressIndicator != null) {
                        id = R.id.scan_tool_bar;
                        Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.scan_tool_bar);
                        if (toolbar != null) {
                            id = R.id.tv_device_found;
                            TextView textView = ViewBindings.findChildViewById(view, R.id.tv_device_found);
                            if (textView != null) {
                                // The root fills both rootView and main.
                                return new ActivityScanBluetoothBinding(main, materialButton, linearLayoutProgress, listView, main, circularProgressIndicator, toolbar, textView);
                            }
                        }
                    }
                }
            }
        }
        // id names the first failed lookup. With the first four found but scan_tool_bar missing,
        // the message ends with that toolbar's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
