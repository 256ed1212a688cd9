/*
 * onCreate sets up the grid, the back and done buttons and the click handling. It then loads
 * images at once, or after the read permission is granted. loadImages fills the images list off
 * the UI thread and hands it over on that thread. onImageClick either returns a single image or
 * toggles it in selectedImages. The adapter reads selectedImages to number the ticked cells, and
 * refreshDone reads it for the done label. Both lists are changed only on the UI thread.
 */
package com.garridex.park.myview.imagepreview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garridex.park.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * The picker screen: a grid of the device's images (newest first) read from MediaStore and shown
 * through ImagePicker's image loader. In multi mode the user ticks up to the select limit and
 * confirms with the done button; in single mode a tap picks. The choice goes back as RESULT_OK
 * with an ArrayList<ImageItem> under ImagePicker.EXTRA_RESULT_ITEMS. Leaving any other way
 * returns no data.
 */
public class ImageGridActivity extends Activity {
    /**
     * Request code that onRequestPermissionsResult matches.
     */
    private static final int REQUEST_READ_IMAGES = 1;
    private static final int COLUMNS = 4;

    private ImagePicker imagePicker;
    private ImageLoader imageLoader;
    private TextView image_grid_done;
    private GridView image_grid_view;

    private final ArrayList<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private ImageGridAdapter adapter;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_grid);

        imagePicker = ImagePicker.getInstance();
        imageLoader = imagePicker.getImageLoader();
        // Each cell is a square a quarter of the screen width wide, e.g. 1080 / 4 = 270 pixels.
        // The adapter uses it both for the cell layout and as the size passed to the image loader.
        cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;

        image_grid_done = (TextView) findViewById(R.id.image_grid_done);
        image_grid_view = (GridView) findViewById(R.id.image_grid_view);
        image_grid_view.setNumColumns(COLUMNS);
        adapter = new ImageGridAdapter();
        image_grid_view.setAdapter(adapter);

        findViewById(R.id.image_grid_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image_grid_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is already disabled when nothing is selected, and this check also
                // keeps an empty list from ever being returned.
                if (selectedImages.size() > 0) {
                    returnImages(selectedImages);
                }
            }
        });
        // Single mode picks an image on tap, so the done button is hidden.
        if (!imagePicker.isMultiMode()) {
            image_grid_done.setVisibility(View.GONE);
        }
        image_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageClick(images.get(position));
            }
        });
        // Sets the done label before any image loads, e.g. 完成(0/9) for a limit of 9.
        refreshDone();

        // From API 33, reading images needs READ_MEDIA_IMAGES. Earlier versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ_IMAGES);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_IMAGES) {
            // A denial, or an empty result from an interrupted request, closes the screen after a
            // toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /** Reads the image files from MediaStore on a worker thread, newest first. */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ImageItem> found = new ArrayList<>();
                // Only the file path column is read, ordered by DATE_ADDED descending. A null
                // cursor leaves the list empty.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    try {
                        int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(dataColumn);
                            // Rows whose file no longer exists on disk are skipped.
                            if (path != null && new File(path).exists()) {
                                ImageItem item = new ImageItem();
                                item.path = path;
                                found.add(item);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // The finished list is swapped into images on the UI thread, so the adapter never
                // sees a list while it is still being filled.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        images.clear();
                        images.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void onImageClick(ImageItem item) {
        if (!imagePicker.isMultiMode()) {
            ArrayList<ImageItem> single = new ArrayList<>();
            single.add(item);
            returnImages(single);
            return;
        }
        // Tapping a ticked image unticks it. At the limit, a new tick is refused with a toast and
        // nothing is redrawn.
        if (selectedImages.contains(item)) {
            selectedImages.remove(item);
        } else if (selectedImages.size() >= imagePicker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selectedImages.add(item);
        }
        refreshDone();
        // The whole grid is redrawn because removing a tick renumbers the later ones. For example,
        // tick A, B and C, then untick A: B now shows 1 and C shows 2.
        adapter.notifyDataSetChanged();
    }

    private void refreshDone() {
        image_grid_done.setText("完成(" + selectedImages.size() + "/" + imagePicker.getSelectLimit() + ")");
        image_grid_done.setEnabled(selectedImages.size() > 0);
    }

    private void returnImages(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        // The result is set before finish so that the calling activity receives the data.
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Layout params are set only when a cell is inflated. Recycled cells keep their square
            // size.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.image_grid_item_image);
            TextView check = (TextView) convertView.findViewById(R.id.image_grid_item_check);
            ImageItem item = images.get(position);
            // Loading is skipped when ImagePicker has no loader set.
            if (imageLoader != null) {
                imageLoader.displayImage(ImageGridActivity.this, item.path, image, cellSize, cellSize);
            }
            // The badge number is the item's position in selectedImages plus one. Both the badge
            // text and its colour are set on every bind, because a recycled cell may still show an
            // earlier item's state.
            int index = selectedImages.indexOf(item);
            if (index >= 0) {
                check.setText(String.valueOf(index + 1));
                check.setBackgroundColor(0xFF2DC100);
            } else {
                check.setText("");
                check.setBackgroundColor(0x66000000);
            }
            // Badges are hidden in single mode.
            check.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
