package com.soltera.smartschool.teacher.view.yikatong;

/**
 * Events of the PasswordKeypad.
 */
public interface Callback {

    /** The "forgot password" link was tapped. */
    void onForgetPassword();

    /** All digits are in; the caller checks them and answers with setPasswordState. */
    void onInputCompleted(CharSequence password);

    /** The caller reported the password correct through setPasswordState(true). */
    void onPasswordCorrectly();

    /** The keypad was closed without a password. */
    void onCancel();
}
