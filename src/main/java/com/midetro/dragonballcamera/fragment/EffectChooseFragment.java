/*
 * Shows a four-page ViewPager of effect grids next to a row of four icons, and keeps the two in
 * step. Tapping an icon moves the pager to the page matching the icon's tag. Each page change
 * recolours the icons so that only the current page's icon has the chosen colour. The cancel view
 * reports to the host activity through the listener captured in onAttach. Pages come from
 * EffectPagerAdapter, which calls newArgs to give each page its effect-set flag.
 */
package com.midetro.dragonballcamera.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.midetro.dragonballcamera.R;
import com.midetro.dragonballcamera.resources.ResourceIds;

public class EffectChooseFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager pager;
    private TextView cancelButton;
    private String firstParam;
    private String secondParam;
    private LinearLayout chooseLayout;
    private ImageView kamehameIcon;
    private ImageView eff04Icon;
    private ImageView dbz14Icon;
    private ImageView fireIcon;
    /**
     * Host activity cast in onAttach. It is package-private so CancelClickListener can call it.
     */
    OnEffectChooseListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View retView = inflater.inflate(R.layout.fragment_effect_choose, container, false);
        pager = (ViewPager) retView.findViewById(R.id.pager);
        // The adapter creates one EffectGridFragment per position on demand. Those pages are held
        // by the activity's support fragment manager.
        pager.setAdapter(new EffectPagerAdapter(this, getActivity().getSupportFragmentManager()));
        // This fragment receives page changes so it can move the icon highlight in onPageSelected.
        pager.addOnPageChangeListener(this);

        chooseLayout = (LinearLayout) retView.findViewById(R.id.chooselayout);
        cancelButton = (TextView) retView.findViewById(R.id.cancel);
        // Cancel goes through a separate listener object, because this fragment's own onClick
        // handles the effect icons.
        cancelButton.setOnClickListener(new CancelClickListener(this));

        // Must run after chooseLayout is found, since buildEffectIcons appends the icons to it.
        buildEffectIcons();

        return retView;
    }

    /**
     * Appends four square icons tagged 0 to 3, one per pager position, all sharing one
     * LayoutParams. Only the first starts highlighted, because a ViewPager opens at position 0.
     */
    private void buildEffectIcons() {
        // Each side is 70 scaled by screen density, cut to an int. For example, density 2.0 gives
        // 140 by 140 pixels.
        int width = (int) (70 * ResourceIds.density);
        int height = width;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(15, 0, 15, 0);

        kamehameIcon = new ImageView(getActivity());
        kamehameIcon.setLayoutParams(params);
        // The tag is the page index that onClick reads back. Autoboxing stores it as an Integer.
        kamehameIcon.setTag(0);
        kamehameIcon.setOnClickListener(this);
        kamehameIcon.setImageResource(R.drawable.db_1_kamehame);
        kamehameIcon.setBackgroundColor(getResources().getColor(R.color.effectchoosedcolor));
        chooseLayout.addView(kamehameIcon);

        eff04Icon = new ImageView(getActivity());
        eff04Icon.setLayoutParams(params);
        eff04Icon.setTag(1);
        eff04Icon.setOnClickListener(this);
        eff04Icon.setImageResource(R.drawable.eff_04);
        eff04Icon.setBackgroundColor(getResources().getColor(R.color.effectunchoosecolor));
        chooseLayout.addView(eff04Icon);

        dbz14Icon = new ImageView(getActivity());
        dbz14Icon.setLayoutParams(params);
        dbz14Icon.setTag(2);
        dbz14Icon.setOnClickListener(this);
        dbz14Icon.setImageResource(R.drawable.dbz14);
        dbz14Icon.setBackgroundColor(getResources().getColor(R.color.effectunchoosecolor));
        chooseLayout.addView(dbz14Icon);

        fireIcon = new ImageView(getActivity());
        fireIcon.setLayoutParams(params);
        fireIcon.setTag(3);
        fireIcon.setOnClickListener(this);
        fireIcon.setImageResource(R.drawable.fire);
        fireIcon.setBackgroundColor(getResources().getColor(R.color.effectunchoosecolor));
        chooseLayout.addView(fireIcon);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        return;
    }

    /**
     * Runs after a swipe, and also after setCurrentItem from onClick. It highlights the icon whose
     * tag equals the new index and resets the other three. An index outside 0 to 3 leaves every
     * icon as it was.
     */
    @Override
    public void onPageSelected(int i) {
        switch (i) {
            case 0:
                kamehameIcon.setBackgroundColor(getResources().getColor(R.color.effectchoosedcolor));
                eff04Icon.setBackgroundColor(getResources().getColor(R.color.effectunchoosecolor));
                dbz14Icon.setBackgroundColor(getResources().getColor(R.color.effectunchoosecolor));
                fireIcon.setBackgroundColor(getResources().getColor(R.color.effectunchoosecolor));
                break;
            case 1:
                kamehameIcon.setBackgroundColor(getResources().getColor(R.color.effectunchoosecolor));
                eff04Icon.setBackgroundColor(getResources().getColor(R.color.effectchoosedcolor));
                dbz14Icon.setBackgroundColor(getResources().getColor(R.color.effectunchoosecolor));
                fireIcon.setBackgroundColor(getResources().getColor(R.color.effectunchoosecolor));
                break;
            case 2:
                kamehameIcon.setBackgroundColor(getResources().getColor(R.color.effectunchoosecolor));
                eff04Icon.setBackgroundColor(getResources().getColor(R.color.effectunchoosecolor));
                dbz14Icon.setBackgroundColor(getResources().getColor(R.color.effectchoosedcolor));
                fireIcon.setBackgroundColor(getResources().getColor(R.color.effectunchoosecolor));
                break;
            case 3:
                kamehameIcon.setBackgroundColor(getResources().getColor(R.color.effectunchoosecolor));
                eff04Icon.setBackgroundColor(getResources().getColor(R.color.effectunchoosecolor));
                dbz14Icon.setBackgroundColor(getResources().getColor(R.color.effectunchoosecolor));
                fireIcon.setBackgroundColor(getResources().getColor(R.color.effectchoosedcolor));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        return;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnEffectChooseListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("You must implements OnEffectChooseListener");
        }
    }

    // Builds the arguments for one effect page
    public Bundle newArgs(int flag) {
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them both params stay null.
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in buildEffectIcons. A view with no tag would throw a
        // NullPointerException here.
        int index = (int) v.getTag();
        // Each case forwards its own index, so tags other than 0 to 3 are ignored. The highlight
        // is not changed here; it follows through onPageSelected once the pager moves.
        switch (index) {
            case 0:
                pager.setCurrentItem(0);
                break;
            case 1:
                pager.setCurrentItem(1);
                break;
            case 2:
                pager.setCurrentItem(2);
                break;
            case 3:
                pager.setCurrentItem(3);
                break;
        }
    }

}
