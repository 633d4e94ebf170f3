package com.module.common.bean;

import java.io.Serializable;

/** A vehicle among a driver's usual ones; the callers read none of its fields. */
public class DriverGoodsCar implements Serializable {
}
