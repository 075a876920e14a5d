/*
 * Shows the remote devices returned by the server in a list that can be sorted by either of two
 * headers and refreshed by pulling down. Each load goes through initData, which records the
 * indicator mode in animFlag and sends page, orderBy and orderType through RequestUtils with this
 * fragment as the callback. The finalPreExecute, finalOnSucess and error callbacks read animFlag
 * to choose between a progress dialog and the refresh layout's own indicator, and reset it to 1
 * once a pull-down load ends. Tapping a list row opens a details screen for that device.
 */
package com.soltera.smartschool.teacher.ui.fragment.devicecontroller;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseFragment;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.devicecontroller.AllRemoteDeviceBean;
import com.soltera.smartschool.teacher.bean.devicecontroller.RemoteDevice;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth.AllDeviceDetailsActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth.DeviceSearchActivity;
import com.soltera.smartschool.teacher.ui.adapter.BlueToothDeviceAllAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

/**
 * The fragment is its own request callback, its adapter's row click callback and its refresh
 * layout's delegate, so every result comes back to the methods below.
 */
public class AllDeviceFragment extends BaseFragment implements OnclickCallBack, FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate{

    @BindView(R.id.device_rec)
    RecyclerView deviceRec;
    /**
     * Returned by ButterKnife.bind in onCreateView and needed in onDestroyView to release the
     * bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.bga_refershlayout)
    BGARefreshLayout bgaRefershlayout;
    @BindView(R.id.oredrby_power_tv)
    TextView oredrbyPowerTv;
    @BindView(R.id.oredrby_power_iv)
    ImageView oredrbyPowerIv;
    @BindView(R.id.oredrby_power_11)
    LinearLayout oredrbyPower11;
    @BindView(R.id.oredrby_time_tv)
    TextView oredrbyTimeTv;
    @BindView(R.id.oredrby_time_iv)
    ImageView oredrbyTimeIv;
    @BindView(R.id.oredrby_time_11)
    LinearLayout oredrbyTime11;

    BlueToothDeviceAllAdapter adapter;
    /**
     * Owned by the fragment and handed to the adapter once; results replace its contents in place
     * with clear and addAll, so the adapter keeps the same list and only needs
     * notifyDataSetChanged.
     */
    List<RemoteDevice> remoteDevices = new ArrayList<RemoteDevice>();
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_right_title_layout)
    LinearLayout tvRightTitleLayout;
    @BindView(R.id.view_stroke)
    View viewStroke;
    @BindView(R.id.tv_left_title_layout)
    RelativeLayout tvLeftTitleLayout;
    @BindView(R.id.iv_no_data_tip)
    ImageView ivNoDataTip;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.rl_temp_no_data)
    RelativeLayout rlTempNoData;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    /**
     * Set before each request and read again in the callbacks, so a pull-down load never shows the
     * dialog.
     */
    int animFlag = 1;//1--动画 2--静默
    int page = 1;
    int orderBy = 0;//排序(0-功率，1-时间）
    /**
     * Starts at 1; clicking the active header flips it between 1 and 0, and clicking the other
     * header resets it to 1.
     */
    int orderType = 1;//排序方式


    @Override
    protected void onInits() {
    }

    /**
     * Stores the mode before sending the request so the callbacks can tell which indicator to show
     * and which to close.
     */
    private void initData(int animFlag) {
        this.animFlag = animFlag;
        RequestUtils.newBuilder(this).requestIBeaconAllDevice(page, orderBy, orderType);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads with the dialog each time BaseFragment reports the fragment visible.
        initData(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_device, container, false);
        // Binding must come before initParams and initListeners, which use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initParams();
        initListeners();
        return view;
    }

    @Override
    protected void initParams() {
        super.initParams();
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        bgaRefershlayout.setDelegate(this);
        deviceRec.setLayoutManager(new LinearLayoutManager(getContext()));
        deviceRec.setAdapter(adapter = new BlueToothDeviceAllAdapter(this,remoteDevices));
        // The empty-state view stays shown until a successful response carries at least one
        // device.
        nodata();
        // Icon levels follow one rule: the active header shows its orderType (0 or 1) and the
        // inactive one shows 2, matching the starting orderBy 0 and orderType 1.
        oredrbyPowerIv.setImageLevel(1);
        oredrbyTimeIv.setImageLevel(2);
        tvCenterTitle.setText(UIUtils.getString(R.string.device_controller_title));
        tvRightTitle.setText(UIUtils.getString(R.string.device_search));
        tvRightTitle.setTextColor(UIUtils.getColor(R.color.comm_blue));
        Drawable drawable = getResources().getDrawable(R.mipmap.device_search);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, Utils.dpToPx(getContext(), 15), Utils.dpToPx(getContext(), 15));
        // setCompoundDrawables uses the 15dp square bounds set above rather than the drawable's
        // own size.
        tvRightTitle.setCompoundDrawables(drawable, null, null, null);
        tvRightTitle.setCompoundDrawablePadding(Utils.dpToPx(getContext(), 2));
        viewStroke.setVisibility(View.GONE);
        tvLeftTitleLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Power header: while power is the sort key, each click flips the direction, so orderType
        // 1 becomes 0 and icon level 0, then 1 again on the next click. Coming from time sorting
        // it switches to orderBy 0, orderType 1, and swaps icon levels and text colours between
        // the headers.
        oredrbyPower11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderBy == 0) {
                    if (orderType == 1) {
                        orderType = 0;
                        oredrbyPowerIv.setImageLevel(0);
                    } else {
                        orderType = 1;
                        oredrbyPowerIv.setImageLevel(1);
                    }
                } else {
                    orderBy = 0;
                    orderType = 1;
                    oredrbyPowerIv.setImageLevel(1);
                    oredrbyPowerTv.setTextColor(UIUtils.getColor(R.color.comm_blue));
                    oredrbyTimeIv.setImageLevel(2);
                    oredrbyTimeTv.setTextColor(UIUtils.getColor(R.color.color_99));
                }
                // Each sort change reloads with the dialog shown.
                initData(1);
            }
        });
        // Same as the power header with the keys swapped: orderBy 1 makes time active, and power
        // gets icon level 2 and the grey colour.
        oredrbyTime11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderBy == 1) {
                    if (orderType == 1) {
                        orderType = 0;
                        oredrbyTimeIv.setImageLevel(0);
                    } else {
                        orderType = 1;
                        oredrbyTimeIv.setImageLevel(1);
                    }
                } else {
                    orderBy = 1;
                    orderType = 1;
                    oredrbyPowerIv.setImageLevel(2);
                    oredrbyPowerTv.setTextColor(UIUtils.getColor(R.color.color_99));
                    oredrbyTimeIv.setImageLevel(1);
                    oredrbyTimeTv.setTextColor(UIUtils.getColor(R.color.comm_blue));
                }
                initData(1);
            }
        });
        tvRightTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DeviceSearchActivity.class);
                startActivity(intent);
            }
        });
        tvLeftTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which is why the callbacks check rlNoData and
        // bgaRefershlayout before touching them.
        unbinder.unbind();
    }

    @Override
    public void clickcall(int position, Object object) {
        // The cast fails if the adapter passes anything other than a RemoteDevice; the device
        // travels to the details screen under the "device" extra.
        RemoteDevice remoteDevice = (RemoteDevice) object;
        Intent intent = new Intent(getContext(), AllDeviceDetailsActivity.class);
        intent.putExtra("device", remoteDevice);
        startActivity(intent);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only mode 1 opens a dialog; a pull-down load already shows the refresh layout's header.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) throws JSONException {
        BaseBean baseBean = (BaseBean) result;
        // The rlNoData check skips list updates once the view is gone, and a code other than 200
        // leaves the current list as it is. Either way the indicator cleanup below still runs.
        if (requestCode == FlagUtils.REQUEST_IBEACON_ALL_DEVICE_FLAG && rlNoData != null) {
            if (baseBean.code == 200) {
                AllRemoteDeviceBean deviceBean = JSON.parseObject(baseBean.data, AllRemoteDeviceBean.class);
                // A missing or empty list clears whatever was shown before and brings back the
                // empty-state view.
                if (deviceBean != null && deviceBean.getList() != null && deviceBean.getList().size() > 0) {
                    remoteDevices.clear();
                    remoteDevices.addAll(deviceBean.getList());
                    adapter.notifyDataSetChanged();
                    hasdata();
                } else {
                    remoteDevices.clear();
                    adapter.notifyDataSetChanged();
                    nodata();
                }
            }
        }
        // Closes whichever indicator this request opened, then returns animFlag to 1 after a
        // silent load so the next request shows the dialog by default.
        if (animFlag == 1) {
            removeProgressDialog();
        } else {
            if (bgaRefershlayout != null) {
                bgaRefershlayout.endRefreshing();
            }
            animFlag = 1;
        }
    }

    @Override
    public void finalOnException(int code, int requestCode) {
        // The dialog is removed whatever the mode; the refresh header is ended and animFlag reset
        // only after a pull-down load.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
        if (animFlag != 1) {
            if (bgaRefershlayout != null) {
                bgaRefershlayout.endRefreshing();
            }
            animFlag = 1;
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Same cleanup as the server-error path, but with the network error message.
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
        if (animFlag != 1) {
            if (bgaRefershlayout != null) {
                bgaRefershlayout.endRefreshing();
            }
            animFlag = 1;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down reloads in mode 2 so only the refresh header is shown.
        initData(2);
    }

    private void nodata() {
        // Reads rlNoData without a null check; it is called from initParams and from the success
        // path after rlNoData was checked.
        rlNoData.setVisibility(View.VISIBLE);
        tvNoData.setText("还没有绑定设备设备");
    }

    private void hasdata() {
        rlNoData.setVisibility(View.GONE);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }
}
