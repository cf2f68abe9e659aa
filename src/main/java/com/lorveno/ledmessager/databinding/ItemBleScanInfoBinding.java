/*
 * Holds the three views of one item_ble_scan_info row under a LinearLayout root: an ImageView and
 * two TextViews. inflate builds the row from the layout resource and passes it to bind. bind
 * checks the ids iv_ble_signal_STR, tv_Ble_Mac and tv_Ble_Name in that order and builds the holder
 * only if all three are present.
 */
package com.lorveno.ledmessager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveno.ledmessager.R;

public final class ItemBleScanInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBleSignalSTR;

  @NonNull
  public final TextView tvBleMac;

  @NonNull
  public final TextView tvBleName;

  /**
   * Private, so the only way to get a holder is through bind, which guarantees that all three
   * views are non-null.
   */
  private ItemBleScanInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBleSignalSTR, @NonNull TextView tvBleMac, @NonNull TextView tvBleName) {
    this.rootView = rootView;
    this.ivBleSignalSTR = ivBleSignalSTR;
    this.tvBleMac = tvBleMac;
    this.tvBleName = tvBleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBleScanInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBleScanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params while the row root is still returned.
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_ble_scan_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBleScanInfoBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block to report the id that was not found.
    int id;
    missingId: {
      // The check order sets which id is reported: if the image and the name are both absent, the
      // error names iv_ble_signal_STR, because that check runs first.
      id = R.id.iv_ble_signal_STR;
      ImageView ivBleSignalSTR = ViewBindings.findChildViewById(rootView, id);
      if (ivBleSignalSTR == null) {
        break missingId;
      }

      id = R.id.tv_Ble_Mac;
      // The found view is cast to TextView on assignment, so a view with this id of another class
      // throws ClassCastException instead of being reported as missing.
      TextView tvBleMac = ViewBindings.findChildViewById(rootView, id);
      if (tvBleMac == null) {
        break missingId;
      }

      id = R.id.tv_Ble_Name;
      TextView tvBleName = ViewBindings.findChildViewById(rootView, id);
      if (tvBleName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; that cast runs only after the three child lookups have
      // succeeded.
      return new ItemBleScanInfoBinding((LinearLayout) rootView, ivBleSignalSTR, tvBleMac,
          tvBleName);
    }
    // id still holds the value of the failed lookup, and getResourceName gives its package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
