/*
 * Shows the school's welcome page: a logo, a rich-text introduction and a list of pictures, all
 * loaded from the server. initParams binds the picture list to imgList and starts the request. The
 * FinalNetCallBack methods either show the content or swap in the no-data panel. showView fills
 * the views from totalWelcomeBean and refreshes imgList and listData, which must stay
 * index-aligned for the tap-to-preview path in initListeners.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.welcome.ImageBean;
import com.soltera.smartschool.teacher.bean.welcome.TotalWelcomeBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListView;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListViewAdapter;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullViewHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Acts as its own network callback, so every response from RequestUtils comes back through the
 * final* methods below.
 */
public class WelcomeNewActivity extends BaseActivity implements FinalNetCallBack {

    private ScrollView scrollview_welcome_container;
    private ImageView iv_package_list_header;
    private TextView tv_welcome_new_school_introduce;
    private NestFullListView listview_welcome_new_school;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    /**
     * Only set by a successful response with code 200; showView reads it and assumes it is
     * non-null.
     */
    private TotalWelcomeBean totalWelcomeBean;
    /**
     * Backs the list adapter, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<ImageBean> imgList = new ArrayList<>();
    /**
     * Holds the rewritten picture URLs in the same order as imgList, so a tapped row position can
     * index straight into it for the preview pager.
     */
    private ArrayList<String> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_new);
        // initViews must run before initParams and initListeners, because both use the views it
        // looks up.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        scrollview_welcome_container = (ScrollView) findViewById(R.id.scrollview_welcome_container);
        iv_package_list_header = (ImageView) findViewById(R.id.iv_package_list_header);
        tv_welcome_new_school_introduce = (TextView) findViewById(R.id.tv_welcome_new_school_introduce);
        listview_welcome_new_school = (NestFullListView) findViewById(R.id.listview_welcome_new_school);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.welcome_new_school_info));
        // The adapter keeps a reference to imgList, which is why later refreshes only need
        // updateUI after mutating that list.
        listview_welcome_new_school.setAdapter(new NestFullListViewAdapter<ImageBean>(R.layout.item_welcome_new, imgList) {
            @Override
            public void onBind(int pos, ImageBean bean, NestFullViewHolder holder) {
                Glide.with(UIUtils.getContext()).load(
                        Utils.replaceImageUrl(bean.picture_url)).error(
                        R.mipmap.default_image).placeholder(R.mipmap.default_image).into((ImageView) holder.getView(R.id.iv_welcom_new));
            }
        });
        // The request is fired once the adapter is attached, so a fast response can already update
        // the list.
        requestWelcomeNew();
    }

    /**
     * 请求欢迎页
     */
    private void requestWelcomeNew() {
        RequestUtils.newBuilder(this).requestWelcomeNew();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        listview_welcome_new_school.setOnItemClickListener(new NestFullListView.OnItemClickListener() {
            @Override
            public void onItemClick(NestFullListView parent, View view, int position) {
                // The tapped row's measured size is passed on so the preview activity can size its
                // image from it.
                CirclePreImageActivity.ImageSize imageSize = new CirclePreImageActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                CirclePreImageActivity.startImagePagerActivity(WelcomeNewActivity.this, listData, position, imageSize, true, false, false);
            }
        });
        // Tapping the no-data panel retries the request, but only while the panel is enabled; the
        // exception callbacks enable it.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestWelcomeNew();
            }
        });
    }

    @Override
    public void finalPreExecute(Request request, int what) {
        // The dialog shown here is removed by whichever final* callback ends the request.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int what) {
        removeProgressDialog();
        BaseBean<String> baseBean = (BaseBean<String>) result;
        // Once any server response arrives, the panel stops acting as a retry button, including
        // when the code is not 200.
        rl_no_data.setEnabled(false);
        if (baseBean.code == 200) {
            rl_no_data.setVisibility(View.GONE);
            scrollview_welcome_container.setVisibility(View.VISIBLE);
            // data is a JSON string that fastjson maps onto TotalWelcomeBean.
            totalWelcomeBean = JSON.parseObject(baseBean.data, TotalWelcomeBean.class);
            showView();
        } else {
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            tv_no_data.setText(baseBean.desc);
            // On a non-200 code the server's desc is shown twice: in a toast and as the panel
            // text.
            scrollview_welcome_container.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
        }
    }

    private void showView() {
        // Loads the logo as a Bitmap into a SimpleTarget and sets it on the header by hand,
        // instead of letting Glide bind the ImageView.
        Glide.with(this).load(Utils.replaceImageUrl(totalWelcomeBean.logo)).asBitmap().error(R.mipmap.default_image).placeholder(R.mipmap.default_image).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                iv_package_list_header.setImageBitmap(resource);
            }
        });
        // The description is HTML. Jsoup parses it to find links, while RichText renders it into
        // the introduction TextView.
        if (!TextUtils.isEmpty(totalWelcomeBean.description)) {
            try {
                Document doc = Jsoup.parse(totalWelcomeBean.description);
                if (doc != null) {
                    // ps is captured by the click listener, so later image taps are matched
                    // against this parse of the description.
                    final Elements ps = doc.getElementsByTag("p");
                    if (ps != null) {
                        RichText.from(totalWelcomeBean.description).imageClick(new OnImageClickListener() {
                            @Override
                            public void imageClicked(List<String> imagesUrlList, int position) {
                                // Each tap opens links this way. Every paragraph holding an img
                                // whose src equals the tapped URL has all of its anchors opened.
                                // For example, a paragraph with one img and two a tags starts two
                                // VIEW intents.
                                String imageUrl = imagesUrlList.get(position);
                                for(Element p:ps){
                                    Elements imgs = p.getElementsByTag("img");
                                    if(imgs != null){
                                        for (Element element:imgs){
                                            // 获取图片地址
                                            String imgSrc = element.attr("src");
                                            LogUtil.d("main","imgSrc;;;;;;;;"+imgSrc);
                                            // The match is exact string equality between the raw
                                            // src attribute and the URL RichText reports, so
                                            // differently written URLs do not match.
                                            if(imgSrc.equals(imageUrl)){
                                                Elements hrefs = p.getElementsByTag("a");
                                                if(hrefs != null){
                                                    for (Element a:hrefs){
                                                        String hrefStr = a.attr("href");
                                                        LogUtil.d("main","href;;;;;;;;"+hrefStr);
                                                        Intent intent = new Intent();
                                                        intent.setAction("android.intent.action.VIEW");
                                                        // Link targets go through the same replaceImageUrl
                                                        // rewrite as image URLs before being parsed into a
                                                        // Uri.
                                                        Uri content_url = Uri.parse(Utils.replaceImageUrl(hrefStr));
                                                        intent.setData(content_url);
                                                        // A link that no installed app can handle is only
                                                        // logged, so one bad href does not stop the
                                                        // remaining anchors from opening.
                                                        try {
                                                            startActivity(intent);
                                                        } catch (ActivityNotFoundException e) {
                                                            LogUtil.d("main", "no activity for href;;;;;;;;" + hrefStr);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }).into(tv_welcome_new_school_introduce);
                    }
                }
            } catch (Exception e) {
            }
        }

        // Both lists are refreshed only when the response has at least one picture; an empty or
        // missing imgList leaves the earlier contents in place.
        if (totalWelcomeBean.imgList != null && totalWelcomeBean.imgList.size() > 0) {
            //数据刷新
            imgList.clear();
            listData.clear();
            imgList.addAll(totalWelcomeBean.imgList);
            LogUtil.d("main", "imgList:::::::::::" + imgList.size());
            // updateUI runs before listData is rebuilt. Until the loop below finishes, row
            // positions and preview URLs are briefly out of step.
            listview_welcome_new_school.updateUI();
            // Builds listData one entry per ImageBean, in the same order, so position n in the
            // list maps to listData.get(n).
            for (ImageBean imgUrl : imgList) {
                listData.add(Utils.replaceImageUrl(imgUrl.picture_url));
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int what) {
        // Re-enables the panel so a tap on it retries after a failed request.
        rl_no_data.setEnabled(true);
        tv_no_data.setText(UIUtils.getString(R.string.request_server_busy_and_please_retry));
        scrollview_welcome_container.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int httpCode) {
        // Same fallback as finalOnException, but with the network-error message.
        rl_no_data.setEnabled(true);
        tv_no_data.setText(UIUtils.getString(R.string.net_error_and_please_retry));
        scrollview_welcome_container.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        removeProgressDialog();
    }

}
