/*
 * Shows the bundled asset photos in a RecyclerView grid, opens a detail screen when one is tapped,
 * and offers a long-press menu to set a photo as wallpaper or to share it. PhotoAdapter reads
 * asset file names from a string array and loads thumbnails through ImageCache. Each
 * PhotoViewHolder forwards taps to openPhotoDetail and builds the context menu: the group id picks
 * the action and the item id carries the adapter position. The wallpaper action checks the storage
 * write permission first and stores the position, so onRequestPermissionsResult can resume it
 * after the system dialog. A receiver registered in onCreate and unregistered in onDestroy shows a
 * success toast only while wallpaperPending is set.
 */
package com.cymerio.teamomiamor;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery187710 extends AndromoActivity implements PhotoClickListener {
    /**
     * Static flags are read both by the activity and by the static PhotoViewHolder, which has no
     * activity reference.
     */
    private static boolean sharingEnabled = true;
    /**
     * Evaluated once when the class loads. It gates the wallpaper menu entry, its handler and
     * setAsWallpaper itself.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    private static MaterialThemeChecker parentChecker = new MaterialThemeChecker();

    /**
     * -1 means the theme has not been resolved yet; onCreate fills it in from DisplayHelper.
     */
    int themeId = -1;
    protected RecyclerView recyclerView;
    PhotoAdapter photoAdapter;
    protected RecyclerView.LayoutManager layoutManager;

    private int selectedIndex = -1;
    /**
     * Set to true just before a direct WallpaperManager write and reset on failure or by
     * WallpaperReceiver. Because of this, the success toast appears only for wallpaper changes
     * this activity started.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Both values are computed in onCreate from the display size; the thumbnail size is also
     * handed to the adapter.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    
    /**
     * 0 selects a vertical list, 1 a grid with columnCount columns plus spacing decoration, and
     * any other value falls back to a list.
     */
    private int layoutType = 1;

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    // Save to gallery action.
    private Uri saveToGallery(final int photoIndex, final boolean asWallpaper) {
        final String photoPath = getPhotoPath(photoIndex);
        Uri uriImageAdded = null;
        File file = null;
        if (photoPath != "") {
            final Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                String fileName = photoUri.getLastPathSegment();
                // The extension keeps its leading dot, e.g. "rose.png" gives ".png", so it can be
                // appended directly to a new base name.
                String extension = fileName.substring(fileName.lastIndexOf("."));

                if (asWallpaper) {
                    if ((fileName != null) && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if ((fileName == null) || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }

                File baseDirectory;
                // getExternalStoragePublicDirectory exists from API 8 (FROYO) on. Older releases
                // build the same Pictures/Te Amo mi Amor path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    baseDirectory = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator +  "Te Amo mi Amor");
                } else {
                    baseDirectory = new File(
                            Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator +  "Te Amo mi Amor");
                }

                // create the target folder if it doesn't exist yet
                if (!baseDirectory.exists()) {
                    // The result of mkdirs is not checked. If the folder can't be made, opening
                    // the output file throws later and the method returns null.
                    baseDirectory.mkdirs();
                }

                final String dirPath = baseDirectory.getAbsolutePath();
                String filePath = null;
                if (dirPath != null) {
                    filePath = Gallery187710.uniqueFilePath(dirPath, fileName, extension);
                }
                if (filePath != null) {
                    uriImageAdded = Uri.parse(filePath);
                    if (uriImageAdded != null) {
                        file = new File(uriImageAdded.getPath());
                    }
                }
                if (file != null) {
                    try {
                        // The asset is opened by its path relative to the assets root, the same
                        // string getPhotoPath builds.
                        Gallery187710.copyAsset(getResources().getAssets().openFd(photoPath), file);
                        // The media scanner broadcast lets gallery apps and the media store pick
                        // up the new file.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriImageAdded));
                    } catch (final IOException e) {
                        e.printStackTrace();
                        // Null signals the failed copy to setAsWallpaper, which then shows the
                        // failure toast.
                        uriImageAdded = null;
                    }
                }
            }
        }
        return uriImageAdded;
    }

    // Find unique path for a given file.
    private static String uniqueFilePath(final String absPath, final String fileName, final String extension) {
        int counter = 0;
        String actualFileName = fileName + extension;
        File testFile = new File(absPath, actualFileName);
        while (testFile.exists()) {
            counter++;
            actualFileName = fileName + counter + extension;
            testFile = new File(absPath, actualFileName);
        }
        return "file://" + absPath + File.separator + actualFileName;
    }

    // Copy an asset file to sdcard.
    private static void copyAsset(final AssetFileDescriptor sourceAsset, final File destFile) throws IOException {
        // Streams the asset to destFile in 8192-byte chunks. Any IOException is printed and
        // rethrown so saveToGallery can report failure, and both streams are closed in finally.
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(sourceAsset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));

            final byte[] buffer = new byte[8192];
            int numRead;
            // read returns -1 at end of stream. Only numRead bytes are written because the last
            // chunk is usually shorter than the buffer.
            while ((numRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, numRead);
            }
        } catch (final IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /*
     * Open the photo at a certain position.
     */
    @Override
    public final void openPhotoDetail(final int position) {
        try {
            // The detail activity is looked up by name; if the class can't be found, the tap does
            // nothing.
            final Class c = Class.forName("com.cymerio.teamomiamor.Gallery187710_Content");
            final Intent intent = new Intent(this, c);
            // CLEAR_TOP reuses an existing detail activity in the task and removes the activities
            // above it, instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The tapped adapter position goes along as the "index_position" extra.
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (final ClassNotFoundException e) {
            // do nothing
        }
        return;
    }

    // Get photo path from the index position.
    private String getPhotoPath(final int photoIndex) {
        // Looks up the file name at photoIndex in Gallery187710_photo_files and prefixes the
        // gallery asset folder. An empty entry yields "", and an index past the array end throws.
        // The adapter shows thumbnails from a different array, so positions must line up between
        // the two arrays.
        final Resources resources = getResources();
        final String[] photoFiles = resources.getStringArray(R.array.Gallery187710_photo_files);
        String photoPath = "";
        if (!"".equals(photoFiles[photoIndex])) {
            photoPath = "Gallery187710/gallery_619353_571259_187710/" + photoFiles[photoIndex];
        }
        return photoPath;
    }

    // Set photo as wallpaper action.
    private void setAsWallpaper(final int position) {
        // make sure wallpaper feature is enabled
        if (Gallery187710.wallpaperEnabled) {
            // Below API 9, the WallpaperManager API is used directly unless the chooser is preferred.
            // Otherwise the image is saved and offered to a "set as" chooser.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.forceChooser()) {
                // This branch runs below API 9 unless WallpaperHelper asks for the chooser, and it
                // streams the asset straight into WallpaperManager.
                final String actualPath = getPhotoPath(position);
                if (actualPath != "") {
                    try {
                        // The flag is set before setStream so that the ACTION_WALLPAPER_CHANGED
                        // broadcast caused by the write finds it set and shows the success toast.
                        wallpaperPending = true;
                        final InputStream in = getResources().getAssets().open(actualPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(in);
                        } finally {
                            in.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (final IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                   }
                }
            } else {
                // make sure wallpaper feature is enabled
                if (Gallery187710.wallpaperEnabled) {
                    final String path = getPhotoPath(position);
                    if (path != "") {
                        // wallpaperEnabled is true on this path, so the copy is saved under the
                        // "wallpaper" base name.
                        final Uri imageUri = saveToGallery(position, Gallery187710.wallpaperEnabled);
                        if (imageUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        final File fileToStore = new File(imageUri.getPath());

                        Uri retUri = null;
                        final String fileAbsolutePath = fileToStore.getAbsolutePath();
                        final Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { fileAbsolutePath }, null);
                        if ((cursor != null) && cursor.moveToFirst()) {
                            final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            final Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            retUri = Uri.withAppendedPath(baseUri, "" + id);
                        // no media store entry for the saved file. make one.
                        } else if (fileToStore.exists()) {
                            final ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, fileAbsolutePath);
                            retUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // The cursor is closed after either branch, since both may have opened it.
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (retUri != null) {
                            // hand the image to a "set as" chooser
                            final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(retUri, "image/*");
                            intent.putExtra("mimeType", "image/*");

                            // The grant flags let whichever app is picked access the media store
                            // Uri without holding storage permissions itself.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            final Intent chooserIntent = Intent.createChooser(intent,  getString(R.string.set_as_chooser_title));
                            // NEW_TASK is added to the chooser so it can start its own task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooserIntent);
                            } catch (final ActivityNotFoundException e) {
                                // With no handler for the chooser, WallpaperHelper's fallback is
                                // shown if it has one. Otherwise the original asset is streamed to
                                // WallpaperManager, as on the pre-API-9 path.
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.showFallback(this);
                                } else {
                                    // nothing handles the chooser intent; set the wallpaper directly
                                    try {
                                        if (path != "") {
                                            try {
                                                wallpaperPending = true;
                                                final InputStream in = getResources().getAssets().open(path);
                                                try {
                                                    WallpaperManager.getInstance(this).setStream(in);
                                                } finally {
                                                    in.close();
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (final IOException e2) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (final NullPointerException npe) {
                                        // no image active
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void setContentView() {
        // Loads the photo index layout, which must contain the recycler and contentAdLayout views
        // that onCreate looks up.
        setContentView(R.layout.photo_index_main);
        return;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen counts as reachable only when parentChecker reports that this activity
        // matches the "material" theme.
        return parentChecker.matchesTheme(this, "material");
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // onCreateContextMenu stores the adapter position as the item id and the action as the
        // group id: 1 is wallpaper and 3 is share. Group 2 is consumed without any action.
        final int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        boolean retValue = false;
        switch (item.getGroupId()) {
            case 2:
                retValue = true;
                break;

            // set as wallpaper
            case 1:
                if (Gallery187710.wallpaperEnabled) {
                    // Request code 2 and the position are saved in fields so
                    // onRequestPermissionsResult can call setAsWallpaper for the same photo once
                    // access is granted.
                    this.permissionRequestCode = 2;
                    this.selectedPosition = position;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When a rationale is due, the app explains the need first. OK then asks
                        // for the permission, while Cancel leaves the wallpaper unchanged.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery187710.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery187710.this.permissionRequestCode);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            };
                            final String message = getString(R.string.file_save_permission_request);
                            new android.support.v7.app.AlertDialog.Builder(Gallery187710.this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.permissionRequestCode);
                        }
                    } else {
                        // With permission already granted, the wallpaper is set at once.
                        setAsWallpaper(position);
                    }
                }
                retValue = true;
                break;

            // share
            case 3:
                if (Gallery187710.sharingEnabled) {
                    Intent sendIntent = null;
                    if (Gallery187710.sharingEnabled) {
                        sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("image/jpeg");
                        String path = getPhotoPath(position);
                        if (path != "") {
                            // The stream Uri points at the app's FileAssetProvider authority with
                            // the asset path appended, so the receiving app reads the asset
                            // through the provider rather than through a saved copy.
                            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.cymerio.teamomiamor.provider.FileAssetProvider/" + path));
                            sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                        } else {
                            // An empty asset entry means nothing is shared.
                            sendIntent = null;
                        }
                    }
                    if (sendIntent != null) {
                        startActivity(sendIntent);
                    }
                }
                retValue = true;
                break;

            default:
                // Groups that are not handled here are left to the base activity.
                retValue = super.onContextItemSelected(item);
                return retValue;
        }
        return retValue;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for every wallpaper change while the activity exists. The matching
        // unregisterReceiver in onDestroy keeps the receiver from leaking.
        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);
        if (themeId == -1) {
            themeId = DisplayHelper.getThemeId(this);
        }
        setToolbarTitle(R.string.Gallery187710_activity_title);

        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            final WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            final Display d = w.getDefaultDisplay();

            // Thumbnail size starts at a third of the shorter side, and the column count is
            // rounded up so the columns cover the width. At 1080x1920: min(360,640)=360,
            // 1080/360=3 columns, size 360. At 1920x1080: 360, 1920/360=5.33, so 6 columns and a
            // size of 1920/6=320.
            this.thumbnailSize = Math.min(d.getWidth()/3, d.getHeight()/3);
            this.columnCount = d.getWidth()/this.thumbnailSize;
            final double trueColumnCount = d.getWidth()/(double)this.thumbnailSize;
            if (this.columnCount < trueColumnCount) {
                this.columnCount++;
            }
            this.thumbnailSize = d.getWidth()/this.columnCount;

            // The item count comes from a fixed resource array, so item changes never resize the
            // RecyclerView.
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                // list
                case 0:
                    this.layoutManager = new android.support.v7.widget.LinearLayoutManager(this);
                    break;
                // grid
                case 1:
                    this.layoutManager = new android.support.v7.widget.GridLayoutManager(this, this.columnCount);
                    break;
                // default
                default:
                    this.layoutManager = new android.support.v7.widget.LinearLayoutManager(this);
                    break;
            }

            this.recyclerView.setLayoutManager(this.layoutManager);
            // The activity itself is the PhotoClickListener, so taps reach openPhotoDetail.
            this.photoAdapter = new PhotoAdapter(this, this.thumbnailSize, this);
            if (this.layoutType == 1) {
                // Only the grid layout gets the spacing decoration, with 4.0 as its spacing value.
                final float extraSpace = 4.0F;
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, extraSpace));
            }
            this.recyclerView.setAdapter(this.photoAdapter);
        }
        // Ads load into contentAdLayout here and again on onDelayedAdLoad.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Package-private so the anonymous dialog listener can pass the same request code to
     * requestPermissions.
     */
    int permissionRequestCode;
    private int selectedPosition;

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty result array means the request was interrupted. Like a denial, it
                // leaves the wallpaper unchanged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // The fixed type label reported to analytics for this screen.
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery187710_activity_title);
    }

    // Wallpaper receiver for wallpaper updates.
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The toast appears only when this activity started the change. Clearing the flag
            // keeps later changes from other apps from showing it.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    // Photo adapter for the photo index main view.
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        /**
         * Thumbnails come from Gallery187710_photo_index_files. The item count is that array's
         * length, read once in the constructor.
         */
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        private int thumbnailSize;
        int photoArrayRes = R.array.Gallery187710_photo_index_files;
        Resources resources;
        String[] photoFiles;
        private PhotoClickListener listener;

        public PhotoAdapter(final Context context, final int thumbnailSize, final PhotoClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = resources.getStringArray(photoArrayRes);
            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final PhotoViewHolder viewHolder = (PhotoViewHolder)holder;
            if ((viewHolder != null) && (viewHolder.thumbnail != null)){
                // The asset path is both the cache key and the view's tag. If the cache returns a
                // drawable right away, it is shown and the tag is cleared. Otherwise display is
                // left to the callback, which receives the same view and path.
                final String imagePath = "Gallery187710/gallery_619353_571259_187710" + "/"
                        + this.photoFiles[position];
                final ImageLoadCallback callback = new ImageLoadCallback(viewHolder.thumbnail, imagePath);
                viewHolder.thumbnail.setTag(imagePath);
                final BitmapDrawable d = this.imageCache.loadDrawable(imagePath, callback);
                if (d != null) {
                    viewHolder.thumbnail.setImageDrawable(d);
                    viewHolder.thumbnail.setTag(null);
                }
            }
            return;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
            final View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(itemView, this.thumbnailSize, this.listener);
        }

        // Individual view holders.
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener
                        , View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public PhotoViewHolder(final View v, final int thumbnailSize, final PhotoClickListener listener) {
                super(v);
                this.clickListener = listener;
                v.setOnClickListener(this);
                // The long-press menu listener is only registered if at least one of wallpaper or
                // sharing is enabled, so no empty menu appears.
                if (Gallery187710.wallpaperEnabled
                        || Gallery187710.sharingEnabled
                        ) {
                    v.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = v.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Each thumbnail is forced to a thumbnailSize square, which makes the grid
                    // columns fill the width exactly.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(final View view) {
                if (this.clickListener != null){
                    // The position is read at click time, so it reflects the holder's current
                    // binding after recycling.
                    final int position = getAdapterPosition();
                    this.clickListener.openPhotoDetail(position);
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
                // Group ids 1 and 3 must match the cases in onContextItemSelected, and the
                // position travels as the item id.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery187710.wallpaperEnabled) {
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery187710.sharingEnabled) {
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
