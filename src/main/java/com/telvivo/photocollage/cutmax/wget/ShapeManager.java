/*
 * Supplies a fixed catalogue of ten shape images through the WBManager interface, built once in
 * the constructor as asset-backed WBImageRes entries. Callers read it by position with getRes,
 * bounded by getCount.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;

import com.telvivo.photocollage.cutmax.lib.resource.WBImageRes;
import com.telvivo.photocollage.cutmax.lib.resource.WBRes;
import com.telvivo.photocollage.cutmax.lib.resource.manager.WBManager;

import java.util.ArrayList;
import java.util.List;

public class ShapeManager implements WBManager {
    public static ShapeManager instance;
    public List<WBRes> shapes;

    /**
     * Builds one entry whose icon and image both load from the app's assets under the given
     * relative paths; the context is kept on the entry for that loading.
     */
    public final WBImageRes createImageRes(Context context, String name, String iconPath, String imagePath) {
        WBImageRes res = new WBImageRes();
        res.context = context;
        res.imageType = WBRes.LocationType.ASSERT;
        res.iconType = WBRes.LocationType.ASSERT;
        res.name = name;
        res.iconFileName = iconPath;
        res.imageFileName = imagePath;
        return res;
    }

    public ShapeManager(Context context) {
        this.shapes = new ArrayList<>();
        // Each shape uses the same file for its icon and its full image, and list order fixes the
        // index getRes returns: S1 at 0 through S10 at 9.
        this.shapes.add(createImageRes(context, "S1", "shape/icon/01.png", "shape/icon/01.png"));
        this.shapes.add(createImageRes(context, "S2", "shape/icon/02.png", "shape/icon/02.png"));
        this.shapes.add(createImageRes(context, "S3", "shape/icon/03.png", "shape/icon/03.png"));
        this.shapes.add(createImageRes(context, "S4", "shape/icon/04.png", "shape/icon/04.png"));
        this.shapes.add(createImageRes(context, "S5", "shape/icon/05.png", "shape/icon/05.png"));
        this.shapes.add(createImageRes(context, "S6", "shape/icon/06.png", "shape/icon/06.png"));
        this.shapes.add(createImageRes(context, "S7", "shape/icon/07.png", "shape/icon/07.png"));
        this.shapes.add(createImageRes(context, "S8", "shape/icon/08.png", "shape/icon/08.png"));
        this.shapes.add(createImageRes(context, "S9", "shape/icon/09.png", "shape/icon/09.png"));
        this.shapes.add(createImageRes(context, "S10", "shape/icon/10.png", "shape/icon/10.png"));
    }

    @Override
    public WBRes getRes(int i) {
        // The index must lie in 0 to getCount() - 1; outside that range ArrayList.get throws
        // IndexOutOfBoundsException.
        return this.shapes.get(i);
    }

    @Override
    public int getCount() {
        return this.shapes.size();
    }
}
