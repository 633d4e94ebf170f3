package com.module.common.bean;

/**
 * What a view gets back from a request: the tag it passed (threadId), the whole reply as data,
 * and a type a presenter may set.
 */
public class BaseBean<T> {
    private String threadId;
    private T data;
    /**
     * Stays 0 until setType is called.
     */
    private int type;

    /**
     * threadId is fixed here and has no setter; data may be replaced later.
     */
    public BaseBean(String threadId, T data) {
        this.threadId = threadId;
        this.data = data;
    }

    public String getThreadId() {
        return threadId;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
