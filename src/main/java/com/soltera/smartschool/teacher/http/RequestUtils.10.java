package com.soltera.smartschool.teacher.http;
import com.soltera.smartschool.teacher.callback.NetCallBack;
import com.soltera.smartschool.teacher.content.InfoType;
import com.soltera.smartschool.teacher.utils.UIUtils;

import okhttp3.Request;

import org.json.JSONException;

/**
 * Each request method builds one HTTP call and hands it to a DataLoader with this object as the
 * listener. The loader's results come back through the NetCallBack methods at the bottom and are
 * passed to callBack along with the request's flag.
 */
public class RequestUtils implements NetCallBack{

	/**
	 * This must be assigned before any request method is called. All four NetCallBack methods
	 * below dereference it without a null check, so an unset field causes a NullPointerException
	 * as soon as the loader reports back.
	 */
	public FinalNetCallBack callBack;

	/**
	 * 量化审核：批量修改审核状态
	 * @param id
	 * @param checkStatus
	 */
	public void requestQuantizationCommonItemAll(String id,int checkStatus) {
		String order = "/course/quantization/qtzt-all-pub-edit-status";
		String url = ReplaceUrlUtils.getUrl(200, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		// The flag is passed back unchanged to preExecute, onSucess and onException, and it is the
		// only way the receiver can tell which request a result belongs to. Each method uses its
		// own value, so a new request needs a value no other method uses.
		builder.setFlag(286);
		builder.setType(InfoType.POST_REQUEST);
		builder.setUrl(url + "");

		// checkStatus is converted to its decimal text, so 1 is sent as "1".
		builder.addParam("id", id).addParam("checkStatus", checkStatus+"");

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();

	}

	/**
	 * 量化老师完成一个班级的审核
	 */
	public void requestQuantizationClassFinish(String id) {
		String order = "/course/quantization/qtzt-finish";
		String url = ReplaceUrlUtils.getUrl(200, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(282);
		builder.setType(InfoType.POST_REQUEST);
		builder.setUrl(url + "");

		builder.addParam("id", id);

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();

	}

	/**
	 * 量化老师查看一个班级的审核情况
	 */
	public void requestQuantizationUserList(String param) {
		String order = "/course/quantization/qtzt-user-query-page";
		String url = ReplaceUrlUtils.getUrl(200, order);
		// param is appended after a literal "?", so it must be a bare query string such as
		// "page=1&num=10" with no leading "?". Concatenating a null param gives "?null". Nothing
		// here encodes the text, so it must already be in URL form.
		String endUrl = "?" + param;
		
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(283);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url + endUrl);

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	

	}

	/**
	 * 量化老师查看班级里单个学生的详细情况
	 */
	public void requestQuantizationUserInfo(String id) {
		String order = "/course/quantization/qtzt-user-query-info";
		String url = ReplaceUrlUtils.getUrl(200, order);
		// id is concatenated as given. A null id is sent as "?id=null".
		String endUrl = "?id="+id;

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(284);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url + endUrl);

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}
	/**
	 * 量化老师查看审核项统计
	 */
	public void requestQuantizationItemCount(String param) {
		String order = "/course/quantization/qtzt-checkitem-count";
		String url = ReplaceUrlUtils.getUrl(200, order);
		// The same rule applies as in requestQuantizationUserList: param is a bare query string
		// with no leading "?".
		String endUrl = "?"+param;

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(287);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url + endUrl);

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	

	}
	/**
	 * 量化老师查看量化审核详情
	 */
	public void requestQuantizationInfo(String id) {
		String order = "/course/quantization/qtzt-query-info";
		String url = ReplaceUrlUtils.getUrl(200, order);
		String endUrl = "?id="+id;

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(288);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url + endUrl);

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	

	}
	/**
	 * 请假类型
	 */
	public void requestTeacherLeaveTypeList() {
		String order = "/user/teacher/leave/apply/type/list";
		String url = ReplaceUrlUtils.getUrl(200, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(289);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url + "");

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	/**
	 * 获取该老师某天的课程安排
	 */
	public void requestTeacherCourse(String param){
		String order = "/course/schedule/teacher/someday/list";
		String url = ReplaceUrlUtils.getUrl(200, order);
		// The date text is appended as given, so its format is whatever the server expects.
		String time = "?date="+param;

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(294);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url + time);

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	/**
	 * 获取请假申请列表
	 */
	public void requestUnionapplyPage(String param) {
		String order = "/user/unionapply/apply/page";
		String url = ReplaceUrlUtils.getUrl(200, order);
		// param is a bare query string. A null value is sent as "?null".
		String page = "?"+param;

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(290);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url + page);

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}

	/**
	 * 查询单个请假审批
	 */
	public void requestUnionapplyInfo(int id) {
		String order = "/user/unionapply/apply/info";
		String url = ReplaceUrlUtils.getUrl(200, order);
		String page = "?id="+id;

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(292);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url + page);

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}

	/**
	 * 请假申请审批
	 */
	public void requestUnionapplyHandel(int applyId,int status,String des2) {
		String order = "/user/unionapply/apply/handel";
		String url = ReplaceUrlUtils.getUrl(200, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(291);
		builder.setType(InfoType.POST_REQUEST);
		builder.setUrl(url + "");

		// Both ints are sent as decimal text. For example, applyId 15 and status 2 give applyId
		// "15" and status "2".
		builder.addParam("applyId", applyId+"");
		builder.addParam("status", status+"");
		// des2 is sent only when it is non-null. An empty string is still sent as an empty
		// parameter.
		if (des2!=null) {
			builder.addParam("des2", des2);
		}
	

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}

	/**
	 * 添加请假申请
	 */
	public void requestUnionapplyAdd(String param) {
		String order = "/user/unionapply/apply/add";
		String url = ReplaceUrlUtils.getUrl(200, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(293);
		builder.setType(InfoType.POST_REQUEST);
		builder.setUrl(url + "");

		// The whole param string becomes the JSON request body, so it must already be serialized
		// JSON. No form parameters are added.
		builder.addJson(param).isJson(true);
		
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}
	/**
	 * 上传文件
	 */
	public void requestFiles(String file,String param) {
		String order = "/school/multipartFile/upload";
		String url = ReplaceUrlUtils.getUrl(200, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(295);
		builder.setType(InfoType.POST_REQUEST);
		builder.setUrl(url);
		// The request carries the form field "path" together with the file named by the file
		// argument as part "file". Both go in one form request.
		builder.addParam("path",param);
		builder.addFile("file", file).isFrom(true);
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}
	/**
	 * 查询年级
	 */
	public void requestSchoolDeptList(String param) {
		String order = "/school/school/dept/page";
		String url = ReplaceUrlUtils.getUrl(200, order);
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		// Unlike the other list queries, a null param sends the bare path with no "?" at all.
		if (param!=null) {
			sb.append("?"+param);
		}
		
	
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(296);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}
	/**
	 * 查询教师
	 */
	public void requestEmployeeList(String param) {
		String order = "/user/employee/info/page";
		String url = ReplaceUrlUtils.getUrl(200, order);
		
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		// A null param leaves the query string off entirely.
		if (param != null) {
			sb.append("?"+param);
		}
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(297);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}
	/**
	 * 获取教师信息
	 */
	public void requestEmployeeInfo(String userId) {
		String order = "/user/get/employee/userinfo";
		String url = ReplaceUrlUtils.getUrl(200, order);
		
		// A null userId is sent as "userId=null".
		String endUrl = "?userId="+userId;
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(310);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url+endUrl);
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}
	/**
	 * 查询审批中心列表
	 */
	public void requestAuditCenterList(String flag) {
		// 未匹配的标记使用空地址
		String url = "";
		if(flag.equals("1")) {
			System.out.println(1111111);
			url = ReplaceUrlUtils.getUrl(200, "/user/unionapply/apply-message/teacher/notice/num");
		}  
		if(flag.equals("2")) {
			System.out.println(2222222);
			url = ReplaceUrlUtils.getUrl(200, "/user/unionapply/apply/teacher/add/num");
		}
		if(flag.equals("3")) {
			System.out.println(3333333);
			url = ReplaceUrlUtils.getUrl(200, "/user/unionapply/apply/teacher/handle/num");
		}
		
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		// All three variants use the same flag. The receiver cannot tell from the flag which count
		// was asked for, so the caller has to remember which one it requested. A null flag throws
		// NullPointerException at the first equals call.
		builder.setFlag(298);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url+"");
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	/**
	 * 查询门禁设备
	 */
	public void requestDoorDeviceListInfo() {
		String order = "/school/device/device/door/list";
		String url = ReplaceUrlUtils.getUrl(200, order);
		
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(311);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url+"");
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}
	/**
	 * 查询二维码状态
	 */
	public void requestDoorQtCodeInfo(int rightScope,int time) {
		String order = "/school/access-control/get-qr-code-status";
		String url = ReplaceUrlUtils.getUrl(200, order);
		
		// Only the scope goes into this query. The time argument does not reach the request.
		String endUrl = "?scope="+rightScope;
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(324);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url+endUrl);
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	/**
	 * 生成二维码_64信息
	 */
	public void requestDoorQtCode64Info(int rightScope,int time) {
		String order = "/school/access-control/create-qr-code";
		String url = ReplaceUrlUtils.getUrl(200, order);
		
		// For example, rightScope 3 and time 60 give "?scope=3&time=60".
		String endUrl1 = "?scope="+rightScope;
		String endUrl2 = "&time="+time;
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(325);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url+endUrl1+endUrl2);
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		
	}
	/**
	 * 获取我的二维码信息_64
	 */
	public void requestMyQrCode64Info() {
		String order = "/school/person/qrcode";
		String url = ReplaceUrlUtils.getUrl(200, order);
		
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(329);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url+"");
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		
	}
	/**
	 * 远程开门
	 */
	public void requestOpenDoor(String sn){
		String order = "/school/device/door/open-right";
		String url = ReplaceUrlUtils.getUrl(200,order);
		
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		// The serial number is a form parameter of the POST, not part of the URL.
		builder.addParam("sn", sn);
		builder.setFlag(312);
		builder.setType(InfoType.POST_REQUEST);
		builder.setUrl(url+"");
		
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	/**
	 * 获取校园卡过门信息
	 */
	public void requestPassDoor(int page, String sceneType, String beginTime,String endTime, String userId) {
		String order = "/school/person/teacher/recognition/page";
		String url = ReplaceUrlUtils.getUrl(200, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.addParam("page", String.valueOf(page));
		// The page size is fixed at 20 records per page. The request also always sends
		// searchTopType "2" and aliveType "1", whatever the caller passes.
		builder.addParam("num", "20");
		// sceneType is already a String, so this call only turns null into the text "null".
		builder.addParam("sceneType", String.valueOf(sceneType));
		builder.addParam("searchTopType", "2");
		builder.addParam("beginTime", beginTime);
		builder.addParam("endTime", endTime);
		builder.addParam("aliveType", "1");
		builder.addParam("userId", userId);
		builder.setFlag(313);
		builder.setType(InfoType.POST_REQUEST);
		builder.setUrl(url + "");
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	/**
	 * 获取开门信息
	 */
	public void requestOpenDoor(int page,String sn, String beginTime,String endTime) {
		String order = "/school/person/user/openDoor/page";
		String url = ReplaceUrlUtils.getUrl(200, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.addParam("page", String.valueOf(page));
		// The page size is fixed at 20 records per page, the same as the pass records above.
		builder.addParam("num", "20");
		builder.addParam("sn", sn);
		builder.addParam("beginTime", beginTime);
		builder.addParam("endTime", endTime);
		builder.setFlag(314);
		builder.setType(InfoType.POST_REQUEST);
		builder.setUrl(url + "");
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();

	}
	//学生学分总况
	public void requestStudentStaticInfo(String userId,int termId){
		String order = "/course/quantization/user-stat";
		String url = ReplaceUrlUtils.getUrl(200, order);
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		
		// String.valueOf on a null String gives the text "null". A null userId therefore becomes
		// "?userId=null" and is sent to the server as that text. The same applies to every value
		// appended this way below.
		sb.append("?userId=").append(String.valueOf(userId));
		sb.append("&termId=").append(String.valueOf(termId));
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(315);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}

	//加分和减分
	public void requestStudentStaticCreditInfo(int page, String userId,int term,String str1,String time){
		String order = "/course/quantization/user-score-page";
		String url = ReplaceUrlUtils.getUrl(200, order);
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		
		sb.append("?page=").append(String.valueOf(page));
		// The student record pages use a fixed page size of 10.
		sb.append("&num=").append("10");
		sb.append("&userId=").append(String.valueOf(userId));
		sb.append("&termId=").append(String.valueOf(term));
		sb.append("&str1=").append(String.valueOf(str1));
		sb.append("&time=").append(String.valueOf(time));
		
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(316);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}

	//学生点名信息
	public void requestStudentStaticLeaveInfo(int page, String userId,int term,String signStatus,String time){
		String order = "/course/quantization/user-roll-call-page";
		String url = ReplaceUrlUtils.getUrl(200, order);
		StringBuilder sb = new StringBuilder();
		sb.append(url);

		sb.append("?page=").append(String.valueOf(page));
		sb.append("&num=").append("10");
		sb.append("&userId=").append(String.valueOf(userId));
		sb.append("&termId=").append(String.valueOf(term));
		sb.append("&signStatus=").append(String.valueOf(signStatus));
		sb.append("&time=").append(String.valueOf(time));

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(317);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}

	//学生请假记录
	public void requestStudentNormalLeaveInfo(int page, String userId,int term,String signStatus,String time){
		String order = "/course/quantization/user-leave-page";
		String url = ReplaceUrlUtils.getUrl(200, order);
		StringBuilder sb = new StringBuilder();
		sb.append(url);

		// No signStatus value is added to this query, even though the method accepts one.
		sb.append("?page=").append(String.valueOf(page));
		sb.append("&num=").append("10");
		sb.append("&userId=").append(String.valueOf(userId));
		sb.append("&termId=").append(String.valueOf(term));
		sb.append("&time=").append(String.valueOf(time));

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(318);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}

	//学生查寝信息
	public void requestStudentDormInfo(int page, String userId,int term,String signStatus,String time){
		String order = "/course/quantization/user-roll-call-bed-page";
		String url = ReplaceUrlUtils.getUrl(200, order);
		StringBuilder sb = new StringBuilder();
		sb.append(url);

		sb.append("?page=").append(String.valueOf(page));
		sb.append("&num=").append("10");
		sb.append("&userId=").append(String.valueOf(userId));
		sb.append("&termId=").append(String.valueOf(term));
		sb.append("&signStatus=").append(String.valueOf(signStatus));
		sb.append("&time=").append(String.valueOf(time));

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(319);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();

	}
	//学生处分信息
	public void requestStudentReInfo(int page, String userId,int term,String str1,String time){
		String order = "/course/quantization/user-punish-page";
		String url = ReplaceUrlUtils.getUrl(200, order);
		StringBuilder sb = new StringBuilder();
		sb.append(url);

		sb.append("?page=").append(String.valueOf(page));
		sb.append("&num=").append("10");
		sb.append("&userId=").append(String.valueOf(userId));
		sb.append("&termId=").append(String.valueOf(term));
		sb.append("&str1=").append(String.valueOf(str1));
		sb.append("&time=").append(String.valueOf(time));

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(320);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	//学生量化记录
	public void requestStudentQuInfo(int page, String userId,int term,boolean checkStatus,String time){
		String order = "/course/quantization/user-quantization-page";
		String url = ReplaceUrlUtils.getUrl(200, order);
		StringBuilder sb = new StringBuilder();
		sb.append(url);

		sb.append("?page=").append(String.valueOf(page));
		sb.append("&num=").append("10");
		sb.append("&userId=").append(String.valueOf(userId));
		sb.append("&termId=").append(String.valueOf(term));
		// The boolean is sent as text. For example, checkStatus false gives "&checkStatus=false".
		sb.append("&checkStatus=").append(String.valueOf(checkStatus));
		sb.append("&time=").append(String.valueOf(time));

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(321);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	//查询学期列表
	public void requestTeachListInfo(){
		String order = "/course/quantization//query-term-list";
		String url = ReplaceUrlUtils.getUrl(200, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(322);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url + "");
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}

	public void requestYikatongPAGE(){
	}

	/**
	 * 获取欢迎界面的信息
	 */
	public void requestWelcomeNew() {
		String order = "/school/school/getSchInfo";
		String url = ReplaceUrlUtils.getUrl(200, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(327);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url);

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}

	/**
	 * 学生 门禁
	 */
	public void requestStudentDoorInfo(int page, String userId,int term,String deviceSceneSubType,String time){
		String order = "/course/quantization/user-access-control-page";
		String url = ReplaceUrlUtils.getUrl(200, order);
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		
		sb.append("?page=").append(String.valueOf(page));
		sb.append("&num=").append("10");
		sb.append("&userId=").append(String.valueOf(userId));
		sb.append("&termId=").append(String.valueOf(term));
		sb.append("&deviceSceneSubType=").append(String.valueOf(deviceSceneSubType));
		sb.append("&time=").append(String.valueOf(time));
		
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(323);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	
	//获取sessionId
	public void getSessionId(){
		String order="/user/loginCheck";
		String url = ReplaceUrlUtils.getUrl(200, order);
		
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(326);
		builder.setType(InfoType.POST_REQUEST);
		// This POST carries no parameters. Only the path and the flag identify it.
		builder.setUrl(url+"");
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	
    @Override
	public void preExecute(Request request, int flag) {
    	// preExecute can run while loadData() is still in progress, so callBack has to be set
    	// before the request method is called, not after.
    	callBack.finalPreExecute(request, flag);
	}

	/**
	 * A JSONException thrown by the receiver while handling a response is caught and only printed
	 * here. The loader never hears of it, and onException is not raised for it, so a parse failure
	 * in the receiver shows up only in the log.
	 */
	@Override
	public void onSucess(Object info, int flag) {
		try {
			callBack.finalOnSucess(info, flag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onException(int flag, int exceptionCode) {
		callBack.finalOnException(flag, exceptionCode);
	}

	@Override
	public void onNetworkException(int flag) {
		callBack.finalOnNetworkException(flag);
	}
	
}
