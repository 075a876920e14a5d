/*
 * Shows one news item passed in as a serialized NewsBean extra. The title bar text is chosen from
 * the "type" extra, and the item's title and formatted creation time are set. Its HTML content is
 * rendered by RichText into a TextView. The same HTML is parsed with Jsoup so that tapping an
 * image opens the links found in the paragraph that holds that image, through ACTION_VIEW intents.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.schoolnews;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.news.NewsBean;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.aligntextview.AlignTextView;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 学校新闻详情
 */
public class NewsDetailActivity extends BaseActivity {
    private NewsBean newsBean;
    private int type;
    private AlignTextView tvNewsDetailTitle;
    private TextView tvNewsDetailTime,tvNewsDetailContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before initParams, which uses newsBean's fields directly.
        newsBean = (NewsBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_news_detail);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvNewsDetailTitle = (AlignTextView) findViewById(R.id.tv_news_detail_title);
        tvNewsDetailTime = (TextView) findViewById(R.id.tv_news_detail_time);
        tvNewsDetailContent = (TextView) findViewById(R.id.tv_news_detail_content);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Uses the same numbering that NewsListActivity passes on: 1, 2 and 3 pick their own
        // titles, and any other value, including the default 0, shows the school news title.
        if (type == 1) {
            tv_center_title.setText(UIUtils.getString(R.string.news_detail_technology_title));
        } else if (type == 2) {
            tv_center_title.setText(UIUtils.getString(R.string.news_detail_school_offer_title));
        } else if (type == 3) {
            tv_center_title.setText(UIUtils.getString(R.string.news_detail_work_guide_title));
        } else {
            tv_center_title.setText(UIUtils.getString(R.string.news_detail_school_new_title));
        }
        tvNewsDetailTitle.setText(newsBean.title);
        tvNewsDetailTime.setText(Utils.getYearAndDate(newsBean.create_time));
        Log.e("------------->", String.valueOf(newsBean.content));
        // Null or empty content skips rendering, which leaves the content view blank.
        if(!TextUtils.isEmpty(newsBean.content)){
            try {
                // The document is parsed once, and its paragraphs are captured as final so the
                // click listener can search them later.
                final Document document = Jsoup.parse(newsBean.content);
                if(document!=null){
                    final Elements ps = document.getElementsByTag("p");
                    if(ps != null){
                        // RichText renders the whole content string. The Jsoup paragraphs are used
                        // only to map a tapped image to its links.
                        RichText.from(newsBean.content)
                                .imageClick(
                        new OnImageClickListener() {
                            @Override
                            public void imageClicked(List<String> srcs, int position) {
                                // RichText passes the list of image sources and the index of the
                                // tapped one.
                                String src = srcs.get(position);
                                for (Element p:ps) {
                                    Elements imgs = p.getElementsByTag("img");
                                    if(imgs != null){
                                        for (Element img:imgs) {
                                            String imgSrc = img.attr("src");
                                            LogUtil.d("main","imgSrc;;;;;;;;"+imgSrc);
                                            // Matching is by exact src text, so only paragraphs
                                            // that contain an img with the same src as the tapped
                                            // image are searched for links.
                                            if (imgSrc.equals(src)) {
                                                Elements as = p.getElementsByTag("a");
                                                if(as != null){
                                                    // Each anchor in the matching paragraph fires its
                                                    // own VIEW intent, so a paragraph with two links
                                                    // starts two activities.
                                                    for (Element a:as) {
                                                        String href = a.attr("href");
                                                        LogUtil.d("main","href;;;;;;;;"+href);
                                                        Intent intent = new Intent();
                                                        intent.setAction("android.intent.action.VIEW");
                                                        // The href is passed through Utils.replaceImageUrl
                                                        // before it is parsed into the intent's data URI.
                                                        intent.setData(Uri.parse(Utils.replaceImageUrl(href)));
                                                        try {
                                                            startActivity(intent);
                                                        } catch (ActivityNotFoundException e) {
                                                            LogUtil.d("main", "no activity for href;;;;;;;;" + href);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        ).into(tvNewsDetailContent);
                    }
                }

            }catch (Exception e){
                // Any failure while parsing or rendering is logged, and the content area stays
                // empty.
                Log.e("NewsDetailActivity", "news content render failed", e);
            }

        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

}
