/*
 * Lets the user pick a building, or a classroom on a floor of a building, then scan a device code
 * and pass the scanned value on for binding. Each time the activity resumes it requests the
 * building tree. finalOnSucess parses the reply into BuildBean objects, and BuildData flattens
 * them into nested string lists for the picker. showPickerView opens either a one-column or a
 * three-column picker, and its handler maps the chosen indices back to ids in a SeletedBuildBean.
 * That bean is kept both in a field and in SmartSchoolApp. Tapping the right title opens the
 * scanner only after a selection exists, and onActivityResult forwards the scan result.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.app.SmartSchoolApp;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.devicecontroller.BuildBean;
import com.soltera.smartschool.teacher.bean.devicecontroller.SeletedBuildBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

/**
 * RequestUtils reports each request back through the final* callbacks below, and `which`
 * identifies the request.
 */
public class SelectBindLocationActivity extends BaseActivity implements FinalNetCallBack {
    @BindView(R.id.location_build)
    RelativeLayout locationBuild;
    @BindView(R.id.location_classroom)
    RelativeLayout locationClassroom;
    @BindView(R.id.location_build_show)
    TextView locationBuildShow;
    @BindView(R.id.add_devices_build_seleted)
    ImageView addDevicesBuildSeleted;
    @BindView(R.id.add_devices_classroom_seleted)
    ImageView addDevicesClassroomSeleted;
    @BindView(R.id.location_build_content)
    LinearLayout locationBuildContent;

