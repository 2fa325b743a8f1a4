/*
 * Holds a fixed placeholder string in LiveData, set once in the constructor and handed out
 * read-only as LiveData by getText.
 */
package com.welmenix.wertc.ui.twoway;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TwoWayViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public TwoWayViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
