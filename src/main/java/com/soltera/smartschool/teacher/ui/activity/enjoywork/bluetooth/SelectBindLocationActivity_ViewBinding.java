/*
 * Binds the activity's six annotated view fields by id. The constructor looks each view up in the
 * given source view and assigns it to the target, failing if a view is missing or has the wrong
 * type. unbind nulls those fields and drops the target reference.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class SelectBindLocationActivity_ViewBinding implements Unbinder {
  private SelectBindLocationActivity target;

  public SelectBindLocationActivity_ViewBinding(SelectBindLocationActivity target) {
    // Uses the window's decor view, so this constructor is only useful after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public SelectBindLocationActivity_ViewBinding(SelectBindLocationActivity target, View source) {
    this.target = target;

    target.locationBuild = Utils.findRequiredViewAsType(source, R.id.location_build, "field 'locationBuild'", RelativeLayout.class);
    target.locationClassroom = Utils.findRequiredViewAsType(source, R.id.location_classroom, "field 'locationClassroom'", RelativeLayout.class);
    target.locationBuildShow = Utils.findRequiredViewAsType(source, R.id.location_build_show, "field 'locationBuildShow'", TextView.class);
    target.addDevicesBuildSeleted = Utils.findRequiredViewAsType(source, R.id.add_devices_build_seleted, "field 'addDevicesBuildSeleted'", ImageView.class);
    target.addDevicesClassroomSeleted = Utils.findRequiredViewAsType(source, R.id.add_devices_classroom_seleted, "field 'addDevicesClassroomSeleted'", ImageView.class);
    target.locationBuildContent = Utils.findRequiredViewAsType(source, R.id.location_build_content, "field 'locationBuildContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectBindLocationActivity target = this.target;
    // A second unbind call throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields is what makes any later unbind call hit the
    // check above.
    this.target = null;

    target.locationBuild = null;
    target.locationClassroom = null;
    target.locationBuildShow = null;
    target.addDevicesBuildSeleted = null;
    target.addDevicesClassroomSeleted = null;
    target.locationBuildContent = null;
  }
}
