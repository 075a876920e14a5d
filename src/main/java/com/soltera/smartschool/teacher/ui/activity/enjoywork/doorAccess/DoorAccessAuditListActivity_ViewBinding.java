/*
 * Butter Knife view binding for DoorAccessAuditListActivity. The constructor looks up every bound
 * id in the activity's decor view, or in a given root, and assigns the typed view to the matching
 * field. unbind clears those fields again. findRequiredViewAsType throws if an id is missing or
 * has the wrong type, so the layout must keep these ids.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

public class DoorAccessAuditListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as released.
   */
  private DoorAccessAuditListActivity target;

  @UiThread
  public DoorAccessAuditListActivity_ViewBinding(DoorAccessAuditListActivity target) {
    // Searches the whole window, so the content view must already be set, as onCreate does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorAccessAuditListActivity_ViewBinding(DoorAccessAuditListActivity target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when the view is missing or is not of
    // the expected type.
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.leave_add, "field 'tvAdd'", ImageView.class);
    target.relative_layout_status = Utils.findRequiredViewAsType(source, R.id.relative_layout_status, "field 'relative_layout_status'", RelativeLayout.class);
    target.layoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'layoutData'", LinearLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'layoutNoData'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tv_center_door_access_title = Utils.findRequiredViewAsType(source, R.id.tv_center_door_access_title, "field 'tv_center_door_access_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorAccessAuditListActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the view references, so the activity no longer holds them after
    // unbinding.
    target.tvAdd = null;
    target.relative_layout_status = null;
    target.layoutData = null;
    target.layoutNoData = null;
    target.recyclerView = null;
    target.bgaRefershlayout = null;
    target.tvStatus = null;
    target.tv_center_door_access_title = null;
  }
}
