package com.midetro.dragonballcamera.activity;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.midetro.dragonballcamera.R;
import com.midetro.dragonballcamera.fragment.EffectChooseFragment;
import com.midetro.dragonballcamera.fragment.MovableImageView;
import com.midetro.dragonballcamera.fragment.OnEffectChooseListener;
import com.midetro.dragonballcamera.fragment.OnEffectClickListener;
import com.midetro.util.ActivityHelper;

import java.util.HashMap;

/**
 * Editing screen. Stickers are MovableImageViews added to editContainer and kept in stickerMap
 * under an int id, which is also the view's tag. Only one sticker at a time has the "choose"
 * background and is movable.
 */
public class EditActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, View.OnTouchListener,OnEffectChooseListener,OnEffectClickListener {

	int tempWidth,tempHeight;
	ImageView addButton,deleteButton;
	FrameLayout rootContainer;
	private FragmentManager fragmentManager;
	private EffectChooseFragment stickerFragment;
	FrameLayout editContainer;
	private int nextStickerId,previousStickerId,currentStickerId;
	MovableImageView selectedSticker;
	private Button reverseButton;
	private SeekBar strengthSeekBar;
	LinearLayout controlContainer;
	ImageView picView;
	Bitmap bitmap;
	private HashMap<Integer, MovableImageView> stickerMap = new HashMap<>();
	
	/**
	 * Returns a power-of-two downscale factor. After the swap, width is the longer side and is
	 * compared with reqHeight, and the shorter side with reqWidth. Doubling continues only while
	 * both sides still exceed their limits. Example: 3000x4000 against 1080x1920 becomes
	 * 4000/3000; the loop stops at 4 because 3000/4 = 750 is no longer above 1080.
	 */
	int calculateInSampleSize(BitmapFactory.Options options,
                            	      int reqWidth, int reqHeight) {
		int inSamplesize = 1;
		int width = options.outWidth;
		int height = options.outHeight;
		// make width the longer side
		if(width <= height) {
		    // This XOR swap also works when width == height, because the two are separate
		    // variables.
		    width = width ^ height;
		    height = width ^ height;
		    width = width ^ height;
		}
		if (height > reqWidth || width > reqHeight) {
		    while(height / inSamplesize > reqWidth && width / inSamplesize > reqHeight) {
		    	inSamplesize *= 2;
		    }
		}
		return inSamplesize;
    }
	
	/**
	 * Returns a new bitmap rotated 90 degrees when it is wider than tall. Square, portrait and
	 * null input come back unchanged.
	 */
	Bitmap rotateIfLandscape(Bitmap unrotatedBitmap) {
		if(unrotatedBitmap != null && unrotatedBitmap.getWidth() > unrotatedBitmap.getHeight()) {
		    Matrix matrix = new Matrix();
		    matrix.postRotate(90);
		    return Bitmap.createBitmap(unrotatedBitmap, 0, 0, unrotatedBitmap.getWidth(), unrotatedBitmap.getHeight()
                                        	        , matrix, true);
		}
		return unrotatedBitmap;
	}
	
	void loadImageFromPath(String path) {
		ImageLoadTask loadTask = new ImageLoadTask(this);
        loadTask.execute(path);
	}
	
	/**
	 * Only the "Uri" extra is read. Without it, the loader is built with a null Uri.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Uri uri = null;
		if(args.containsKey("Uri")) {
			uri = (Uri)args.get("Uri");
		}
		return new CursorLoader(this, uri, null, null, null, null);
	}

	/**
	 * Takes the DATA column (a file path) from the first row and decodes that file off the main
	 * thread. With no row (the picture left the media store) nothing is loaded.
	 */
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if(!cursor.moveToNext()) {
			return;
		}
	    String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
	    loadImageFromPath(fileName);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {	
		
	}