    /**
     * These three lists run in parallel. Index i is a building, floorList.get(i).get(j) is floor j
     * of that building, and classRoomList.get(i).get(j).get(k) is a classroom number on that
     * floor.
     */
    List<String>buileList=new ArrayList<String>();
    List<List<String>>floorList=new ArrayList<List<String>>();
    List<List<List<String>>> classRoomList=new ArrayList<List<List<String>>>();
    /**
     * The parsed tree is kept so that picker indices can be turned back into building and
     * classroom ids.
     */
    List<BuildBean> buildBeans;
    /**
     * Stays null until the picker confirms a choice, and acts as the gate for opening the scanner.
     */
    SeletedBuildBean seletedBuildBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selete_bindlocation);
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the request is made here rather than in onCreate, the tree is fetched again
        // every time the activity returns to the front, including after the scanner closes.
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner hands the device's MAC back as "result". As with a MAC typed in
        // InputMacActivity, PullConfigActivity binds it to the location picked here.
        if (requestCode == 21 && data != null) {
            String mac = data.getStringExtra("result");
            if (mac != null && mac.length() > 0) {
                Intent intent = new Intent("android.intent.action.pullconfig");
                intent.putExtra("mac", mac);
                startActivity(intent);
            }
        }
    }

    private void initData() {
        // The reply arrives in finalOnSucess tagged with REQUEST_IBEACON_BUILD_TREE_FLAG.
        RequestUtils.newBuilder(this).requestIbeaconBuildTree();
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.bind_location_title));
        tv_right_title.setText(UIUtils.getString(R.string.bind_location_submit));
        // The submit text starts grey and turns blue once the picker handler records a selection.
        tv_right_title.setTextColor(UIUtils.getColor(R.color.color_99));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_right_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping before any building or classroom is chosen does nothing.
                if(seletedBuildBean!=null){
                    Intent intent = new Intent(SelectBindLocationActivity.this, CaptureActivity.class);
                    // Request code 21 must match the check in onActivityResult.
                    startActivityForResult(intent, 21);
                }
            }
        });
        locationBuild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 shows only the building column.
                showPickerView(1);
            }
        });
        locationClassroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any flag other than 1 shows building, floor and classroom columns.
                showPickerView(3);
            }
        });
    }

    @Override
    public void finalPreExecute(Request request, int which) {
        // Every failure and success path below calls removeProgressDialog to close this dialog.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object obj, int which) throws JSONException {
        BaseBean baseBean= (BaseBean) obj;
        if(which==FlagUtils.REQUEST_IBEACON_BUILD_TREE_FLAG){
            Log.e("main", "finalOnSucess: ");
            // Any code other than 200 shows the server's desc text and leaves the lists unchanged.
            if(baseBean.code==200){
                buildBeans= JSON.parseArray(baseBean.data,BuildBean.class);
                if(buildBeans!=null&&buildBeans.size()>0){
                    BuildData(buildBeans);
                    locationBuildContent.setVisibility(View.VISIBLE);
                }else {
                    // A null or empty tree hides the picker rows and leaves any lists from an
                    // earlier load in place.
                    locationBuildContent.setVisibility(View.GONE);
                }
            }else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }
        // Runs for every `which`, so the dialog closes even for replies to other requests.
        removeProgressDialog();
    }

    @Override
    public void finalOnException(int errorCode, int which) {
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int which) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    /**
     * Clears the three lists first so a reload from onResume replaces entries instead of appending
     * duplicates. Example: building "A" has floor "1" with rooms "101" and "102", and floor "2"
     * with no rooms. That gives buileList ["A"], floorList [["1","2"]] and classRoomList
     * [[["101","102"],[""]]].
     */
    private void BuildData(List<BuildBean> buildBeans) {
        buileList.clear();
        floorList.clear();
        classRoomList.clear();
        for(BuildBean buildBean:buildBeans){
            buileList.add(buildBean.getBuildingName());
            List<String>floorListChild=new ArrayList<String>();
            List<List<String>>classListChild=new ArrayList<List<String>>();
            for(BuildBean.FloorListBean floorListBean:buildBean.getFloorList()){

                floorListChild.add(floorListBean.getFloor());
                List<String>classListChildList=new ArrayList<String>();
                for(BuildBean.FloorListBean.ClassroomListBean classroomListBean:floorListBean.getClassroomList()){
                    classListChildList.add(classroomListBean.getClassroomNo());
                }
                // A floor with no classrooms gets a single "" entry so the third column is not
                // empty. The picker handler treats that empty string as "no classroom".
                if(classListChildList.size()==0){
                    classListChildList.add("");
                }
                classListChild.add(classListChildList);
            }
            floorList.add(floorListChild);
            classRoomList.add(classListChild);
            Log.e("main", "BuildData: ");
        }
    }

    public void showPickerView(final int flag) {
        // 条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A building-only choice sets no classroom id.
                if(flag==1){//只选择首教学楼
                    seletedBuildBean=new SeletedBuildBean();
                    seletedBuildBean.setBuildingId(buildBeans.get(options1).getId());
                    seletedBuildBean.setBuildingName(buildBeans.get(options1).getBuildingName());
                    String selecBuild=buildBeans.get(options1).getBuildingName();
                    Log.e("main", "onOptionsSelect: "+selecBuild );
                    locationBuildShow.setText(selecBuild);
                    locationBuildShow.setTextColor(UIUtils.getColor(R.color.comm_black));
                    tv_right_title.setTextColor(UIUtils.getColor(R.color.comm_blue));

                    // Publishing the bean through SmartSchoolApp makes it readable beyond this
                    // activity.
                    SmartSchoolApp.setBuildBean(seletedBuildBean);
                    //高亮
                    locationBuild.setBackground(UIUtils.getResources().getDrawable(R.drawable.shape_selete_location_bg));
                    locationClassroom.setBackground(UIUtils.getResources().getDrawable(R.drawable.shape_unselete_location_bg));

                    addDevicesBuildSeleted.setVisibility(View.VISIBLE);
                    addDevicesClassroomSeleted.setVisibility(View.GONE);
                }else {//选择教室
                    String selecBuild=buildBeans.get(options1).getBuildingName();
                    // An option2 of -1 means no floor was available. Returning here keeps the
                    // previous selection and its highlight unchanged.
                    if(option2==-1){
                        Toast.makeText(SelectBindLocationActivity.this,"\u5f53\u524d\u6559\u5b66\u697c\u6ca1\u6709\u697c\u5c42\u53ef\u9009\u62e9",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The -1 test comes first, so get(-1) is never reached. The length test
                    // rejects the "" placeholder added in BuildData.
                    if(options3==-1||classRoomList.get(options1).get(option2).get(options3).length()<=0){
                        Toast.makeText(SelectBindLocationActivity.this,"\u5f53\u524d\u697c\u5c42\u6ca1\u6709\u6559\u5ba4",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //赋值给SmartSchoolApp
                    seletedBuildBean=new SeletedBuildBean();
                    seletedBuildBean.setBuildingId(buildBeans.get(options1).getId());
                    seletedBuildBean.setBuildingName(buildBeans.get(options1).getBuildingName());
                    // This works because BuildData kept the tree's order, so the same three
                    // indices address the BuildBean tree. The placeholder was rejected above, so
                    // options3 is a real classroom index here.
                    seletedBuildBean.setClassroomId(buildBeans.get(options1).getFloorList().get(option2).getClassroomList().get(options3).getId());
                    SmartSchoolApp.setBuildBean(seletedBuildBean);
                    // For building "A" and room "101" the label becomes "A-101".
                    String tx =selecBuild+"-"+classRoomList.get(options1).get(option2).get(options3);
                    tv_right_title.setTextColor(UIUtils.getColor(R.color.comm_blue));
                    Log.e("main", "onOptionsSelect: "+tx );
                    locationBuildShow.setText(tx);
                    locationBuildShow.setTextColor(UIUtils.getColor(R.color.comm_black));
                    SmartSchoolApp.setBuildBean(seletedBuildBean);
                    //高亮
                    locationBuild.setBackground(UIUtils.getResources().getDrawable(R.drawable.shape_unselete_location_bg));
                    locationClassroom.setBackground(UIUtils.getResources().getDrawable(R.drawable.shape_selete_location_bg));

                    addDevicesBuildSeleted.setVisibility(View.GONE);
                    addDevicesClassroomSeleted.setVisibility(View.VISIBLE);
                }
            }
        }).setTitleText("")
                .setCancelText("\u53d6\u6d88")
                .setSubmitText("\u9009\u5b9a")
                .setTextColorCenter(Color.BLACK)
                .setDividerColor(Color.GRAY)
                .setOutSideCancelable(false)
                .setContentTextSize(20)
                .build();
        if(flag==1){
            pvOptions.setPicker(buileList);
        }else {
            pvOptions.setPicker(buileList, floorList,classRoomList);
        }
        // The picker always opens on the first entries rather than on the last choice.
        pvOptions.setSelectOptions(0,0,0);
        pvOptions.show();
    }



}
