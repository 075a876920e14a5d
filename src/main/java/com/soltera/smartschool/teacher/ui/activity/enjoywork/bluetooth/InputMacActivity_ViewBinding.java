/*
 * Connects InputMacActivity's submit button and six address boxes to their layout views by id, and
 * releases them again. The one-argument constructor searches from the window's decor view. A
 * missing or mistyped view fails with an exception naming the field. unbind() clears the target
 * first and then nulls each field, so a second call throws.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class InputMacActivity_ViewBinding implements Unbinder {
  private InputMacActivity target;

  public InputMacActivity_ViewBinding(InputMacActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputMacActivity_ViewBinding(InputMacActivity target, View source) {
    this.target = target;

    target.inputmacSubmit = Utils.findRequiredViewAsType(source, R.id.inputmac_submit, "field 'inputmacSubmit'", Button.class);
    // The six boxes must exist under the ids edt_1 to edt_6, the same ids the activity's focus
    // listener switches on.
    target.edt1 = Utils.findRequiredViewAsType(source, R.id.edt_1, "field 'edt1'", EditText.class);
    target.edt2 = Utils.findRequiredViewAsType(source, R.id.edt_2, "field 'edt2'", EditText.class);
    target.edt3 = Utils.findRequiredViewAsType(source, R.id.edt_3, "field 'edt3'", EditText.class);
    target.edt4 = Utils.findRequiredViewAsType(source, R.id.edt_4, "field 'edt4'", EditText.class);
    target.edt5 = Utils.findRequiredViewAsType(source, R.id.edt_5, "field 'edt5'", EditText.class);
    target.edt6 = Utils.findRequiredViewAsType(source, R.id.edt_6, "field 'edt6'", EditText.class);
  }

  @Override
  public void unbind() {
    InputMacActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputmacSubmit = null;
    target.edt1 = null;
    target.edt2 = null;
    target.edt3 = null;
    target.edt4 = null;
    target.edt5 = null;
    target.edt6 = null;
  }
}
