package com.module.common.service;

import com.module.common.bean.HomePageOrderResponseDto;

/**
 * Holds data shared between screens of the running app.
 */
public class LocalService {

    /**
     * The latest home page orders response, kept by the task tab.
     */
    public static HomePageOrderResponseDto responseDto;
}
