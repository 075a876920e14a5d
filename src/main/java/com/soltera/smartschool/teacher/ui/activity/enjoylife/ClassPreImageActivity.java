/*
 * Full-screen pager for class album photos that can delete the photo being viewed. Callers start
 * it through startImagePagerActivity, which puts the photo list, album flag, start index and an
 * optional ImageSize into the intent. onCreate reads these back before it builds the views and the
 * ImageAdapter. tempPosition follows the selected page, and it decides both the uploader and time
 * labels and which photo the delete button targets. Deletion takes two steps: the click only sends
 * the server request, and dealDelete changes the local list only after the callback reports code
 * 200, then posts an EventBus message with the removed index.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.classes.ClassPhotoBean;
import com.soltera.smartschool.teacher.constent.MessageType;
import com.soltera.smartschool.teacher.event.MessageEvent;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 班级相册图片预览
 */
public class ClassPreImageActivity extends BaseActivity implements FinalNetCallBack {
    private ViewPager viewPager;//图片ViewPager
    private TextView tv_upload_people;//上传人
    private TextView tv_upload_time;//上传时间

    /**
     * Extra keys shared by startImagePagerActivity and getIntentData; both sides must use these
     * same constants.
     */
    public static final String INTENT_FLAG = "flag";
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMAGESIZE = "imagesize";

    private int startPos;//起始图片的位置
    /**
     * Read from the intent and handed to ImageAdapter through setDatas, which keeps the same
     * reference, so removing an item here also changes what the adapter counts.
     */
    private ArrayList<ClassPhotoBean> imgUrls;//list列表
    /**
     * Optional size of a centered overlay ImageView added to each page; when it is null, no
     * overlay is added.
     */
    public ImageSize imageSize;
    private ImageAdapter mAdapter;
    /**
     * Index of the shown photo; onPageSelected keeps it in step with the pager, and showLabels,
     * onClick and dealDelete read it.
     */
    private int tempPosition = 0;//记录当前图片的位置
    /**
     * Passed through unchanged in the DELETE_IMAGE MessageEvent posted by dealDelete.
     */
    private int flag;//班级相册的flag

    /**
     * @param context 上下文
     * @param pos     当前应显示的图片的位置
     * @param list    图片列表
     */
    public static void startImagePagerActivity(Context context, int flag, List<ClassPhotoBean> list, int pos, ImageSize imageSize) {
        Intent intent = new Intent(context, ClassPreImageActivity.class);
        // The list is cast to Serializable, so it must be a serializable List implementation;
        // getIntentData later casts it back to ArrayList.
        intent.putExtra(INTENT_IMGURLS, (Serializable) list);
        intent.putExtra(INTENT_FLAG, flag);
        intent.putExtra(INTENT_POSITION, pos);
        // ImageSize implements Serializable, which lets it go into the intent directly; null is
        // accepted.
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_preimage);
        // Intent data must be read first, because initParams uses imgUrls, startPos and imageSize;
        // initParams also needs the views that initViews finds.
        getIntentData();
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        viewPager = (ViewPager) findViewById(R.id.viewpager_class);
        tv_upload_people = (TextView) findViewById(R.id.tv_upload_people);
        tv_upload_time = (TextView) findViewById(R.id.tv_upload_time);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Turns the title bar's right-hand action into a blue Delete button; its clicks reach
        // onClick through the listener set in initListeners.
        tv_center_title.setText(UIUtils.getString(R.string.class_circle_pre_pic));
        tv_right_title_layout.setVisibility(View.VISIBLE);
        tv_right_title.setText(UIUtils.getString(R.string.delete));
        tv_right_title.setTextColor(UIUtils.getColor(R.color.comm_blue));

        mAdapter = new ImageAdapter(ClassPreImageActivity.this);
        mAdapter.setDatas(imgUrls);
        mAdapter.setImageSize(imageSize);
        viewPager.setAdapter(mAdapter);
        // The page listener is added only later, in initListeners, so no page-selected callback
        // fires here; tempPosition is set by hand and showLabels is called directly.
        tempPosition = startPos;
        viewPager.setCurrentItem(startPos);

