/*
 * Supplies the intro ViewPager's pages from IntroductionActivity.introImages. It creates a fresh
 * ImageView whenever the pager asks for a page and removes it when the page leaves the pager's
 * window. The page view itself is the key object handed back to the pager, which is why
 * isViewFromObject compares identity. Only the last page gets the adapter as its click listener,
 * so taps on earlier pages do nothing.
 */
package com.midetro.dragonballcamera.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One ImageView a page over introImages. A tap on the last page opens MainActivity and finishes
 * the intro.
 */
class IntroPagerAdapter extends PagerAdapter implements View.OnClickListener {
    final IntroductionActivity introActivity;

    IntroPagerAdapter(IntroductionActivity introActivity) {
        this.introActivity = introActivity;
    }

    @Override
    public int getCount() {
        return introActivity.introImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(introActivity);
        // FIT_XY stretches each intro image to fill the page, whatever its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(introActivity.introImages[position]);
        // With four images, only position 3 is clickable.
        if (position == getCount() - 1) {
            imageView.setOnClickListener(this);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        // Finishing drops the intro from the back stack, so back from MainActivity does not return
        // here.
        introActivity.startActivity(new Intent(introActivity, MainActivity.class));
        introActivity.finish();
    }
}
