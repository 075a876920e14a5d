// Stand-in for FloatingEditor (cn.kevin.floatingeditor, not served): the length the typed text must have.
package cn.kevin.floatingeditor;

public class InputCheckRule {
    public final int maxLength;
    public final int minLength;

    public InputCheckRule(int maxLength, int minLength) {
        this.maxLength = maxLength;
        this.minLength = minLength;
    }
}
