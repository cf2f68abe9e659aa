package com.lorveno.ledmessager.ui.listView;

/**
 * Called with the position of the row whose delete button was clicked.
 */
public interface onItemDeleteListener {
    void onDeleteClick(int position);
}
