package backend;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Stand-in for the campus MQTT broker (the config's mqtt_url), which can't be had: an embedded
 * moquette broker on 127.0.0.1 at a free port, plain TCP, MQTT 3.1.1, anonymous clients, topic
 * wildcards, nothing kept on disk. The backend stand-in starts and stops it; publish() sends a
 * message as the campus server or another device does.
 */
public class Broker {

    private final Server server = new Server();
    /** Retained messages no subscriber had yet, by topic; and the topics subscribed to. */
    private final Map<String, String> retained = new HashMap<>();
    private final Set<String> subscribed = new HashSet<>();

    Broker() throws IOException {
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "0");
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        server.startServer(new MemoryConfig(p));
        server.addInterceptHandler(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "retained";
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                subscribed(msg.getTopicFilter(), true);
            }

            @Override
            public void onUnsubscribe(InterceptUnsubscribeMessage msg) {
                subscribed(msg.getTopicFilter(), false);
            }
        });
    }

    /** The address clients connect to, as mqtt_url names it. */
    public String url() {
        return "tcp://127.0.0.1:" + server.getPort();
    }

    /** Publishes PAYLOAD on TOPIC to every client subscribed to it. */
    public void publish(String topic, String payload) {
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_MOST_ONCE)
                .payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8)).build(), "campus");
    }

    /**
     * Publishes as above; a RETAIN message that no client is subscribed to yet (by exactly that
     * topic) is kept and handed to the first subscription to it, once; an empty RETAIN payload
     * drops the kept one. Not an MQTT retained message, which each later SUBSCRIBE gets again:
     * the app renews its subscriptions every 5 s and would take the message anew each time.
     */
    public synchronized void publish(String topic, String payload, boolean retain) {
        if (retain && payload.isEmpty()) {
            retained.remove(topic);
        } else if (retain && !subscribed.contains(topic)) {
            retained.put(topic, payload);
        } else {
            publish(topic, payload);
        }
    }

    private synchronized void subscribed(String topic, boolean on) {
        if (!on) {
            subscribed.remove(topic);
        } else if (subscribed.add(topic) && retained.containsKey(topic)) {
            publish(topic, retained.remove(topic));
        }
    }

    void stop() {
        server.stopServer();
    }
}
