// Stand-in for FloatingEditor (cn.kevin.floatingeditor, not served): the caller's editor layout and
// the ids in it of the cancel button (0 for none), the submit button and the text field.
package cn.kevin.floatingeditor;

public class EditorHolder {
    public final int layoutResId;
    public final int cancelViewId;
    public final int submitViewId;
    public final int editTextId;

    public EditorHolder(int layoutResId, int cancelViewId, int submitViewId, int editTextId) {
        this.layoutResId = layoutResId;
        this.cancelViewId = cancelViewId;
        this.submitViewId = submitViewId;
        this.editTextId = editTextId;
    }
}
