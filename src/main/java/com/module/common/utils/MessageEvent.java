package com.module.common.utils;

/**
 * An EventBus message: its type (9999: the login expired) and optional data.
 */
public class MessageEvent<T> {
    private int type;
    private T data;

    /**
     * data stays null with this constructor.
     */
    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
