/*
 * One page of effects. In onCreate it picks a drawable-id array from ResourceIds by the flag
 * argument. It shows that array in a grid through EffectGridAdapter. A tap reports the array and
 * the tapped position to the host activity. The lifecycle runs onCreate before onCreateView, so
 * the array is set before the grid needs it.
 */
package com.midetro.dragonballcamera.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import com.midetro.dragonballcamera.R;
import com.midetro.dragonballcamera.resources.ResourceIds;

public class EffectGridFragment extends Fragment implements AdapterView.OnItemClickListener {

    private int flag;
    private String firstParam;
    private String secondParam;
    private OnEffectClickListener listener;
    private GridView gridView;

    /**
     * Holds the ResourceIds array itself, not a copy. EffectGridAdapter reads it directly.
     */
    int[] effectImages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_effect, container, false);
        gridView = (GridView) view.findViewById(R.id.gridview);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(new EffectGridAdapter(this));
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that doesn't implement OnEffectClickListener fails here, before any item can
            // be tapped.
            listener = (OnEffectClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("You must implements OnEffectClickListener");
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
            flag = getArguments().getInt("flag");
        }

        // Flags 4 to 7 come from EffectPagerAdapter. Any other value falls back to the kamehame
        // set, including 0 when there are no arguments.
        switch (flag) {
            case 4:
                effectImages = ResourceIds.kamehameImages;
                break;
            case 5:
                effectImages = ResourceIds.kienzanImages;
                break;
            case 6:
                effectImages = ResourceIds.dragonBallImages;
                break;
            case 7:
                effectImages = ResourceIds.effectImages;
                break;
            default:
                effectImages = ResourceIds.kamehameImages;
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int index, long l) {
        // Passes the whole array and the index, so the listener can look up the drawable id
        // itself.
        listener.onEffectSelected(effectImages, index);
    }
}
