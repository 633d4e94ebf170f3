package com.module.common.bean;

import java.io.Serializable;

/**
 * @Description : 通信基类-请求
 */
public class RequestDto implements Serializable{
}
