/*
 * Shows a fixed set of bundled image assets as a grid of square thumbnails. A tap opens a detail
 * screen at that position, and a long press offers setting the image as wallpaper or sharing it.
 * The activity builds a GalleryAdapter whose view holders report taps through PhotoClickListener
 * and fill the long-press menu with the adapter position as the item id, which
 * onContextItemSelected reads back. Setting a wallpaper needs the write-storage permission first,
 * and the chosen position waits in selectedPosition until the permission result arrives. The image
 * is then copied into the public Pictures folder, given a media store Uri and offered through a
 * system "set as" chooser, with a direct WallpaperManager write as the fallback.
 */
package com.cymerio.teamomiamor;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

public class Gallery187905 extends AndromoActivity implements PhotoClickListener {

	/* wallpaper support */
	private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();

	/* share support */
	private static boolean shareEnabled = true;

	/* position waiting for the storage permission before setting the wallpaper */
	private int selectedPosition;

	/**
	 * Stays -1 until onCreate asks DisplayHelper for the theme; any other starting value skips
	 * that lookup.
	 */
	int themeId = -1;

	/* helper functions for Material Theme (if included) */
	private static AndromoActivity.MaterialThemeChecker helper = new AndromoActivity.MaterialThemeChecker();

	/* the recycler view */
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	GalleryAdapter adapter;
	private int selectedIndex = -1;
	private boolean wallpaperSetPending = false;

	/* consts needed for handling permission requests at runtime (when applicable) */
	int requestCode;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it hears wallpaper changes only
	 * while the activity exists.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

	/**
	 * Both stay zero until onCreate derives them from the display size; itemSize is the side of
	 * each square thumbnail in pixels.
	 */
	private int itemSize = 0;
	private int spanCount = 0;
	private int layoutType = 1; // 1 = grid, 0 = list

	/**
	 * Listens for the system wallpaper-changed broadcast. The pending flag is set only by the
	 * direct WallpaperManager writes in setAsWallpaper, so the toast follows those writes and not
	 * the chooser path. Clearing the flag limits the toast to one per write.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	/* copy asset to Pictures directory */
	private Uri copyAssetToPictures(int position, boolean isWallpaperUri) {

		// Returns a file Uri of the copy. It returns null when the entry at this position is empty
		// or when building the name or copying fails.
		String path = getPhotoAssetPath(position);
		File dst = null;
		Uri uri = null;

		if (path != "") {

			uri = Uri.parse(path);

			if (uri != null) {

				String baseName = uri.getLastPathSegment();
				String extension = baseName.substring(baseName
						.lastIndexOf("."));
				// A wallpaper copy is renamed "wallpaper" but keeps the asset's extension. For
				// example, asset "rose.png" is saved as "wallpaper.png", or as "wallpaper1.png" if
				// that name is taken. Other copies keep the asset's own name.
				if (isWallpaperUri) {

					// for wallpaper
					if (baseName == null || "".equals(baseName)) {
						baseName = "wallpaper";
						extension = ".jpg";
					} else {
						extension = baseName.substring(baseName
								.lastIndexOf("."));
						baseName = "wallpaper";
					}
				} else {
					// for other Uri's
					if (baseName == null || "".equals(baseName)) {
						baseName = "image";
						extension = ".jpg";
					}
				}

				// get picture folder
				File folder;
				// The public-directory call exists only from API 8, so older devices build the
				// same folder by hand under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					folder = new File(Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Te Amo mi Amor");
				else
					folder = new File(Environment.getExternalStorageDirectory()
							+ File.separator + "Pictures" + File.separator
							+ "Te Amo mi Amor");

				// create pictures folder
				if (!folder.exists()) {
					folder.mkdirs();
				}

				// get file path for our exported image
				String filePath = folder.getAbsolutePath();
				if (filePath != null)
					filePath = uniqueFilePath(filePath, baseName, extension);

				// save file
				if (filePath != null) {
					uri = Uri.parse(filePath);
					if (uri != null)
						dst = new File(uri.getPath());
				} else {
					uri = null;
				}

				if (dst != null) {

					try {

						// openFd works only on assets stored uncompressed in the package;
						// otherwise it throws an IOException, which the catch below turns into a
						// null result.
						copyStream(getResources().getAssets().openFd(path), dst);

						// Asks the media scanner to index the new file. The scan runs
						// asynchronously, so the media store row may not exist yet when
						// setAsWallpaper queries for it, and that method then inserts the row
						// itself.
						Intent scanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
						sendBroadcast(scanIntent);

					} catch (IOException e) {
						e.printStackTrace();
						uri = null;
					}
				}
			}
		}

		// null is returned when the copy failed.
		return uri;
	}

