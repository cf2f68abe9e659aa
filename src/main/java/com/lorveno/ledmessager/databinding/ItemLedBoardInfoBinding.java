/*
 * Holds the views of one item_led_board_info row under a LinearLayout root: an ImageButton and two
 * TextViews. inflate builds the row and hands it to bind. bind looks up item_delete_button,
 * item_ledboard_name and item_panel_size in that order and either builds the holder or throws with
 * the name of the first id it could not find.
 */
package com.lorveno.ledmessager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveno.ledmessager.R;

public final class ItemLedBoardInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton itemDeleteButton;

  @NonNull
  public final TextView itemLedboardName;

  @NonNull
  public final TextView itemPanelSize;

  /**
   * Private and unchecked: it stores the three views as given, relying on bind to have rejected
   * any null before it is called.
   */
  private ItemLedBoardInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton itemDeleteButton, @NonNull TextView itemLedboardName,
      @NonNull TextView itemPanelSize) {
    this.rootView = rootView;
    this.itemDeleteButton = itemDeleteButton;
    this.itemLedboardName = itemLedboardName;
    this.itemPanelSize = itemPanelSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that was passed to bind, typed as such so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemLedBoardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLedBoardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching happens afterwards, so the returned binding
    // always wraps the row root. Calling this with attachToParent true and a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_led_board_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLedBoardInfoBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block to report the id that was not found.
    int id;
    missingId: {
      // The delete button is checked first, so a row missing both it and the name label reports
      // item_delete_button.
      id = R.id.item_delete_button;
      // The lookup's result is cast to ImageButton on assignment, so a view with this id of
      // another class throws ClassCastException rather than being reported as missing.
      ImageButton itemDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (itemDeleteButton == null) {
        break missingId;
      }

      id = R.id.item_ledboard_name;
      TextView itemLedboardName = ViewBindings.findChildViewById(rootView, id);
      if (itemLedboardName == null) {
        break missingId;
      }

      id = R.id.item_panel_size;
      TextView itemPanelSize = ViewBindings.findChildViewById(rootView, id);
      if (itemPanelSize == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after all three lookups succeed; a root of another
      // type throws ClassCastException instead of the missing-id error.
      return new ItemLedBoardInfoBinding((LinearLayout) rootView, itemDeleteButton, itemLedboardName,
          itemPanelSize);
    }
    // id holds the value assigned just before the failed check. For example, if only
    // item_panel_size is absent, the message ends with that id's package:id/item_panel_size name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
