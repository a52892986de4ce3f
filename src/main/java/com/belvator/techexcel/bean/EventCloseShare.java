package com.belvator.techexcel.bean;

/**
 * 分享的时候关闭事件
 */
public class EventCloseShare {
}
