package com.lansatro.common.utils.net;

/**
 * 默认的http客户端（HttpUtilityInstance持有的实例，暂无调用的成员）
 */
public class KfHttpUtility {
}
