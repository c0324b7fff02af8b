/*
 * Gson-mapped envelope of a server reply, with the payload typed by T. The paging counts are read
 * under either camel-case or lowercase keys.
 */
package net.ixrito.common.basebean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's reply: {"code": 1, "msg": "...", "data": ..., "itemCount": n, "pageCount": n}.
 * Code 1 is success; any other code is an error whose text is msg.
 */
public class BaseRespose<T> implements Serializable {
    private int code;
    private String msg;
    private T data;
    @SerializedName(value = "itemCount", alternate = {"itemcount"})
    private int itemCount;
    @SerializedName(value = "pageCount", alternate = {"pagecount"})
    private int pageCount;

    public boolean success() {
        // An int field that is missing from the JSON stays 0, so a reply without a code counts as
        // a failure.
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
