/*
 * Wraps the item_color layout, whose root is itself the only bound view. bind does no child
 * lookup, so both fields refer to the same View object.
 */
package com.lorveno.ledmessager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorveno.ledmessager.R;

public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View colorView;

  private ItemColorBinding(@NonNull View rootView, @NonNull View colorView) {
    this.rootView = rootView;
    this.colorView = colorView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The returned holder wraps the inflated root, not parent.
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail here with the message rootView, since nothing
    // else in this method would dereference it first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // colorView is the same object as the root, so changing it, for example its background, also
    // changes what getRoot returns.
    View colorView = rootView;

    return new ItemColorBinding(rootView, colorView);
  }
}
