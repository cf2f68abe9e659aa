/*
 * Holds typed references to the views of the fragment_add_picture layout, among them image and
 * material buttons, two text fields, an image view, a progress bar, and a radio group with two
 * radio buttons. The constructor is private, so instances come only from the inflate methods or
 * bind. inflate builds the tree detached and adds it to a parent only when asked, then passes the
 * root to bind. bind resolves each child ID in a fixed order and throws a NullPointerException
 * naming the first one absent, so a binding never holds a null view.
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

public final class FragmentAddPictureBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind casts it to ConstraintLayout,
   * and no public field here exposes the root a second time.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btDecreaseTime;

  @NonNull
  public final ImageButton btIncreaseTime;

  @NonNull
  public final MaterialButton btSelectPicture;

  @NonNull
  public final MaterialButton buttonAddPicture;

  @NonNull
  public final EditText editTextPauseTime;

  /**
   * Each field matches the ID bind looks up for it, as it stands in the layout; for example this
   * one comes from et_picute_description_label, and editTextPauseTime comes from
   * editText_PauseTime.
   */
  @NonNull
  public final EditText etPicuteDescriptionLabel;

  @NonNull
  public final ImageView ivPictueToBeAdd;

  @NonNull
  public final LinearLayout layoutAddPictureButton;

  @NonNull
  public final LinearLayout layoutDescriptionLabel;

  @NonNull
  public final LinearLayout layoutPauseTime;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final LinearLayout layoutScaleMode;

  @NonNull
  public final ProgressBar progressBarVideo;

  /**
   * The two radio buttons and scaleTypeGroup are each looked up separately from the root; bind
   * does not check that the buttons sit inside the group.
   */
  @NonNull
  public final RadioButton radioCenterCrop;

  @NonNull
  public final RadioButton radioFitXY;

  @NonNull
  public final RadioGroup scaleTypeGroup;

  @NonNull
  public final TextView tvProgressHint;

  /**
   * Private so that an instance exists only after bind has found every view; each argument is
   * stored as is in the field of the same name.
   */
  private FragmentAddPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btDecreaseTime, @NonNull ImageButton btIncreaseTime,
      @NonNull MaterialButton btSelectPicture, @NonNull MaterialButton buttonAddPicture,
      @NonNull EditText editTextPauseTime, @NonNull EditText etPicuteDescriptionLabel,
      @NonNull ImageView ivPictueToBeAdd, @NonNull LinearLayout layoutAddPictureButton,
      @NonNull LinearLayout layoutDescriptionLabel, @NonNull LinearLayout layoutPauseTime,
      @NonNull LinearLayout layoutProgress, @NonNull LinearLayout layoutScaleMode,
      @NonNull ProgressBar progressBarVideo, @NonNull RadioButton radioCenterCrop,
      @NonNull RadioButton radioFitXY, @NonNull RadioGroup scaleTypeGroup,
      @NonNull TextView tvProgressHint) {
    this.rootView = rootView;
    this.btDecreaseTime = btDecreaseTime;
    this.btIncreaseTime = btIncreaseTime;
    this.btSelectPicture = btSelectPicture;
    this.buttonAddPicture = buttonAddPicture;
    this.editTextPauseTime = editTextPauseTime;
    this.etPicuteDescriptionLabel = etPicuteDescriptionLabel;
    this.ivPictueToBeAdd = ivPictueToBeAdd;
    this.layoutAddPictureButton = layoutAddPictureButton;
    this.layoutDescriptionLabel = layoutDescriptionLabel;
    this.layoutPauseTime = layoutPauseTime;
    this.layoutProgress = layoutProgress;
    this.layoutScaleMode = layoutScaleMode;
    this.progressBarVideo = progressBarVideo;
    this.radioCenterCrop = radioCenterCrop;
    this.radioFitXY = radioFitXY;
    this.scaleTypeGroup = scaleTypeGroup;
    this.tvProgressHint = tvProgressHint;
  }

  /**
   * Satisfies ViewBinding with the return type narrowed to ConstraintLayout, so callers get layout
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false, so the root is
   * left detached and gets no layout parameters from a parent.
   */
  @NonNull
  public static FragmentAddPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToParent false so inflate returns the layout root and not
   * parent. Attaching is done afterwards by hand, which needs a non-null parent when
   * attachToParent is true, or parent.addView throws NullPointerException.
   */
  @NonNull
  public static FragmentAddPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the IDs in the order listed and stops at the first miss, so renaming or removing a
   * view in the layout surfaces as an exception on the first bind. The search covers only the
   * descendants of rootView, not rootView itself.
   */
  @NonNull
  public static FragmentAddPictureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID just tried, which
    // the code after the block turns into the message.
    missingId: {
      id = R.id.bt_decrease_time;
      ImageButton btDecreaseTime = ViewBindings.findChildViewById(rootView, id);
      if (btDecreaseTime == null) {
        break missingId;
      }

      id = R.id.bt_increase_time;
      ImageButton btIncreaseTime = ViewBindings.findChildViewById(rootView, id);
      if (btIncreaseTime == null) {
        break missingId;
      }

      id = R.id.bt_select_picture;
      MaterialButton btSelectPicture = ViewBindings.findChildViewById(rootView, id);
      if (btSelectPicture == null) {
        break missingId;
      }

      id = R.id.button_add_picture;
      MaterialButton buttonAddPicture = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddPicture == null) {
        break missingId;
      }

      id = R.id.editText_PauseTime;
      EditText editTextPauseTime = ViewBindings.findChildViewById(rootView, id);
      if (editTextPauseTime == null) {
        break missingId;
      }

      id = R.id.et_picute_description_label;
      EditText etPicuteDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (etPicuteDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.iv_pictue_to_be_add;
      ImageView ivPictueToBeAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivPictueToBeAdd == null) {
        break missingId;
      }

      id = R.id.layout_add_picture_button;
      LinearLayout layoutAddPictureButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddPictureButton == null) {
        break missingId;
      }

      id = R.id.layout_description_label;
      LinearLayout layoutDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.layout_pause_time;
      LinearLayout layoutPauseTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutPauseTime == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.layout_scale_mode;
      LinearLayout layoutScaleMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutScaleMode == null) {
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

      // Reached only when every lookup succeeded; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new FragmentAddPictureBinding((ConstraintLayout) rootView, btDecreaseTime,
          btIncreaseTime, btSelectPicture, buttonAddPicture, editTextPauseTime,
          etPicuteDescriptionLabel, ivPictueToBeAdd, layoutAddPictureButton, layoutDescriptionLabel,
          layoutPauseTime, layoutProgress, layoutScaleMode, progressBarVideo, radioCenterCrop,
          radioFitXY, scaleTypeGroup, tvProgressHint);
    }
    // Reached only through a break. The message reads like "Missing required view with ID:
    // com.lorveno.ledmessager:id/bt_select_picture".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
