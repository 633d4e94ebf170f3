/*
 * A serializable pair of title and content strings, both readable and writable with no checks, so
 * either may be null or empty.
 */
package com.module.common.bean;

import java.io.Serializable;

/** Title and content row of a detail list. */
public class CommonBean implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
