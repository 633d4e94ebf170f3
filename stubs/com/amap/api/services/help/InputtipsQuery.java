/*
 * Stand-in for AMap's input tips (com.amap.api.services.help): the served SDK asks AMap's remote
 * server, which can't be had here. This replacement searches the small place list in
 * com.amap.api.services.core.Places by keyword and city.
 */
package com.amap.api.services.help;

/** What to look for: a keyword, and a city ("" for anywhere). */
public class InputtipsQuery {
    private final String keyword;
    private final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }
}
