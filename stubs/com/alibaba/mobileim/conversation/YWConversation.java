// Stand-in for Alibaba Baichuan IM (com.alibaba.mobileim, vendor-distributed, not served; the IM service is
// not rebuilt): one conversation and the loader of its
// messages.
package com.alibaba.mobileim.conversation;

public class YWConversation {
    private final IYWMessageLoader messageLoader = new IYWMessageLoader();

    public IYWMessageLoader getMessageLoader() {
        return messageLoader;
    }
}
