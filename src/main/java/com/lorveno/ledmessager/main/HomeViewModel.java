package com.lorveno.ledmessager.main;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel of the home tab. HomeFragment only obtains it; the board list is kept in the fragment.
 */
public class HomeViewModel extends ViewModel {
}
