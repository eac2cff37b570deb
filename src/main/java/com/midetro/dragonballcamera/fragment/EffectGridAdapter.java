/*
 * Feeds a GridView with square image cells, one for each drawable id in the owning fragment's
 * effectImages array. Count and images are read from the fragment on every call, so the array must
 * be set before the grid asks for views.
 */
package com.midetro.dragonballcamera.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import com.midetro.dragonballcamera.resources.ResourceIds;

class EffectGridAdapter extends BaseAdapter {
    final EffectGridFragment effectFragment;

    EffectGridAdapter(EffectGridFragment effectFragment) {
        this.effectFragment = effectFragment;
    }

    @Override
    public int getCount() {
        return effectFragment.effectImages.length;
    }

    @Override
    public Object getItem(int i) {
        // Item and id are just the position. Taps are resolved by index in EffectGridFragment.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageView imageView = null;
        // A recycled view keeps its size and padding, so only its image is replaced. Only new
        // cells get layout set up.
        if (view == null) {
            imageView = new ImageView(effectFragment.getActivity());
            // Cells are half the screen width on each side. For example, a width of 1080 gives 540
            // by 540.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ResourceIds.screenWidth / 2, ResourceIds.screenWidth / 2));
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setPadding(8, 8, 8, 8);
        } else {
            imageView = (ImageView) view;
        }

        imageView.setImageResource(effectFragment.effectImages[i]);
        return imageView;
    }
}
