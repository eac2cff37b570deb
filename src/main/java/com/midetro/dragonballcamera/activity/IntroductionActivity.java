package com.midetro.dragonballcamera.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midetro.dragonballcamera.R;
import com.midetro.util.ActivityHelper;

/**
 * Onboarding pager that also records screen metrics into ResourceIds.
 */
public class IntroductionActivity extends Activity {

        private ViewPager viewPager;
		private SharedPreferences preferences;
		private FrameLayout container;
		private LinearLayout nodesLayout;
        /**
         * Must be at least introImages.length long, since the loop indexes both arrays with the
         * same i.
         */
        ImageView[] nodeViews = new ImageView[4];
        int[] introImages = {R.drawable.introudce1, R.drawable.introuduce2, R.drawable.introduce4, R.drawable.introduce3};
		
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Runs before the first-run check, so the metrics are set even on launches that jump
			// straight to MainActivity.
			ActivityHelper.setup(this);
			setContentView(R.layout.activity_introduction);
			nodesLayout = (LinearLayout)findViewById(R.id.nodes);
			for(int i = 0; i < introImages.length; i++) {
			     ImageView imageView = new ImageView(this);
			     if(i == 0)
			    	 imageView.setImageResource(R.drawable.nodeselect);
			     else
			    	 imageView.setImageResource(R.drawable.node);
			     nodeViews[i] = imageView;
			     LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			     // These margins are raw pixels, not dp.
			     params.setMargins(15, 15, 15, 15);
			     imageView.setLayoutParams(params);
			     nodesLayout.addView(imageView);
			}
			container = (FrameLayout)findViewById(R.id.container);
			viewPager = (ViewPager)findViewById(R.id.viewpager);
			viewPager.setAdapter(new IntroPagerAdapter(this));
			viewPager.addOnPageChangeListener(new PageIndicatorListener(this));
			// "IsFirst" names both the preferences file and the key. The first launch writes false
			// and stays on the intro. Every later launch opens MainActivity and finishes this
			// activity, so Back does not return here.
			preferences = getSharedPreferences("IsFirst", MODE_PRIVATE);
			if(preferences.getBoolean("IsFirst", true)) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("IsFirst", false);
				editor.commit();
			} else {
				Intent mainIntent = new Intent(this, MainActivity.class);
				startActivity(mainIntent);
				finish();
			}
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.menu_introduction, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int id = item.getItemId();
			if (id == R.id.action_settings) {
				return true;
			}
			return super.onOptionsItemSelected(item);
		}
}
