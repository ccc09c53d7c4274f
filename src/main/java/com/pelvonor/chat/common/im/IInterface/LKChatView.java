package com.pelvonor.chat.common.im.IInterface;

import com.pelvonor.chat.model.EmotionList;

/**
 * Actions a chat screen implements for its input bar: text, media, gifts, phrases, emotions and
 * voice recording.
 */
public interface LKChatView {
    void scrollToBttom();//底部

    void sending();//发送

    void sendHelp();

    void sendPhoto();//发送图片

    void sendPrivatePhoto();//发送私房图片

    void sendPrivateVideo();//发送私房视频

    void sendAVChatVideo();//视频聊天

    void sendStaffVideo();//发送客服视频

    void sendStaffPhoto();//发送客服图片

    void sendText();//发送内容

    void sendGift();//发送礼物

    void sendPhrase(String text);//发送短语

    String getIdentify();//获取聊天对象的id

    void startSendVoice();//开始录制语音

    void cancelSendVoice();//录制语音取消

    void endSendVoice();//录制语音结束

    void setInputText(String text);//设置输入框中的文本

    void setPhraseGuiState(int showState);//用来设置短语输入界面的状态

    void sendEmotion(EmotionList.Data.DataList data);//表情发送

    void selectedBG(boolean isShow);
}
