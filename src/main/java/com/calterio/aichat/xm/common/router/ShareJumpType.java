/*
 * Defines the integer codes that name jump targets for shared content, with NONE (-1) meaning no
 * jump. The other values fall into bands: the 100s for the chat room and Japan home, the 400s for
 * the AI camera and podcast, and the 3000s for experience, itinerary and link pages.
 */
package com.calterio.aichat.xm.common.router;

/**
 * 共用的 分享 跳转类型常量
 */
public class ShareJumpType {
    /**
     * 混合
     */
    public static final int TYPE_MIXED = 0;

    /**
     * 无跳转类型，默认为-1
     */
    public static final int NONE = -1;

    public static final int TYPE_JUMP_AICHAT_ROOM = 100;
    /**
     * 206 sits outside the 100s around it. Only the value matters, not the order of declaration.
     */
    public static final int TYPE_JUMP_TO_MINI_PROGRAM = 206;

    public static final int TYPE_JUMP_JAPAN_MAIN = 103;

    /**
     * 拍照翻译，ai镜头
     */
    public static final int TYPE_CAMERA_TRANSLATE = 404;

    public static final int AI_EXP_CAMERA_DEMO = 407;

    public static final int AI_PODCAST_PLAYER = 406; //ai播客播放

    /**
     * 体验详情
     */
    public static final int TYPE_JUMP_EXPERIENCE_INFO = 3000;

    public static final int TYPE_TO_CRASH_DETAIL = 3000;

    /**
     * 体验地图
     */

    public static final int TYPE_JUMP_EXPERIENCE_MAP = 3002;

    /**
     * 路线指南
     */

    public static final int TYPE_JUMP_ROUTE_LINE_MAP = 3003;


    /**
     * 行程查看（详情）
     */
    public static final int TYPE_ITINERARY_DETAIL = 3005;

    /**
     * 我的行程
     */
    public static final int TYPE_ITINERARY_MINE = 3006;

    /**
     * 链接识别详情
     */
    public static final int TYPE_LINK_DETAIL = 3004;

    /**
     * 链接识别进度
     */
    public static final int TYPE_LINK_PROCESS = 3007;

    public static final int TYPE_JUMP_TRANSPARENT_WEB = 3001;
}
