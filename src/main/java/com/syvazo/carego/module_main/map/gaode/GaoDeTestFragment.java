/*
 * Screen that builds a MapController and attaches its map fragment as a child under the tag
 * "gaodemap". It starts location updates once the map reports ready, and a button recenters the
 * camera on the current fix.
 */
package com.syvazo.carego.module_main.map.gaode;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syvazo.carego.module_base.base.SwipeBackFragment;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainGaodeTestFragmentBinding;
import com.syvazo.carego.module_main.map.MapController;
import com.syvazo.carego.module_main.map.bean.IMapListener;

public class GaoDeTestFragment extends SwipeBackFragment<MainGaodeTestFragmentBinding> implements IMapListener {

    MapController mapManager;
    private final String mapTag = "gaodemap";

    @Override
    protected int getLayoutId() {
        return R.layout.main_gaode_test_fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        mapManager = MapController.createBuilder().withContext(getContext())
                .withProviderType(1).build();
        FragmentManager mapFragmentManager = getChildFragmentManager();
        // The tag check swaps a child map fragment that was restored after recreation for the new
        // controller's one, so it is not added a second time. executePendingTransactions runs the
        // change immediately instead of on a later frame.
        Fragment oldMapFragment = mapFragmentManager.findFragmentByTag(mapTag);
        FragmentTransaction mapTransaction = mapFragmentManager.beginTransaction();
        if (oldMapFragment != null) {
            mapTransaction.remove(oldMapFragment);
        }
        mapTransaction.add(R.id.gaode_mapcontainer, mapManager.getView(), mapTag);
        mapTransaction.commit();
        mapFragmentManager.executePendingTransactions();

        mapManager.setMapListener(this);

        binding.currentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapManager.moveToCurrent();
            }
        });
    }

    @Override
    public void onDestroyView() {
        mapManager.destroy();
        super.onDestroyView();
    }

    @Override
    public void onMapReady() {
        // Location starts only after the map is ready, so the first fix can already place the
        // "mylocation" marker on the created overlay.
        mapManager.startMyLocation();
    }
}
