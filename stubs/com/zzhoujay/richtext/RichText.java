// Stand-in for RichText (com.zzhoujay.richtext, not served): shows HTML in a TextView through the
// framework's Html, loads its <img> pictures with Glide (scaled to the view's width) and reports a
// tap on a picture with the list of picture URLs and the tapped index.
package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.List;

public class RichText {
    private final String html;
    private OnImageClickListener imageClickListener;

    private RichText(String html) {
        this.html = html == null ? "" : html;
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public RichText imageClick(OnImageClickListener listener) {
        imageClickListener = listener;
        return this;
    }

    public void into(final TextView textView) {
        final List<String> urls = new ArrayList<>();
        Spanned spanned = Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                urls.add(source);
                return load(textView, source);
            }
        }, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        for (ImageSpan image : images) {
            final int index = urls.indexOf(image.getSource());
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (imageClickListener != null && index >= 0) {
                        imageClickListener.imageClicked(urls, index);
                    }
                }
            }, text.getSpanStart(image), text.getSpanEnd(image), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** An empty drawable now; the picture is put into it when Glide has loaded it. */
    private static Drawable load(final TextView textView, String source) {
        final LevelListDrawable holder = new LevelListDrawable();
        holder.addLevel(0, 0, new ColorDrawable(0));
        holder.setBounds(0, 0, 1, 1);
        Glide.with(textView.getContext()).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (width <= 0 || width > bitmap.getWidth()) {
                    width = bitmap.getWidth();
                }
                int height = bitmap.getHeight() * width / Math.max(1, bitmap.getWidth());
                holder.addLevel(1, 1, new BitmapDrawable(textView.getResources(), bitmap));
                holder.setLevel(1);
                holder.setBounds(0, 0, width, height);
                textView.setText(textView.getText());
            }
        });
        return holder;
    }
}