        showLabels();
    }

    /** Shows the uploader and upload time of the photo at tempPosition. */
    private void showLabels() {
        // Throws if tempPosition is outside imgUrls, so every caller must keep the index in range
        // first.
        ClassPhotoBean bean = imgUrls.get(tempPosition);
        tv_upload_people.setText(UIUtils.getString(R.string.upload_people) + bean.creator_name);
        tv_upload_time.setText(UIUtils.getString(R.string.upload_time) + Utils.getYearAndDateAndTime(bean.create_time));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_right_title_layout.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the delete target and the labels on the page the user has swiped to.
                tempPosition = position;
                showLabels();
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right_title_layout://删除
                // Only sends the request; nothing is removed locally until finalOnSucess sees code
                // 200.
                requestDelete(tempPosition);
                break;

        }
    }

    /**
     * 处理图片删除
     */
    private void dealDelete() {
        // Clamps the index before removing it: with several photos, an out-of-range index falls
        // back to the last one, and with a single photo, index 0 is used.
        if (imgUrls.size() > 1) {
            if (tempPosition < 0 || tempPosition >= imgUrls.size()) {
                tempPosition = imgUrls.size() - 1;
            }
        } else {
            tempPosition = 0;
        }
        imgUrls.remove(tempPosition);
        // The event carries the removed index, taken before the decrement below, together with
        // flag.
        MessageEvent messageEvent = new MessageEvent(MessageType.DELETE_IMAGE, tempPosition, flag);
        EventBus.getDefault().post(messageEvent);
        // Steps back to the previous photo when there is one. Example: with 3 photos, deleting
        // index 2 leaves 2 photos and index 1; deleting index 0 of 3 keeps index 0, which is now
        // the former second photo.
        if (tempPosition > 0) {
            tempPosition = tempPosition - 1;
        }

        // Only removing the last remaining photo leaves an empty list with index 0, and then the
        // screen closes instead of showing an empty pager.
        if (imgUrls.size() == 0 && tempPosition == 0) {
            this.finish();
        } else {
            LogUtil.d("main", "imgUrls++" + imgUrls.size() + ":::::tempPosition:::" + tempPosition);
            mAdapter.setDatas(imgUrls);
            mAdapter.setImageSize(imageSize);
            // Setting the adapter again rebuilds the pages from the shortened list, so the removed
            // photo's page is gone.
            viewPager.setAdapter(mAdapter);
            viewPager.setCurrentItem(tempPosition);
            // Position 0 after re-setting the adapter fires no page-selected callback, so the
            // labels are refreshed here.
            showLabels();
        }
    }

    /**
     * 图片删除
     */
    private void requestDelete(int position) {
        // The request uses the photo id; its result arrives in this activity's FinalNetCallBack
        // methods.
        ClassPhotoBean bean = imgUrls.get(position);
        RequestUtils.newBuilder(this).requestClassPhotoDelete(bean.id);
    }

    /**
     * 获取传入的数据
     */
    private void getIntentData() {
        startPos = getIntent().getIntExtra(INTENT_POSITION, 0);
        flag = getIntent().getIntExtra(INTENT_FLAG, 0);
        // Casts the extra back to ArrayList, matching the list passed to startImagePagerActivity.
        imgUrls = (ArrayList<ClassPhotoBean>) getIntent().getSerializableExtra(INTENT_IMGURLS);
        imageSize = (ImageSize) getIntent().getSerializableExtra(INTENT_IMAGESIZE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception thrown while a touch is dispatched is printed, and the event is reported
        // as not handled instead of propagating out of the activity.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object data, int requestCode) {
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) data;
        // The server's desc text is shown either way; only code 200 removes the photo locally.
        if (baseBean.code == 200) {//删除成功
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            dealDelete();
        } else {
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnException(int errorNo, int requestCode) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds each page on demand from datas. The root of item_image must be a FrameLayout, because
     * the overlay and the spinner are added to it through a cast.
     */
    private static class ImageAdapter extends PagerAdapter {

        private ImageSize imageSize;
        private List<ClassPhotoBean> datas = new ArrayList<ClassPhotoBean>();
        private LayoutInflater inflater;
        /**
         * Reassigned on every instantiateItem call, so it refers only to the overlay of the most
         * recently built page.
         */
        private ImageView smallImageView = null;
        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void setDatas(List<ClassPhotoBean> _datas) {
            // Null is ignored and the previous list is kept.
            if (_datas != null) {
                datas = _datas;
            }
        }

        public void setImageSize(ImageSize imageSize) {
            this.imageSize = imageSize;
        }

        @Override
        public int getCount() {
            if (datas == null) {
                return 0;
            }
            return datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.item_image, view, false);
            if (imageLayout != null) {
                ImageView imageView = (ImageView) imageLayout.findViewById(R.id.photoview);
                // When an ImageSize was supplied, a center-cropped ImageView of exactly that width
                // and height, in pixels, is layered in the middle of the page.
                if (imageSize != null) {
                    smallImageView = new ImageView(context);
                    FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(imageSize.getWidth(), imageSize.getHeight());
                    mParams.gravity = Gravity.CENTER;
                    smallImageView.setLayoutParams(mParams);
                    smallImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ((FrameLayout) imageLayout).addView(smallImageView);
                }

                // Each page gets its own centered spinner, which the Glide target callbacks below
                // show and hide.
                final ProgressBar loading = new ProgressBar(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                loading.setLayoutParams(params);
                ((FrameLayout) imageLayout).addView(loading);

                String download_path = datas.get(position).download_path;


                // The URL first passes through Utils.replaceImageUrl. Glide shows a thumbnail at a
                // tenth of the size first, caches on disk, and uses the same photo icon as both
                // placeholder and error image.
                Glide.with(context).load(Utils.replaceImageUrl(download_path))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(0.1f)
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_photo_black_48dp)
                        .into(new GlideDrawableImageViewTarget(imageView) {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                loading.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                loading.setVisibility(View.GONE);
                            }

                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                super.onResourceReady(resource, animation);
                                loading.setVisibility(View.GONE);
                            }
                        });
                // Inserted at index 0 of the pager; the same view is returned as the page key,
                // which isViewFromObject depends on.
                view.addView(imageLayout, 0);
            }
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are identified by their own root view, as returned from instantiateItem.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Serializable so it can travel in the intent; width and height are used directly as pixel
     * sizes for FrameLayout.LayoutParams.
     */
    public static class ImageSize implements Serializable {

        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
