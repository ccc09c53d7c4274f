// Part of the replacement for the app's own servers (stand-in, stubs/server): the MQTT broker, Moquette
// run in this process on loopback, and the events the server's writes publish through it.
package com.pelvonor.stubs.server;

import com.alibaba.fastjson.JSONObject;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

final class Broker {
    private final Server server = new Server();
    final int port;

    Broker(int port) throws IOException {
        this.port = port;
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", String.valueOf(port));
        props.setProperty("websocket_port", "disabled");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("netty.mqtt.message_size", "262144");
        server.startServer(new MemoryConfig(props));
    }

    /** The topic a signed-in user's client subscribes to. */
    static String userTopic(int uid) {
        return "user/" + uid;
    }

    /** Publishes a JSON message (it carries a "type" field) to one user's topic. */
    void toUser(int uid, JSONObject message) {
        publish(userTopic(uid), message.toJSONString());
    }

    void publish(String topic, String text) {
        server.internalPublish(MqttMessageBuilders.publish()
                .topicName(topic)
                .retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(text, StandardCharsets.UTF_8))
                .build(), "stub-server");
    }

    void stop() {
        server.stopServer();
    }
}
