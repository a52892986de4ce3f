package com.belvator.techexcel.bean;

/**
 * 关闭声音轨事件
 */
public class EventCloseSoundtrack {
}
