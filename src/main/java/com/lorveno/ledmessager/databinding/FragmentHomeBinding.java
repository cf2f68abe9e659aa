/*
 * Binds the fragment_home layout's root ConstraintLayout and four child views to final fields.
 * Each inflate overload builds the tree and passes it to bind. bind must find every id before the
 * private constructor runs, and otherwise throws, naming the first id it could not find.
 */
package com.lorveno.ledmessager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorveno.ledmessager.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAddLedBoard;

  @NonNull
  public final GridView gvLedBoardInfo;

  @NonNull
  public final LinearLayout layoutBottomButton;

  @NonNull
  public final TextView tvPrompt;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAddLedBoard, @NonNull GridView gvLedBoardInfo,
      @NonNull LinearLayout layoutBottomButton, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.buttonAddLedBoard = buttonAddLedBoard;
    this.gvLedBoardInfo = gvLedBoardInfo;
    this.layoutBottomButton = layoutBottomButton;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned View is the layout root itself. The
    // parent only supplies LayoutParams, and a true attachToParent needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order, so if the layout lacked both gv_led_board_info and tv_prompt,
      // only gv_led_board_info would be named in the error.
      id = R.id.button_add_led_board;
      MaterialButton buttonAddLedBoard = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddLedBoard == null) {
        break missingId;
      }

      id = R.id.gv_led_board_info;
      GridView gvLedBoardInfo = ViewBindings.findChildViewById(rootView, id);
      if (gvLedBoardInfo == null) {
        break missingId;
      }

      id = R.id.layout_bottom_button;
      LinearLayout layoutBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomButton == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout; any other type throws
      // ClassCastException here, after all four lookups have succeeded.
      return new FragmentHomeBinding((ConstraintLayout) rootView, buttonAddLedBoard, gvLedBoardInfo,
          layoutBottomButton, tvPrompt);
    }
    // Runs only on the failure path, turning the int id left by the failed lookup into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
