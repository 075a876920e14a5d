/*
 * Connects FaceShowChangeActivity's four view fields to the layout and sends taps on use_get_face
 * to onViewClicked, which takes no arguments. Only that one view gets a listener, so unbind clears
 * a single listener along with the four fields.
 */
package com.soltera.smartschool.teacher.user.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class FaceShowChangeActivity_ViewBinding implements Unbinder {
  private FaceShowChangeActivity target;

  private View useGetFaceView;

  public FaceShowChangeActivity_ViewBinding(FaceShowChangeActivity target) {
    // Looks views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FaceShowChangeActivity_ViewBinding(final FaceShowChangeActivity target, View source) {
    this.target = target;

    View view;
    target.faceShow = Utils.findRequiredViewAsType(source, R.id.face_show, "field 'faceShow'", ImageView.class);
    // This view is both assigned to its field and kept in useGetFaceView, so unbind can remove its
    // listener later.
    view = Utils.findRequiredView(source, R.id.use_get_face, "field 'useGetFace' and method 'onViewClicked'");
    target.useGetFace = Utils.castView(view, R.id.use_get_face, "field 'useGetFace'", TextView.class);
    useGetFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.userFaceStatus = Utils.findRequiredViewAsType(source, R.id.user_face_status, "field 'userFaceStatus'", TextView.class);
    target.userFaceStatusImg = Utils.findRequiredViewAsType(source, R.id.user_face_status_img, "field 'userFaceStatusImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    FaceShowChangeActivity target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceShow = null;
    target.useGetFace = null;
    target.userFaceStatus = null;
    target.userFaceStatusImg = null;

    useGetFaceView.setOnClickListener(null);
    useGetFaceView = null;
  }
}
