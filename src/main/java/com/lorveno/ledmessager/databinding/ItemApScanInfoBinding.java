/*
 * Holds the two views of one item_ap_scan_info row, an ImageView and a TextView, under a
 * LinearLayout root. inflate builds the row and passes it to bind, which looks up both ids and
 * throws, naming whichever one is missing first.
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

public final class ItemApScanInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSignalSTR;

  @NonNull
  public final TextView tvApSSID;

  /**
   * Private, so instances come only from bind, after both lookups have returned non-null views.
   */
  private ItemApScanInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSignalSTR,
      @NonNull TextView tvApSSID) {
    this.rootView = rootView;
    this.ivSignalSTR = ivSignalSTR;
    this.tvApSSID = tvApSSID;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApScanInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApScanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the row's own root rather than parent, because attaching is done as a separate step.
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_ap_scan_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApScanInfoBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block to report the id that was not found.
    int id;
    missingId: {
      // This id is checked first, so if both ids are absent, the error names iv_signal_STR.
      id = R.id.iv_signal_STR;
      ImageView ivSignalSTR = ViewBindings.findChildViewById(rootView, id);
      if (ivSignalSTR == null) {
        break missingId;
      }

      id = R.id.tv_Ap_SSID;
      TextView tvApSSID = ViewBindings.findChildViewById(rootView, id);
      if (tvApSSID == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, and only after
      // both lookups have succeeded.
      return new ItemApScanInfoBinding((LinearLayout) rootView, ivSignalSTR, tvApSSID);
    }
    // Turns the id that was held at the break into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
