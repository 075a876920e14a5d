/*
 * Shows one merchant's devices in a paged list with pull-to-refresh and load-more, and lets the
 * user add, delete, take offline, edit remarks on, or set a default device. Each user action
 * stores its target row in fields and starts a request through RequestUtils, passing this activity
 * as the callback. The four final* callback methods switch on the request code to show or hide the
 * progress dialog and to patch listData in place. List loads record in animFlag whether they are
 * an initial load (1), a refresh (2) or a load-more (3), and the callbacks branch on whatever
 * value the latest initData call left there. A successful initial load is written to a
 * per-merchant cache file, which is read back when a first load fails or the server answers with a
 * non-200 code.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.config.AuthBean;
import com.soltera.smartschool.teacher.bean.device.DeviceBean;
import com.soltera.smartschool.teacher.bean.device.TotalDeviceBean;
import com.soltera.smartschool.teacher.config.AuthConfigContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.ui.adapter.DeviceAdapter;
import com.soltera.smartschool.teacher.user.BindCardIdActivity;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.AddDeviceDialog;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.dialog.AuthenticateDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Request;

/***
 * 设备
 */
public class DeviceActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {

    /**
     * Backing list handed to DeviceAdapter at construction, so every change is made on this same
     * instance and then signalled with notifyDataSetChanged.
     */
    private ArrayList<DeviceBean> listData = new ArrayList<>();
    private DeviceAdapter adapter;

    /**
     * Next page to request. initData resets it to 1 for flags 1 and 2, and every successful parse
     * sets it to currentPage + 1, so after a load it points one past the last page received.
     */
    private int page = 1;

    private BGARefreshLayout bga_refershlayout;

    private ListView lv_device_list;

    private RelativeLayout rl_no_data;
    private TextView tv_no_data;

    private TextView tv_device_online_num, tv_device_max_num, tv_device_add_device;

    /**
     * Page count from the server's pageNum; onBGARefreshLayoutBeginLoadingMore compares it with
     * page to decide whether another page exists.
     */
    private int totalPage = 1;

    /**
     * Read from the "merchantId" intent extra, -1 when absent; sent with every request and used as
     * a directory in the cache path.
     */
    private int mMerchantId;

    /**
     * Mode of the most recent list request: 1 full load with progress dialog, 2 pull refresh, 3
     * load more. There is one field for all list requests, so a second request started before the
     * first answers decides how the first answer is handled.
     */
    private int animFlag = 1;

    /**
     * Counts flag-1 loads. The failure callbacks fall back to the cache file only while it is at
     * most 1, that is, on the first full load of this screen; later full loads just toast.
     */
    public int isFirst = 0;

    //设备列表缓存路径
    private String mPath_Devices = null;

    /**
     * Online count shown in the header; set on each full parse and lowered locally when a device
     * goes offline, so the header changes without a reload.
     */
    public int onlineNum = 0;
    /**
     * Row targeted by the last delete, offline or edit action; the success branch for that request
     * code reads it. onDefault does not set it.
     */
    private DeviceBean mDeviceBean;
    /**
     * Index of that row in listData, used to replace it in place after an edit or offline
     * succeeds.
     */
    private int mPosition;
    /**
     * Remarks text of the pending edit, copied onto mDeviceBean only once the edit request returns
     * code 200.
     */
    private String mRemarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initViews finds the views that initParams configures,
        // initParams creates the adapter that initListeners registers on, and initData(1) runs
        // last because it needs mMerchantId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);

