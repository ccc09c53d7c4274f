/*
 * Declares what a publisher reports through: each stream event carries the stream id, and
 * onAuxCallback is the only method that returns a value, the AuxData to mix in.
 */
package com.peldanex.roomlibrary.callback;

import com.peldanex.roomlibrary.entity.AuxData;
import com.peldanex.roomlibrary.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

/** Events of the stream being published: state (0 = publishing), quality, mixing, aux audio, capture size. */
public interface IZegoLivePublisherCallback {
    void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo);

    void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID);

    void onMixStreamConfigUpdate(int errorCode, String streamID, HashMap<String, Object> streamInfo);

    void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality streamQuality);

    /**
     * The caller reads the buffer, its length, the sample rate and the channel count from the
     * returned AuxData.
     */
    AuxData onAuxCallback(int dataLen);

    void onCaptureVideoSizeChangedTo(int width, int height);
}