	/**
	 * Order matters here: currentStickerId moves to previousStickerId before it takes the new id,
	 * so the old sticker can be deselected below. Ids come from nextStickerId, which only grows,
	 * so a deleted sticker's id is never reused.
	 */
	@Override
	public void onEffectSelected(int[] effectImages, int index) {
		getSupportActionBar().show();
		fragmentManager.popBackStackImmediate();
		MovableImageView stickerImageView = new MovableImageView(this);
		stickerImageView.setImageResource(effectImages[index]);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		stickerImageView.setLayoutParams(params);
		stickerImageView.setOnTouchListener(this);
		stickerImageView.setBackgroundResource(R.drawable.choose);
		stickerImageView.setTag(nextStickerId);
		selectedSticker = stickerImageView;
		selectedSticker.setMovable(true);
		previousStickerId = currentStickerId;
		currentStickerId = nextStickerId;
		// Keys are boxed Integers, and get(int) boxes the same way, so lookups by id match.
		if(stickerMap.get(previousStickerId) != null) {
			stickerMap.get(previousStickerId).setBackgroundColor(Color.TRANSPARENT);
			stickerMap.get(previousStickerId).setMovable(false);
		}
		editContainer.addView(stickerImageView);
		stickerMap.put(nextStickerId, stickerImageView);
		nextStickerId++;
		// Always true after the put above. The flip button and seek bar are built once and kept
		// until the last sticker is deleted. A later sticker only resets the bar to its maximum,
		// 255.
		if(stickerMap.size() != 0) {
			if(strengthSeekBar != null) {
				strengthSeekBar.setProgress(255);
			}
			if(reverseButton == null && strengthSeekBar == null) {
				LinearLayout.LayoutParams reverseParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				reverseParams.gravity = Gravity.CENTER;
				reverseButton = new Button(this);
				reverseButton.setBackgroundResource(R.drawable.reverse_selector);
				reverseButton.setLayoutParams(reverseParams);
				reverseButton.setOnClickListener(new FlipClickListener(this));
				LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				strengthSeekBar = new SeekBar(this);
				strengthSeekBar.setMax(255);
				strengthSeekBar.setProgress(255);
				strengthSeekBar.setLayoutParams(seekBarParams);
				strengthSeekBar.setOnSeekBarChangeListener(new AlphaSeekListener(this));
				controlContainer.addView(reverseButton);
				controlContainer.addView(strengthSeekBar);
			}
		}
	}

	@Override
	public void onCancel() {
		fragmentManager.popBackStack();
		getSupportActionBar().show();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.add:
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.setCustomAnimations(R.anim.fragment_bottom_enter, 0);
			ft.show(stickerFragment).addToBackStack(null).commit();
			getSupportActionBar().hide();
			break;
		// After a delete, currentStickerId still holds the removed id, so a second delete finds
		// nothing until another sticker is selected.
		case R.id.delete:
			if(stickerMap.get(currentStickerId) != null) {
				editContainer.removeView(stickerMap.get(currentStickerId));
				stickerMap.remove(currentStickerId);
				previousStickerId = currentStickerId;
			}
			// Nulling both views lets onEffectSelected rebuild the controls when the next sticker
			// is added.
			if(stickerMap.size() == 0 && controlContainer != null) {
				controlContainer.removeView(strengthSeekBar);
				controlContainer.removeView(reverseButton);
				strengthSeekBar = null;
				reverseButton = null;
			}
			break;
	    }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		ActivityHelper.setup(this);
		rootContainer = (FrameLayout)findViewById(R.id.allcontainer);
        editContainer = (FrameLayout)findViewById(R.id.editcontainer);
        controlContainer = (LinearLayout)findViewById(R.id.controlcontainer);
		stickerMap = new HashMap<>();
		fragmentManager = getSupportFragmentManager();
		stickerFragment = new EffectChooseFragment();
		fragmentManager.beginTransaction().add(R.id.container, stickerFragment).hide(stickerFragment).commit();
 		addButton = (ImageView)findViewById(R.id.add);
		addButton.setImageResource(R.drawable.add_selector);
		addButton.setBackgroundResource(R.drawable.addbackground);
		addButton.setOnClickListener(this);
		deleteButton = (ImageView)findViewById(R.id.delete);
		deleteButton.setImageResource(R.drawable.delete_selector);
		deleteButton.setBackgroundResource(R.drawable.addbackground);
		deleteButton.setOnClickListener(this);
		picView = (ImageView)findViewById(R.id.pic);
		picView.getViewTreeObserver().addOnGlobalLayoutListener(new EditLayoutListener(this));
		getSupportActionBar().hide();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_edit, menu);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		actionBar.setDisplayHomeAsUpEnabled(true);
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch(keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	        	// Asks whether to leave without saving when stickerFragment is null or not visible.
	        	if(stickerFragment == null || !stickerFragment.isVisible()) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setMessage("您还没有保存图片，要退出吗？");
                    dialog.setPositiveButton("是", new FinishDialogListener(this));
                    dialog.setNegativeButton("否", null);
                    dialog.create().show();
                    return true;
	        	}
	    }
	    getSupportActionBar().show();
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		if(id == R.id.save) {
			SaveBitmapTask bitmapTask = new SaveBitmapTask(this);
			bitmapTask.execute();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    switch(event.getAction()) {
		    case MotionEvent.ACTION_DOWN:
		    	previousStickerId = currentStickerId;
		    	currentStickerId = (Integer)v.getTag();
                selectedSticker = stickerMap.get(currentStickerId);
                if(currentStickerId != previousStickerId && stickerMap.get(previousStickerId) != null) {
                    stickerMap.get(previousStickerId).setBackgroundColor(Color.TRANSPARENT);
                    stickerMap.get(previousStickerId).setMovable(false);
                }
                if(selectedSticker != null) {
                    selectedSticker.setBackgroundResource(R.drawable.choose);
                    selectedSticker.setMovable(true);
                }
                break;
		    default:
		    	break;
	    }
	    return false;
	}
}
