/*
 * Hosts two tabs, nearby devices and all devices, as fragments in one container, switched by a
 * radio group. The nearby fragment is placed first. Each tab's fragment is created on its first
 * selection and afterwards only hidden and shown, so both keep their state while the activity
 * lives.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.ui.fragment.devicecontroller.AllDeviceFragment;
import com.soltera.smartschool.teacher.ui.fragment.devicecontroller.NearbyDeviceFragment;

/**
 * 校园智能控制
 */

public class BlueToothControllerActivity extends BaseActivity {
    @BindView(R.id.device_controller_container)
    FrameLayout deviceControllerContainer;
    @BindView(R.id.radio_nearby)
    RadioButton radioNearby;
    @BindView(R.id.radio_all)
    RadioButton radioAll;
    @BindView(R.id.device_controller_rg)
    RadioGroup deviceControllerRg;
    /**
     * Null until first placed. Once set, it is shown again instead of being added a second time.
     */
    private NearbyDeviceFragment nearbyDeviceFragment;
    /**
     * Created on the first selection of the all tab, then reused.
     */
    private AllDeviceFragment allDeviceFragment;
    private FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_controller);
        ButterKnife.bind(this);
        initParams();
        initListeners();
    }

    @Override
    protected void initParams() {
        manager = getSupportFragmentManager();
        // replace clears whatever is in the container and puts the nearby fragment there. The
        // field keeps the instance, so the listener later shows it rather than adding it again.
        manager.beginTransaction().replace(R.id.device_controller_container,nearbyDeviceFragment = new NearbyDeviceFragment()).commit();
        // The button is checked before initListeners attaches the listener, so this call does not
        // start a second transaction.
        radioNearby.setChecked(true);
    }

    @Override
    protected void initListeners() {
        deviceControllerRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                // Every created fragment is hidden first, so after commit only the selected tab's
                // fragment is visible.
                hideAllFragment(fragmentTransaction);

                switch (checkedId){
                    case R.id.radio_nearby:
                        // For example, the first tap on all adds a new AllDeviceFragment. Tapping
                        // nearby hides it and shows the existing nearby fragment. Tapping all
                        // again only shows the fragment it already has.
                        if (nearbyDeviceFragment == null) {
                            nearbyDeviceFragment = new NearbyDeviceFragment();
                            fragmentTransaction.add(R.id.device_controller_container, nearbyDeviceFragment);
                        } else {
                            fragmentTransaction.show(nearbyDeviceFragment);
                        }

                        break;
                    case R.id.radio_all:
                        if (allDeviceFragment == null) {
                            allDeviceFragment = new AllDeviceFragment();
                            fragmentTransaction.add(R.id.device_controller_container, allDeviceFragment);
                        } else {
                            fragmentTransaction.show(allDeviceFragment);
                        }
                        break;
                }
                // The hides and the chosen add or show are committed together as one transaction.
                fragmentTransaction.commit();
            }
        });
    }

    /**
     * Hides only the fragments that have already been created, and skips null fields.
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if(nearbyDeviceFragment!=null){
            fragmentTransaction.hide(nearbyDeviceFragment);
        }

        if(allDeviceFragment!=null){
            fragmentTransaction.hide(allDeviceFragment);
        }

    }



}
