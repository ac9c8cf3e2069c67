/*
 * Builds a fixed catalogue of 94 background resources once, in a set order, and serves them by
 * overall position, by name, or by position within a per-type list. The constructor appends every
 * entry to allList through the create helpers, which pick the concrete resource class from the
 * BgResType. It then makes one filtering pass per type to fill the type lists, so each type list
 * keeps allList's relative order and holds the same objects. getInstance keeps one shared manager
 * in a static field. getResByType and indexOfByType map a type to its list with matching switches,
 * so a position from one is valid in the other.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.graphics.Color;

import com.telvivo.photocollage.cutmax.lib.resource.WBRes;
import com.telvivo.photocollage.cutmax.lib.resource.manager.WBManager;

import java.util.ArrayList;
import java.util.List;

import static com.telvivo.photocollage.cutmax.wget.BgResType.*;

public class BgImageManager implements WBManager {
    /**
     * Set on the first getInstance call and kept afterwards, so the Context given to later calls
     * is never used.
     */
    public static BgImageManager instance;
    /**
     * Copied into every resource the create helpers build, so it must be set before the first
     * helper call.
     */
    public Context context;
    /**
     * Every entry in insertion order; getCount, getRes and findByName read it, and the type lists
     * hold these same objects.
     */
    public List<WBRes> allList;
    /**
     * Ends with 21 COLOR entries: the five flat colours C1 to C5, then the sixteen asset-backed
     * COLOR entries, with C1 at index 0.
     */
    public List<WBRes> colorList;
    public List<WBRes> imageList;
    public List<WBRes> kimoList;
    public List<WBRes> loveList;
    public List<WBRes> mouthList;
    public List<WBRes> rushList;
    /**
     * Gets T1 to T12; T12 is the only one whose icon and image paths differ, and both point into
     * the tile folder.
     */
    public List<WBRes> textureList;
    /**
     * No constructor entry has type TILE, so this list is still empty after construction.
     */
    public List<WBRes> tileList;
    /**
     * Its names T1 to T8 repeat names already used in textureList.
     */
    public List<WBRes> triangleList;
    public List<WBRes> watercolorList;

    /**
     * The order of the add calls fixes the positions returned by getRes and by getResByType;
     * moving a line shifts the indices of every entry after it in allList and in its type list.
     */
    public BgImageManager(Context c) {
        // All lists must exist before the add calls and the filtering loops below run.
        this.colorList = new ArrayList<>();
        this.imageList = new ArrayList<>();
        this.kimoList = new ArrayList<>();
        this.loveList = new ArrayList<>();
        this.mouthList = new ArrayList<>();
        this.allList = new ArrayList<>();
        this.rushList = new ArrayList<>();
        this.textureList = new ArrayList<>();
        this.tileList = new ArrayList<>();
        this.triangleList = new ArrayList<>();
        this.watercolorList = new ArrayList<>();
        // Must stay ahead of the first add, because each helper copies this field into the
        // resource it creates; otherwise early entries would get a null context.
        this.context = c;
        // The only IMAGE entry: createRes passes a null altName, and IMAGE is neither tiled nor
        // MAGBG, so a plain BgImageRes is built.
        this.allList.add(createRes("bg_blur", "backgrounds/icon/blur.png", "", IMAGE));
        // Flat colours go through createColorRes, which stores the int colour and no file names;
        // C1 is Color.WHITE and the rest are parsed from hex strings when the manager is built.
        this.allList.add(createColorRes("C1", "C1", Color.WHITE, COLOR));
        this.allList.add(createColorRes("C2", "C2", Color.parseColor("#373737"), COLOR));
        this.allList.add(createColorRes("C3", "C3", Color.parseColor("#4285f4"), COLOR));
        this.allList.add(createColorRes("C4", "C4", Color.parseColor("#FF4081"), COLOR));
        this.allList.add(createColorRes("C5", "C5", Color.parseColor("#f8e71c"), COLOR));
        // These sixteen are typed COLOR but backed by one asset file used for both icon and image.
        // COLOR is neither tiled nor MAGBG, so each becomes a plain BgImageRes. Name and altName
        // differ here; for example, name C16 carries altName C7, and findByName matches the name
        // only.
        this.allList.add(createImageRes("C6", "C6", "backgrounds/icon/img_bg_4.jpg", "backgrounds/icon/img_bg_4.jpg", COLOR));
        this.allList.add(createImageRes("C16", "C7", "backgrounds/icon/img_bg_11.jpg", "backgrounds/icon/img_bg_11.jpg", COLOR));
        this.allList.add(createImageRes("C17", "C8", "backgrounds/icon/img_bg_12.jpg", "backgrounds/icon/img_bg_12.jpg", COLOR));
        this.allList.add(createImageRes("C18", "C9", "backgrounds/icon/img_bg_13.jpg", "backgrounds/icon/img_bg_13.jpg", COLOR));
        this.allList.add(createImageRes("C19", "C10", "backgrounds/icon/img_bg_14.jpg", "backgrounds/icon/img_bg_14.jpg", COLOR));
        this.allList.add(createImageRes("C20", "C11", "backgrounds/icon/img_bg_15.jpg", "backgrounds/icon/img_bg_15.jpg", COLOR));
        this.allList.add(createImageRes("C21", "C12", "backgrounds/icon/img_bg_16.jpg", "backgrounds/icon/img_bg_16.jpg", COLOR));
        this.allList.add(createImageRes("C7", "C13", "backgrounds/icon/img_bg_5.jpg", "backgrounds/icon/img_bg_5.jpg", COLOR));
        this.allList.add(createImageRes("C8", "C14", "backgrounds/icon/img_bg_6.jpg", "backgrounds/icon/img_bg_6.jpg", COLOR));
        this.allList.add(createImageRes("C9", "C15", "backgrounds/icon/img_bg_7.jpg", "backgrounds/icon/img_bg_7.jpg", COLOR));
        this.allList.add(createImageRes("C10", "C16", "backgrounds/icon/img_bg_8.jpg", "backgrounds/icon/img_bg_8.jpg", COLOR));
        this.allList.add(createImageRes("C11", "C17", "backgrounds/icon/img_bg_9.jpg", "backgrounds/icon/img_bg_9.jpg", COLOR));
        this.allList.add(createImageRes("C12", "C18", "backgrounds/icon/img_bg_1.jpg", "backgrounds/icon/img_bg_1.jpg", COLOR));
        this.allList.add(createImageRes("C13", "C19", "backgrounds/icon/img_bg_2.jpg", "backgrounds/icon/img_bg_2.jpg", COLOR));
        this.allList.add(createImageRes("C14", "C20", "backgrounds/icon/img_bg_3.jpg", "backgrounds/icon/img_bg_3.jpg", COLOR));
        this.allList.add(createImageRes("C15", "C21", "backgrounds/icon/img_bg_10.jpg", "backgrounds/icon/img_bg_10.jpg", COLOR));
        // createRes forwards with altName null; LOVE is a tiled type, so L1 becomes a
        // BgTileImageRes whose icon and image are the same asset file.
        this.allList.add(createRes("L1", "backgrounds/love/icon/img_bg_01.jpg", "backgrounds/love/icon/img_bg_01.jpg", LOVE));
        this.allList.add(createRes("L2", "backgrounds/love/icon/img_bg_02.jpg", "backgrounds/love/icon/img_bg_02.jpg", LOVE));
        this.allList.add(createRes("L3", "backgrounds/love/icon/img_bg_03.jpg", "backgrounds/love/icon/img_bg_03.jpg", LOVE));
        this.allList.add(createRes("L4", "backgrounds/love/icon/img_bg_04.jpg", "backgrounds/love/icon/img_bg_04.jpg", LOVE));
        this.allList.add(createRes("L5", "backgrounds/love/icon/img_bg_05.jpg", "backgrounds/love/icon/img_bg_05.jpg", LOVE));
        this.allList.add(createRes("L6", "backgrounds/love/icon/img_bg_06.jpg", "backgrounds/love/icon/img_bg_06.jpg", LOVE));
        this.allList.add(createRes("L7", "backgrounds/love/icon/img_bg_07.jpg", "backgrounds/love/icon/img_bg_07.jpg", LOVE));
        this.allList.add(createRes("L8", "backgrounds/love/icon/img_bg_08.jpg", "backgrounds/love/icon/img_bg_08.jpg", LOVE));
        this.allList.add(createRes("L9", "backgrounds/love/icon/img_bg_09.jpg", "backgrounds/love/icon/img_bg_09.jpg", LOVE));
        this.allList.add(createRes("L10", "backgrounds/love/icon/img_bg_10.jpg", "backgrounds/love/icon/img_bg_10.jpg", LOVE));
        this.allList.add(createRes("L11", "backgrounds/love/icon/img_bg_11.jpg", "backgrounds/love/icon/img_bg_11.jpg", LOVE));
        this.allList.add(createRes("L12", "backgrounds/love/icon/img_bg_12.jpg", "backgrounds/love/icon/img_bg_12.jpg", LOVE));
        this.allList.add(createRes("L13", "backgrounds/love/icon/img_bg_13.jpg", "backgrounds/love/icon/img_bg_13.jpg", LOVE));
        // TEXTURE is tiled, so these become BgTileImageRes entries that use one icon file as both
        // icon and image.
        this.allList.add(createRes("T1", "backgrounds/texture/icon/texture_icon_01.jpg", "backgrounds/texture/icon/texture_icon_01.jpg", TEXTURE));
        this.allList.add(createRes("T2", "backgrounds/texture/icon/texture_icon_02.jpg", "backgrounds/texture/icon/texture_icon_02.jpg", TEXTURE));
        this.allList.add(createRes("T3", "backgrounds/texture/icon/texture_icon_03.jpg", "backgrounds/texture/icon/texture_icon_03.jpg", TEXTURE));
        this.allList.add(createRes("T4", "backgrounds/texture/icon/texture_icon_04.jpg", "backgrounds/texture/icon/texture_icon_04.jpg", TEXTURE));
        this.allList.add(createRes("T5", "backgrounds/texture/icon/texture_icon_05.jpg", "backgrounds/texture/icon/texture_icon_05.jpg", TEXTURE));
        this.allList.add(createRes("T6", "backgrounds/texture/icon/texture_icon_06.jpg", "backgrounds/texture/icon/texture_icon_06.jpg", TEXTURE));
        this.allList.add(createRes("T7", "backgrounds/texture/icon/texture_icon_07.jpg", "backgrounds/texture/icon/texture_icon_07.jpg", TEXTURE));
        this.allList.add(createRes("T8", "backgrounds/texture/icon/texture_icon_08.jpg", "backgrounds/texture/icon/texture_icon_08.jpg", TEXTURE));
        this.allList.add(createRes("T9", "backgrounds/texture/icon/texture_icon_09.jpg", "backgrounds/texture/icon/texture_icon_09.jpg", TEXTURE));
        this.allList.add(createRes("T10", "backgrounds/texture/icon/texture_icon_10.jpg", "backgrounds/texture/icon/texture_icon_10.jpg", TEXTURE));
        this.allList.add(createRes("T11", "backgrounds/texture/icon/texture_icon_11.jpg", "backgrounds/texture/icon/texture_icon_11.jpg", TEXTURE));
        // T12 reads its icon and its full image from two different files in the tile folder, yet
        // stays in the TEXTURE group.
        this.allList.add(createRes("T12", "backgrounds/tile/icon/tile_icon_27.jpg", "backgrounds/tile/image/tile_27.jpg", TEXTURE));
        // WATERCOLOR is tiled; these ten fill watercolorList in this order.
        this.allList.add(createRes("W1", "backgrounds/watercolor/icon/watercolor_icon_01.jpg", "backgrounds/watercolor/icon/watercolor_icon_01.jpg", WATERCOLOR));
        this.allList.add(createRes("W2", "backgrounds/watercolor/icon/watercolor_icon_02.jpg", "backgrounds/watercolor/icon/watercolor_icon_02.jpg", WATERCOLOR));
        this.allList.add(createRes("W3", "backgrounds/watercolor/icon/watercolor_icon_03.jpg", "backgrounds/watercolor/icon/watercolor_icon_03.jpg", WATERCOLOR));
        this.allList.add(createRes("W4", "backgrounds/watercolor/icon/watercolor_icon_04.jpg", "backgrounds/watercolor/icon/watercolor_icon_04.jpg", WATERCOLOR));
        this.allList.add(createRes("W5", "backgrounds/watercolor/icon/watercolor_icon_05.jpg", "backgrounds/watercolor/icon/watercolor_icon_05.jpg", WATERCOLOR));
        this.allList.add(createRes("W6", "backgrounds/watercolor/icon/watercolor_icon_06.jpg", "backgrounds/watercolor/icon/watercolor_icon_06.jpg", WATERCOLOR));
        this.allList.add(createRes("W7", "backgrounds/watercolor/icon/watercolor_icon_07.jpg", "backgrounds/watercolor/icon/watercolor_icon_07.jpg", WATERCOLOR));
        this.allList.add(createRes("W8", "backgrounds/watercolor/icon/watercolor_icon_08.jpg", "backgrounds/watercolor/icon/watercolor_icon_08.jpg", WATERCOLOR));
        this.allList.add(createRes("W9", "backgrounds/watercolor/icon/watercolor_icon_09.jpg", "backgrounds/watercolor/icon/watercolor_icon_09.jpg", WATERCOLOR));
        this.allList.add(createRes("W10", "backgrounds/watercolor/icon/watercolor_icon_10.jpg", "backgrounds/watercolor/icon/watercolor_icon_10.jpg", WATERCOLOR));
        // KIMO and the RUSH entries below are tiled types, and each uses one file for both icon
        // and image.
        this.allList.add(createRes("K1", "backgrounds/kimo/icon/img_bg_01.jpg", "backgrounds/kimo/icon/img_bg_01.jpg", KIMO));
        this.allList.add(createRes("K2", "backgrounds/kimo/icon/img_bg_02.jpg", "backgrounds/kimo/icon/img_bg_02.jpg", KIMO));
        this.allList.add(createRes("K3", "backgrounds/kimo/icon/img_bg_03.jpg", "backgrounds/kimo/icon/img_bg_03.jpg", KIMO));
        this.allList.add(createRes("K4", "backgrounds/kimo/icon/img_bg_04.jpg", "backgrounds/kimo/icon/img_bg_04.jpg", KIMO));
        this.allList.add(createRes("K5", "backgrounds/kimo/icon/img_bg_05.jpg", "backgrounds/kimo/icon/img_bg_05.jpg", KIMO));
        this.allList.add(createRes("K6", "backgrounds/kimo/icon/img_bg_06.jpg", "backgrounds/kimo/icon/img_bg_06.jpg", KIMO));
        this.allList.add(createRes("K7", "backgrounds/kimo/icon/img_bg_07.jpg", "backgrounds/kimo/icon/img_bg_07.jpg", KIMO));
        this.allList.add(createRes("K8", "backgrounds/kimo/icon/img_bg_08.jpg", "backgrounds/kimo/icon/img_bg_08.jpg", KIMO));
        this.allList.add(createRes("K9", "backgrounds/kimo/icon/img_bg_09.jpg", "backgrounds/kimo/icon/img_bg_09.jpg", KIMO));
        this.allList.add(createRes("R1", "backgrounds/rush/icon/img_bg_01.jpg", "backgrounds/rush/icon/img_bg_01.jpg", RUSH));
        this.allList.add(createRes("R2", "backgrounds/rush/icon/img_bg_02.jpg", "backgrounds/rush/icon/img_bg_02.jpg", RUSH));
        this.allList.add(createRes("R3", "backgrounds/rush/icon/img_bg_03.jpg", "backgrounds/rush/icon/img_bg_03.jpg", RUSH));
        this.allList.add(createRes("R4", "backgrounds/rush/icon/img_bg_04.jpg", "backgrounds/rush/icon/img_bg_04.jpg", RUSH));
        this.allList.add(createRes("R5", "backgrounds/rush/icon/img_bg_05.jpg", "backgrounds/rush/icon/img_bg_05.jpg", RUSH));
        this.allList.add(createRes("R6", "backgrounds/rush/icon/img_bg_06.jpg", "backgrounds/rush/icon/img_bg_06.jpg", RUSH));
        this.allList.add(createRes("R7", "backgrounds/rush/icon/img_bg_07.jpg", "backgrounds/rush/icon/img_bg_07.jpg", RUSH));
        this.allList.add(createRes("R8", "backgrounds/rush/icon/img_bg_08.jpg", "backgrounds/rush/icon/img_bg_08.jpg", RUSH));
        this.allList.add(createRes("R9", "backgrounds/rush/icon/img_bg_09.jpg", "backgrounds/rush/icon/img_bg_09.jpg", RUSH));
        this.allList.add(createRes("R10", "backgrounds/rush/icon/img_bg_10.jpg", "backgrounds/rush/icon/img_bg_10.jpg", RUSH));
        // These reuse the names T1 to T8 given to texture entries. findByName scans allList from
        // the start, so for these names it returns the texture entry.
        this.allList.add(createRes("T1", "backgrounds/triangle/icon/img_bg_01.jpg", "backgrounds/triangle/icon/img_bg_01.jpg", TRIANGLE));
        this.allList.add(createRes("T2", "backgrounds/triangle/icon/img_bg_02.jpg", "backgrounds/triangle/icon/img_bg_02.jpg", TRIANGLE));
        this.allList.add(createRes("T3", "backgrounds/triangle/icon/img_bg_03.jpg", "backgrounds/triangle/icon/img_bg_03.jpg", TRIANGLE));
        this.allList.add(createRes("T4", "backgrounds/triangle/icon/img_bg_04.jpg", "backgrounds/triangle/icon/img_bg_04.jpg", TRIANGLE));
        this.allList.add(createRes("T5", "backgrounds/triangle/icon/img_bg_05.jpg", "backgrounds/triangle/icon/img_bg_05.jpg", TRIANGLE));
        this.allList.add(createRes("T6", "backgrounds/triangle/icon/img_bg_06.jpg", "backgrounds/triangle/icon/img_bg_06.jpg", TRIANGLE));
        this.allList.add(createRes("T7", "backgrounds/triangle/icon/img_bg_07.jpg", "backgrounds/triangle/icon/img_bg_07.jpg", TRIANGLE));
        this.allList.add(createRes("T8", "backgrounds/triangle/icon/img_bg_08.jpg", "backgrounds/triangle/icon/img_bg_08.jpg", TRIANGLE));
        // Mouth assets sit directly in the mouth folder with no icon subfolder, and one file again
        // serves as icon and image.
        this.allList.add(createRes("M1", "backgrounds/mouth/img_bg_01.jpg", "backgrounds/mouth/img_bg_01.jpg", MOUTH));
        this.allList.add(createRes("M2", "backgrounds/mouth/img_bg_02.jpg", "backgrounds/mouth/img_bg_02.jpg", MOUTH));
        this.allList.add(createRes("M3", "backgrounds/mouth/img_bg_03.jpg", "backgrounds/mouth/img_bg_03.jpg", MOUTH));
        this.allList.add(createRes("M4", "backgrounds/mouth/img_bg_04.jpg", "backgrounds/mouth/img_bg_04.jpg", MOUTH));
        this.allList.add(createRes("M5", "backgrounds/mouth/img_bg_05.jpg", "backgrounds/mouth/img_bg_05.jpg", MOUTH));
        this.allList.add(createRes("M6", "backgrounds/mouth/img_bg_06.jpg", "backgrounds/mouth/img_bg_06.jpg", MOUTH));
        this.allList.add(createRes("M7", "backgrounds/mouth/img_bg_07.jpg", "backgrounds/mouth/img_bg_07.jpg", MOUTH));
        this.allList.add(createRes("M8", "backgrounds/mouth/img_bg_08.jpg", "backgrounds/mouth/img_bg_08.jpg", MOUTH));
        this.allList.add(createRes("M9", "backgrounds/mouth/img_bg_09.jpg", "backgrounds/mouth/img_bg_09.jpg", MOUTH));
        this.allList.add(createRes("M10", "backgrounds/mouth/img_bg_10.jpg", "backgrounds/mouth/img_bg_10.jpg", MOUTH));

        // Each loop below walks allList once and keeps the entries of one type, in order. Every
        // entry passes the instanceof test because all helpers return BgImageRes or a subclass.
        // Each entry has one resType, so it lands in exactly one list.
        for (WBRes res : this.allList) {
            if ((res instanceof BgImageRes) && ((BgImageRes) res).resType == COLOR) {
                this.colorList.add(res);
            }
        }

        // Only bg_blur has type IMAGE, so imageList ends with a single entry.
        for (WBRes res : this.allList) {
            if ((res instanceof BgImageRes) && ((BgImageRes) res).resType == IMAGE) {
                this.imageList.add(res);
            }
        }


        // Collects T1 to T12, which is 12 entries, so getResByType(11, TEXTURE) returns the
        // tile-backed T12.
        for (WBRes res : this.allList) {
            if ((res instanceof BgImageRes) && ((BgImageRes) res).resType == TEXTURE) {
                this.textureList.add(res);
            }

        }

        for (WBRes res : this.allList) {
            if ((res instanceof BgImageRes) && ((BgImageRes) res).resType == WATERCOLOR) {
                this.watercolorList.add(res);
            }
        }


        // Gives loveList L1 to L13 at indices 0 to 12.
        for (WBRes res : this.allList) {
            if ((res instanceof BgImageRes) && ((BgImageRes) res).resType == LOVE) {
                this.loveList.add(res);
            }

        }
        // The kimo, rush, triangle and mouth passes below follow the same pattern, each preserving
        // allList order.
        for (WBRes res : this.allList) {
            if ((res instanceof BgImageRes) && ((BgImageRes) res).resType == KIMO) {
                this.kimoList.add(res);
            }
        }
        for (WBRes res : this.allList) {
            if ((res instanceof BgImageRes) && ((BgImageRes) res).resType == RUSH) {
                this.rushList.add(res);
            }
        }
        for (WBRes res : this.allList) {
            if ((res instanceof BgImageRes) && ((BgImageRes) res).resType == TRIANGLE) {
                this.triangleList.add(res);
            }
        }
        for (WBRes res : this.allList) {
            if ((res instanceof BgImageRes) && ((BgImageRes) res).resType == MOUTH) {
                this.mouthList.add(res);
            }
        }
    }

    /**
     * Lazily creates the shared manager; only the Context passed on the first call is ever stored.
     */
    public static BgImageManager getInstance(Context c) {
        if (instance == null) {
            instance = new BgImageManager(c);
        }
        return instance;
    }

    /**
     * Linear scan of allList in insertion order. It returns the first entry whose name compares
     * equal (compareTo of zero), or null if none matches. Because the T names are duplicated,
     * findByName("T1") yields the texture entry, not the triangle one. A null argument makes
     * compareTo throw NullPointerException.
     */
    public WBRes findByName(String name) {
        for (int i = 0; i < this.allList.size(); i++) {
            WBRes resource = this.allList.get(i);
            if (resource.name.compareTo(name) == 0) {
                return resource;
            }
        }
        return null;
    }

    /**
     * Counts allList, which holds 94 entries after construction, not any single type list.
     */
    @Override
    public int getCount() {
        return this.allList.size();
    }

    /**
     * The index is into allList: 0 is bg_blur and 1 is C1. An index out of range throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    @Override
    public WBRes getRes(int index) {
        return this.allList.get(index);
    }

    /**
     * Picks the list for the type, then indexes that list, so the index is relative to the type
     * group: getResByType(2, LOVE) returns L3. A type with no case, such as MAGBG, returns null.
     * An index outside the chosen list throws IndexOutOfBoundsException, and a null type makes the
     * switch throw NullPointerException.
     */
    public WBRes getResByType(int index, BgResType type) {
        List<WBRes> wbReses;
        switch (type) {
            case COLOR:
                wbReses = this.colorList;
                break;
            case IMAGE:
                wbReses = this.imageList;
                break;
            case TILE:
                wbReses = this.tileList;
                break;
            case TEXTURE:
                wbReses = this.textureList;
                break;
            case WATERCOLOR:
                wbReses = this.watercolorList;
                break;
            case LOVE:
                wbReses = this.loveList;
                break;
            case KIMO:
                wbReses = this.kimoList;
                break;
            case RUSH:
                wbReses = this.rushList;
                break;
            case TRIANGLE:
                wbReses = this.triangleList;
                break;
            case MOUTH:
                wbReses = this.mouthList;
                break;
            default:
                return null;
        }
        return wbReses.get(index);
    }

    /**
     * Reverse of getResByType: finds the position of res within the list for the given type using
     * List.indexOf, which compares with equals. It returns -1 when the type has no case and also
     * when res is not in that list, for example a LOVE entry looked up under TEXTURE. The
     * type-to-list mapping here must match the one in getResByType, or positions from one won't
     * work in the other.
     */
    public int indexOfByType(BgImageRes res, BgResType type) {
        List<WBRes> wbRes;
        switch (type) {
            case COLOR:
                wbRes = colorList;
                break;
            case IMAGE:
                wbRes = imageList;
                break;
            case TILE:
                wbRes = tileList;
                break;
            case TEXTURE:
                wbRes = textureList;
                break;
            case WATERCOLOR:
                wbRes = watercolorList;
                break;
            case LOVE:
                wbRes = loveList;
                break;
            case KIMO:
                wbRes = kimoList;
                break;
            case RUSH:
                wbRes = rushList;
                break;
            case TRIANGLE:
                wbRes = triangleList;
                break;
            case MOUTH:
                wbRes = mouthList;
                break;
            default:
                return -1;
        }
        return wbRes.indexOf(res);
    }

    /**
     * Shorthand for createImageRes with a null altName, so the type still decides between the
     * tiled, MAG and plain classes.
     */
    public BgImageRes createRes(String name, String iconName, String imageName, BgResType resType) {
        return createImageRes(name, null, iconName, imageName, resType);
    }

    /**
     * Builds a BgColorImageRes that carries only a colour. No icon or image file name is set,
     * although both location types are marked ASSERT.
     */
    public BgImageRes createColorRes(String name, String altName, int color, BgResType resType) {
        BgColorImageRes res = new BgColorImageRes();
        res.context = this.context;
        res.name = name;
        res.color = color;
        res.imageType = WBRes.LocationType.ASSERT;
        res.iconType = WBRes.LocationType.ASSERT;
        res.altName = altName;
        res.resType = resType;
        return res;
    }

    // Patterned background types are tiled; MAGBG is drawn as a repeated square
    public BgImageRes createImageRes(String name, String altName, String iconName, String imageName, BgResType resType) {
        BgImageRes res;
        // These eight types get BgTileImageRes. All three branches set the same fields and differ
        // only in the class created, so a new type must be added to this condition to be tiled;
        // otherwise it falls into the plain branch.
        if (resType == TILE || resType == TEXTURE || resType == WATERCOLOR || resType == LOVE || resType == KIMO || resType == RUSH || resType == TRIANGLE || resType == MOUTH) {
            res = new BgTileImageRes();
            res.context = this.context;
            res.name = name;
            res.iconFileName = iconName;
            res.iconType = WBRes.LocationType.ASSERT;
            res.imageFileName = imageName;
            res.imageType = WBRes.LocationType.ASSERT;
            res.resType = resType;
            res.altName = altName;
            return res;
        } else if (resType == MAGBG) {
            res = new BgMagImageRes();
            res.context = this.context;
            res.name = name;
            res.iconFileName = iconName;
            res.iconType = WBRes.LocationType.ASSERT;
            res.imageFileName = imageName;
            res.imageType = WBRes.LocationType.ASSERT;
            res.resType = resType;
            res.altName = altName;
            return res;
        } else {
            // COLOR and IMAGE reach this branch, giving a plain BgImageRes whose ASSERT icon and
            // image are decoded from assets by BgImageRes.
            res = new BgImageRes();
            res.context = this.context;
            res.name = name;
            res.iconFileName = iconName;
            res.iconType = WBRes.LocationType.ASSERT;
            res.imageFileName = imageName;
            res.imageType = WBRes.LocationType.ASSERT;
            res.resType = resType;
            res.altName = altName;
            return res;
        }
    }
}
