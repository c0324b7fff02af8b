// Stand-in for Alibaba Baichuan IM (com.alibaba.mobileim, vendor-distributed, not served; the IM service is
// not rebuilt): one chat message: its body, sub type
// (e.g. a custom notice), conversation and time.
package com.alibaba.mobileim.conversation;

public interface YWMessage {
    YWMessageBody getMessageBody();

    int getSubType();

    String getConversationId();

    long getTimeInMillisecond();
}
