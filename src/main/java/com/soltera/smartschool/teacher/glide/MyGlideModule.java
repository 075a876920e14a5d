/*
 * Configures Glide globally: decoded bitmaps prefer ARGB_8888, and the disk cache sits in the
 * app's internal cache under the PathStorage.IMAGE_PATH name, capped at 50 × 1024 × 1024 =
 * 52,428,800 bytes.
 */
package com.soltera.smartschool.teacher.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.soltera.smartschool.teacher.path.PathStorage;

public class MyGlideModule implements GlideModule{


	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888)
				.setDiskCache(new InternalCacheDiskCacheFactory(context, PathStorage.IMAGE_PATH,  50*1024 * 1024));
	}


	@Override
	public void registerComponents(Context context, Glide glide) {

	}


}
