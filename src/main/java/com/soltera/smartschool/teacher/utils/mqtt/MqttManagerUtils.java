/*
 * Wraps one Paho Android MQTT client behind a lazily created singleton. creatConnect builds the
 * options and the client, installs callbacks and starts an asynchronous connect. Once connected,
 * the broadcast wildcard topic and, when user and card data allow, a payment topic are subscribed,
 * both on the first connect and after each automatic reconnect. Every incoming message goes to
 * EventBus as a MessageEvent with its payload text and topic. The last four methods only build
 * topic strings.
 */
package com.soltera.smartschool.teacher.utils.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.config.YikatongInfoContext;
import com.soltera.smartschool.teacher.constent.MessageType;
import com.soltera.smartschool.teacher.event.MessageEvent;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;
import org.greenrobot.eventbus.EventBus;

public class MqttManagerUtils {


    /**
     * Null until creatConnect runs and again after disConnect; publish, subscribe and doConnect do
     * nothing while it is null.
     */
    private MqttAndroidClient client;
    private MqttConnectOptions conOpt;
    private String deviceId;
    /**
     * Never changed from true, so the broker keeps no subscriptions across sessions and they must
     * be renewed after each connect.
     */
    private boolean clean = true;
    private static MqttManagerUtils mInstance;

    /**
     * Double-checked lazy creation: the outer check avoids locking once an instance exists, and
     * the inner check stops two threads that both saw null from each creating one.
     */
    public static MqttManagerUtils getInstance() {
        if (mInstance == null) {
            synchronized (MqttManagerUtils.class) {
                if (mInstance == null) {
                    mInstance = new MqttManagerUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Disconnects and drops the singleton. The instance is cleared even when disconnecting throws,
     * so the next getInstance starts from a fresh object with no client.
     */
    public static void release() {
        try {
            if (null != mInstance) {
                mInstance.disConnect();
                mInstance = null;
            }
        } catch (Exception e) {
            LogUtil.d("main", "MQTT release error: " + e.getMessage());
            e.printStackTrace();
            mInstance = null;
        }
    }

    private MqttManagerUtils() {

    }

    public void creatConnect(String url, String clientId, Context context) {
        // In-flight message state is persisted as files under the java.io.tmpdir directory.
        String tmpDir = System.getProperty("java.io.tmpdir");
        MqttDefaultFilePersistence dataStore = new MqttDefaultFilePersistence(tmpDir);
        conOpt = new MqttConnectOptions();
        conOpt.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
        // 清除缓存
        conOpt.setCleanSession(clean);
        // 自动重连
        conOpt.setAutomaticReconnect(true);
        // The same url goes to the options and to the client constructor, so there is a single
        // server to try.
        conOpt.setServerURIs(new String[]{url});
        // Keep-alive interval in seconds; the library pings the broker when the link has been idle
        // this long.
        conOpt.setKeepAliveInterval(10);
        client = new MqttAndroidClient(context, url, clientId, dataStore);
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                // Only reconnects resubscribe here; the first successful connect subscribes in
                // doConnect's onSuccess, so each path runs once per connection.
                if (reconnect) {
                    // Because Clean Session is true, we need to re-subscribe
                    subscribe("broadcast/notify/#",ALiYunConstent.pos);
                    String rollcallTopic = getPayBillTopic();
                    if (!TextUtils.isEmpty(rollcallTopic)) {
                        subscribe(rollcallTopic, ALiYunConstent.pos);
                    }
                }
            }

            @Override
            public void connectionLost(Throwable cause) {
                // Only logged; reconnecting is left to the library's automatic reconnect, and
                // connectComplete handles resubscription.
                LogUtil.d("main", "connection lost");
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                // Hands every message to EventBus on the receiving thread; message.toString()
                // gives the payload bytes as a string.
                EventBus.getDefault().post(new MessageEvent(MessageType.MQTT_MSG, message.toString(),topic));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        // Connects right away, so callers need only creatConnect for the first connection.
        doConnect();
    }

    /**
     * 连接
     */
    public void doConnect() {
        // The connect is asynchronous: this returns at once, and the subscriptions happen later in
        // onSuccess. A failure is only logged, with no retry here.
        if (null != client) {
            try {
                client.connect(conOpt, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        LogUtil.d("main", "MQTT connect success");
                        // broadcast/notify/# is a multi-level wildcard that matches every topic
                        // beneath broadcast/notify.
                        subscribe("broadcast/notify/#",ALiYunConstent.pos);
                        String rollcallTopic = getPayBillTopic();
                        if (!TextUtils.isEmpty(rollcallTopic)) {
                            subscribe(rollcallTopic, ALiYunConstent.pos);
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        LogUtil.d("main", "MQTT connect error");
                    }
                });
            } catch (Exception e) {
                LogUtil.d("main", "MQTT connect error: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * 发布
     *
     * @param topic   话题
     * @param qos     服务质量
     * @param payload 消息
     */
    public void publish(String topic, int qos, byte[] payload) {

        if (null != client) {
            // A message published while disconnected is dropped, with no queue and no error to the
            // caller.
            if (client.isConnected()) {
                LogUtil.d("main", "Publishing to topic \"" + topic + "\" qos " + qos);

                // The payload array is passed to MqttMessage as given. qos must be 0, 1 or 2, or
                // setQos throws IllegalArgumentException outside the try.
                MqttMessage message = new MqttMessage(payload);
                message.setQos(qos);
                try {
                    client.publish(topic, message);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 订阅某个主题
     *
     * @param topic 主题
     * @param qos   服务质量
     */
    public void subscribe(String topic, int qos) {
        if (null != client) {
            // A subscribe made before the connection is up is ignored, which is why subscriptions
            // are made from the connect callbacks; the outcome is only logged.
            if (client.isConnected()) {
                try {
                    client.subscribe(topic, qos, null, new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            LogUtil.d("main", "mqtt subscribe is success");
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken,
                                              Throwable exception) {
                            LogUtil.d("main", "mqtt subscribe is error");
                        }
                    });
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 取消连接
     *
     * @throws MqttException
     */
    public void disConnect() throws MqttException {
        if (null != client) {
            // Disconnect only when connected, but always close and unregister so the Android
            // service binding and receivers are released.
            if (client.isConnected()) {
                client.disconnect();
            }
            client.close();
            client.unregisterResources();
            // With client cleared, later publish, subscribe and doConnect calls do nothing until
            // creatConnect builds a new client.
            client = null;
            deviceId = null;
        }

    }

    public MqttAndroidClient getClient() {
        return client;
    }

    /**
     * 获取缴费信息
     *
     * @return
     */
    public String getPayBillTopic() {
        // Stays empty unless both beans exist, campusType is non-empty and userInfoId is positive;
        // callers skip an empty topic with TextUtils.isEmpty.
        String payBillTopic = "";
        UserIdInfoBean mUserIdInfoBean = UserIdInfoContext.getUserBean();
        YikatongDetailBean mYikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
        if (mUserIdInfoBean != null && mYikatongDetailBean != null) {
            if (!TextUtils.isEmpty(mUserIdInfoBean.campusType) && mYikatongDetailBean.userInfoId > 0) {
                String macCode = Utils.getMacCode(UIUtils.getContext());
                // Dot-separated: campusId 5, userInfoId 12, cardNum 3001 and MAC code AB give
                // sweepBillPaySucc.5.12.3001.AB.
                payBillTopic = "sweepBillPaySucc." + mUserIdInfoBean.campusId + "." + mYikatongDetailBean.userInfoId + "." + mYikatongDetailBean.cardNum + "." + macCode;
            }
        }
        return payBillTopic;
    }

    /**
     * 获取定点查询考勤记录主题
     *
     * @param schoolId
     * @param sid
     * @return
     */
    public String getAttendanceTopic(int schoolId, int sid) {
        // schoolId 3 and sid 7 give campus/rollcall/started/3/7.
        StringBuffer topic = new StringBuffer();
        topic.append("campus/rollcall/started/");
        topic.append(schoolId);
        topic.append("/");
        topic.append(sid);
        return topic.toString();
    }

    /**
     * 停止定点查询
     *
     * @param schoolId
     * @return
     */
    public String getAttendanceStopTopic(String schoolId) {
        StringBuffer topic = new StringBuffer();
        topic.append("campus/rollcall/stoped/");
        topic.append(schoolId);
        return topic.toString();
    }

    /**
     * 获取查询考勤结果主题
     *
     * @param sid
     * @return
     */
    public String getAttendanceresult(String sid) {
        StringBuffer topic = new StringBuffer();
        topic.append("campus/rollcall/teaching/");
        topic.append(sid);
        // The trailing /# wildcard makes a subscription match every subtopic; for example, sid 7
        // gives campus/rollcall/teaching/7/#.
        topic.append("/#");
        return topic.toString();
    }

    /**
     * 获取老师记录
     * @param sid
     * @param teacherId
     * @return
     */
    public String getTeacherAttendanceresult(String sid, String teacherId) {
        // sid 7 and teacherId 42 give campus/rollcall/schedule/7/42; a null argument is appended
        // as the text null.
        StringBuffer topic = new StringBuffer();
        topic.append("campus/rollcall/schedule/");
        topic.append(sid);
        topic.append("/");
        topic.append(teacherId);
        return topic.toString();
    }

}
