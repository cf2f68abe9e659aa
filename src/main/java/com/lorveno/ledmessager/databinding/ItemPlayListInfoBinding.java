/*
 * Holds the four views of one item_play_list_info row under a LinearLayout root: an ImageButton,
 * an ImageView and two TextViews. inflate builds the row and passes it to bind. bind looks up
 * ib_remove_content, iv_content_type, tv_file_name and tv_item_id in that order and creates the
 * holder only when all four are found; otherwise it throws, naming the first id that is absent.
 */
package com.lorveno.ledmessager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveno.ledmessager.R;

public final class ItemPlayListInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibRemoveContent;

  @NonNull
  public final ImageView ivContentType;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvItemId;

  /**
   * Private, so a holder comes only from bind. It does no checks, because bind has already ensured
   * that every view is non-null.
   */
  private ItemPlayListInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibRemoveContent, @NonNull ImageView ivContentType,
      @NonNull TextView tvFileName, @NonNull TextView tvItemId) {
    this.rootView = rootView;
    this.ibRemoveContent = ibRemoveContent;
    this.ivContentType = ivContentType;
    this.tvFileName = tvFileName;
    this.tvItemId = tvItemId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that was given to bind, which after inflate is the newly inflated
    // row root.
    return rootView;
  }

  @NonNull
  public static ItemPlayListInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayListInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching with true here would make inflate return parent instead of the row root, so
    // attaching is done separately below. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_play_list_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayListInfoBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block to report the id that was not found.
    int id;
    missingId: {
      // The remove button is checked first, so if it and later views are all absent, only
      // ib_remove_content is reported.
      id = R.id.ib_remove_content;
      ImageButton ibRemoveContent = ViewBindings.findChildViewById(rootView, id);
      if (ibRemoveContent == null) {
        break missingId;
      }

      id = R.id.iv_content_type;
      ImageView ivContentType = ViewBindings.findChildViewById(rootView, id);
      if (ivContentType == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      // Each found view is cast to the declared local type, so a view with this id of a different
      // class throws ClassCastException instead of the missing-id error.
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_item_id;
      TextView tvItemId = ViewBindings.findChildViewById(rootView, id);
      if (tvItemId == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and that cast is reached only after all four lookups have
      // succeeded.
      return new ItemPlayListInfoBinding((LinearLayout) rootView, ibRemoveContent, ivContentType,
          tvFileName, tvItemId);
    }
    // id still holds the id of the failed lookup; getResourceName renders it as package:id/name,
    // for example ending in id/tv_item_id if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps bind's @NonNull result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
