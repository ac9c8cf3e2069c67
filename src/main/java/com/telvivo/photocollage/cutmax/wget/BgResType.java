package com.telvivo.photocollage.cutmax.wget;

/**
 * Background Resource Type
 */
public enum BgResType {
    /**
     * Keep existing order; reordering changes each constant's ordinal().
     */
    COLOR,  //color
    IMAGE,  //image
    TILE,   //tile image
    MAGBG,
    TEXTURE,//texture
    WATERCOLOR,
    HALLOWEEN,
    LOVE,
    KIMO,
    RUSH,
    TRIANGLE,
    MOUTH,

}
