package com.soltera.smartschool.teacher.event;

/**
 * EventBus event telling the face screen that a face change was handled; msg is shown on its
 * button.
 */
public class FaceChangEvent {
    private final String msg;

    public FaceChangEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
