/*
 * Holds typed references to the views of the activity_set_parameter layout, so callers reach its
 * buttons, text fields, list, progress indicator and toolbar without searching by ID. The
 * constructor is private, so instances come only from the two inflate methods or from bind.
 * inflate builds the view tree and hands its root to bind. bind looks up each child by ID and
 * throws a NullPointerException naming the first ID it cannot find. Every field is final and set
 * once, so the references stay fixed for the life of the binding.
 */
package com.lorveno.ledmessager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorveno.ledmessager.R;

public final class ActivitySetParameterBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind casts it to ConstraintLayout, so
   * a root of any other type makes bind throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btConnectWifi;

  @NonNull
  public final MaterialButton btSaveSetting;

  /**
   * Typed as plain View, so callers get no widget-specific methods here; bind only requires that a
   * descendant with this ID exists.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final EditText edLedBoardName;

  @NonNull
  public final TextInputEditText edWifiPassword;

  @NonNull
  public final EditText edWifiSsid;

  @NonNull
  public final ImageView ivWifiStatus;

  @NonNull
  public final LinearLayout layoutApSsid;

  @NonNull
  public final LinearLayout layoutBoardName;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final LinearLayout layoutPassword;

  @NonNull
  public final LinearLayout layoutSsid;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final LinearLayout layoutStatusAndSsid;

  @NonNull
  public final ListView lvWifiSsid;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final CircularProgressIndicator progressSetParameter;

  @NonNull
  public final Toolbar setParameterToolBar;

  @NonNull
  public final TextView textViewApSsidLabel;

  @NonNull
  public final TextView textViewLedBoardLabel;

  @NonNull
  public final TextView textViewSsidLabel;

  @NonNull
  public final TextView tvStatusMsg;

  /**
   * Private so that an instance exists only after bind has found every view; each argument is
   * stored as is in the field of the same name.
   */
  private ActivitySetParameterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btConnectWifi, @NonNull MaterialButton btSaveSetting,
      @NonNull View divider2, @NonNull EditText edLedBoardName,
      @NonNull TextInputEditText edWifiPassword, @NonNull EditText edWifiSsid,
      @NonNull ImageView ivWifiStatus, @NonNull LinearLayout layoutApSsid,
      @NonNull LinearLayout layoutBoardName, @NonNull LinearLayout layoutButton,
      @NonNull LinearLayout layoutPassword, @NonNull LinearLayout layoutSsid,
      @NonNull LinearLayout layoutStatus, @NonNull LinearLayout layoutStatusAndSsid,
      @NonNull ListView lvWifiSsid, @NonNull ConstraintLayout main,
      @NonNull TextInputLayout passwordLayout,
      @NonNull CircularProgressIndicator progressSetParameter, @NonNull Toolbar setParameterToolBar,
      @NonNull TextView textViewApSsidLabel, @NonNull TextView textViewLedBoardLabel,
      @NonNull TextView textViewSsidLabel, @NonNull TextView tvStatusMsg) {
    this.rootView = rootView;
    this.btConnectWifi = btConnectWifi;
    this.btSaveSetting = btSaveSetting;
    this.divider2 = divider2;
    this.edLedBoardName = edLedBoardName;
    this.edWifiPassword = edWifiPassword;
    this.edWifiSsid = edWifiSsid;
    this.ivWifiStatus = ivWifiStatus;
    this.layoutApSsid = layoutApSsid;
    this.layoutBoardName = layoutBoardName;
    this.layoutButton = layoutButton;
    this.layoutPassword = layoutPassword;
    this.layoutSsid = layoutSsid;
    this.layoutStatus = layoutStatus;
    this.layoutStatusAndSsid = layoutStatusAndSsid;
    this.lvWifiSsid = lvWifiSsid;
    this.main = main;
    this.passwordLayout = passwordLayout;
    this.progressSetParameter = progressSetParameter;
    this.setParameterToolBar = setParameterToolBar;
    this.textViewApSsidLabel = textViewApSsidLabel;
    this.textViewLedBoardLabel = textViewLedBoardLabel;
    this.textViewSsidLabel = textViewSsidLabel;
    this.tvStatusMsg = tvStatusMsg;
  }

  /**
   * Satisfies ViewBinding with the return type narrowed to ConstraintLayout, so callers can use
   * layout methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false; with no parent,
   * LayoutInflater gives the root no layout parameters from a parent and leaves it detached.
   */
  @NonNull
  public static ActivitySetParameterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false and attached by hand afterwards. That
   * way inflate returns the layout root itself rather than parent, and bind receives the right
   * view. Passing parent still lets the inflater build layout parameters for the root. When
   * attachToParent is true, parent must not be null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivitySetParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_parameter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the IDs in a fixed order and stops at the first one missing, so the exception names
   * only that view even if several are absent. Each lookup goes through
   * ViewBindings.findChildViewById, which searches the descendants of rootView and not rootView
   * itself.
   */
  @NonNull
  public static ActivitySetParameterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID just tried, and
    // the code after the block turns that ID into the error message.
    missingId: {
      id = R.id.btConnectWifi;
      MaterialButton btConnectWifi = ViewBindings.findChildViewById(rootView, id);
      if (btConnectWifi == null) {
        break missingId;
      }

      id = R.id.btSaveSetting;
      MaterialButton btSaveSetting = ViewBindings.findChildViewById(rootView, id);
      if (btSaveSetting == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.edLedBoardName;
      EditText edLedBoardName = ViewBindings.findChildViewById(rootView, id);
      if (edLedBoardName == null) {
        break missingId;
      }

      id = R.id.edWifiPassword;
      TextInputEditText edWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (edWifiPassword == null) {
        break missingId;
      }

      id = R.id.edWifiSsid;
      EditText edWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (edWifiSsid == null) {
        break missingId;
      }

      id = R.id.ivWifiStatus;
      ImageView ivWifiStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiStatus == null) {
        break missingId;
      }

      id = R.id.layout_Ap_Ssid;
      LinearLayout layoutApSsid = ViewBindings.findChildViewById(rootView, id);
      if (layoutApSsid == null) {
        break missingId;
      }

      id = R.id.layout_board_name;
      LinearLayout layoutBoardName = ViewBindings.findChildViewById(rootView, id);
      if (layoutBoardName == null) {
        break missingId;
      }

      id = R.id.layout_button;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_password;
      LinearLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layout_ssid;
      LinearLayout layoutSsid = ViewBindings.findChildViewById(rootView, id);
      if (layoutSsid == null) {
        break missingId;
      }

      id = R.id.layout_status;
      LinearLayout layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.layout_status_and_ssid;
      LinearLayout layoutStatusAndSsid = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusAndSsid == null) {
        break missingId;
      }

      id = R.id.lv_WifiSsid;
      ListView lvWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (lvWifiSsid == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below the
      // root; if rootView is not a ConstraintLayout, the ClassCastException is thrown here, before
      // the remaining lookups run.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.progress_set_parameter;
      CircularProgressIndicator progressSetParameter = ViewBindings.findChildViewById(rootView, id);
      if (progressSetParameter == null) {
        break missingId;
      }

      id = R.id.set_parameter_tool_bar;
      Toolbar setParameterToolBar = ViewBindings.findChildViewById(rootView, id);
      if (setParameterToolBar == null) {
        break missingId;
      }

      id = R.id.textViewApSsidLabel;
      TextView textViewApSsidLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewApSsidLabel == null) {
        break missingId;
      }

      id = R.id.textViewLedBoardLabel;
      TextView textViewLedBoardLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLedBoardLabel == null) {
        break missingId;
      }

      id = R.id.textViewSsidLabel;
      TextView textViewSsidLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewSsidLabel == null) {
        break missingId;
      }

      id = R.id.tv_status_msg;
      TextView tvStatusMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusMsg == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so no argument passed to the constructor is null.
      return new ActivitySetParameterBinding((ConstraintLayout) rootView, btConnectWifi,
          btSaveSetting, divider2, edLedBoardName, edWifiPassword, edWifiSsid, ivWifiStatus,
          layoutApSsid, layoutBoardName, layoutButton, layoutPassword, layoutSsid, layoutStatus,
          layoutStatusAndSsid, lvWifiSsid, main, passwordLayout, progressSetParameter,
          setParameterToolBar, textViewApSsidLabel, textViewLedBoardLabel, textViewSsidLabel,
          tvStatusMsg);
    }
    // Reached only through a break. getResourceName gives the full resource name, so the message
    // reads like "Missing required view with ID: com.lorveno.ledmessager:id/btSaveSetting".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
