package com.lansatro.common.uac.entity;

/**
 * Ordinals follow declaration order, so reordering the constants changes their ordinal() values.
 */
public enum UserRoleType
{
    Normal,  //普通用户
    Admin,   //管理员
    SysAdmin //系统管理员
}
