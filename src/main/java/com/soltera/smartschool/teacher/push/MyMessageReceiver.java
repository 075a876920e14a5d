package com.soltera.smartschool.teacher.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.soltera.smartschool.teacher.app.SmartSchoolApp;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.mqtt.MqttBean;
import com.soltera.smartschool.teacher.bean.msg.MsgBean;
import com.soltera.smartschool.teacher.bean.msg.MsgNoNumBean;
import com.soltera.smartschool.teacher.bean.msg.OtherMsgBean;
import com.soltera.smartschool.teacher.constent.MessageType;
import com.soltera.smartschool.teacher.event.MessageEvent;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.msg.MessageDetailActivity;
import com.soltera.smartschool.teacher.utils.ActivityUtil;
import com.soltera.smartschool.teacher.utils.MsgUtils;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class MyMessageReceiver extends MessageReceiver implements FinalNetCallBack {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.e("MyMessageReceiver", "id:::::::::" + Thread.currentThread().getId() + ":::" + "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);

        String msg = null;
        try {
            msg = JSON.toJSONString(extraMap);
        } catch (Exception ex) {
        }
        Log.e("MyMessageReceiver", "id:::::::::" + Thread.currentThread().getId() + ":::" + "Receive notification, title: " + title + ", summary: " + summary + ", msg: " + msg);
        MqttBean mqttBean = JSON.parseObject(msg, MqttBean.class);
        if (mqttBean != null) {
            Log.e("MyMessageReceiver", "id:::: if (mqttBean != null) {");
            if (!SmartSchoolApp.getTempMqttIdList().contains(mqttBean.msgId)) {
                Log.e("MyMessageReceiver", "id:::: 去重复处理 {");
                SmartSchoolApp.getTempMqttIdList().add(mqttBean.msgId);
                //更新消息
                requestMessageNotreadNum();
                final MsgBean msgBean = new MsgBean();
                msgBean.extraMap = new LinkedHashMap<>();
                try {
                    //6  留言评论 5 阅读班级公示 4 阅读学校公示  504新增课程    506发送作业完成
                    //拿到消息  并通过EventBus发送出去
                    Log.e("MyMessageReceiver", "id:::: 赋值：： {");
                    final OtherMsgBean otherMsgBean = JSON.parseObject(mqttBean.content, OtherMsgBean.class);
                    msgBean.action_type = otherMsgBean.actionType;
                    msgBean.title_desc = msgBean.content = otherMsgBean.content;
                    msgBean.create_time = otherMsgBean.createTime;
                    msgBean.id = otherMsgBean.id;
                    msgBean.object_id = otherMsgBean.objectId;
                    msgBean.title = otherMsgBean.title;
                    msgBean.readed = false;
                    EventBus.getDefault().post(new MessageEvent(MessageType.MSG_ITEM, msgBean));
                } catch (Exception e) {
                    Log.e("MyMessageReceiver", "onNotification handle content failed, msgId: " + mqttBean.msgId + ", content: " + mqttBean.content, e);
                    SmartSchoolApp.getTempMqttIdList().remove((Object) mqttBean.msgId);
                }
            }
        }
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.e("MyMessageReceiver", "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.e("MyMessageReceiver", "id:::::::::" + Thread.currentThread().getId() + ":::onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        final MqttBean mqttBean = JSON.parseObject(extraMap, MqttBean.class);
        if (mqttBean != null) {
            MsgBean msgBean = new MsgBean();
            msgBean.extraMap = new LinkedHashMap<>();
            try {
                //6  留言评论 5 阅读班级公示 4 阅读学校公示  504新增课程    506发送作业完成
                final OtherMsgBean otherMsgBean = JSON.parseObject(mqttBean.content, OtherMsgBean.class);
                msgBean.action_type = otherMsgBean.actionType;
                msgBean.title_desc = msgBean.content = otherMsgBean.content;
                msgBean.create_time = otherMsgBean.createTime;
                msgBean.id = otherMsgBean.id;
                msgBean.object_id = otherMsgBean.objectId;
                msgBean.title = otherMsgBean.title;
                msgBean.readed = false;
                if (ActivityUtil.isContainMain()) {
                    switch (msgBean.action_type) {

                        case 4://阅读学校公示
                        case 5 ://阅读班级公示
                        case 6://留言评论
                            Intent intent5 = new Intent(context, MessageDetailActivity.class);
                            intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent5.putExtra("bean", msgBean);
                            context.startActivity(intent5);
                            break;

                        case 504://新增课程
                            Intent intent7 = new Intent(context, MessageDetailActivity.class);
                            intent7.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent7.putExtra("bean", msgBean);
                            context.startActivity(intent7);
                            break;
                        case 506://发送作业完成
                            Intent intent8 = new Intent(context, MessageDetailActivity.class);
                            intent8.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent8.putExtra("bean", msgBean);
                            context.startActivity(intent8);
                            break;
                    }

                }


            } catch (Exception e) {
                Log.e("MyMessageReceiver", "onNotificationOpened handle content failed, extraMap: " + extraMap, e);
            }
        }
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.e("MyMessageReceiver", "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);

    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.e("MyMessageReceiver", "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);

    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.e("MyMessageReceiver", "onNotificationRemoved");
    }

    private void requestMessageNotreadNum() {
        RequestUtils.newBuilder(this).requestMessageNotreadCount();
    }

    @Override
    public void finalOnSucess(Object bean, int requestCode) {
        switch (requestCode) {
            case FlagUtils.MESSAGE_NOTREAD_COUNT_FLAG:
                if (((BaseBean) bean).code == 200) {
                    LinkedHashMap<String, String> data = JSONArray.parseObject(((BaseBean) bean).data, new TypeReference<LinkedHashMap<String, String>>() {
                    });
                    MsgNoNumBean msgNoNumBean = MsgUtils.getNoReadNum(data);

                    EventBus.getDefault().post(new MessageEvent(MessageType.MSG_UN_READ_NUM, msgNoNumBean));
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void finalOnException(int code, int requestCode) {

    }

    @Override
    public void finalOnNetworkException(int requestCode) {

    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {

    }

}
