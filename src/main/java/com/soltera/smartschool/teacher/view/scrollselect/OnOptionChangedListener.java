package com.soltera.smartschool.teacher.view.scrollselect;

/**
 * Reports the picker's choices: the wheel positions (unused levels are 0) with the typed search
 * text, and the search button on its own.
 */
public interface OnOptionChangedListener {

    /** search is the typed text when submitted from CharacterPickerWindow, null on a wheel turn. */
    void onOptionChanged(int option1, int option2, int option3, String search);

    void onOptionSearch(String search);
}