	/*
	 * Finds a file name not yet used in the given folder and returns it
	 * as a file Uri.
	 */
	private static String uniqueFilePath(String folder, String baseName,
			String extension) {

		int i = 0;
		String filenameToSave = baseName + extension;
		File file = new File(folder, filenameToSave);

		while (file.exists()) {
			i++;
			filenameToSave = baseName + i + extension;
			file = new File(folder, filenameToSave);
		}

		return "file://" + folder + File.separator + filenameToSave;
	}

	/* copy file stream to new location */
	private static void copyStream(AssetFileDescriptor src, File dst)
			throws IOException {
		InputStream in = null;
		OutputStream out = null;
		// Copies in 8 KB chunks until read returns -1. Failures are printed and rethrown so
		// copyAssetToPictures can return null, and the finally block closes the input before the
		// output.
		try {

			in = new BufferedInputStream(src.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dst));

			// Transfer bytes from in to out
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}

		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/*
	 * returns the asset filename associated with the given position, or empty
	 * string if the entry is empty
	 */
	private String getPhotoAssetPath(int position) {

		// The grid's adapter position indexes this array directly, while the thumbnails come from
		// the index array. Both arrays must therefore list the same photos in the same order, and
		// a position beyond this array's length throws.
		String[] list = this.getResources().getStringArray(
				R.array.Gallery187905_photo_files);

		String assetPath = "";

		if (!"".equals(list[position])) {
			assetPath = "Gallery187905/" + "gallery_619353_571259_187905" + "/"+ list[position];
		}

		return assetPath;
	}
	
