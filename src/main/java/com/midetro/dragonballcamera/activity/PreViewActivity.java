package com.midetro.dragonballcamera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.midetro.dragonballcamera.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PreViewActivity extends AppCompatActivity {

	ImageView previewView;
	Bitmap bitmap;
	int width,height;
	private String bitmapPath;
	
    /**
     * Builds "JPEG_<yyyyMMdd_HHmmss>_" plus random digits and ".png" in a "dragoball" folder under
     * external storage. The result of mkdir is ignored because the folder may already exist.
     * Returns null if the file cannot be created.
     */
    private File createImageFile() {
    	    File image = null;
        	String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        	String imageFileName = "JPEG_" + timeStamp + "_";
        	File file = new File(Environment.getExternalStorageDirectory(),"dragoball");
        	file.mkdir();
        	try {
        		image = File.createTempFile(imageFileName, ".png", file);
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        	return image;
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_view);
		previewView = (ImageView)findViewById(R.id.preview);
		previewView.getViewTreeObserver().addOnGlobalLayoutListener(new PreViewLayoutListener(this));
		// The image to preview comes from a file named "bitmap" in the app's private files
		// directory, loaded off the main thread.
		bitmapPath = getFilesDir().getAbsolutePath() + "/bitmap";
		PreViewBitmapTask bitmapTask = new PreViewBitmapTask(this);
    	bitmapTask.execute(bitmapPath);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_pre_view, menu);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		else if(id == R.id.done) {
			// bitmap must be loaded by this point, since compress dereferences it.
			File file = createImageFile();
			if(file == null) {
				Toast.makeText(this, "图片存储失败", Toast.LENGTH_SHORT).show();
				return true;
			}
			try {
				FileOutputStream out = new FileOutputStream(file, true);
				DataOutputStream dataOutStream = new DataOutputStream(out);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, dataOutStream);
				dataOutStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(this, "图片存储失败", Toast.LENGTH_SHORT).show();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "图片存储失败", Toast.LENGTH_SHORT).show();
				return true;
			}
			Intent mediaScanIntent = new Intent();
			mediaScanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			mediaScanIntent.setData(Uri.fromFile(file));
			this.sendBroadcast(mediaScanIntent);
			Toast.makeText(this, "图片已存储", Toast.LENGTH_SHORT).show();
			Intent shareIntent = new Intent(this, ShareActivity.class);
			// CLEAR_TOP drops the activities above an existing ShareActivity instead of stacking a
			// new one.
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(shareIntent);
            finish();
		}
		if(id == android.R.id.home) {
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
