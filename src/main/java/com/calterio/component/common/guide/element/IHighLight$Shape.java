/*
 * The shapes a guide highlight area can take: circle, rectangle, oval, rounded rectangle or
 * hexagon.
 */
package com.calterio.component.common.guide.element;

public enum IHighLight$Shape {
    /**
     * 圆形高亮区域
     */
    CIRCLE,

    /**
     * 矩形高亮区域
     */
    RECTANGLE,

    /**
     * 椭圆高亮区域
     */
    OVAL,

    /**
     * 圆角矩形区域
     */
    ROUND_RECTANGLE,

    /**
     * 六边形形
     */
    HEXAGON,
    ;
}
