/*
 * Shows a grid of the device's JPEG images from MediaStore and returns the user's choice to the
 * caller. The intent action picks the mode: single pick returns one path as soon as an item is
 * tapped, while the two multiple-pick actions let the user toggle items up to a maximum and
 * confirm with a button that returns all selected paths. Minimum and maximum counts come from
 * intent extras and drive the selection limit, the confirm check and the title. Images are queried
 * on a background thread and handed to the adapter on the UI thread through a Handler.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.GalleryAdapter;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;

public class PhotoPickerActivity extends Activity {

  private Button freeCollageOkButton;

  protected ImageView noMediaView;

  protected ImageLoader imageLoader;
  
  protected GalleryAdapter adapter;
  protected String action;
  protected GridView gridView;
  protected Handler handler;
  protected Button okButton;
  /**
   * maxCount caps the selection, minCount is the least the confirm buttons accept, and
   * selectedCount mirrors the adapter's selection for the title.
   */
  protected int maxCount;
  protected int minCount;
  protected int selectedCount;
  
  protected AdapterView.OnItemClickListener multiItemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {

	  // A new item can be selected only while fewer than maxCount are selected, but a selected
	  // item can always be toggled off. For example, with maxCount 2 and two items selected,
	  // tapping a third shows a toast, while tapping one of the two deselects it.
	  int selectedNum = adapter.getSelectedItems().size();
      boolean isItemSelected = adapter.isSelected(pos);
      if (selectedNum >= maxCount && !isItemSelected) {
        ImageUtils.showCenteredToast(PhotoPickerActivity.this, getString(R.string.str_exceed_max_selected_photos));
      } else {
        adapter.toggleSelection(view, pos);
      }
      
      selectedCount = adapter.getSelectedItems().size();
      
      updateTitle();
    }
  };

  protected View.OnClickListener okClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      ArrayList<GalleryAdapter.GalleryItem> itemList = adapter.getSelectedItems();
      // Returns the selected file paths, in the order getSelectedItems lists them, under
      // INTENT_PATHS once at least minCount are selected; with minCount 0 an empty selection
      // returns an empty array.
      if (itemList.size() >= minCount) {
        String[] imgUri = new String[itemList.size()];
        for (int i = 0; i < imgUri.length; i++) {
          GalleryAdapter.GalleryItem item = itemList.get(i);
          imgUri[i] = item.path;
        }

        Intent data = new Intent().putExtra("INTENT_PATHS", imgUri);
        setResult(Activity.RESULT_OK, data);
        finish();
      } else {
        ImageUtils.showCenteredToast(PhotoPickerActivity.this, getString(R.string.str_min_selected_photos, minCount));
      }
    }
  };

  View.OnClickListener freeCollageClickListener = new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
	      ArrayList<GalleryAdapter.GalleryItem> itemList = adapter.getSelectedItems();
	      if (itemList.size() >= minCount) {
	        String[] imgUri = new String[itemList.size()];
	        for (int i = 0; i < imgUri.length; i++) {
	          GalleryAdapter.GalleryItem item = itemList.get(i);
	          imgUri[i] = item.path;
	        }

	        Intent data = new Intent().putExtra("INTENT_PATHS", imgUri);
	        // Same result as the OK button plus INTENT_FOR_FREE_COLLAGE set to true, so the caller
	        // can tell which button confirmed the selection.
	        data.putExtra("INTENT_FOR_FREE_COLLAGE", true);
	        setResult(Activity.RESULT_OK, data);
	        finish();
	      } else {
	    	  ImageUtils.showCenteredToast(PhotoPickerActivity.this, getString(R.string.str_min_selected_photos, minCount));
	      }
	    }
	  };
  
  AdapterView.OnItemClickListener singleItemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {

    	GalleryAdapter.GalleryItem item = adapter.getItem(pos);
      String uri = item.path;
      
      // Single-pick mode returns the tapped item's path under single_path rather than
      // INTENT_PATHS, and closes at once.
      Intent data = new Intent().putExtra("single_path", uri);
      setResult(Activity.RESULT_OK, data);
      finish();
    }
  };

  private void updateEmptyView() {
      // Runs after items are loaded, so the placeholder reflects the finished query rather than
      // the empty adapter built in initViews.
      if (adapter.isEmpty()) {
    	  noMediaView.setVisibility(View.VISIBLE);
      } else {
    	  noMediaView.setVisibility(View.GONE);
      }
  }
  
  /**
   * Configures the shared ImageLoader singleton that is passed to the adapter: disk caching,
   * images stretched to exactly the target size, 16-bit RGB_565 bitmaps and a weak-reference
   * memory cache.
   */
  private void initImageLoader() {
    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
    .cacheOnDisc()
    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
    .bitmapConfig(Bitmap.Config.RGB_565);
    DisplayImageOptions options = builder.build();

    ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this)
    .defaultDisplayImageOptions(options)
    .memoryCache(new WeakMemoryCache());

    ImageLoaderConfiguration config = configBuilder.build();
    imageLoader = ImageLoader.getInstance();
    imageLoader.init(config);
  }

  protected ArrayList<GalleryAdapter.GalleryItem> loadGalleryImages() {
    ArrayList<GalleryAdapter.GalleryItem> decodedTiles = new ArrayList<GalleryAdapter.GalleryItem>();
    String orderBy = MediaStore.Images.Media._ID;
    String[] selectFields = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
    // Selects the file path of each image whose DATA column ends in jpg, through the LIKE pattern
    // %jpg, ordered by _ID ascending.
    Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selectFields, MediaStore.Images.Media.DATA + " like ?", new String[] { "%jpg" }, orderBy);

    try {
      // A failure part-way through is logged and the items read so far are still returned.
      if (null != cursor && cursor.getCount() > 0) {
        while (cursor.moveToNext()) {
        	GalleryAdapter.GalleryItem item = new GalleryAdapter.GalleryItem();
          item.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
          decodedTiles.add(item);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reversing the ascending _ID order puts the highest IDs first in the grid.
    Collections.reverse(decodedTiles);
    return decodedTiles;
  }

  protected void initViews() {
    // The Handler is created here on the UI thread, so runnables posted from the loader thread run
    // on it.
    handler = new Handler();
    gridView = (GridView) findViewById(R.id.grid_gallery);
    gridView.setFastScrollEnabled(true);
    adapter = new GalleryAdapter(getApplicationContext(), imageLoader);
    
    okButton = (Button) findViewById(R.id.btn_galley_ok);
	  
    // ACTION_MULTIPLE_PICK shows both OK and free-collage buttons,
    // ACTION_MULTIPLE_PICK_WITH_OK_BTN hides free-collage and relabels OK, and ACTION_PICK hides
    // the bottom bar for single-tap picking. Matching ignores case; any other action leaves the
    // grid with no item click listener.
    if (action.equalsIgnoreCase("ACTION_MULTIPLE_PICK")) {	  
    	freeCollageOkButton = (Button) findViewById(R.id.btn_free_collage_ok);
    	freeCollageOkButton.setOnClickListener(freeCollageClickListener);
    	findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
        gridView.setOnItemClickListener(multiItemClickListener);
        adapter.setMultiSelectMode(true);
      } else if (action.equalsIgnoreCase("ACTION_MULTIPLE_PICK_WITH_OK_BTN")) {
    	freeCollageOkButton = (Button) findViewById(R.id.btn_free_collage_ok);
    	freeCollageOkButton.setVisibility(View.GONE);
        okButton.setText(getString(R.string.menu_ok));
        findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
        gridView.setOnItemClickListener(multiItemClickListener);
        adapter.setMultiSelectMode(true);
      } else if(action.equalsIgnoreCase("ACTION_PICK")) {
        findViewById(R.id.bottom_ll).setVisibility(View.GONE);
        gridView.setOnItemClickListener(singleItemClickListener);
        adapter.setMultiSelectMode(false);
      }
    
    gridView.setAdapter(adapter);
    noMediaView = (ImageView) findViewById(R.id.img_no_media);
    okButton.setOnClickListener(okClickListener);

    // thread for loading images
    Thread thread = new Thread() {
      @Override
      public void run() {
        final ArrayList<GalleryAdapter.GalleryItem> items = loadGalleryImages();

        // Only the adapter update and empty-view check are posted back, because views may be
        // touched only on the UI thread.
        handler.post(new Runnable() {
          @Override
          public void run() {
            adapter.setItems(items);
            updateEmptyView();
          }
        });
      }
    };
    thread.start();
  }

  /**
   * Empty hook called from onCreate after the title is set and before the action is read or any
   * views are wired; subclasses can override it.
   */
  protected void onPrepareLayout() {
  }

  protected void updateTitle() {
	  // Shows the selection as count over maximum in bold, for example 1 / 2, after leading
	  // non-breaking spaces.
	  setTitle(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<strong>" + selectedCount + " / " + maxCount + "</strong>"));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_multi_photo_picker);
    
    if (getActionBar() != null) {
        getActionBar().setDisplayHomeAsUpEnabled(true); 
    }
    
    // Without extras, or without these keys, the limits default to 0 and 10.
    if (getIntent().getExtras() != null)
    	{
	    	minCount = getIntent().getExtras().getInt("INTENT_MULTIPLE_PICK_MIN_NUM", 0);
	    	maxCount = getIntent().getExtras().getInt("INTENT_MULTIPLE_PICK_MAX_NUM", 10);
    	} else {
    	minCount = 0;
    	maxCount = 10;		
    	}
    
    selectedCount = 0;
    
    updateTitle();
    
    onPrepareLayout();

    action = getIntent().getAction();
    // With no action there is no mode to set up, so the activity closes before the loader and
    // views are initialised.
    if (action == null) {
      finish();
      return;
    }
    
    initImageLoader();
    initViews();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
	  // Only the home item closes the picker without a result; every item is reported as consumed
	  // by returning true.
	  if (item.getItemId() == android.R.id.home) {
		  finish();
       }
	  return true;
  }
  
  }
