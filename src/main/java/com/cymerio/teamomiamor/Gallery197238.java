package com.cymerio.teamomiamor;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.content.res.AssetManager;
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
import android.support.v7.app.AlertDialog;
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

public class Gallery197238 extends AndromoActivity implements PhotoClickListener {
    private static boolean shareEnabled = true;
    /**
     * Evaluated once per process from the device capabilities. It controls both the menu entry and
     * setAsWallpaper.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	
	int themeId = -1;
	private int lastIndex = -1;
	
	int permissionRequestCode;
	private int pendingPosition;
	
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	
	private static MaterialThemeChecker navHelper = new MaterialThemeChecker();
	
	/*
	***************************************************************************************
	* Handle to the recycler view in the layout
	*/
	protected RecyclerView recyclerView;

	/*
	***************************************************************************************
	* Layout manager for the grid
	*/
	protected RecyclerView.LayoutManager layoutManager;

	/*
	***************************************************************************************
	* Adapter for the recycler view
	*/
    PhotoAdapter adapter;
	
	/*
	***************************************************************************************
	* Size to use for thumbnail images
	*/
	private int thumbnailSize = 0;
	
	/**
	 * Required to compute thumbnail size and grid entry width
	 */
	private int columnCount = 0;
     
    /*
    ***************************************************************************************
    * Layout type: 0 = linear list, 1 = grid
    */
    private int layoutType = 1;
	
    public final static class PhotoAdapter extends RecyclerView.Adapter <PhotoAdapter.PhotoViewHolder> {
    	private final LayoutInflater inflater;

		// Reference to the image cache
        private ImageCache imageCache = null;

		// Reference to a list of photo assets
		String [] photoFiles;
		Resources resources;

        // properties
        private int thumbnailSize;
        private PhotoClickListener clickListener;

		//
		// Set this value to the ID of the photo index string array in R.array.
		// The array MUST contain a list thumbnail images in the same order as the detail images
		// in the gallery folder
		//
		int photoFilesArrayId = R.array.Gallery197238_photo_index_files;
        
        /*
        * Constructor. Cache reference and set entry size.
        */
        public PhotoAdapter (Context context, int thumbSize, PhotoClickListener listener) {
            super ();
    		inflater = LayoutInflater.from (context);
            imageCache = ImageCache.getInstance (context);
            
            resources = context.getResources ();
            photoFiles = resources.getStringArray (photoFilesArrayId);
            
            thumbnailSize = thumbSize;
            clickListener = listener;
        }
        
        /*
        * Return image count
        */
        @Override
        public int getItemCount () {
	       return photoFiles.length;
       }
        
