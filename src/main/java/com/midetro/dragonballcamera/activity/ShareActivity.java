/*
 * Scans the storage folder for the most recently modified file and keeps it in picture. That field
 * decides the layout in onCreate and is also the stream attached when sharing. The share button
 * gets its listener only when a file was found, so onClick always sees a non-null picture.
 */
package com.midetro.dragonballcamera.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.midetro.dragonballcamera.R;

import java.io.File;

/**
 * Shows the newest picture stored in the "dragoball" folder under external storage and hands it
 * to other apps through a chooser. Without a stored picture it says so.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null until onCreate finds a file; it stays null when the folder is missing or empty.
     */
    private File picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // listFiles returns null when the folder does not exist, hence the check below; an empty
        // array also leaves picture null.
        File[] files = new File(Environment.getExternalStorageDirectory(), "dragoball").listFiles();
        if (files != null) {
            for (File file : files) {
                // Keeps the newest file by lastModified. On equal times the file listed first
                // wins, since only a strictly greater time replaces it.
                if (picture == null || file.lastModified() > picture.lastModified()) {
                    picture = file;
                }
            }
        }
        View shareButton = findViewById(R.id.sharebutton);
        if (picture == null) {
            findViewById(R.id.sharetext).setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
        } else {
            ((ImageView) findViewById(R.id.shareimage)).setImageBitmap(BitmapFactory.decodeFile(picture.getAbsolutePath()));
            shareButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        // Uri.fromFile gives a file-scheme Uri that points at the stored picture itself.
        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share)));
    }
}
