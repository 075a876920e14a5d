// Stand-in for FloatingEditor (cn.kevin.floatingeditor, not served): hears from the editor screen.
package cn.kevin.floatingeditor;

import android.view.ViewGroup;

public interface EditorCallback {
    void onCancel();

    void onSubmit(String content);

    /** The caller's layout is in place (find its views in container). */
    void onAttached(ViewGroup container);
}
