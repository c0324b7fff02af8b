package net.ixrito.wkzjapp.bean;

public class RedirectBaseRespose {
    private String redirectCode;

    public String getRedirectCode() {
        return redirectCode;
    }

}