        initViews();
        initParams();
        initListeners();
        initData(1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_device_online_num = (TextView) findViewById(R.id.tv_device_online_num);
        tv_device_max_num = (TextView) findViewById(R.id.tv_device_max_num);
        tv_device_add_device = (TextView) findViewById(R.id.tv_device_add_device);

        lv_device_list = (ListView) findViewById(R.id.lv_device_list);

        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The title view tv_center_title is inherited from BaseActivity.
        tv_center_title.setText(UIUtils.getString(R.string.device_title));

        // -1 is the fallback when the caller sent no merchant id; it still flows into requests and
        // the cache path.
        mMerchantId = this.getIntent().getIntExtra("merchantId", -1);

        // The adapter keeps a reference to listData, so later clear/addAll/remove calls on that
        // list are what it renders.
        adapter = new DeviceAdapter(listData, this);
        lv_device_list.setAdapter(adapter);

        // 设置下拉刷新和上拉加载更多的风格
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        // 设置下拉刷新上拉加载更多的代理
        bga_refershlayout.setDelegate(this);

        // Cache file path is CACHE_PATH followed by the merchant id and "/device.json"; for
        // merchant 12 this is CACHE_PATH + "12/device.json", so each merchant has its own cached
        // list.
        StringBuilder sb_path = new StringBuilder();
        sb_path.append(PathStorage.CACHE_PATH)
                .append(mMerchantId)
                .append("/device.json");
        mPath_Devices = sb_path.toString();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Both clicks go to this activity's onClick, which dispatches on view id.
        rl_no_data.setOnClickListener(this);
        tv_device_add_device.setOnClickListener(this);

        // Delete, offline and edit store the row and its position before sending the request, so
        // the matching success branch knows which row to patch. These are single fields, so a
        // second action sent before the first answers replaces the stored row.
        adapter.setOnDealClickListener(new DeviceAdapter.OnDealClickListener() {
            @Override
            public void onDelete(DeviceBean deviceBean, final int position) {
                mDeviceBean = deviceBean;
                mPosition = position;
                requestDelete(deviceBean);
            }

            @Override
            public void onOffline(DeviceBean deviceBean, final int position) {
                mDeviceBean = deviceBean;
                mPosition = position;
                requestOffline(deviceBean);
            }

            @Override
            public void onDefault(DeviceBean deviceBean, final int position) {
                // No row is stored here because the success handler reloads the whole list instead
                // of patching a row.
                requestSetDefaultDevice(deviceBean);
            }

            @Override
            public void onEdit(DeviceBean deviceBean, String data, int position) {
                mDeviceBean = deviceBean;
                mPosition = position;
                mRemarks = data;
                requestEdit(deviceBean, data);
            }
        });
    }

    /**
     * 请求设置为默认
     */
    private void requestSetDefaultDevice(DeviceBean deviceBean) {
        // Sends the device's identify value and merchant id; the reply arrives in finalOnSucess
        // under SET_DEFAULT_DEVICE_FLAG.
        RequestUtils.newBuilder(this).requestSetDefaultDevice(deviceBean.identify, mMerchantId);
    }

    /**
     * 请求下线
     */
    private void requestOffline(DeviceBean deviceBean) {
        // Unlike the other device requests, the merchant id is passed here as a String.
        RequestUtils.newBuilder(this).requestDeviceOffline(deviceBean.identify, String.valueOf(mMerchantId));
    }

    /**
     * 请求编辑设备
     */
    private void requestEdit(DeviceBean deviceBean, String data) {
        // The new remarks go to the server first; listData is only updated with them after a 200
        // reply.
        RequestUtils.newBuilder(this).requestEditDevice(deviceBean.identify, mMerchantId, data);
    }

    /**
     * 请求删除设备
     */
    private void requestDelete(DeviceBean deviceBean) {
        // The row stays in listData until the DELETE_DEVICE_FLAG success branch removes it.
        RequestUtils.newBuilder(this).requestDeleteDevice(deviceBean.identify, mMerchantId);
    }

