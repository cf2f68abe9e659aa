/*
 * Ties the fragment_add_video layout to typed references for its root ConstraintLayout and
 * seventeen of its child views. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up each child by id in a fixed order and calls the private constructor only once
 * every lookup has succeeded. As a result an instance holds all seventeen views or is never
 * created. Callers reach the tree through getRoot and the public final fields, which never change
 * after construction.
 */
package com.lorveno.ledmessager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorveno.ledmessager.R;

/**
 * Stores view references only; the class registers no listeners and keeps no other state.
 */
public final class FragmentAddVideoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the View declared by
   * ViewBinding to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor, so it points at the same view
   * for the whole life of the binding; views are matched by id, not by their position in the tree.
   */
  @NonNull
  public final ImageButton btDecreaseTime;

  @NonNull
  public final ImageButton btIncreaseTime;

  @NonNull
  public final MaterialButton btSelectVideo;

  @NonNull
  public final MaterialButton buttonAddVideo;

  @NonNull
  public final EditText editTextRepeatTimes;

  @NonNull
  public final EditText etVideoDescriptionLabel;

  @NonNull
  public final ImageView ivVideoToBeAdd;

  @NonNull
  public final LinearLayout layoutAddVideoButton;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final LinearLayout layoutRepeatTimes;

  @NonNull
  public final LinearLayout layoutScaleMode;

  @NonNull
  public final LinearLayout layoutVideoLabel;

  @NonNull
  public final ProgressBar progressBarVideo;

  @NonNull
  public final RadioButton radioCenterCrop;

  @NonNull
  public final RadioButton radioFitXY;

  /**
   * This group and the two radio buttons are each searched from the root independently, so bind
   * does not check that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup scaleTypeGroup;

  @NonNull
  public final TextView tvProgressHint;

  /**
   * Private, so bind and the inflate overloads are the only ways to get an instance; the
   * constructor stores its arguments without checks because bind has already made sure none is
   * null.
   */
  private FragmentAddVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btDecreaseTime, @NonNull ImageButton btIncreaseTime,
      @NonNull MaterialButton btSelectVideo, @NonNull MaterialButton buttonAddVideo,
      @NonNull EditText editTextRepeatTimes, @NonNull EditText etVideoDescriptionLabel,
      @NonNull ImageView ivVideoToBeAdd, @NonNull LinearLayout layoutAddVideoButton,
      @NonNull LinearLayout layoutProgress, @NonNull LinearLayout layoutRepeatTimes,
      @NonNull LinearLayout layoutScaleMode, @NonNull LinearLayout layoutVideoLabel,
      @NonNull ProgressBar progressBarVideo, @NonNull RadioButton radioCenterCrop,
      @NonNull RadioButton radioFitXY, @NonNull RadioGroup scaleTypeGroup,
      @NonNull TextView tvProgressHint) {
    this.rootView = rootView;
    this.btDecreaseTime = btDecreaseTime;
    this.btIncreaseTime = btIncreaseTime;
    this.btSelectVideo = btSelectVideo;
    this.buttonAddVideo = buttonAddVideo;
    this.editTextRepeatTimes = editTextRepeatTimes;
    this.etVideoDescriptionLabel = etVideoDescriptionLabel;
    this.ivVideoToBeAdd = ivVideoToBeAdd;
    this.layoutAddVideoButton = layoutAddVideoButton;
    this.layoutProgress = layoutProgress;
    this.layoutRepeatTimes = layoutRepeatTimes;
    this.layoutScaleMode = layoutScaleMode;
    this.layoutVideoLabel = layoutVideoLabel;
    this.progressBarVideo = progressBarVideo;
    this.radioCenterCrop = radioCenterCrop;
    this.radioFitXY = radioFitXY;
    this.scaleTypeGroup = scaleTypeGroup;
    this.tvProgressHint = tvProgressHint;
  }

  /**
   * Returns the very object passed to bind, so after inflate it is the root of the inflated
   * layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams from, so the root's layout
   * width and height attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static FragmentAddVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams of the parent's type.
    // attachToRoot stays false so that the returned View is the layout root itself, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_add_video, parent, false);
    // Attaching is done by hand after inflation, so a true attachToParent requires a non-null
    // parent because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child is reported only after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree carries all seventeen ids; the view itself must be a
   * ConstraintLayout, otherwise the cast at construction throws ClassCastException after all
   * lookups have succeeded.
   */
  @NonNull
  public static FragmentAddVideoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // The labelled block lets a failed lookup jump to the error code after it, while id keeps the
    // last id tried; the label and the String missingId below share a name without clashing,
    // because Java keeps labels and variables apart.
    missingId: {
      id = R.id.bt_decrease_time;
      // findChildViewById returns null when no view below rootView has the id; a view with the id
      // but of another type fails the generic cast and throws ClassCastException instead.
      ImageButton btDecreaseTime = ViewBindings.findChildViewById(rootView, id);
      if (btDecreaseTime == null) {
        break missingId;
      }

      id = R.id.bt_increase_time;
      ImageButton btIncreaseTime = ViewBindings.findChildViewById(rootView, id);
      if (btIncreaseTime == null) {
        break missingId;
      }

      id = R.id.bt_select_video;
      MaterialButton btSelectVideo = ViewBindings.findChildViewById(rootView, id);
      if (btSelectVideo == null) {
        break missingId;
      }

      id = R.id.button_add_video;
      MaterialButton buttonAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddVideo == null) {
        break missingId;
      }

      id = R.id.editText_RepeatTimes;
      EditText editTextRepeatTimes = ViewBindings.findChildViewById(rootView, id);
      if (editTextRepeatTimes == null) {
        break missingId;
      }

      id = R.id.et_video_description_label;
      EditText etVideoDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (etVideoDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.iv_video_to_be_add;
      ImageView ivVideoToBeAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoToBeAdd == null) {
        break missingId;
      }

      id = R.id.layout_add_video_button;
      LinearLayout layoutAddVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddVideoButton == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.layout_repeat_times;
      LinearLayout layoutRepeatTimes = ViewBindings.findChildViewById(rootView, id);
      if (layoutRepeatTimes == null) {
        break missingId;
      }

      id = R.id.layout_scale_mode;
      LinearLayout layoutScaleMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutScaleMode == null) {
        break missingId;
      }

      id = R.id.layout_video_label;
      LinearLayout layoutVideoLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoLabel == null) {
        break missingId;
      }

      id = R.id.progressBarVideo;
      ProgressBar progressBarVideo = ViewBindings.findChildViewById(rootView, id);
      if (progressBarVideo == null) {
        break missingId;
      }

      id = R.id.radioCenterCrop;
      RadioButton radioCenterCrop = ViewBindings.findChildViewById(rootView, id);
      if (radioCenterCrop == null) {
        break missingId;
      }

      id = R.id.radioFitXY;
      RadioButton radioFitXY = ViewBindings.findChildViewById(rootView, id);
      if (radioFitXY == null) {
        break missingId;
      }

      id = R.id.scaleTypeGroup;
      RadioGroup scaleTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (scaleTypeGroup == null) {
        break missingId;
      }

      id = R.id.tvProgressHint;
      TextView tvProgressHint = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressHint == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups have found a view; the views are passed in the
      // same order as the constructor's parameters.
      return new FragmentAddVideoBinding((ConstraintLayout) rootView, btDecreaseTime,
          btIncreaseTime, btSelectVideo, buttonAddVideo, editTextRepeatTimes,
          etVideoDescriptionLabel, ivVideoToBeAdd, layoutAddVideoButton, layoutProgress,
          layoutRepeatTimes, layoutScaleMode, layoutVideoLabel, progressBarVideo, radioCenterCrop,
          radioFitXY, scaleTypeGroup, tvProgressHint);
    }
    // For example, if bt_select_video were absent, the first two lookups succeed, id is left at
    // R.id.bt_select_video, and getResourceName turns it into a package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull contract of bind and inflate; the message is the fixed prefix
    // followed directly by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
