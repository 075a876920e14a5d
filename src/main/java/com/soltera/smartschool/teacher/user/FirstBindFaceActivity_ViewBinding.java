/*
 * Fills a FirstBindFaceActivity's fields with views found under a source view and sends clicks on
 * two of them to target.onViewClicked through debouncing listeners. unbind later clears those
 * fields and detaches the listeners, and it can run only once per binding.
 */
package com.soltera.smartschool.teacher.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class FirstBindFaceActivity_ViewBinding implements Unbinder {
    private FirstBindFaceActivity target;

    /**
     * These fields keep the two clickable views so that unbind can still reach them after the
     * target's fields are set to null.
     */
    private View view2131298419;
    private View view2131298418;

    public FirstBindFaceActivity_ViewBinding(FirstBindFaceActivity target) {
        // When only the activity is given, the window's decor view is the root used for every
        // lookup.
        this(target, target.getWindow().getDecorView());
    }

    public FirstBindFaceActivity_ViewBinding(final FirstBindFaceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if no view with this id exists under source, so the layout must
        // contain every bound id.
        view = Utils.findRequiredView(source, R.id.stat_get_face_closs, "field 'statGetFaceCloss' and method 'onViewClicked'");
        target.statGetFaceCloss = Utils.castView(view, R.id.stat_get_face_closs, "field 'statGetFaceCloss'", ImageView.class);
        view2131298419 = view;
        // The debouncing listener drops repeat clicks that arrive too close together before it
        // forwards to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.stat_get_face, "field 'statGetFace' and method 'onViewClicked'");
        target.statGetFace = Utils.castView(view, R.id.stat_get_face, "field 'statGetFace'", TextView.class);
        view2131298418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FirstBindFaceActivity target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statGetFaceCloss = null;
        target.imageView2 = null;
        target.statGetFace = null;

        view2131298419.setOnClickListener(null);
        view2131298419 = null;
        view2131298418.setOnClickListener(null);
        view2131298418 = null;
    }
}