        /*
        * ViewHolder for photo index entries
        */
        public final static class PhotoViewHolder extends RecyclerView.ViewHolder
        														implements View.OnClickListener,
        														View.OnCreateContextMenuListener {
        	private PhotoClickListener clickListener;
            ImageView thumbnail = null;
            
            public PhotoViewHolder (View view, int size, PhotoClickListener listener) {
                super (view);
                clickListener = listener;
                
                // Register as click listener
                view.setOnClickListener (this);
                
                // Register for context menu
                if (wallpaperEnabled || shareEnabled) {
                	view.setOnCreateContextMenuListener (this);
                }

                // Apply the size to the image view
                thumbnail = view.findViewById (R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams  (new LinearLayout.LayoutParams (size,size));
                }
            }    
            
            @Override
            public void onClick (View view) {
            	if (clickListener != null) {
    		    	// This can be RecyclerView.NO_POSITION (-1) while the layout is changing.
    		    	int position = getAdapterPosition ();
            		clickListener.openPhotoDetail (position);
            	}
            }        
            
            /**
             * Builds the context menu for the selected image.
             */
            @Override
            public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                
                // The adapter position is stored as the menu item id. onContextItemSelected reads
                // it back, and -1 there means no valid position.
                int position = getAdapterPosition ();
    	    	menu.setHeaderTitle (R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
        	        // Group 1 means wallpaper and group 3 means share. onContextItemSelected
        	        // dispatches on these group ids.
        	        menu.add (1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
    	        	menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
 
        @Override
    	public PhotoViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
		View v = LayoutInflater.from (parent.getContext ()).inflate (R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder (v,thumbnailSize, clickListener);
        }
    
        @Override
        public void onBindViewHolder (PhotoViewHolder holder, int position) {
        	// Return if the holder is invalid
        	if (holder == null || holder.thumbnail == null) {
        		return;
        		}
        	
        	// Build the asset path and store it as the view tag
		    String photoFile = "Gallery197238/gallery_619353_571259_197238/" + photoFiles[position];
            ImageLoadCallback callback = new ImageLoadCallback (holder.thumbnail, photoFile);
            holder.thumbnail.setTag (photoFile);
    
            // Request the image from the cache
            BitmapDrawable bitmapDrawable = imageCache.loadDrawable (photoFile,callback);
    
            // if found, set the image
            if (bitmapDrawable != null) {
	        	holder.thumbnail.setImageDrawable (bitmapDrawable);
	        	// The image came straight from the cache, so nothing is pending and the tag is
	        	// cleared.
	        	holder.thumbnail.setTag (null);
            	}
		}
	}

	/*
     * Copy the original to the public images directory.
     * This requires write access.
     */
    private Uri copyAssetToGallery (int position, boolean wallpaper) {

		String photoFile = getAssetPath (position);

		// Return null if the entry is empty
		if (photoFile == "") {
			return null;
		}

    	Uri uri = Uri.parse (photoFile);
    	if (uri == null) {
    		return null;
    	}
     
        String filename = uri.getLastPathSegment ();   
        // The extension keeps its leading dot, so "rose.png" gives ".png".
        String extension = filename.substring (filename.lastIndexOf ("."));
        // Wallpaper copies always use the base name "wallpaper" and keep the asset's extension.
        // uniqueFileUri then adds a counter so that earlier copies are not overwritten.
        if (wallpaper) {
            if (filename == null || "".equals (filename)) {
                filename = "wallpaper";
                extension = ".jpg";
            } else {
                extension = filename.substring (filename.lastIndexOf ("."));
                filename = "wallpaper";
            }
        } else {
            if (filename == null || "".equals (filename)) {
                filename = "image";
                extension = ".jpg";            	
            }
        }
        
        // Retrieve the target directory on the public file system
 		File destination;
 		// Before FROYO there is no public Pictures directory call, so the path is built under
 		// external storage by hand.
 		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
 			destination = new File(Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_PICTURES), 
     					File.separator + "Te Amo mi Amor");
 		} else {
 			destination = new File(Environment.getExternalStorageDirectory() + 
 						File.separator + Environment.DIRECTORY_PICTURES + 
 						File.separator + "Te Amo mi Amor");
 		}			
 				
 		// The result of mkdirs is not checked. If the directory cannot be created, the later open
 		// of the output stream fails with an IOException.
 		if (!destination.exists()) {
 			destination.mkdirs();
		}
        
        // Create a unique filename and save the image to the path
        File target = null;
        String destinationPath = destination.getAbsolutePath();
        if (destinationPath != null) {
        	destinationPath = uniqueFileUri (destinationPath, filename, extension);
            uri = Uri.parse (destinationPath);
            if (uri != null) {
            	target = new File (uri.getPath());
	        }
        } else {
        	uri = null;
        }

        // Stream to target file
        if (target != null) {
	        try {
	        	AssetManager manager = getResources().getAssets();
	        	// openFd works only for assets stored uncompressed in the package. Otherwise it
	        	// throws an IOException, which is caught below.
	        	AssetFileDescriptor afd = manager.openFd (photoFile);
	        	copyStream (afd,target);
	        	
	        	// Notify the system about a new image on the device
	            Intent mediaScanIntent = new Intent (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
	            sendBroadcast (mediaScanIntent);
	     	    
	        } catch (IOException e) {
	        	e.printStackTrace ();
	        	uri = null;
	        } 
        }
        
        return uri;
    }
    
    private static String uniqueFileUri (String directory, String filename, String extension) {
    	String unique = filename + extension;
    	File check = new File (directory,unique);
    	int counter = 0;
    	while (check.exists ()) {
    		counter++;
    		unique = filename + counter + extension;
    		check = new File (directory,unique);
    	}
    		
    	return "file://" + directory + File.separator + unique;
    }
     
    /**
     * Copy an asset to a file.
     * @throws IOException 
     */
    private static void copyStream (AssetFileDescriptor source, File target) throws IOException {
        BufferedInputStream input = null;          
        BufferedOutputStream output = null;

        try {         
        	byte[] buffer = new byte[8192];
        	input = new BufferedInputStream (source.createInputStream ());        
        	output = new BufferedOutputStream (new FileOutputStream (target));             
        	int size;
        	// Copies in 8192 byte chunks until read reports end of stream with -1.
        	while ((size = input.read (buffer)) != -1) {                                
                output.write (buffer, 0, size);                                     
        	}     
        } catch (IOException e) {             
        	e.printStackTrace ();
        	throw e;
        } finally {
        	// The input is closed before the output. An exception while closing is logged and
        	// rethrown.
        	try {
               	if (input != null) {
	               	input.close ();                 
                 }                 
                 if (output != null) {
	                 output.close ();                 
                 }                 
             } catch (IOException e) {                 
            	 e.printStackTrace ();
                throw e;                 
             } 
        }
    }
    
    /**
     * Get asset path
     * @param index
     * @return Asset path
     */
    private String getAssetPath (int index) {
    	
		int photoFilesArrayId = R.array.Gallery197238_photo_files;
    	String [] photoFiles = getResources ().getStringArray (photoFilesArrayId);
    	
    	// Return an empty path if the entry is empty
		if ("".equals (photoFiles[index])) {
			return "";
		}

		return "Gallery197238/gallery_619353_571259_197238/" + photoFiles[index];
    }

    /**
     * Set the specified image as wallpaper. On Android versions before API level 9 the
     * stream is set directly through the WallpaperManager. On later platforms we try to set the
     * image using the system "chooser" first and only fall back to setting the stream if that
     * fails.
     * 
     * @param index: zero-based index of the image in the photo files array
     */
    @SuppressLint ("NewApi")
	private void setAsWallpaper (int index) {
 	
	    // Return if wallpaper not enabled
	    if (!wallpaperEnabled) {
	    	return;
	    }
	
	    // On old devices set the stream directly
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.forceChooser()) {
	    	String asset = getAssetPath (index);
	    	if (asset != "") {
	    		try {
	        		// This flag is set before the change is requested, so the receiver only
	        		// reports wallpaper changes that this screen started.
	        		wallpaperPending = true;
	        		InputStream stream = getResources().getAssets().open (asset);
	        		try {
	        			WallpaperManager.getInstance (this).setStream (stream);
	        		} finally {
	        			stream.close ();
	        		}
	        		getActivityTitleForAnalytics();
	    		} catch (IOException e) {
	    			wallpaperPending = false;
	    			Toast.makeText (this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	    		}
	    	}
	    	return;
	    }
	    	
	    // On recent devices try the chooser first
	    if (wallpaperEnabled) {
	    	String asset = getAssetPath (index);
	    	if (asset == "") {
	    		return;
	    	}

	    	// First create a copy of the wallpaper and save it as a local image.
	    	Uri temp = copyAssetToGallery (index,wallpaperEnabled); 
	    	if (temp == null) {
	    		Toast.makeText (this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	    		return;
	    	}
	    	File tempFile = new File (temp.getPath());
	    	String tempPath = tempFile.getAbsolutePath();
	    
	    	Uri contentUri = null;
	    	ContentResolver resolver  = getContentResolver ();
	    	// The chooser needs a content URI. An existing MediaStore row whose DATA column equals
	    	// the copied file's path is reused, and a new row is inserted only when none is found.
	    	Cursor cursor = resolver.query (MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	    	                                new String[] { MediaStore.Images.Media._ID },
	    	                                MediaStore.Images.Media.DATA + "=? ",
	    	                                new String[] {tempPath}, null);
	    	if ((cursor != null) && cursor.moveToFirst()) {
	    	    int id = cursor.getInt (cursor.getColumnIndex (MediaStore.MediaColumns._ID));
	    	    contentUri = Uri.withAppendedPath (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf (id));
	    	} else if (tempFile.exists()) {
	    	    ContentValues values = new ContentValues();
	    	    values.put (MediaStore.MediaColumns.DATA, tempPath);
	    	    contentUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	    	}
	    	if (cursor != null) {
	    	    cursor.close ();
	    	}
	    		
	    	if (contentUri != null) {
	    		Intent wallpaperIntent = new Intent (Intent.ACTION_ATTACH_DATA);
	    		wallpaperIntent.setDataAndType (contentUri,"image/*");
	    		wallpaperIntent.putExtra ("mimeType", "image/*");
	    		// These flags grant the receiving app access to the content URI.
	    		wallpaperIntent.addFlags (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	    		
	    		// Open the chooser
	    		wallpaperIntent = Intent.createChooser (wallpaperIntent,getString (R.string.set_as_chooser_title));
	    		// The chooser is started as a new task.
	    		wallpaperIntent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
	    		getActivityTitleForAnalytics();
	    		    
	    		try {
	    			startActivity (wallpaperIntent);
	    			return;
	    		} catch (android.content.ActivityNotFoundException e) {
	    			// If the chooser cannot be started, the helper's fallback takes precedence
	    			// over setting the stream directly.
	    			if (WallpaperHelper.hasFallback()) {
	    				WallpaperHelper.showFallback (this);
	    				return;
	    			}

	    			// Fall back to setting the stream directly
	    			try {
	    				if (asset != "") {
	    					try {
	    						wallpaperPending = true;
	    						InputStream stream = getResources().getAssets().open (asset);
	    						try {
	    							WallpaperManager.getInstance (this).setStream (stream);
	    						} finally {
	    							stream.close ();
	    						}
	    						getActivityTitleForAnalytics();
	    					} catch (IOException e1) {
	    						wallpaperPending = false;
	    						Toast.makeText (this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	    					}
	    				}
	    			} catch (NullPointerException e1) {
	    				// Ignore
	    			}
	    		}
	    	}
	    }
	}
    
    /**
     * Receiver for ACTION_WALLPAPER_CHANGED broadcasts. Receiving this broadcast
     * is interpreted as a signal that the change requested by setAsWallpaper
     * has actually been performed.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive (Context context, Intent intent) {
                // Wallpaper changes made by other apps also arrive here. The flag limits the toast
                // to changes this screen requested and is cleared after one toast.
                if (wallpaperPending) {
                Toast.makeText (context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public void openPhotoDetail (int index) {
		// Package name hard-coded
        String resolvedActivityName = "com.cymerio.teamomiamor" + "." + "Gallery197238" + "_" + "Content";
        
        try {
            // The detail activity is looked up by name. If no such class exists, tapping a
            // thumbnail does nothing.
            Class<?> activityClass = Class.forName (resolvedActivityName);
            Intent launchIntent = new Intent (this, activityClass);
            // With CLEAR_TOP, an existing instance of the detail activity is reused instead of
            // another one being stacked on top.
            launchIntent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent.putExtra ("index_position", index);
            ActivityLauncher.launch (this, launchIntent);
            
        } catch (ClassNotFoundException e) {
            // No activity found for the specified name
            return;
        }

    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery197238_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

	@Override
	public String [] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
    
    @Override
    protected boolean isParentReachable() {
    	return navHelper.matchesTheme(this,"material");
    }

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
    
	@Override
	protected String getActivityTypeForAnalytics () {
		return "Photo Index";
	}	

	@Override
	public void onRequestPermissionsResult (int requestCode, String [] permissions, int [] grantResults) {
		switch (requestCode) {
			// This case matches the permissionRequestCode of 2 set in onContextItemSelected. The
			// wallpaper is set for the remembered position only when permission is granted.
			case 2: {
				// If the request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults [0] == PackageManager.PERMISSION_GRANTED) {
					// Permission was granted
					setAsWallpaper (pendingPosition);
				}
			}
			break;

			default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public boolean onContextItemSelected (MenuItem item) {
		// The item id carries the adapter position set in onCreateContextMenu.
		int index = item.getItemId();
		
		// Don't process actions for invalid items
		if (index == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected (item);
		}
		
		switch (item.getGroupId()) {
            case 1: {
                if (wallpaperEnabled) {
                    // Request permission to write the gallery
                	permissionRequestCode = 2;
                	// The position is remembered because the permission result arrives later, in
                	// onRequestPermissionsResult.
                	pendingPosition = index;
            		// The wallpaper path copies the image into the public Pictures directory,
            		// which needs write permission.
            		if (ContextCompat.checkSelfPermission (this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            			// Permission is not granted - should we show a rationale?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = this.getString (R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener () {
                                @Override
                                public void onClick (DialogInterface dialogInterface, int i) {
                                    switch (i) {
                                        case DialogInterface.BUTTON_POSITIVE: {
                                            // Request for write access
                                            ActivityCompat.requestPermissions (Gallery197238.this,
                                                    new String [] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                    permissionRequestCode);
                                            break;
                                        }
                                    }
                                }
                            };
                            new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();

                            // The wallpaper is not set yet at this point. It is set only after the
                            // permission callback reports that permission was granted.
                            return true;
                        } else {
                            // No permission is granted. Request for write access
                            ActivityCompat.requestPermissions (this,
                                    new String [] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                    permissionRequestCode);
                            return true;
                        }
            		}

            		// Set the wallpaper
            		setAsWallpaper(index);
                }
            	return true;
            }

            case 2: {
            	return true;
            }
            
            case 3: {
            	if (shareEnabled) {
	            	// Create & get share intent
	            	Intent share = null;
	            	if (shareEnabled) {
		            	share = new Intent (android.content.Intent.ACTION_SEND);
		            	share.setType ("image/jpeg");
		            	String photo = getAssetPath (index);
		            	if (photo != "") {
		            		// The stream points at the app's FileAssetProvider, with the asset
		            		// path appended, so the image can be shared without copying it first.
		            		share.putExtra (Intent.EXTRA_STREAM, 
									Uri.parse (android.content.ContentResolver.SCHEME_CONTENT + "://" + 
									"com.cymerio.teamomiamor.provider.FileAssetProvider" + "/" + photo));
							share = Intent.createChooser(share, getString (R.string.share_using));
		            	} else {
		            		share = null;
		            	}
	            	}
	
	            	if (share != null) {
	            		startActivity (share);
	            		return true;
	            	} 
            	}
            	return true;
            }
		}
		
		return super.onContextItemSelected (item);
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);

		// Register a wallpaper receiver to handle notifications that the
		// wallpaper has changed
		IntentFilter wallpaperChangeFilter = new IntentFilter (Intent.ACTION_WALLPAPER_CHANGED);
		// This registration is paired with the unregisterReceiver call in onDestroy.
		registerReceiver (wallpaperReceiver, wallpaperChangeFilter);

        // Get the theme id
        if (themeId == -1) {
        	themeId = DisplayHelper.getThemeId (this);
        }
	    	
		// Apply Toolbar title
		setToolbarTitle(R.string.Gallery197238_activity_title);

		// Look up the recycler view
        recyclerView = findViewById (R.id.recycler);
        
        if (recyclerView != null) {
    	    
        	// Retrieve screen parameters
            WindowManager wm = (WindowManager) getSystemService (Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
    	    
	    	// Compute total number of columns that will fit on the screen
			thumbnailSize = Math.min (display.getWidth()/3,display.getHeight()/3);
		    
		    // Example: a 1000 x 900 display gives a starting size of min(333, 300) = 300. 1000 /
		    // 300 truncates to 3, but 3 < 3.33, so this becomes 4 columns. The size is then reset
		    // to 1000 / 4 = 250, so the columns fill the width exactly.
		    columnCount = display.getWidth()/thumbnailSize;
		    if (columnCount < ((double)display.getWidth()/(double)thumbnailSize)) {
		    	columnCount++;
		    }
		    
		    // Compute actual column size to split screen
		    thumbnailSize = display.getWidth()/columnCount;
		 
		   // Use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize (true);

            // Initialize the layout manager and set the recycler view to use it
            switch (layoutType) {
    	    	case 0:
    		    	layoutManager = new LinearLayoutManager (this);
    		    	break;
    	    		
            	case 1:
            		layoutManager = new GridLayoutManager (this, columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager (this);
            }
            
            recyclerView.setLayoutManager (layoutManager);
            
            // Create a new adapter and register it
            adapter = new PhotoAdapter (this,thumbnailSize,this);

            // add item decoration to visually separate thumbnails
            if (layoutType == 1) {
	            // Spacing is added only for the grid layout.
	            RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration (this, 4.0F);
	            recyclerView.addItemDecoration (itemDecoration);
            }
	       
            recyclerView.setAdapter (adapter);
        }

        AdLoader.loadAd (this, findViewById (R.id.contentAdLayout));        
	}


	@Override
	protected void setContentView() {
		setContentView (R.layout.photo_index_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		return super.onOptionsItemSelected(item);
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver (wallpaperReceiver);
	}

	@Override
	public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd (this, findViewById (R.id.contentAdLayout));
   	}
}
