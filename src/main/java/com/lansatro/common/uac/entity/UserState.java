package com.lansatro.common.uac.entity;

/**
 * 用户状态
 */
public enum UserState
{
    Normal, //正常
    Locked  //锁定
}
