package com.soltera.smartschool.teacher.view.scrollselect;

import android.content.Context;

import java.util.List;

/**
 * Builds a two-level CharacterPickerWindow whose submit reports the two wheel positions with the
 * typed text, and whose search button reports the typed text.
 */
public class OptionsWindowHelperTwo {

    public static CharacterPickerWindow builder(Context context, List<String> options1,
                                                List<List<String>> options2,
                                                final OnOptionsSelectListener listener) {
        CharacterPickerWindow window = new CharacterPickerWindow(context);
        window.setPicker(options1, options2);
        window.setOnoptionsSelectListener(new OnOptionChangedListener() {
            @Override
            public void onOptionChanged(int option1, int option2, int option3, String search) {
                listener.onOptionsSelect(option1, option2, search);
            }

            @Override
            public void onOptionSearch(String search) {
                listener.onOptionsSearch(search);
            }
        });
        return window;
    }

    public interface OnOptionsSelectListener {
        /** option3 is the typed text, possibly empty. */
        void onOptionsSelect(int option1, int option2, String option3);

        void onOptionsSearch(String searchKey);
    }
}
