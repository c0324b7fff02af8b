package net.ixrito.wkzjapp.bean;

public class UnPublishHomeWorkResponse<T> {
    private T data;

    public T getData() {
        return data;
    }

}
