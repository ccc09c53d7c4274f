/*
 * Holds one process-wide MQTT client and passes its events to a caller's Callback. connect closes
 * any earlier client, builds a new one with automatic reconnect and starts an asynchronous
 * connect. Each Paho callback first checks that its client is still the one in the client field,
 * so events from a replaced or closed client are dropped. The connecting flag covers the gap
 * between starting a connect and its outcome, and isOpen reads it. subscribe and unsubscribe act
 * only while connected, and close clears the fields before tearing the old client down.
 */
package com.pelvonor.chat.thridparty.LMQ;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The signed-in user's MQTT connection (Paho): made by the message service's provider when the
 * user signs in, closed when the user signs out.
 */
public class MqttReceiver {

    /**
     * Except for a failure thrown while the client is being built, these are called on Paho's
     * threads.
     */
    public interface Callback {
        void onConnected();

        void onConnectFailed(Throwable cause);

        void onConnectionLost(Throwable cause);

        void onMessage(String topic, String message);
    }

    /**
     * QoS 1 delivers each subscribed message at least once, so the same message can arrive twice.
     */
    private static final int QOS = 1;

    private static MqttReceiver instance;

    // read by Paho's threads without the lock, so close() never waits on them
    private volatile MqttAsyncClient client;
    private volatile boolean connecting;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized MqttReceiver getInstance() {
        if (instance == null) {
            instance = new MqttReceiver();
        }
        return instance;
    }

    /**
     * Drops any earlier connection and connects to serverUri as userName; the callback hears of
     * this connection only. It reconnects by itself when a made connection is lost.
     */
    public synchronized void connect(String serverUri, String userName, String password, int keepAliveSeconds,
                                     int timeoutSeconds, Callback callback) {
        // Closing first makes the old client's callbacks fail isCurrent before the new client
        // exists.
        close();
        try {
            // Appending the current time in milliseconds gives each call a new client id, even for
            // the same user.
            final MqttAsyncClient c = new MqttAsyncClient(serverUri, "android_" + userName + "_" + System.currentTimeMillis(),
                    new MemoryPersistence());
            // Set before connect starts, so isCurrent(c) is already true when the first callback
            // arrives.
            client = c;
            connecting = true;
            c.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    // connectComplete fires on the first connect and again on each automatic
                    // reconnect, so onConnected can be called many times.
                    if (isCurrent(c)) {
                        callback.onConnected();
                    }
                }

                @Override
                public void connectionLost(Throwable cause) {
                    if (isCurrent(c)) {
                        callback.onConnectionLost(cause);
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    if (isCurrent(c)) {
                        callback.onMessage(topic, new String(message.getPayload(), StandardCharsets.UTF_8));
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            // With a clean session the broker keeps no subscriptions across connections, so those
            // made before an automatic reconnect are not restored by it.
            options.setCleanSession(true);
            options.setAutomaticReconnect(true);
            options.setKeepAliveInterval(keepAliveSeconds);
            options.setConnectionTimeout(timeoutSeconds);
            options.setUserName(userName);
            // A null password is sent as an empty one.
            options.setPassword(password == null ? new char[0] : password.toCharArray());
            c.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // Success only clears connecting; the callback learns of it through
                    // connectComplete.
                    if (isCurrent(c)) connecting = false;
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // A failure of a replaced client is ignored, so it cannot clear the connecting
                    // flag of a newer attempt.
                    if (!isCurrent(c)) return;
                    connecting = false;
                    callback.onConnectFailed(exception);
                }
            });
        } catch (MqttException e) {
            // If building or starting the client throws, the failure is reported at once, on the
            // caller's thread.
            connecting = false;
            callback.onConnectFailed(e);
        }
    }

    private boolean isCurrent(MqttAsyncClient c) {
        return c == client;
    }

    public synchronized boolean isConnected() {
        return client != null && client.isConnected();
    }

    /** Whether a connection is made or being made. */
    public synchronized boolean isOpen() {
        // True during a pending connect, while isConnected stays false until the connect succeeds.
        return client != null && (connecting || client.isConnected());
    }

    public synchronized void subscribe(String... topics) {
        subscribe(topics, null);
    }

    /** Subscribes to the topics; done runs once the broker has taken the subscription. */
    public synchronized void subscribe(String[] topics, Runnable done) {
        // With no connection the request is dropped and done never runs; with an empty topic list
        // while connected, done runs at once.
        if (!isConnected() || topics.length == 0) {
            if (done != null && isConnected()) done.run();
            return;
        }
        // Paho's array form takes one QoS entry per topic, so the two arrays have the same length.
        int[] qos = new int[topics.length];
        Arrays.fill(qos, QOS);
        try {
            client.subscribe(topics, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    if (done != null) done.run();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // A failed subscription is only logged, and done does not run.
                    exception.printStackTrace();
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public synchronized void unsubscribe(String... topics) {
        if (!isConnected() || topics.length == 0) return;
        try {
            client.unsubscribe(topics);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /** Ends the connection, if there is one. */
    public synchronized void close() {
        // The field is cleared before the slow teardown, so callbacks arriving meanwhile fail
        // isCurrent.
        MqttAsyncClient c = client;
        client = null;
        connecting = false;
        if (c == null) return;
        try {
            // Quiesce time 0, and at most 1000 ms spent waiting for the disconnect to be sent.
            c.disconnectForcibly(0, 1000);
        } catch (MqttException ignored) {
            // not connected
        }
        try {
            c.close();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
}
