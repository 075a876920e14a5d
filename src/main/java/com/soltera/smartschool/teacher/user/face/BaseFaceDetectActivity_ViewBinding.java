/*
 * Connects BaseFaceDetectActivity's view fields and click handling to the inflated layout, and
 * undoes that in unbind. The constructor looks up each view by id and casts it to the field type.
 * Clicks on the back arrow and the shutter button are routed into onViewClicked. unbind clears the
 * same fields and listeners, and it can run only once.
 */
package com.soltera.smartschool.teacher.user.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;
import com.soltera.smartschool.teacher.R;

public class BaseFaceDetectActivity_ViewBinding implements Unbinder {
  private BaseFaceDetectActivity target;

  private View ivLeftTitleView;

  private View mTakePhotoView;

  public BaseFaceDetectActivity_ViewBinding(BaseFaceDetectActivity target) {
    // With no explicit root, lookups search the whole window starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BaseFaceDetectActivity_ViewBinding(final BaseFaceDetectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so a renamed or removed view
    // fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_left_title, "field 'ivLeftTitle' and method 'onViewClicked'");
    target.ivLeftTitle = Utils.castView(view, R.id.iv_left_title, "field 'ivLeftTitle'", ImageView.class);
    ivLeftTitleView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, which keeps a
    // double tap from firing the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.activity_base_face_detect_camera_view, "field 'mCameraView'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.activity_base_face_detect_bt_take_photo, "field 'mTakePhoto' and method 'onViewClicked'");
    target.mTakePhoto = Utils.castView(view, R.id.activity_base_face_detect_bt_take_photo, "field 'mTakePhoto'", ImageView.class);
    mTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BaseFaceDetectActivity target = this.target;
    // A second unbind throws, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftTitle = null;
    target.tvCenterTitle = null;
    target.mCameraView = null;
    target.mTakePhoto = null;

    // Clearing the listeners removes the views' references to the activity held by the anonymous
    // listeners.
    ivLeftTitleView.setOnClickListener(null);
    ivLeftTitleView = null;
    mTakePhotoView.setOnClickListener(null);
    mTakePhotoView = null;
  }
}
