// Stand-in for Alibaba Baichuan IM (com.alibaba.mobileim, vendor-distributed, not served; the IM service is
// not rebuilt): loads contacts' avatars into chat rows.
package com.alibaba.mobileim.kit.contact;

public class YWContactHeadLoadHelper {
}
