/*
 * Holds a fixed text value exposed as read-only LiveData, set once in the constructor and never
 * changed here.
 */
package com.lorveno.ledmessager.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SettingViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public SettingViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("Verion 1.01 www.led-vendor.example");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
