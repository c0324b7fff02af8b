/*
 * Callbacks a chat screen implements so callers can push messages, drafts, send results and revoke
 * notices into it and trigger sending text, media, voice and files.
 */
package com.example.timsdk.view;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

/**
 * 聊天视图展现的内容
 */
public interface ChatView {
    void showMessage(TIMMessage message);

    void showMessage(List<TIMMessage> message);

    void showDraft(TIMMessageDraft draft);

    void clearAllMessage();

    void onSendMessageSuccess(TIMMessage message);

    /**
     * code and desc describe why the given message failed to send.
     */
    void onSendMessageFail(int code, String desc, TIMMessage message);

    void sendText();

    void sendImage();

    void showRevokeMessage(final TIMMessageLocator locator);

    void cancelSendVoice();

    void sendVideo(String url);

    void sending();

    void startSendVoice();

    void endSendVoice();

    void sendPhoto();

    void videoAction();

    void showToast(String msg);

    void sendFile();
}
