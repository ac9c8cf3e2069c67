/*
 * Resource item that adds a name and a JSON object to WBRes.
 */
package com.telvivo.photocollage.cutmax.wget;

import com.telvivo.photocollage.cutmax.lib.resource.WBRes;

import org.json.JSONObject;

public class PuzzleRes extends WBRes {
    public String name;
    public JSONObject json;
}
