package net.ixrito.wkzjapp.bean;

import net.ixrito.common.basebean.BaseRespose;

/**
 * A reply that carries, beside code and msg, the code of the page to redirect to.
 */
public class RedirectBaseRespose extends BaseRespose<Object> {
    private String redirectCode;

    public String getRedirectCode() {
        return redirectCode;
    }
}