	/**
	 * Expects the storage permission to be granted already, since onContextItemSelected and
	 * onRequestPermissionsResult call it only after that check. From API 9, or when
	 * WallpaperHelper forces the chooser, the asset is copied out and offered through an
	 * ACTION_ATTACH_DATA chooser. Older devices write the asset stream straight to
	 * WallpaperManager.
	 */
	private void setAsWallpaper(int index) {

		if (wallpaperEnabled) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
					|| WallpaperHelper.forceChooser()) {

				if (wallpaperEnabled) {

					Uri uri = null;

					String assetPath = getPhotoAssetPath(index);
					if (assetPath != "") {

						uri = copyAssetToPictures(index, wallpaperEnabled);
						// copyAssetToPictures returns null when the copy failed.
						if (uri == null) {
							Toast.makeText(this,
									R.string.failed_to_set_wallpaper,
									Toast.LENGTH_LONG).show();
							return;
						}
						File image = new File(uri.getPath());

						/*
						 * use media store uri for image file path instead
						 */
						String filePath = image.getAbsolutePath();

						ContentResolver cr = getContentResolver();
						// Looks for an existing media store row whose DATA column equals the
						// copy's absolute path. If one is found, its _ID is appended to the
						// collection Uri, giving for example EXTERNAL_CONTENT_URI/42.
						Cursor cur = cr
								.query(Media.EXTERNAL_CONTENT_URI,
										new String[] { Media._ID, },
										Media.DATA + "=? ",
										new String[] { filePath }, null);

						Uri mediaUri = null;
						if (cur != null && cur.moveToFirst()) {
							int imageId = cur.getInt(cur
									.getColumnIndex(Media._ID));
							mediaUri = Uri.withAppendedPath(
									Media.EXTERNAL_CONTENT_URI,
									String.valueOf(imageId));
						} else {
							// When the scanner has not indexed the copy yet, a row holding just
							// the DATA path is inserted so there is a content Uri to hand out.
							if (image.exists()) {
								ContentValues values = new ContentValues();
								values.put(Media.DATA, filePath);
								mediaUri = getContentResolver().insert(
										Media.EXTERNAL_CONTENT_URI, values);
							}
						}
						if (cur != null)
							cur.close();

						if (mediaUri != null) {
							// The receiving app gets the image through the content Uri plus read
							// and write grants; NEW_TASK makes the chooser start in its own task.
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(mediaUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
									| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

							Intent chooserIntent = Intent.createChooser(intent,
									getString(R.string.set_as_chooser_title));
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							this.getActivityTitleForAnalytics();

							try {
								startActivity(chooserIntent);

							} catch (ActivityNotFoundException exception) {

								// No app handles ACTION_ATTACH_DATA here. WallpaperHelper's
								// fallback is used when it offers one; otherwise the asset is
								// written directly, as in the older-device branch below.
								if (WallpaperHelper.hasFallback()) {
									WallpaperHelper.showFallback(this);
								}

								else {
									try {

										String path = getPhotoAssetPath(index);
										if (path != "") {

											try {
												// Set before the write so the receiver's toast fires
												// for the change setStream causes. It is reset on
												// failure so a later unrelated wallpaper change
												// shows nothing.
												wallpaperSetPending = true;
												InputStream istr = getResources()
														.getAssets()
														.open(path);
												try {
													WallpaperManager.getInstance(
															this).setStream(istr);
												} finally {
													istr.close();
												}
												this.getActivityTitleForAnalytics();

											} catch (IOException e) {
												wallpaperSetPending = false;
												Toast.makeText(
														this,
														R.string.failed_to_set_wallpaper,
														Toast.LENGTH_LONG)
														.show();
											}
										}

									} catch (NullPointerException e) {
									}
								}
							}
						}
					}
				}

			} else {
				String path = getPhotoAssetPath(index);
				if (path != "") {

					try {
						wallpaperSetPending = true;
						InputStream istr = getResources().getAssets()
								.open(path);
						try {
							WallpaperManager.getInstance(this).setStream(istr);
						} finally {
							istr.close();
						}
						this.getActivityTitleForAnalytics();

					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(this,
								R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Supplies one square thumbnail per entry of the index array. The thumbnail side and the click
	 * listener come from the activity and are passed to every view holder it creates.
	 */
	public static final class GalleryAdapter extends
			RecyclerView.Adapter {

		int photoArrayId = R.array.Gallery187905_photo_index_files;

		private int thumbnailSize;
		private PhotoClickListener clickListener;
		String[] photoFiles = null;
		private ImageCache imageLoader = null;
		private final LayoutInflater inflater;

		Resources resources;

		public GalleryAdapter(Context context, int size,
				PhotoClickListener listener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoArrayId);
			thumbnailSize = size;
			clickListener = listener;
		}

		@Override
		public final int getItemCount() {
			// The index array's length sets the item count, and therefore bounds every position
			// later used to read the photo array.
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder,
				int position) {

			PhotoViewHolder h = (PhotoViewHolder) holder;

			if ((h != null) && (h.thumbnail != null)) {

				String fileName = "Gallery187905/" + "gallery_619353_571259_187905" + "/" + photoFiles[position];

				ImageLoadCallback callback = new ImageLoadCallback(
						h.thumbnail, fileName);
				h.thumbnail.setTag(fileName); // set tag for identification when
												// loading the image

				BitmapDrawable d = imageLoader.loadDrawable(fileName, callback);
				// A non-null result means the cache already had the image, so it is shown at once
				// and the tag is cleared. Otherwise the view keeps its tag and the image is left
				// to the callback built above.
				if (d != null) {
					h.thumbnail.setImageDrawable(d);
					h.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(
				ViewGroup parent, int viewType) {

			Context context = parent.getContext();
			View view = LayoutInflater.from(context).inflate(
					R.layout.index_grid_entry, parent, false);

			return new PhotoViewHolder(view, thumbnailSize, clickListener);
		}

		/**
		 * Forces each thumbnail to a photoWidth-by-photoWidth square. Taps and long-press menus
		 * are forwarded using the holder's current adapter position.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
				View.OnClickListener, View.OnCreateContextMenuListener {

			/* user interface */
			ImageView thumbnail = null;

			private PhotoClickListener clickListener;

			public PhotoViewHolder(View view, int photoWidth,
					PhotoClickListener listener) {
				super(view);
				clickListener = listener;
				view.setOnClickListener(this);

				// The long-press menu is attached only when at least one of its two entries can be
				// shown.
				if (wallpaperEnabled || shareEnabled) {
					view.setOnCreateContextMenuListener(this);
				}

				thumbnail = view.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							photoWidth, photoWidth);
					thumbnail.setLayoutParams(layoutParams);
				}
			}

			@Override
			public final void onClick(View v) {

				if (clickListener != null) {
					int position = getAdapterPosition();

					clickListener.openPhotoDetail(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view,
					ContextMenu.ContextMenuInfo menuInfo) {

				int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				// The group id picks the action in onContextItemSelected (1 for wallpaper, 3 for
				// share). The item id carries the adapter position back to the activity.
				if (wallpaperEnabled)
					menu.add(1 /* group id */, position /* item id (position) */,
							0 /* order */, R.string.photo_context_menu_wallpaper);

				if (shareEnabled)
					menu.add(3 /* group id */, position /* item id (position) */,
							0 /* order */, R.string.photo_context_menu_share);
			}
		}
	}

	/* launches the detail page with the given position */
	@Override
	public final void openPhotoDetail(int position) {

		try {

			// The detail activity is looked up by name. If the class is absent the exception is
			// swallowed and the tap does nothing. CLEAR_TOP reuses an existing instance of that
			// activity in the task rather than stacking another.
			Class intentClass = Class
					.forName("com.cymerio.teamomiamor.Gallery187905_Content");
			Intent intent = new Intent(this, intentClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.putExtra("index_position", position);

			ActivityLauncher.launch(this, intent);

		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getResources().getString(R.string.Gallery187905_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(
				R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// Up navigation to the parent is reported reachable only when the helper matches the
		// activity's theme against "material".
		return helper.matchesTheme(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// The item id is the adapter position set by the view holder. NO_POSITION falls through to
		// the base class.
		int position = item.getItemId();
		if (position != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {

					// Kept in a field because the dialog listener below reads requestCode when its
					// button is pressed. The value 2 is matched again in
					// onRequestPermissionsResult.
					this.requestCode = 2;
					selectedPosition = position;

					// Without the permission the wallpaper is deferred: either a rationale dialog
					// or the system request is shown. The break still marks the menu item handled,
					// and onRequestPermissionsResult resumes with selectedPosition.
					if (ContextCompat.checkSelfPermission(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

						if (ActivityCompat
								.shouldShowRequestPermissionRationale(this,
										Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

							String message = getString(R.string.file_save_permission_request);

							// The negative button only dismisses the dialog, so that selection is
							// dropped without a permission request.
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(
										DialogInterface dialog, int which) {

									// only the positive button asks again
									switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat
												.requestPermissions(
														Gallery187905.this,
														new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
														requestCode);
										break;

									default:
										break;
									}
								}
							};

							android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this)
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, listener)
									.setNegativeButton(android.R.string.cancel, listener)
									.create();

							dialog.show();

						}

						else {
							ActivityCompat.requestPermissions(this,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									requestCode);
						}

						break;
					}

					setAsWallpaper(selectedPosition);
				}
				break;

			// The view holder never adds group 2, so this case only consumes the event.
			case 2:
				break;

			case 3:
				if (shareEnabled) {
					Intent share = getShareIntent(position);
					if (share != null)
						startActivity(share);
				}

				break;

			default:
				return super.onContextItemSelected(item);
			}

			return true;
		}

		return super.onContextItemSelected(item);
	}

	/* returns a share intent with the given position */
	private Intent getShareIntent(int position) {

		Intent intent = null;

		if (shareEnabled) {

			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/jpeg");

			String photoAssetPath = getPhotoAssetPath(position);
			if (photoAssetPath != "") {

				intent.putExtra(Intent.EXTRA_STREAM,
						Uri.parse("content://"
								+ "com.cymerio.teamomiamor.provider.FileAssetProvider"
								+ "/" + photoAssetPath));

				intent = Intent.createChooser(intent,
						getString(R.string.share_using));
			} else {
				intent = null;
			}
		}
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Paired with the unregisterReceiver call in onDestroy.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		if (themeId == -1)
			themeId = DisplayHelper.getThemeId(this);
		setToolbarTitle(R.string.Gallery187905_activity_title);

		/* recycler view */
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {

			WindowManager mgr = (WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = mgr.getDefaultDisplay();

			// A third of the shorter screen side is the starting thumbnail size. For example, on a
			// 1080x1920 display this gives min(360, 640) = 360, spanCount = 3, and itemSize stays
			// 360.
			itemSize = Math.min(display.getWidth() / 3,
					display.getHeight() / 3);
			spanCount = display.getWidth() / itemSize;
			// The double comparison detects a remainder left by the integer division and adds a
			// column so the row is fully covered. itemSize is then recomputed to fill the width.
			// For example, at width 1000: itemSize 333, spanCount 3, then 3 < 3.003 gives 4
			// columns and itemSize 250.
			if (spanCount < (double) display.getWidth() / (double) itemSize) {
				spanCount += 1;
			}
			itemSize = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);
			switch (layoutType) {
			case 1:
				layoutManager = new GridLayoutManager(this, spanCount);
				break;

			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;

			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}

			recyclerView.setLayoutManager(layoutManager);

			this.adapter = new GalleryAdapter(this, itemSize, this);

			if (layoutType == 1)
				recyclerView.addItemDecoration(new GridSpacingDecoration(this,
						4f));

			recyclerView.setAdapter(this.adapter);
		}

		// The same ad call is repeated in onDelayedAdLoad.
		LinearLayout layout = this.findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, layout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		
		LinearLayout layout = this.findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, layout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Must stay paired with the registration in onCreate; unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {

		// Code 2 is the wallpaper request made in onContextItemSelected. A grant resumes with the
		// saved position, while a denial or an empty result drops the selection without a message.
		switch (requestCode) {
		case 2:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(selectedPosition);
			}
			break;

		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
			break;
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
	protected void setContentView() {
		// onCreate's findViewById calls look in this layout for the recycler and contentAdLayout
		// views.
		this.setContentView(R.layout.photo_index_main);
	}
}
