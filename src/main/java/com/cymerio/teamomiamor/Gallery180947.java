/*
 * Shows a grid of photo thumbnails read from bundled assets, opens a detail screen on tap, and
 * offers "set as wallpaper" and "share" from a long-press context menu. onCreate sizes the
 * thumbnails from the display and attaches a PhotoAdapter, whose view holders report taps to
 * openPhotoDetail and build context menus that carry the adapter position as item id and the
 * action as group id. onContextItemSelected decodes those menu items: sharing builds a provider
 * Uri for the asset, while wallpaper first secures storage permission, keeping the position in
 * pendingPosition, then calls setAsWallpaper. setAsWallpaper either streams the asset straight
 * into WallpaperManager or copies it into the public Pictures folder and hands a MediaStore Uri to
 * a chooser. The wallpaperPending flag is shared with WallpaperReceiver, which onCreate registers
 * and onDestroy unregisters.
 */
package com.cymerio.teamomiamor;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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

public class Gallery180947 extends AndromoActivity implements PhotoClickListener {
    /**
     * Stays null if the layout has no R.id.recycler view, in which case onCreate sets no layout
     * manager or adapter.
     */
    protected RecyclerView recyclerView = null;
    protected RecyclerView.LayoutManager layoutManager = null;
    /**
     * -1 means no theme loaded yet; onCreate fills it from DisplayHelper only in that case.
     */
    int themeId = -1;
    private int selectedIndex = -1;

    // Decides whether the parent activity is reachable from this one
    private static AndromoActivity.MaterialThemeChecker navigationHelper = new AndromoActivity.MaterialThemeChecker();

    // copy assets to pictures share/wallpaper methods

    // Copies an asset from an APK to a file, according to the given position in the list.
    // If forWallpaper is true, the file is named "wallpaper".
    // Returns a Uri to the resulting file, or null if no file could be created.
    private Uri copyAssetToPictures(int position, boolean forWallpaper) {
        // Starts as null so every early exit below reports failure to the caller.
        Uri uri = null;

        // get asset name and check if empty
        String assetName = getAssetPath(position);
        // An empty entry in the photo array means no file exists for this position.
        if (assetName == "") {
            return uri;
        }

        // get source file Uri
        uri = Uri.parse(assetName);
        if (uri == null) {
            return  uri;
        }

        // get the source file name
        String srcName = uri.getLastPathSegment();
        String destName;
        // The extension keeps its dot, e.g. "rose.jpg" gives ".jpg"; the source name is expected
        // to contain a dot.
        String destExtension = srcName.substring(srcName.lastIndexOf("."));

        // get destination name / extension
        if (forWallpaper) {
            destName = "wallpaper";
            if (srcName != null && !"".equals(srcName)) {
                destExtension = srcName.substring(srcName.lastIndexOf("."));
            } else {
                destExtension = ".jpg";
            }
        } else {
            destName = srcName;
            if (srcName == null || "".equals(srcName)) {
                destName = "image";
                destExtension = ".jpg";
            }
        }

        // get the path to the Pictures directory
        File sdCard;
        // getExternalStoragePublicDirectory exists from API 8; older devices build the same
        // Pictures subfolder path by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            sdCard = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Te Amo mi Amor");
        } else {
            sdCard = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Te Amo mi Amor");
        }
        // If the folder cannot be created, opening the output file later throws an IOException,
        // which the copy step catches and turns into a null result.
        if (!sdCard.exists()) {
            sdCard.mkdirs();
        }

        // get the parent path for the file
        String destPath = sdCard.getAbsolutePath();
        if (null == destPath) {
            return null;
        }

        // get a unique file path in the destination directory
        destPath = uniqueFilePath(destPath, destName, destExtension);

        if (null != destPath) {
            // create a Uri for the destination
            uri = Uri.parse(destPath);
        } else {
            uri = null;
        }

        // create a file in the destination path
        File destFile = null;
        if (null != uri) {
            destFile = new File(uri.getPath());
        }

        // try to create the file and copy contents to it
        if (null != destFile) {
            try {
                // openFd only works for assets stored uncompressed in the APK; otherwise it throws
                // an IOException that is caught below.
                AssetFileDescriptor afd = getResources().getAssets().openFd(assetName);
                copyAssetToFile(afd, destFile);
                // Asks the media scanner to index the new file so that setAsWallpaper can later
                // find it in MediaStore by its path.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(mediaScanIntent);
            } catch (IOException e) {
                e.printStackTrace();
                uri = null;
            }
        }