    @Override
    public void onClick(View v) {
        // super runs first so any click handling in BaseActivity still applies before this id
        // dispatch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_no_data:
                // Tapping the empty-state panel retries a full load.
                dealClickNoData();
                break;
            case R.id.tv_device_add_device:
                dealClickAddDevice();
                break;
        }
    }

    /**
     * Latest add-device dialog; the ADD_DEVICE_FLAG success branch dismisses it when it is not
     * null.
     */
    private AddDeviceDialog mAddDeviceDialog;

    private void dealClickAddDevice() {
        // A fresh dialog is built on each tap and replaces the previous reference.
        mAddDeviceDialog = new AddDeviceDialog(this).builder();
        mAddDeviceDialog.setTitle(getString(R.string.dialog_input_mac_title));

        mAddDeviceDialog.setNegativeButton(getString(R.string.dialog_input_mac_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setPositiveButton(getString(R.string.dialog_input_mac_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The six fields hold the address parts in order; they are joined with colons
                // below.
                String one = mAddDeviceDialog.et_add_device_one.getText().toString();
                String two = mAddDeviceDialog.et_add_device_two.getText().toString();
                String three = mAddDeviceDialog.et_add_device_three.getText().toString();
                String four = mAddDeviceDialog.et_add_device_four.getText().toString();
                String five = mAddDeviceDialog.et_add_device_five.getText().toString();
                String six = mAddDeviceDialog.et_add_device_six.getText().toString();
                StringBuilder sb = new StringBuilder();
                sb.append(one)
                        .append(":")
                        .append(two)
                        .append(":")
                        .append(three)
                        .append(":")
                        .append(four)
                        .append(":")
                        .append(five)
                        .append(":")
                        .append(six);
                // Only the total length is tested: six two-character parts plus five colons give 6
                // × 2 + 5 = 17. If one part holds a single character, e.g. "AA:BB:CC:DD:EE:F", the
                // length is 16 and the format-error toast shows instead of a request.
                if (sb.length() == 17) {
                    requestAddDevice(sb.toString());
                } else {
                    CustomToast.show(getString(R.string.device_mac_style_error), Toast.LENGTH_LONG);
                }
            }
        });

        // Watchers are attached after show(); each call adds one watcher to one field of this
        // dialog instance.
        mAddDeviceDialog.show();
        setTextChangedListener(mAddDeviceDialog.et_add_device_one);
        setTextChangedListener(mAddDeviceDialog.et_add_device_two);
        setTextChangedListener(mAddDeviceDialog.et_add_device_three);
        setTextChangedListener(mAddDeviceDialog.et_add_device_four);
        setTextChangedListener(mAddDeviceDialog.et_add_device_five);
        setTextChangedListener(mAddDeviceDialog.et_add_device_six);
    }

    /**
     * Adds one watcher per field that passes the field's current text to the focus handler
     * matching that field's id.
     */
    private void setTextChangedListener(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, deletions included; the handlers below only act when the
                // edited field holds exactly two characters.
                String currentString = s.toString();
                switch (et.getId()) {
                    case R.id.et_add_device_one:
                        dealOneInput(currentString);
                        break;
                    case R.id.et_add_device_two:
                        dealTwoInput(currentString);
                        break;
                    case R.id.et_add_device_three:
                        dealThreeInput(currentString);
                        break;
                    case R.id.et_add_device_four:
                        dealFourInput(currentString);
                        break;
                    case R.id.et_add_device_five:
                        dealFiveInput(currentString);
                        break;
                    case R.id.et_add_device_six:
                        dealSixInput(currentString);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * When field one reaches two characters, fields two to six are checked in order and focus goes
     * to the first one that does not hold exactly two, with the caret at its end. Example: one
     * "AB", two "CD", three "E" moves focus to three with the caret at 1; if all five are full,
     * focus stays put.
     */
    private void dealOneInput(String currentString) {
        if (currentString.length() == 2) {
            String two = mAddDeviceDialog.et_add_device_two.getText().toString();
            if (two.length() == 2) {
                String three = mAddDeviceDialog.et_add_device_three.getText().toString();
                if (three.length() == 2) {
                    String four = mAddDeviceDialog.et_add_device_four.getText().toString();
                    if (four.length() == 2) {
                        String five = mAddDeviceDialog.et_add_device_five.getText().toString();
                        if (five.length() == 2) {
                            String six = mAddDeviceDialog.et_add_device_six.getText().toString();
                            if (six.length() != 2) {
                                mAddDeviceDialog.et_add_device_six.requestFocus();
                                mAddDeviceDialog.et_add_device_six.setSelection(six.length());
                            }
                        } else {
                            mAddDeviceDialog.et_add_device_five.requestFocus();
                            mAddDeviceDialog.et_add_device_five.setSelection(five.length());
                        }
                    } else {
                        mAddDeviceDialog.et_add_device_four.requestFocus();
                        mAddDeviceDialog.et_add_device_four.setSelection(four.length());
                    }
                } else {
                    mAddDeviceDialog.et_add_device_three.requestFocus();
                    mAddDeviceDialog.et_add_device_three.setSelection(three.length());
                }
            } else {
                mAddDeviceDialog.et_add_device_two.requestFocus();
                mAddDeviceDialog.et_add_device_two.setSelection(two.length());
            }
        }
    }

    /**
     * Same scan for field two, but it starts at field one, so filling field two while field one is
     * still empty sends focus back to field one.
     */
    private void dealTwoInput(String currentString) {
        if (currentString.length() == 2) {
            String one = mAddDeviceDialog.et_add_device_one.getText().toString();
            if (one.length() == 2) {
                String three = mAddDeviceDialog.et_add_device_three.getText().toString();
                if (three.length() == 2) {
                    String four = mAddDeviceDialog.et_add_device_four.getText().toString();
                    if (four.length() == 2) {
                        String five = mAddDeviceDialog.et_add_device_five.getText().toString();
                        if (five.length() == 2) {
                            String six = mAddDeviceDialog.et_add_device_six.getText().toString();
                            if (six.length() != 2) {
                                mAddDeviceDialog.et_add_device_six.requestFocus();
                                mAddDeviceDialog.et_add_device_six.setSelection(six.length());
                            }
                        } else {
                            mAddDeviceDialog.et_add_device_five.requestFocus();
                            mAddDeviceDialog.et_add_device_five.setSelection(five.length());
                        }
                    } else {
                        mAddDeviceDialog.et_add_device_four.requestFocus();
                        mAddDeviceDialog.et_add_device_four.setSelection(four.length());
                    }
                } else {
                    mAddDeviceDialog.et_add_device_three.requestFocus();
                    mAddDeviceDialog.et_add_device_three.setSelection(three.length());
                }
            } else {
                mAddDeviceDialog.et_add_device_one.requestFocus();
                mAddDeviceDialog.et_add_device_one.setSelection(one.length());
            }
        }
    }

    /**
     * Same scan for field three, checking fields one, two, four, five and six in that order.
     */
    private void dealThreeInput(String currentString) {
        if (currentString.length() == 2) {
            String one = mAddDeviceDialog.et_add_device_one.getText().toString();
            if (one.length() == 2) {
                String two = mAddDeviceDialog.et_add_device_two.getText().toString();
                if (two.length() == 2) {
                    String four = mAddDeviceDialog.et_add_device_four.getText().toString();
                    if (four.length() == 2) {
                        String five = mAddDeviceDialog.et_add_device_five.getText().toString();
                        if (five.length() == 2) {
                            String six = mAddDeviceDialog.et_add_device_six.getText().toString();
                            if (six.length() != 2) {
                                mAddDeviceDialog.et_add_device_six.requestFocus();
                                mAddDeviceDialog.et_add_device_six.setSelection(six.length());
                            }
                        } else {
                            mAddDeviceDialog.et_add_device_five.requestFocus();
                            mAddDeviceDialog.et_add_device_five.setSelection(five.length());
                        }
                    } else {
                        mAddDeviceDialog.et_add_device_four.requestFocus();
                        mAddDeviceDialog.et_add_device_four.setSelection(four.length());
                    }
                } else {
                    mAddDeviceDialog.et_add_device_two.requestFocus();
                    mAddDeviceDialog.et_add_device_two.setSelection(two.length());
                }
            } else {
                mAddDeviceDialog.et_add_device_one.requestFocus();
                mAddDeviceDialog.et_add_device_one.setSelection(one.length());
            }
        }
    }

    /**
     * Same scan for field four, checking fields one, two, three, five and six in that order.
     */
    private void dealFourInput(String currentString) {
        if (currentString.length() == 2) {
            String one = mAddDeviceDialog.et_add_device_one.getText().toString();
            if (one.length() == 2) {
                String two = mAddDeviceDialog.et_add_device_two.getText().toString();
                if (two.length() == 2) {
                    String three = mAddDeviceDialog.et_add_device_three.getText().toString();
                    if (three.length() == 2) {
                        String five = mAddDeviceDialog.et_add_device_five.getText().toString();
                        if (five.length() == 2) {
                            String six = mAddDeviceDialog.et_add_device_six.getText().toString();
                            if (six.length() != 2) {
                                mAddDeviceDialog.et_add_device_six.requestFocus();
                                mAddDeviceDialog.et_add_device_six.setSelection(six.length());
                            }
                        } else {
                            mAddDeviceDialog.et_add_device_five.requestFocus();
                            mAddDeviceDialog.et_add_device_five.setSelection(five.length());
                        }
                    } else {
                        mAddDeviceDialog.et_add_device_three.requestFocus();
                        mAddDeviceDialog.et_add_device_three.setSelection(three.length());
                    }
                } else {
                    mAddDeviceDialog.et_add_device_two.requestFocus();
                    mAddDeviceDialog.et_add_device_two.setSelection(two.length());
                }
            } else {
                mAddDeviceDialog.et_add_device_one.requestFocus();
                mAddDeviceDialog.et_add_device_one.setSelection(one.length());
            }
        }
    }

    /**
     * Same scan for field five, checking fields one to four and then six.
     */
    private void dealFiveInput(String currentString) {
        if (currentString.length() == 2) {
            String one = mAddDeviceDialog.et_add_device_one.getText().toString();
            if (one.length() == 2) {
                String two = mAddDeviceDialog.et_add_device_two.getText().toString();
                if (two.length() == 2) {
                    String three = mAddDeviceDialog.et_add_device_three.getText().toString();
                    if (three.length() == 2) {
                        String four = mAddDeviceDialog.et_add_device_four.getText().toString();
                        if (four.length() == 2) {
                            String six = mAddDeviceDialog.et_add_device_six.getText().toString();
                            if (six.length() != 2) {
                                mAddDeviceDialog.et_add_device_six.requestFocus();
                                mAddDeviceDialog.et_add_device_six.setSelection(six.length());
                            }
                        } else {
                            mAddDeviceDialog.et_add_device_four.requestFocus();
                            mAddDeviceDialog.et_add_device_four.setSelection(four.length());
                        }
                    } else {
                        mAddDeviceDialog.et_add_device_three.requestFocus();
                        mAddDeviceDialog.et_add_device_three.setSelection(three.length());
                    }
                } else {
                    mAddDeviceDialog.et_add_device_two.requestFocus();
                    mAddDeviceDialog.et_add_device_two.setSelection(two.length());
                }
            } else {
                mAddDeviceDialog.et_add_device_one.requestFocus();
                mAddDeviceDialog.et_add_device_one.setSelection(one.length());
            }
        }
    }

    /**
     * Same scan for the last field, checking fields one to five; when all of them hold two
     * characters, focus stays in field six.
     */
    private void dealSixInput(String currentString) {
        if (currentString.length() == 2) {
            String one = mAddDeviceDialog.et_add_device_one.getText().toString();
            if (one.length() == 2) {
                String two = mAddDeviceDialog.et_add_device_two.getText().toString();
                if (two.length() == 2) {
                    String three = mAddDeviceDialog.et_add_device_three.getText().toString();
                    if (three.length() == 2) {
                        String four = mAddDeviceDialog.et_add_device_four.getText().toString();
                        if (four.length() == 2) {
                            String five = mAddDeviceDialog.et_add_device_five.getText().toString();
                            // Field five is the last one checked here, so this test is the reverse
                            // of the others: move back only when it is incomplete.
                            if (five.length() != 2) {
                                mAddDeviceDialog.et_add_device_five.requestFocus();
                                mAddDeviceDialog.et_add_device_five.setSelection(five.length());
                            }
                        } else {
                            mAddDeviceDialog.et_add_device_four.requestFocus();
                            mAddDeviceDialog.et_add_device_four.setSelection(four.length());
                        }
                    } else {
                        mAddDeviceDialog.et_add_device_three.requestFocus();
                        mAddDeviceDialog.et_add_device_three.setSelection(three.length());
                    }
                } else {
                    mAddDeviceDialog.et_add_device_two.requestFocus();
                    mAddDeviceDialog.et_add_device_two.setSelection(two.length());
                }
            } else {
                mAddDeviceDialog.et_add_device_one.requestFocus();
                mAddDeviceDialog.et_add_device_one.setSelection(one.length());
            }
        }
    }

    private void dealClickNoData() {
        // A retry counts as a full load, so it increments isFirst and later failures toast instead
        // of reading the cache.
        initData(1);
    }

    /**
     * Entry point for all list requests. Flags 1 and 2 restart from page 1; flag 3 keeps page as
     * the last success left it. Example: after page 1 returns currentPage 1, page is 2, so
     * initData(3) requests page 2.
     */
    public void initData(int flag) {
        animFlag = flag;
        if (flag == 1) {
            isFirst++;
        }
        if (flag == 1 || flag == 2) {
            page = 1;
        }
        // The reply is handled in finalOnSucess under DEVICE_MANAGE_FLAG using the animFlag set
        // above.
        RequestUtils.newBuilder(this).requestDeviceList(page, mMerchantId);
    }

    private void requestAddDevice(String deviceMac) {
        RequestUtils.newBuilder(this).requestAddDevice(deviceMac, mMerchantId);
    }

    /**
     * Parses a TotalDeviceBean and replaces the list contents; it is called both with fresh
     * responses and with cached JSON read from mPath_Devices.
     */
    private void initView(String mess) {
        // Clearing first keeps a refresh from adding duplicate rows.
        listData.clear();
        TotalDeviceBean bean = JSON.parseObject(mess, TotalDeviceBean.class);
        onlineNum = bean.onlineNum;
        tv_device_online_num.setText(String.valueOf(bean.onlineNum));
        // The header text is built from two string resources with the share value placed between
        // them.
        tv_device_max_num.setText(UIUtils.getString(R.string.device_acount_most_allow_before) + String.valueOf(bean.share) + UIUtils.getString(R.string.device_acount_most_allow_after));
        if (bean.page.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);

            // Example: currentPage 1 and pageNum 3 leave page = 2 and totalPage = 3, so load-more
            // is allowed.
            page = bean.page.currentPage + 1;
            totalPage = bean.page.pageNum;
            listData.addAll(bean.page.list);
            adapter.notifyDataSetChanged();
        } else {
            // An empty result shows the placeholder and then asks whether to add the current
            // device. This runs on every empty parse, refreshes and cached data included.
            noData(UIUtils.getString(R.string.device_no_record));
            AlertCustomDialog dialog = new AlertCustomDialog(DeviceActivity.this).builder();
            // Not cancelable, so the user must choose yes or no.
            dialog.setCancelable(false);
            dialog.setTitle(UIUtils.getString(R.string.tip));
            dialog.setMsg(UIUtils.getString(R.string.device_is_add_current_devices));
            dialog.setPositiveButton(UIUtils.getString(R.string.yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current device's identifier comes from the stored AuthBean's identify
                    // when one exists, otherwise from Utils.getMacCode; it goes through the same
                    // add request as the dialog, whose success reloads the list.
                    AuthBean authBean = AuthConfigContext.getAuthBean();
                    if (authBean != null) {
                        requestAddDevice(authBean.identify);
                    } else {
                        String value = Utils.getMacCode(UIUtils.getContext());
                        requestAddDevice(value);
                    }
                }
            });
            dialog.setNegativeButton(UIUtils.getString(R.string.no), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.show();
        }
    }

    private void noData(String tip) {
        // Hides the list and shows the clickable placeholder that retries the load on tap.
        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(tip);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    /**
     * Returns false without sending a request when no further page exists.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // This holds only while no load has succeeded since a reset, because a successful parse
        // always sets page to at least 2.
        if (page == totalPage && page == 1) {
            return false;
        }
        // page past totalPage means every page is loaded. Example: a single page gives page 2 and
        // totalPage 1, which returns quietly; page 3 of 3 gives page 4 and shows the "no more"
        // toast, since page > 2.
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }

        // Example: pageNum 3 and page 3 passes both tests, so page 3 is requested and appended.
        initData(3);
        return true;
    }

    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // ll_header_net_state_tip is the network warning bar from BaseActivity; hidden once the
        // network is back.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        // Shows the same warning bar while there is no network.
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

    @Override
    protected void dealMainSwitchPublic() {
        super.dealMainSwitchPublic();
    }

    /**
     * Shows the progress dialog before a request starts. List loads show it only in mode 1, since
     * refresh and load-more have their own indicators; the success and failure callbacks remove
     * it.
     */
    @Override
    public void finalPreExecute(Request request, int requestCode) {
        switch (requestCode) {
            case FlagUtils.DEVICE_MANAGE_FLAG:
                if (animFlag == 1) {
                    showProgressDialog(null);
                }
                break;
            case FlagUtils.DEVICE_OFFLINE_FLAG:
            case FlagUtils.DELETE_DEVICE_FLAG:
            case FlagUtils.DEVICE_MODIFY_MARK_FLAG:
            case FlagUtils.SET_DEFAULT_DEVICE_FLAG:
            case FlagUtils.ADD_DEVICE_FLAG:
                showProgressDialog(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void finalOnSucess(Object o, int requestCode) {
        // Every reply is cast to BaseBean. On code 200 its mess holds the JSON that initView
        // parses; otherwise mess is shown to the user as a message.
        BaseBean bean = (BaseBean) o;
        String mess = bean.mess;
        switch (requestCode) {
            // 设备列表
            case FlagUtils.DEVICE_MANAGE_FLAG:
                // Only a full load has a progress dialog to remove and a cache to use.
                if (animFlag == 1) {
                    removeProgressDialog();
                    LogUtil.d("main", "::" + mess);
                    if (bean.code == 200) {
                        // The raw response is written to the cache before parsing, so a later
                        // failing first load can show it.
                        Utils.string2File(mess, mPath_Devices);

                        initView(mess);
                    } else {
                        // A non-200 full load shows the cached list if one exists, otherwise the
                        // server's message in the placeholder.
                        File file = new File(mPath_Devices);
                        if (file.exists()) {
                            String responseJson = Utils.file2String(file, "utf-8");
                            initView(responseJson);
                        } else {
                            noData(bean.mess);
                        }
                    }
                } else if (animFlag == 2) {
                    // Refresh neither writes nor reads the cache; a non-200 reply replaces the
                    // list with the placeholder.
                    bga_refershlayout.endRefreshing();
                    if (bean.code == 200) {
                        initView(mess);
                    } else {
                        noData(bean.mess);
                    }
                } else if (animFlag == 3) {
                    // Load-more appends without clearing and without the empty-list prompt, unlike
                    // initView.
                    bga_refershlayout.endLoadingMore();
                    if (bean.code == 200) {
                        TotalDeviceBean bean_device = JSON.parseObject(mess, TotalDeviceBean.class);

                        // The same page bookkeeping as initView, so the next load-more asks for
                        // the page after this one.
                        page = bean_device.page.currentPage + 1;
                        totalPage = bean_device.page.pageNum;
                        listData.addAll(bean_device.page.list);
                        adapter.notifyDataSetChanged();
                    } else {
                        CustomToast.show(bean.mess, Toast.LENGTH_LONG);
                    }
                }
                break;
            // 删除设备
            case FlagUtils.DELETE_DEVICE_FLAG:
                // Delete removes the stored bean object rather than the index; when that empties
                // the list, the placeholder shows.
                removeProgressDialog();
                if (bean.code == 200) {
                    CustomToast.show(bean.mess, Toast.LENGTH_LONG);
                    listData.remove(mDeviceBean);
                    adapter.notifyDataSetChanged();
                    if (listData.size() <= 0) {
                        noData(UIUtils.getString(R.string.device_no_record));
                    }
                } else {
                    CustomToast.show(bean.mess, Toast.LENGTH_LONG);
                }
                break;

            // 编辑设备
            case FlagUtils.DEVICE_MODIFY_MARK_FLAG:
                // Remove and add at mPosition swap the row for the same bean with new remarks,
                // keeping the list order.
                removeProgressDialog();
                if (bean.code == 200) {
                    listData.remove(mPosition);
                    mDeviceBean.remarks = mRemarks;
                    listData.add(mPosition, mDeviceBean);
                    CustomToast.show(bean.mess, Toast.LENGTH_LONG);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(bean.mess, Toast.LENGTH_LONG);
                }
                break;
            // 设备下线
            case FlagUtils.DEVICE_OFFLINE_FLAG:
                // The offline row keeps its place with online set to 0. The header count drops by
                // one but not below zero, e.g. 1 becomes 0 and 0 stays 0.
                removeProgressDialog();
                if (bean.code == 200) {
                    listData.remove(mPosition);
                    mDeviceBean.online = 0;
                    listData.add(mPosition, mDeviceBean);
                    CustomToast.show(bean.mess, Toast.LENGTH_LONG);
                    if (onlineNum > 0) {
                        onlineNum -= 1;
                    }
                    tv_device_online_num.setText(String.valueOf(onlineNum));
                    adapter.notifyDataSetChanged();
                } else if (bean.code == 399 || bean.code == 403) {
                    // Codes 399 and 403 leave the list unchanged and offer a dialog that opens
                    // BindCardIdActivity.
                    AuthenticateDialog dialog = new AuthenticateDialog(this).builder();
                    dialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                    dialog.setCancelable(false);
                    dialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(DeviceActivity.this, BindCardIdActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    dialog.show();
                } else {
                    CustomToast.show(bean.mess, Toast.LENGTH_LONG);
                }
                break;
            // 添加设备
            case FlagUtils.ADD_DEVICE_FLAG:
                // On success the add dialog is dismissed when one was created; then a full flag-1
                // reload shows the new device and increments isFirst.
                removeProgressDialog();
                if (bean.code == 200) {
                    if (mAddDeviceDialog != null) {
                        mAddDeviceDialog.disMiss();
                    }
                    CustomToast.show(bean.mess, Toast.LENGTH_LONG);
                    initData(1);
                } else {
                    CustomToast.show(bean.mess, Toast.LENGTH_LONG);
                }
                break;
            // 设置默认设备
            case FlagUtils.SET_DEFAULT_DEVICE_FLAG:
                // The list is reloaded whatever the code, and both branches show the server
                // message the same way.
                removeProgressDialog();
                if (bean.code == 200) {
                    CustomToast.show(bean.mess, Toast.LENGTH_LONG);
                } else {
                    CustomToast.show(bean.mess, Toast.LENGTH_LONG);
                }
                initData(1);
                break;
            default:
                break;
        }
    }

    /**
     * A first full load that fails falls back to the cache file or an error placeholder; later
     * loads only toast and keep the rows already shown. Any other request code removes the dialog
     * and shows the server-exception toast.
     */
    @Override
    public void finalOnException(int e, int requestCode) {
        switch (requestCode) {
            case FlagUtils.DEVICE_MANAGE_FLAG:
                if (animFlag == 1) {
                    removeProgressDialog();
                    // isFirst above 1 means the list was shown before, so it is kept rather than
                    // replaced by cached data.
                    if (isFirst <= 1) {
                        File file = new File(mPath_Devices);
                        if (file.exists()) {
                            String responseJson = Utils.file2String(file, "utf-8");
                            initView(responseJson);
                        } else {
                            noData(UIUtils.getString(R.string.data_load_fail));
                        }
                    } else {
                        CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
                    }
                } else if (animFlag == 2) {
                    // Refresh and load-more must end their layout indicators here, or the spinner
                    // would keep running.
                    bga_refershlayout.endRefreshing();

                    CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
                } else if (animFlag == 3) {
                    bga_refershlayout.endLoadingMore();
                    CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
                }
                break;
            default:
                // Non-list requests all showed the progress dialog in finalPreExecute, so it is
                // removed here.
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                break;
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        switch (requestCode) {
            case FlagUtils.DEVICE_MANAGE_FLAG:
                if (animFlag == 1) {
                    removeProgressDialog();
                    // Same first-load cache fallback as above, with the network error text in the
                    // placeholder when no cache file exists.
                    if (isFirst <= 1) {
                        File file = new File(mPath_Devices);
                        if (file.exists()) {
                            String responseJson = Utils.file2String(file, "utf-8");
                            initView(responseJson);
                        } else {
                            noData(UIUtils.getString(R.string.net_error));
                        }
                    } else {
                        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
                    }
                } else if (animFlag == 2) {
                    // Ends the refresh indicator and keeps the current rows, only toasting the
                    // error.
                    bga_refershlayout.endRefreshing();

                    CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
                } else if (animFlag == 3) {
                    bga_refershlayout.endLoadingMore();
                    CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
                }
                break;
            default:
                // Any other request code removes its progress dialog and shows the network error
                // toast.
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
                break;
        }
    }
}
