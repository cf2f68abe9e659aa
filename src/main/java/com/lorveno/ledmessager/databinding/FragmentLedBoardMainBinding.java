/*
 * Binds the fragment_led_board_main layout's root ConstraintLayout and fifteen child views,
 * including buttons, a list view, a circular progress indicator and text views, to final fields.
 * Both inflate overloads end in bind. bind searches the root for each id in a fixed order and
 * builds the binding only when all fifteen are found. Otherwise it throws, naming the first
 * missing id. The fields are set once in the private constructor and never reassigned.
 */
package com.lorveno.ledmessager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorveno.ledmessager.R;

/**
 * Holds view references only; there are no listeners, counters or other state to keep in step.
 */
public final class FragmentLedBoardMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public, final and set only by the constructor, so code using the binding can read these views
   * directly without null checks.
   */
  @NonNull
  public final MaterialButton btAddDemo;

  @NonNull
  public final MaterialButton btAddPicture;

  @NonNull
  public final MaterialButton btAddText;

  @NonNull
  public final MaterialButton btAddVideo;

  @NonNull
  public final MaterialButton btMoveDown;

  @NonNull
  public final MaterialButton btMoveUp;

  @NonNull
  public final TextView labelDiskFreeSpace;

  @NonNull
  public final LinearLayout layoutLedBoardMainButton;

  @NonNull
  public final LinearLayout layoutLedBoardMainButton2;

  @NonNull
  public final LinearLayout layoutLedBoardMainListview;

  @NonNull
  public final LinearLayout layoutMoveUpDown;

  @NonNull
  public final LinearLayout llLinkStatus;

  @NonNull
  public final ListView lvPlayList;

  /**
   * Typed as the Material CircularProgressIndicator, so the view with this id must be of that
   * class or a subclass, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final CircularProgressIndicator progressLedBoardMain;

  @NonNull
  public final TextView tvStatusMsgLedboard;

  /**
   * Private, so instances come only from bind, which passes the views in this parameter order
   * after checking that each one is non-null.
   */
  private FragmentLedBoardMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btAddDemo, @NonNull MaterialButton btAddPicture,
      @NonNull MaterialButton btAddText, @NonNull MaterialButton btAddVideo,
      @NonNull MaterialButton btMoveDown, @NonNull MaterialButton btMoveUp,
      @NonNull TextView labelDiskFreeSpace, @NonNull LinearLayout layoutLedBoardMainButton,
      @NonNull LinearLayout layoutLedBoardMainButton2,
      @NonNull LinearLayout layoutLedBoardMainListview, @NonNull LinearLayout layoutMoveUpDown,
      @NonNull LinearLayout llLinkStatus, @NonNull ListView lvPlayList,
      @NonNull CircularProgressIndicator progressLedBoardMain, @NonNull TextView tvStatusMsgLedboard) {
    this.rootView = rootView;
    this.btAddDemo = btAddDemo;
    this.btAddPicture = btAddPicture;
    this.btAddText = btAddText;
    this.btAddVideo = btAddVideo;
    this.btMoveDown = btMoveDown;
    this.btMoveUp = btMoveUp;
    this.labelDiskFreeSpace = labelDiskFreeSpace;
    this.layoutLedBoardMainButton = layoutLedBoardMainButton;
    this.layoutLedBoardMainButton2 = layoutLedBoardMainButton2;
    this.layoutLedBoardMainListview = layoutLedBoardMainListview;
    this.layoutMoveUpDown = layoutMoveUpDown;
    this.llLinkStatus = llLinkStatus;
    this.lvPlayList = lvPlayList;
    this.progressLedBoardMain = progressLedBoardMain;
    this.tvStatusMsgLedboard = tvStatusMsgLedboard;
  }

  /**
   * Returns the ConstraintLayout given to bind, the same root that inflate created.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout width and height attributes
   * are not applied until the caller adds the view to a container.
   */
  @NonNull
  public static FragmentLedBoardMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLedBoardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout root rather than the
    // parent; the parent only lets the inflater build matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_led_board_main, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly; the
    // add happens before bind, so the root is already in the parent if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be a ConstraintLayout whose subtree holds all fifteen ids; it is cast only
   * after every lookup has succeeded.
   */
  @NonNull
  public static FragmentLedBoardMainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each step first stores its id and then looks it up, so when a lookup breaks out of the
    // block, id still names the view that was missing.
    missingId: {
      id = R.id.bt_add_demo;
      MaterialButton btAddDemo = ViewBindings.findChildViewById(rootView, id);
      if (btAddDemo == null) {
        break missingId;
      }

      id = R.id.bt_add_picture;
      MaterialButton btAddPicture = ViewBindings.findChildViewById(rootView, id);
      if (btAddPicture == null) {
        break missingId;
      }

      id = R.id.bt_add_text;
      MaterialButton btAddText = ViewBindings.findChildViewById(rootView, id);
      if (btAddText == null) {
        break missingId;
      }

      id = R.id.bt_add_video;
      MaterialButton btAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (btAddVideo == null) {
        break missingId;
      }

      id = R.id.bt_move_down;
      MaterialButton btMoveDown = ViewBindings.findChildViewById(rootView, id);
      if (btMoveDown == null) {
        break missingId;
      }

      id = R.id.bt_move_up;
      MaterialButton btMoveUp = ViewBindings.findChildViewById(rootView, id);
      if (btMoveUp == null) {
        break missingId;
      }

      id = R.id.labelDiskFreeSpace;
      TextView labelDiskFreeSpace = ViewBindings.findChildViewById(rootView, id);
      if (labelDiskFreeSpace == null) {
        break missingId;
      }

      id = R.id.layout_led_board_main_button;
      LinearLayout layoutLedBoardMainButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutLedBoardMainButton == null) {
        break missingId;
      }

      // The button and button2 layouts are separate ids, and each must be present on its own;
      // finding one does not satisfy the other.
      id = R.id.layout_led_board_main_button2;
      LinearLayout layoutLedBoardMainButton2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLedBoardMainButton2 == null) {
        break missingId;
      }

      id = R.id.layout_led_board_main_listview;
      LinearLayout layoutLedBoardMainListview = ViewBindings.findChildViewById(rootView, id);
      if (layoutLedBoardMainListview == null) {
        break missingId;
      }

      id = R.id.layout_move_up_down;
      LinearLayout layoutMoveUpDown = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoveUpDown == null) {
        break missingId;
      }

      id = R.id.ll_link_status;
      LinearLayout llLinkStatus = ViewBindings.findChildViewById(rootView, id);
      if (llLinkStatus == null) {
        break missingId;
      }

      id = R.id.lv_play_list;
      ListView lvPlayList = ViewBindings.findChildViewById(rootView, id);
      if (lvPlayList == null) {
        break missingId;
      }

      id = R.id.progress_led_board_main;
      CircularProgressIndicator progressLedBoardMain = ViewBindings.findChildViewById(rootView, id);
      if (progressLedBoardMain == null) {
        break missingId;
      }

      id = R.id.tv_status_msg_ledboard;
      TextView tvStatusMsgLedboard = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusMsgLedboard == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument passed here is non-null.
      return new FragmentLedBoardMainBinding((ConstraintLayout) rootView, btAddDemo, btAddPicture,
          btAddText, btAddVideo, btMoveDown, btMoveUp, labelDiskFreeSpace, layoutLedBoardMainButton,
          layoutLedBoardMainButton2, layoutLedBoardMainListview, layoutMoveUpDown, llLinkStatus,
          lvPlayList, progressLedBoardMain, tvStatusMsgLedboard);
    }
    // For example, if lv_play_list were absent, the first twelve lookups succeed, id stays at
    // R.id.lv_play_list, and getResourceName gives the package:type/entry name that ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
