package backend;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the campus MQTT broker (the config's mqtt_url), which can't be had: an embedded
 * moquette broker on 127.0.0.1 at a free port, plain TCP, MQTT 3.1.1, anonymous clients, topic
 * wildcards, nothing kept on disk. The backend stand-in starts and stops it; publish() sends a
 * message as the campus server or another device does.
 */
public class Broker {

    private final Server server = new Server();

    Broker() throws IOException {
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "0");
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        server.startServer(new MemoryConfig(p));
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

    void stop() {
        server.stopServer();
    }
}
