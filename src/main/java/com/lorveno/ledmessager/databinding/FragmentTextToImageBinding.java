/*
 * Wraps the text-to-image layout, whose root is a ScrollView, and exposes nineteen of its child
 * views as typed public fields. Both inflate overloads turn R.layout.fragment_text_to_image into a
 * view tree and pass it to bind. bind looks up every id in a fixed order and then either builds
 * the holder or throws, naming the first id it could not find. The fields are set once in the
 * private constructor, so a holder can only come from bind, and bind only builds one after every
 * lookup has returned a non-null view.
 */
package com.lorveno.ledmessager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorveno.ledmessager.R;

public final class FragmentTextToImageBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached only through getRoot, which returns it
   * typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btDecreaseTime;

  @NonNull
  public final ImageButton btIncreaseTime;

  /**
   * Typed as MaterialButton rather than Button, so the view under btn_bg_color must be a
   * MaterialButton; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton btnBgColor;

  @NonNull
  public final Button btnFont;

  @NonNull
  public final Button btnHorizontalAlign;

  @NonNull
  public final Button btnPreview;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final MaterialButton btnTextColor;

  @NonNull
  public final Button btnVerticalAlign;

  @NonNull
  public final EditText editTextPauseTime;

  @NonNull
  public final EditText etFontSize;

  @NonNull
  public final EditText etTextDescriptionLabel;

  @NonNull
  public final EditText etTextInput;

  @NonNull
  public final ImageView ivPreview;

  /**
   * The only field bound to a LinearLayout container rather than to a control or label; it is
   * found under layout_pause_time.
   */
  @NonNull
  public final LinearLayout layoutPauseTime;

  @NonNull
  public final TextView tvBgColor;

  @NonNull
  public final TextView tvFontSize;

  @NonNull
  public final TextView tvTextColor;

  @NonNull
  public final TextView tvTextLabel;

  /**
   * Private, so instances come only from bind; it stores each view as given, with no checks,
   * because bind has already rejected nulls.
   */
  private FragmentTextToImageBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btDecreaseTime, @NonNull ImageButton btIncreaseTime,
      @NonNull MaterialButton btnBgColor, @NonNull Button btnFont,
      @NonNull Button btnHorizontalAlign, @NonNull Button btnPreview, @NonNull Button btnSend,
      @NonNull MaterialButton btnTextColor, @NonNull Button btnVerticalAlign,
      @NonNull EditText editTextPauseTime, @NonNull EditText etFontSize,
      @NonNull EditText etTextDescriptionLabel, @NonNull EditText etTextInput,
      @NonNull ImageView ivPreview, @NonNull LinearLayout layoutPauseTime,
      @NonNull TextView tvBgColor, @NonNull TextView tvFontSize, @NonNull TextView tvTextColor,
      @NonNull TextView tvTextLabel) {
    this.rootView = rootView;
    this.btDecreaseTime = btDecreaseTime;
    this.btIncreaseTime = btIncreaseTime;
    this.btnBgColor = btnBgColor;
    this.btnFont = btnFont;
    this.btnHorizontalAlign = btnHorizontalAlign;
    this.btnPreview = btnPreview;
    this.btnSend = btnSend;
    this.btnTextColor = btnTextColor;
    this.btnVerticalAlign = btnVerticalAlign;
    this.editTextPauseTime = editTextPauseTime;
    this.etFontSize = etFontSize;
    this.etTextDescriptionLabel = etTextDescriptionLabel;
    this.etTextInput = etTextInput;
    this.ivPreview = ivPreview;
    this.layoutPauseTime = layoutPauseTime;
    this.tvBgColor = tvBgColor;
    this.tvFontSize = tvFontSize;
    this.tvTextColor = tvTextColor;
    this.tvTextLabel = tvTextLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same view that was passed to bind, which after inflate is the freshly inflated
    // layout root.
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching; with a null parent the inflater builds no layout
   * params from a parent for the root, so the caller places it with its own.
   */
  @NonNull
  public static FragmentTextToImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextToImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but attach
    // is forced to false. With attach true, inflate would return parent instead of the layout
    // root, and bind could not use that.
    View root = inflater.inflate(R.layout.fragment_text_to_image, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree already inflated from this layout. The lookups run in field order, so
   * when several ids are absent only the first one in that order is reported.
   */
  @NonNull
  public static FragmentTextToImageBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block to report the id that was not found.
    int id;
    missingId: {
      id = R.id.bt_decrease_time;
      // The result is cast to the local's declared type, so a view that has this id but a
      // different class throws ClassCastException here instead of yielding null.
      ImageButton btDecreaseTime = ViewBindings.findChildViewById(rootView, id);
      if (btDecreaseTime == null) {
        break missingId;
      }

      id = R.id.bt_increase_time;
      ImageButton btIncreaseTime = ViewBindings.findChildViewById(rootView, id);
      if (btIncreaseTime == null) {
        break missingId;
      }

      id = R.id.btn_bg_color;
      MaterialButton btnBgColor = ViewBindings.findChildViewById(rootView, id);
      if (btnBgColor == null) {
        break missingId;
      }

      id = R.id.btn_font;
      Button btnFont = ViewBindings.findChildViewById(rootView, id);
      if (btnFont == null) {
        break missingId;
      }

      id = R.id.btn_horizontal_align;
      Button btnHorizontalAlign = ViewBindings.findChildViewById(rootView, id);
      if (btnHorizontalAlign == null) {
        break missingId;
      }

      id = R.id.btn_preview;
      Button btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_text_color;
      MaterialButton btnTextColor = ViewBindings.findChildViewById(rootView, id);
      if (btnTextColor == null) {
        break missingId;
      }

      id = R.id.btn_vertical_align;
      Button btnVerticalAlign = ViewBindings.findChildViewById(rootView, id);
      if (btnVerticalAlign == null) {
        break missingId;
      }

      id = R.id.editText_PauseTime;
      EditText editTextPauseTime = ViewBindings.findChildViewById(rootView, id);
      if (editTextPauseTime == null) {
        break missingId;
      }

      id = R.id.et_font_size;
      EditText etFontSize = ViewBindings.findChildViewById(rootView, id);
      if (etFontSize == null) {
        break missingId;
      }

      id = R.id.et_text_description_label;
      EditText etTextDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (etTextDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.et_text_input;
      EditText etTextInput = ViewBindings.findChildViewById(rootView, id);
      if (etTextInput == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.layout_pause_time;
      LinearLayout layoutPauseTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutPauseTime == null) {
        break missingId;
      }

      id = R.id.tv_bg_color;
      TextView tvBgColor = ViewBindings.findChildViewById(rootView, id);
      if (tvBgColor == null) {
        break missingId;
      }

      id = R.id.tv_font_size;
      TextView tvFontSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize == null) {
        break missingId;
      }

      id = R.id.tv_text_color;
      TextView tvTextColor = ViewBindings.findChildViewById(rootView, id);
      if (tvTextColor == null) {
        break missingId;
      }

      id = R.id.tv_text_label;
      TextView tvTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLabel == null) {
        break missingId;
      }

      // The root is cast only after all nineteen lookups succeed. A root that is not a ScrollView
      // throws ClassCastException rather than the missing-id error.
      return new FragmentTextToImageBinding((ScrollView) rootView, btDecreaseTime, btIncreaseTime,
          btnBgColor, btnFont, btnHorizontalAlign, btnPreview, btnSend, btnTextColor,
          btnVerticalAlign, editTextPauseTime, etFontSize, etTextDescriptionLabel, etTextInput,
          ivPreview, layoutPauseTime, tvBgColor, tvFontSize, tvTextColor, tvTextLabel);
    }
    // After a break, id still holds the value assigned just before it, which is the missing id.
    // For example, if btn_font is absent while the earlier ids are found, getResourceName returns
    // a name of the form package:id/btn_font.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps bind's @NonNull promise. The resource name is
    // appended to the fixed message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