        return uri;
    }

    // Returns either dir/name+ext or a uniquely numbered variant of that filename,
    // if the former exists (eg. dir/name3+ext).
    // The returned string is already usable as a file path.
    private static String uniqueFilePath(String dir, String name, String ext) {
        // Tries name+ext first, then name1+ext, name2+ext and so on: with wallpaper.jpg and
        // wallpaper1.jpg present the loop stops at wallpaper2.jpg.
        String pathName = name + ext;
        int i = 0;
        File file = new File(dir, pathName);
        while (file.exists()) {
            i += 1;
            pathName = name + i + ext;
            file = new File(dir, pathName);
        }
        return "file://" + dir + File.separator + pathName;
    }

    // Copies fd data to file.
    // If file doesn't exist, it will be created.
    // If file isn't empty, it will be overwritten.
    // Throws IOException if it occurs.
    private static void copyAssetToFile(AssetFileDescriptor fd, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // An 8 KB buffer; read returns -1 at end of stream, and only the bytes actually read
            // are written, since the last chunk is usually partial.
            byte[] bufferedData = new byte[1024 * 8];
            int length = 0;
            inputStream = new BufferedInputStream(fd.createInputStream());
            // FileOutputStream creates the file or truncates an existing one, which is why old
            // content is overwritten.
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while ((length = inputStream.read(bufferedData)) != -1) {
                outputStream.write(bufferedData, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the BufferedOutputStream flushes its remaining buffered bytes, so the file
            // is complete only once this block has run.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    // share and wallpaper

    // Returns the asset file path of the photo at the given position, or an empty string
    private String getAssetPath(int position) {
        // position comes from the thumbnail list, which the adapter reads from a different array,
        // so both arrays must list the same photos in the same order; a position outside this
        // array throws ArrayIndexOutOfBoundsException.
        String [] photoFiles = getResources().getStringArray(R.array.Gallery180947_photo_files);
        if (!"".equals(photoFiles[position])) {
            return "Gallery180947" + "/" + "gallery_619353_571259_180947" + "/" + photoFiles[position];
        } else {
            return "";
        }
    }

    /**
     * Computed once per process and static so that the static PhotoViewHolder can read it when
     * deciding which menu entries to offer.
     */
    private static boolean canSetWallpaper = !DeviceCapabilities.isWallpaperUnsupported();

    /**
     * Set just before a direct WallpaperManager write, so the receiver only shows its toast for
     * changes this screen made, and cleared after the toast or on failure.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // ACTION_WALLPAPER_CHANGED also fires for wallpaper changes made elsewhere; the flag
            // filters those out.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Keeps the chosen photo across the permission request, because onRequestPermissionsResult
     * receives no menu item.
     */
    private int pendingPosition;
    /**
     * Set to 2 before requesting permission; onRequestPermissionsResult matches that value to
     * resume setting the wallpaper.
     */
    int permissionRequestCode;

    /**
     * Uses one of two routes: below API 9, unless WallpaperHelper forces the chooser, it writes
     * the asset straight to WallpaperManager; otherwise it copies the asset to shared storage and
     * lets the user pick an app through an ACTION_ATTACH_DATA chooser.
     */
    private void setAsWallpaper(int position) {
        if (!canSetWallpaper) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.forceChooser()) {
            String assetName = getAssetPath(position);
            if (assetName != "") {
                try {
                    // Raised before setStream so the WALLPAPER_CHANGED broadcast that follows
                    // finds it set.
                    wallpaperPending = true;
                    InputStream fd = getResources().getAssets().open(assetName);
                    try {
                        WallpaperManager.getInstance(Gallery180947.this).setStream(fd);
                    } finally {
                        fd.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else if (canSetWallpaper) {
            String assetName = getAssetPath(position);
            if (assetName != "") {
                // The chooser is handed a MediaStore content Uri, and that needs a real file on
                // shared storage rather than an asset inside the APK.
                Uri uri = copyAssetToPictures(position, canSetWallpaper);
                if (uri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File f = new File(uri.getPath());
                String path = f.getAbsolutePath();

                // Looks up the MediaStore row whose DATA column equals the copied file's path; the
                // scan request sent during the copy is asynchronous, so the row may not exist yet.
                Cursor cursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        MediaStore.Images.ImageColumns.DATA + "=? ",
                        new String[]{path}, null);
                if (null != cursor && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // The row id is appended to the images collection Uri, e.g. id 42 gives the
                    // images content Uri ending in "/42".
                    uri = Uri.withAppendedPath(baseUri, "" + id);
                } else if (f.exists()) {
                    // When the scanner has not indexed the file yet, a row is inserted with just
                    // its path so the chooser still gets a content Uri.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, path);
                    uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    uri = null;
                }
                if (null != cursor) {
                    cursor.close();
                }

                if (null != uri) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Lets the app picked in the chooser open the content Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // Needed when the intent may be started outside an existing task; the chooser
                    // opens in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // No app handles ACTION_ATTACH_DATA: WallpaperHelper's fallback runs if it
                        // has one, otherwise the asset is streamed straight into WallpaperManager
                        // as on the old-API route.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            try {
                                if (assetName != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream fd = getResources().getAssets().open(assetName);
                                        try {
                                            WallpaperManager.getInstance(Gallery180947.this).setStream(fd);
                                        } finally {
                                            fd.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioE) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (java.lang.NullPointerException eNull) {}
                        }
                    }
                }
            }
        }
    }


    // UI

    public static final class PhotoAdapter extends RecyclerView.Adapter {
        /**
         * A shared ImageCache instance, obtained from the adapter's context, that loads and caches
         * the thumbnail drawables.
         */
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        Resources resources;
        /**
         * Thumbnails come from this array, while getAssetPath resolves the same positions against
         * the photo_files array.
         */
        int photoArrayId = R.array.Gallery180947_photo_index_files;
        String[] photoFiles;
        private int thumbnailSize;
        private PhotoClickListener clickListener;

        /**
         * A static nested class, so it reads the outer class's static canSetWallpaper and canShare
         * flags directly.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public PhotoViewHolder(View itemView, int thumbnailSize, PhotoClickListener clickListener) {
                super(itemView);

                this.clickListener = clickListener;

                itemView.setOnClickListener(this);
                // The context menu listener is attached only when at least one action can be
                // offered; otherwise a long press opens no menu.
                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Square thumbnails of the size computed in onCreate, so the grid columns fill
                    // the display width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION while the list is
                    // changing; the value is passed on as is.
                    int position = getAdapterPosition();
                    clickListener.openPhotoDetail(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    // The item id carries the adapter position and the group id the action (1 for
                    // wallpaper, 3 for share); onContextItemSelected decodes both.
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }

        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            // The item count and the thumbnail paths are fixed when the adapter is created, from
            // the index array.
            photoFiles = resources.getStringArray(photoArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;

            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                // The view is tagged with its asset path before loading; on a cache hit the
                // drawable is set at once and the tag cleared.
                String resPath = "Gallery180947/gallery_619353_571259_180947/" + photoFiles[i];
                ImageLoadCallback callback = new ImageLoadCallback(photoViewHolder.thumbnail, resPath);
                photoViewHolder.thumbnail.setTag(resPath);
                BitmapDrawable bitmap = imageCache.loadDrawable(resPath, callback);
                if (null != bitmap) {
                    photoViewHolder.thumbnail.setImageDrawable(bitmap);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        // Creates new views (invoked by the layout manager)
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Passing the parent gives the entry correct layout params, and attachToRoot is false
            // because RecyclerView attaches the view itself.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }
    }

    private static boolean canShare = true;

    private int thumbnailSize = 0;
    private int spanCount = 0; // number of columns (grid) or rows (list)

    private static final int GRID_LAYOUT = 1;
    private static final int LIST_LAYOUT = 0;
    private int layoutType = GRID_LAYOUT;
    PhotoAdapter adapter = null;

    @Override
    public final void openPhotoDetail(int position) {
        // The detail activity is looked up by name at runtime; if the class is missing, the
        // exception is swallowed and the tap does nothing.
        String activityClassString = "com.cymerio.teamomiamor.Gallery180947_Content";
        try {
            Class activityClass = Class.forName(activityClassString);
            Intent i = new Intent(this, activityClass);
            // CLEAR_TOP reuses an existing detail activity further down the back stack instead of
            // stacking another one.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // pass the photo's position in the index
            i.putExtra("index_position", position);
            ActivityLauncher.launch(this, i);
        } catch (java.lang.ClassNotFoundException ignored) {}
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery180947_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen counts as reachable only when the theme check for "material" succeeds.
        return navigationHelper.matchesTheme(this, "material");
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
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy; both are needed or the receiver leaks
        // with the activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        // load the theme if it isn't set yet
        if (themeId == -1) {
            themeId = DisplayHelper.getThemeId(this);
        }

        // Set toolbar title
        setToolbarTitle(R.string.Gallery180947_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager windowManager =(WindowManager)getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            // calculate column / row count and thumbnail size
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            spanCount = display.getWidth()/thumbnailSize;
            // Rounds the column count up whenever the width does not divide evenly, so thumbnails
            // shrink to fit rather than leaving a partial column.
            if (spanCount < display.getWidth()/(double)thumbnailSize) {
                spanCount += 1;
            }
            // Integer division can leave up to spanCount-1 spare pixels across the width.
            thumbnailSize = display.getWidth()/spanCount;

            recyclerView.setHasFixedSize(true);

            // spanCount only matters for the grid layout; the list layout ignores it.
            switch(layoutType) {
                case GRID_LAYOUT:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                case LIST_LAYOUT:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, thumbnailSize, this);

            if (layoutType == GRID_LAYOUT) {
                float spacing = 4.0F;
                // Spacing is added only in grid mode, where the columns need gaps between them.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, spacing));
            }

            // set adapter to hold content data
            recyclerView.setAdapter(adapter);
        }

        // The ad is requested at creation and again from onDelayedAdLoad.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The item id is the adapter position placed there by onCreateContextMenu; NO_POSITION
        // goes to the default handling.
        int position = item.getItemId();

        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1: // set as
                if (!canSetWallpaper) {
                    return true;
                }

                // The code and the position are stored before the permission check, so both the
                // immediate call and the later permission callback use the same values.
                permissionRequestCode = 2;
                pendingPosition = position;

                // Write access is needed because copyAssetToPictures writes into the public
                // Pictures folder.
                if(android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    // If the user has declined before, a dialog explains the request first; only
                    // its positive button asks again, and cancel leaves the wallpaper unchanged.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            Gallery180947.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        String message = getString(R.string.file_save_permission_request);
                        android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                switch (which) {
                                    case android.content.DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Gallery180947.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                        break;

                                    case android.content.DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        };

                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Gallery180947.this);
                        builder.setMessage(message);
                        builder.setPositiveButton(android.R.string.ok, listener);
                        builder.setNegativeButton(android.R.string.cancel, listener).create().show();

                    } else {
                        // The result arrives in onRequestPermissionsResult under
                        // permissionRequestCode.
                        ActivityCompat.requestPermissions(Gallery180947.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                permissionRequestCode);
                    }

                } else {
                    setAsWallpaper(pendingPosition);
                }

                return true;
            // The view holder never creates group 2 items, so this only falls through to report
            // the item as handled.
            case 2:
                break;
            case 3: // share
                if (!canShare) {
                    return true;
                }

                // Sharing reads the asset through the content provider, so it needs neither a file
                // copy nor a storage permission.
                Intent i = getShareIntent(item.getItemId());
                if (i != null) {
                    startActivity(i);
                    return true;
                }
                // With no intent to start, the event is still reported as handled.
                break;
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // grantResults is empty when the request is interrupted; both that and a denial
                // leave the wallpaper unchanged without any message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private Intent getShareIntent(int position) {
        if (!canShare) {
            return null;
        }

        Intent shareIntent = null;

        shareIntent = new Intent(Intent.ACTION_SEND);
        // The MIME type is fixed to image/jpeg whatever the asset's extension.
        shareIntent.setType("image/jpeg");

        String assetPath = getAssetPath(position);
        if (assetPath != "") {
            // The relative asset path from getAssetPath is appended to the app's FileAssetProvider
            // authority, so the provider receives that same path.
            Uri uri = Uri.parse("content://com.cymerio.teamomiamor.provider.FileAssetProvider/" + assetPath);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
        } else {
            shareIntent = null;
        }

        return shareIntent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
