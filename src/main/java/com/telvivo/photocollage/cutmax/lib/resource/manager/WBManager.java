/*
 * Gives indexed read access to a list of resources of one kind, with getCount giving the number of
 * entries.
 */
package com.telvivo.photocollage.cutmax.lib.resource.manager;

import com.telvivo.photocollage.cutmax.lib.resource.WBRes;

/**
 * A list of resources of one kind.
 */
public interface WBManager {
    int getCount();

    WBRes getRes(int index);
}
