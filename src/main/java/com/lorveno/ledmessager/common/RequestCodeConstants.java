/*
 * Integer request codes that tell apart results for picking a picture or video, choosing text or
 * background colour, and enabling Bluetooth.
 */
package com.lorveno.ledmessager.common;

/**
 * 请求码常量类
 */
public class RequestCodeConstants {

    // 文件选择相关请求码
    public static final int REQUEST_CODE_SELECT_PICTURE = 6001;  // 选择图片文件
    public static final int REQUEST_CODE_SELECT_VIDEO = 7001;    // 选择视频文件

    // 颜色选择相关请求码
    public static final int COLOR_PICKER_TEXT = 9001;            // 文字颜色选择器
    public static final int COLOR_PICKER_BACKGROUND = 9002;      // 背景颜色选择器

    // 蓝牙相关请求码
    public static final int REQUEST_ENABLE_BLUETOOTH2 = 4001;    // 启用蓝牙请求码
}
