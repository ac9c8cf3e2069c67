package com.telvivo.photocollage.cutmax.lib.filter.cpu.util;

/**
 * Represents a colormap.
 * <p>这是个Marker Interface（标识接口）。
 * 实现一个不包含方法定义的接口，他的唯一目的就是描述类（class）
 * ，就是说一个类实现了一个空接口就可说他实现。
 */

public interface Colormap
{
}
