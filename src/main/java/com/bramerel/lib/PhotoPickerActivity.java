/*
 * Shows the device's JPEG and PNG images, plus GIFs when asked, in a four-column grid built
 * entirely in code, and returns the checked file paths to the caller. onCreate reads the options,
 * loads every path from MediaStore into photos, and then builds a top bar, the grid and a hidden
 * ViewPager that shares the same photos list. The Grid adapter owns the selection list, and the
 * done label, the pager's check listener, the camera result and the done button all read that
 * list. A camera shot ends the screen at once, returning the checked paths with the new file's
 * path added last.
 */
package com.bramerel.lib;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerel.lib.adapter.PhotoPagerAdapter;
import com.bramerel.lib.widget.SquareItemLayout;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择: lists the device's images (MediaStore, newest first; GIFs only with SHOW_GIF), lets
 * the user check up to MAX_COUNT of them, optionally take one with the camera (SHOW_CAMERA) or view
 * them full size (PREVIEW_ENABLED, through PhotoPagerAdapter), and returns the checked paths as
 * {@link PhotoPicker#KEY_SELECTED_PHOTOS}. Views are built in code.
 */
public class PhotoPickerActivity extends AppCompatActivity {
    /**
     * Request code for the camera intent, checked in onActivityResult so that other results are
     * ignored.
     */
    private static final int REQUEST_CAMERA = 1;

    /** The photo grid; PhotoPagerAdapter reaches the selection through this field. */
    public final Grid pickerFragment = new Grid();
    /**
     * Filled once by loadPhotos before any view exists; the grid and the pager both index into
     * this list, so a pager page number equals a grid position minus the camera offset.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    private int maxCount;
    private boolean showCamera;
    private boolean previewEnabled;
    private TextView doneTv;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        // Defaults to 9 when the caller never called setPhotoCount.
        maxCount = in.getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        showCamera = in.getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, false);
        previewEnabled = in.getBooleanExtra(PhotoPicker.EXTRA_PREVIEW_ENABLED, false);
        // Photos are loaded before the views are built, so the adapters see the full list from the
        // start.
        loadPhotos(in.getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.rgb(0x33, 0x33, 0x33));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView backTv = barText("返回");
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bar.addView(backTv);
        TextView titleTv = barText("图片");
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        doneTv = barText("");
        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while the selection is empty, so the caller never receives
                // RESULT_OK with an empty list from this button.
                if (!pickerFragment.selected.isEmpty()) finishWith(pickerFragment.selected);
            }
        });
        bar.addView(doneTv);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        FrameLayout body = new FrameLayout(this);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(pickerFragment);
        body.addView(grid);
        pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setVisibility(View.GONE);
        // The pager adapter gets the same photos list as the grid, so a page index and a photo
        // index always refer to the same path.
        PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(this, Glide.with(this), photos);
        pagerAdapter.setOnItemCheckListener(new PhotoPagerAdapter.OnItemCheckListener() {
            @Override
            public boolean onItemCheck(int position, String path, int count) {
                // The listener receives the count that the check would produce: above maxCount it
                // shows the limit toast and returns false, otherwise it updates the done label and
                // returns true.
                if (count > maxCount) return tooMany();
                updateDone(count);
                return true;
            }
        });
        pager.setAdapter(pagerAdapter);
        body.addView(pager);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Shows "0/maxCount" right away; doneTv must already exist here, because updateDone writes
        // to it.
        updateDone(0);
    }

    private void loadPhotos(boolean showGif) {
        // Builds one "?" placeholder per MIME type, two or three, so the placeholders always match
        // the length of args.
        String selection = MediaStore.Images.Media.MIME_TYPE + " IN (?, ?" + (showGif ? ", ?)" : ")");
        String[] args = showGif ? new String[]{"image/jpeg", "image/png", "image/gif"} : new String[]{"image/jpeg", "image/png"};
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With a null cursor photos stays empty, and the grid shows only the camera cell, if that
        // is enabled.
        if (c == null) return;
        try {
            while (c.moveToNext()) {
                String path = c.getString(0);
                // File.length() returns 0 for a missing file, so this drops both entries whose
                // file is gone and empty files.
                if (path != null && new File(path).length() > 0) photos.add(path);
            }
        } finally {
            c.close();
        }
    }

    private TextView barText(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(14), 0, dp(14), 0);
        return tv;
    }

    private int dp(int v) {
        // Converts dp to pixels, rounded to nearest; for example, at density 2.625, 14dp gives
        // 36.75 + 0.5, which truncates to 37 px.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void updateDone(int count) {
        doneTv.setText("完成(" + count + "/" + maxCount + ")");
    }

    private boolean tooMany() {
        Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
        return false;
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // While the pager is showing, Back only closes it. The grid is rebound and the label
        // recounted, because checks made in the pager may have changed the selection.
        if (pager.getVisibility() == View.VISIBLE) {
            pager.setVisibility(View.GONE);
            pickerFragment.notifyDataSetChanged();
            updateDone(pickerFragment.selected.size());
        } else {
            super.onBackPressed();
        }
    }

    /** The camera returns a small picture in "data"; it is saved as a JPEG and returned with the checked ones. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results of other requests, cancelled shots, and results that carry no extras
        // bundle.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) return;
        // The capture intent is started without an output URI, so the camera returns only a small
        // bitmap in the "data" extra; anything else in that extra is ignored.
        Object bitmap = data.getExtras().get("data");
        if (!(bitmap instanceof Bitmap)) return;
        // Uses the external cache when it is available, else internal cache; the file name is made
        // unique by the current time in milliseconds.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // When saving fails, the screen stays open and the current selection is kept.
            Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Copies the selection, so the grid's own list is left unchanged, then appends the new
        // photo, which becomes the last path returned.
        ArrayList<String> result = new ArrayList<>(pickerFragment.selected);
        result.add(file.getPath());
        finishWith(result);
    }

    /** The grid of photos (after a camera cell when SHOW_CAMERA) and the checked paths. */
    public class Grid extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The checked paths in the order they were checked; toggle keeps its size at or below
         * maxCount.
         */
        final ArrayList<String> selected = new ArrayList<>();

        public Grid getPhotoGridAdapter() {
            return this;
        }

        /**
         * Returns the live list rather than a copy, so the caller sees later changes and its own
         * changes reach the grid.
         */
        public List<String> getSelectedPhotos() {
            return selected;
        }

        /**
         * Number of leading non-photo cells: 1 when the camera cell is shown, else 0.
         */
        private int offset() {
            return showCamera ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return photos.size() + offset();
        }

        @Override
        public int getItemViewType(int position) {
            // View type 0 is the camera cell, which sits only at position 0; type 1 is a photo.
            return position < offset() ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is created empty and filled by view type; onBindViewHolder relies on this
            // child order, with the image at index 0 and the check box at index 1.
            SquareItemLayout cell = new SquareItemLayout(PhotoPickerActivity.this);
            cell.setPadding(2, 2, 2, 2);
            if (viewType == 0) {
                TextView camera = new TextView(PhotoPickerActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.GRAY);
                camera.setTextColor(Color.WHITE);
                cell.addView(camera, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                ImageView image = new ImageView(PhotoPickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                CheckBox check = new CheckBox(PhotoPickerActivity.this);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                cell.addView(check, lp);
            }
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ViewGroup cell = (ViewGroup) holder.itemView;
            if (getItemViewType(position) == 0) {
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refuses to open the camera when the selection is already full, because
                        // the shot would be added to it on return.
                        if (selected.size() >= maxCount) {
                            tooMany();
                            return;
                        }
                        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Starts the camera only if some app handles ACTION_IMAGE_CAPTURE;
                        // otherwise the tap does nothing.
                        if (capture.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(capture, REQUEST_CAMERA);
                        }
                    }
                });
                return;
            }
            // Maps a grid position to a photo index; for example, with the camera cell, position 5
            // is photos.get(4).
            final int index = position - offset();
            final String path = photos.get(index);
            ImageView image = (ImageView) cell.getChildAt(0);
            final CheckBox check = (CheckBox) cell.getChildAt(1);
            Glide.with(PhotoPickerActivity.this).load(new File(path)).centerCrop()
                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                    .error(R.drawable.__picker_ic_broken_image_black_48dp).into(image);
            // Recycled cells keep their old state, so the check box is reset from the selection on
            // every bind.
            check.setChecked(selected.contains(path));
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path);
                    // Reads the state back from the list, because toggle may have refused the add
                    // at the limit and the box must then uncheck.
                    check.setChecked(selected.contains(path));
                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (previewEnabled) {
                        // The pager is refreshed before it is shown, so its check marks reflect
                        // the current selection; it opens at the same photo with no scroll
                        // animation.
                        pager.getAdapter().notifyDataSetChanged();
                        pager.setCurrentItem(index, false);
                        pager.setVisibility(View.VISIBLE);
                    } else {
                        toggle(path);
                        check.setChecked(selected.contains(path));
                    }
                }
            });
        }

        private void toggle(String path) {
            if (selected.contains(path)) {
                selected.remove(path);
            } else if (selected.size() < maxCount || tooMany()) {
                selected.add(path);
            }
            updateDone(selected.size());
        }
    }
}
