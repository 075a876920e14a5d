/*
 * Modal dialog showing only an animated image; show starts the frame animation once the dialog is
 * up, and dismiss stops it after the dialog closes.
 */
package com.soltera.smartschool.teacher.view.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.soltera.smartschool.teacher.R;

public class MyProgressDialog extends Dialog{

	private AnimationDrawable mView;
	private ImageView progress_wheel;
	public MyProgressDialog(Context context) {
		super(context, R.style.iphone_progress_dialog);
		this.setContentView(R.layout.iphone_progress_dialog);
		progress_wheel = (ImageView) findViewById(R.id.iphone_progress_dialog_img);
		mView = (AnimationDrawable) progress_wheel.getDrawable();
	}
	
	@Override
	public void dismiss(){
		super.dismiss();
		if(mView != null){
			mView.stop();
		}
	}
	
	
	@Override
	public void show() {
		super.show();
		// The isRunning check keeps repeated show calls from restarting the animation.
		if(mView != null && !mView.isRunning()){
			mView.start();
		}
	}
}
