package com.zalvinor.bqwj.enums;

/**
 * 底部状态枚举
 */
public enum TabbarEnum {
    //首页
    HOMEPAGE,
    //收藏
    COLLECT,
    //DIY
    DIY,
    //个人中心
    PERSONAL
}
