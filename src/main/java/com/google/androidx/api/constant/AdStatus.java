/*
 * Integer codes for an ad's lifecycle: failures are negative, the idle state is zero, and the
 * states from loading to closed rise from 1 to 5.
 */
package com.google.androidx.api.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With source retention the annotation is dropped at compile time; only the int constants remain
 * in use at run time.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdStatus {

    /**
     * 广告状态 =0
     */
    int NULL = 0;

    /**
     * 广告状态 -1
     */
    int FAILED = -1;

    /**
     * 超时  -2
     */
    int TIMEOUT = -2;

    /**
     * 加载中  =1
     */
    int LOADING = 1;

    /**
     * 已经加载 =2
     */
    int LOADED = 2;

    /**
     * 显示中 =3
     */
    int SHOWING = 3;

    /**
     * 点击了 =4
     */
    int CLICKED = 4;

    /**
     * 关闭 =5
     */
    int CLOSED = 5;
}
