/*
 * Builds, when constructed, a catalogue of collage layout templates: fifteen groups of PuzzleRes,
 * one for each image count from 1 to 15, with every entry read from a JSON file in the app's
 * assets. The constructor calls loadTemplate once per entry, in order, and appends each finished
 * group to groups, so a group's index equals its image count minus one. loadTemplate opens the
 * asset, joins its lines, parses them into a JSONObject and marks the result as an asset-backed
 * resource. getCount reports how many groups there are, and individual templates are read from
 * groups directly.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.content.res.AssetManager;

import com.telvivo.photocollage.cutmax.lib.resource.WBRes;
import com.telvivo.photocollage.cutmax.lib.resource.manager.WBManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * All 143 templates are read and parsed synchronously inside the constructor, on whatever thread
 * creates the instance, so each added entry lengthens construction.
 */
public class LayoutPuzzleManage implements WBManager {

    public static LayoutPuzzleManage instance;
    /**
     * The outer list is indexed by image count minus one: index 0 holds the one-image layouts and
     * index 14 the fifteen-image ones. Each inner list keeps the order of its add calls in the
     * constructor. The whole structure is filled before the constructor returns.
     */
    public List<List<PuzzleRes>> groups;

    @Override
    public int getCount() {
        // Counts groups, not templates: after construction this returns 15, although the groups
        // hold 143 templates in total.
        return groups.size();
    }


    /**
     * Creates one PuzzleRes from an asset path. The id and name are stored as given, the file
     * named by name is parsed into tpl.json, and the resource is marked as coming from assets. Any
     * read or parse failure is printed and swallowed, so a PuzzleRes is returned in every case,
     * but this method does not set its json when loading fails.
     */
    public final PuzzleRes loadTemplate(Context context, String id, String name, int group) {
        PuzzleRes tpl = new PuzzleRes();
        tpl.context = context;
        tpl.id = id;
        tpl.name = name;
        if( tpl.name != "" ) {
            // Paths such as templates/img_number_1/template3.json are relative to the assets root.
            // AssetManager.open throws IOException if the file is absent, and the catch below
            // handles it.
            AssetManager mngr = context.getAssets();
            try {
                StringBuilder buf = new StringBuilder();
                InputStream json = mngr.open(tpl.name);
                // InputStreamReader without a charset decodes with the platform default. The 4096
                // is the size of the BufferedReader's character buffer.
                BufferedReader in = new BufferedReader(new InputStreamReader(json), 4096);
                String str;
                // readLine drops line terminators, so the lines are concatenated with nothing
                // between them. JSON treats newlines only as whitespace between tokens, so the
                // joined text still parses.
                while ((str = in.readLine()) != null) {
                    buf.append(str);
                }
                // Closing the BufferedReader also closes the InputStreamReader and the asset
                // stream it wraps.
                in.close();
                // JSONObject throws JSONException if the text is not a single JSON object, for
                // example an empty file or a top-level array. That exception is also caught below.
                tpl.json = new JSONObject(buf.toString());
            } catch (Exception e) {
                // Failures are only logged. The caller still receives the PuzzleRes and adds it to
                // its group, so a broken asset shows up as a template without parsed JSON rather
                // than as a missing entry.
                e.printStackTrace();
            }
        }
        // This is set after the try block, so it applies whether or not loading succeeded.
        tpl.locationType= WBRes.LocationType.ASSERT;
        return tpl;
    }

    /**
     * Fills groups with fifteen lists, one per image count. Each block creates a fresh list, adds
     * its templates, then appends the list. The blocks must stay in ascending count order because
     * groups carries no key and a list is found only by its position.
     */
    public LayoutPuzzleManage(Context context) {
        groups = new ArrayList<>();
        // This variable is reassigned to a new ArrayList at the start of each block. Adding one
        // shared list repeatedly would make every group the same list.
        List<PuzzleRes> resGroup ;
        //1
        resGroup=new ArrayList<PuzzleRes>();
        // Ids and file numbers are independent in this block. t_1_1 loads template3.json and t_1_9
        // loads template12.json, so find a template by its id string, not by the number in its
        // file name.
        resGroup.add(loadTemplate(context, "t_1_1","templates/img_number_1/template3.json",1));
        resGroup.add(loadTemplate(context, "t_1_19", "templates/img_number_1/template19.json",1));
        resGroup.add(loadTemplate(context, "t_1_20", "templates/img_number_1/template20.json",1));
        resGroup.add(loadTemplate(context, "t_1_21", "templates/img_number_1/template24.json",1));
        resGroup.add(loadTemplate(context, "t_1_circular", "templates/img_number_1/template10.json",1));
        resGroup.add(loadTemplate(context, "t_1_28", "templates/img_number_1/template28.json",1));
        resGroup.add(loadTemplate(context, "t_1_29", "templates/img_number_1/template29.json",1));
        resGroup.add(loadTemplate(context, "t_1_25", "templates/img_number_1/template25.json",1));
        resGroup.add(loadTemplate(context, "t_1_26", "templates/img_number_1/template26.json",1));
        resGroup.add(loadTemplate(context, "t_1_27", "templates/img_number_1/template27.json",1));
        resGroup.add(loadTemplate(context, "t_1_9", "templates/img_number_1/template12.json",1));
        resGroup.add(loadTemplate(context, "t_1_2", "templates/img_number_1/template6.json",1));
        resGroup.add(loadTemplate(context, "t_1_3", "templates/img_number_1/template1.json",1));
        resGroup.add(loadTemplate(context, "t_1_4", "templates/img_number_1/template9.json",1));
        resGroup.add(loadTemplate(context, "t_1_5", "templates/img_number_1/template5.json",1));
        resGroup.add(loadTemplate(context, "t_1_6", "templates/img_number_1/template8.json",1));
        resGroup.add(loadTemplate(context, "t_1_7", "templates/img_number_1/template4.json",1));
        resGroup.add(loadTemplate(context, "t_1_8", "templates/img_number_1/template2.json",1));
        // This is the first group appended, so groups.get(0) holds these 18 one-image templates.
        groups.add(resGroup);

        //2
        resGroup=new ArrayList<PuzzleRes>();
        // List order need not follow id numbers. This list starts with t_2_28, so
        // groups.get(1).get(0) is the layout from img_number_2/template28.json.
        resGroup.add(loadTemplate(context, "t_2_28","templates/img_number_2/template28.json",2));
        resGroup.add(loadTemplate(context, "t_2_27", "templates/img_number_2/template27.json",2));
        resGroup.add(loadTemplate(context, "t_2_26", "templates/img_number_2/template26.json",2));
        resGroup.add(loadTemplate(context, "t_2_14", "templates/img_number_2/template16.json",2));
        resGroup.add(loadTemplate(context, "t_2_15", "templates/img_number_2/template17.json",2));
        resGroup.add(loadTemplate(context, "t_2_1", "templates/img_number_2/template3.json",2));
        resGroup.add(loadTemplate(context, "t_2_19", "templates/img_number_2/template19.json",2));
        resGroup.add(loadTemplate(context, "t_2_20", "templates/img_number_2/template20.json",2));
        resGroup.add(loadTemplate(context, "t_2_25", "templates/img_number_2/template25.json",2));
        resGroup.add(loadTemplate(context, "t_2_18", "templates/img_number_2/template18.json",2));
        resGroup.add(loadTemplate(context, "t_2_3", "templates/img_number_2/template1.json",2));
        resGroup.add(loadTemplate(context, "t_2_21", "templates/img_number_2/template21.json",2));
        resGroup.add(loadTemplate(context, "t_2_24", "templates/img_number_2/template24.json",2));
        resGroup.add(loadTemplate(context, "t_2_circular", "templates/img_number_2/template14.json",2));
        resGroup.add(loadTemplate(context, "t_2_4", "templates/img_number_2/template11.json",2));
        resGroup.add(loadTemplate(context, "t_2_5", "templates/img_number_2/template6.json",2));
        resGroup.add(loadTemplate(context, "t_2_6", "templates/img_number_2/template12.json",2));
        resGroup.add(loadTemplate(context, "t_2_10", "templates/img_number_2/template5.json",2));
        resGroup.add(loadTemplate(context, "t_2_11", "templates/img_number_2/template8.json",2));
        // This group has 19 templates, the largest of all groups.
        groups.add(resGroup);

        //3
        resGroup=new ArrayList<PuzzleRes>();
        resGroup.add(loadTemplate(context, "t_3_17","templates/img_number_3/template17.json",3));
        resGroup.add(loadTemplate(context, "t_3_16", "templates/img_number_3/template16.json",3));
        resGroup.add(loadTemplate(context, "t_3_15", "templates/img_number_3/template15.json",3));
        resGroup.add(loadTemplate(context, "t_3_7", "templates/img_number_3/template9.json",3));
        resGroup.add(loadTemplate(context, "t_3_8", "templates/img_number_3/template10.json",3));
        resGroup.add(loadTemplate(context, "t_3_14", "templates/img_number_3/template14.json",3));
        resGroup.add(loadTemplate(context, "t_3_11", "templates/img_number_3/template11.json",3));
        resGroup.add(loadTemplate(context, "t_3_12", "templates/img_number_3/template12.json",3));
        resGroup.add(loadTemplate(context, "t_3_1", "templates/img_number_3/template4.json",3));
        resGroup.add(loadTemplate(context, "t_3_circular", "templates/img_number_3/template7.json",3));
        resGroup.add(loadTemplate(context, "t_3_2", "templates/img_number_3/template3.json",3));
        resGroup.add(loadTemplate(context, "t_3_3", "templates/img_number_3/template1.json",3));
        resGroup.add(loadTemplate(context, "t_3_4", "templates/img_number_3/template5.json",3));
        resGroup.add(loadTemplate(context, "t_3_5", "templates/img_number_3/template2.json",3));
        resGroup.add(loadTemplate(context, "t_3_6", "templates/img_number_3/template6.json",3));
        // These 15 three-image templates become groups.get(2).
        groups.add(resGroup);

        //4
        resGroup=new ArrayList<PuzzleRes>();
        resGroup.add(loadTemplate(context, "t_4_17","templates/img_number_4/template17.json",4));
        resGroup.add(loadTemplate(context, "t_4_18", "templates/img_number_4/template18.json",4));
        resGroup.add(loadTemplate(context, "t_4_19", "templates/img_number_4/template19.json",4));
        resGroup.add(loadTemplate(context, "t_4_20", "templates/img_number_4/template20.json",4));
        resGroup.add(loadTemplate(context, "t_4_1", "templates/img_number_4/template1.json",4));
        resGroup.add(loadTemplate(context, "t_4_9", "templates/img_number_4/template12.json",4));
        resGroup.add(loadTemplate(context, "t_4_10", "templates/img_number_4/template13.json",4));
        resGroup.add(loadTemplate(context, "t_4_11", "templates/img_number_4/template14.json",4));
        resGroup.add(loadTemplate(context, "t_4_16", "templates/img_number_4/template16.json",4));
        // Two circular variants sit in this group, with circular2 added before circular1. Their
        // list positions, not their ids, set their order.
        resGroup.add(loadTemplate(context, "t_4_circular2", "templates/img_number_4/template10.json",4));
        resGroup.add(loadTemplate(context, "t_4_circular1", "templates/img_number_4/template9.json",4));
        resGroup.add(loadTemplate(context, "t_4_2", "templates/img_number_4/template5.json",4));
        resGroup.add(loadTemplate(context, "t_4_3", "templates/img_number_4/template2.json",4));
        resGroup.add(loadTemplate(context, "t_4_4", "templates/img_number_4/template3.json",4));
        resGroup.add(loadTemplate(context, "t_4_5", "templates/img_number_4/template4.json",4));
        resGroup.add(loadTemplate(context, "t_4_6", "templates/img_number_4/template6.json",4));
        resGroup.add(loadTemplate(context, "t_4_7", "templates/img_number_4/template7.json",4));
        resGroup.add(loadTemplate(context, "t_4_8", "templates/img_number_4/template8.json",4));
        // These 18 four-image templates become groups.get(3).
        groups.add(resGroup);

        //5
        resGroup=new ArrayList<PuzzleRes>();
        resGroup.add(loadTemplate(context, "t_5_1","templates/img_number_5/template1.json",5));
        resGroup.add(loadTemplate(context, "t_5_11", "templates/img_number_5/template11.json",5));
        resGroup.add(loadTemplate(context, "t_5_12", "templates/img_number_5/template12.json",5));
        resGroup.add(loadTemplate(context, "t_5_13", "templates/img_number_5/template13.json",5));
        resGroup.add(loadTemplate(context, "t_5_14", "templates/img_number_5/template14.json",5));
        resGroup.add(loadTemplate(context, "t_5_2", "templates/img_number_5/template2.json",5));
        resGroup.add(loadTemplate(context, "t_5_3", "templates/img_number_5/template9.json",5));
        resGroup.add(loadTemplate(context, "t_5_4", "templates/img_number_5/template10.json",5));
        resGroup.add(loadTemplate(context, "t_5_5", "templates/img_number_5/template6.json",5));
        resGroup.add(loadTemplate(context, "t_5_6", "templates/img_number_5/template8.json",5));
        resGroup.add(loadTemplate(context, "t_5_7", "templates/img_number_5/template3.json",5));
        resGroup.add(loadTemplate(context, "t_5_8", "templates/img_number_5/template4.json",5));
        resGroup.add(loadTemplate(context, "t_5_9", "templates/img_number_5/template7.json",5));
        resGroup.add(loadTemplate(context, "t_5_10", "templates/img_number_5/template5.json",5));
        // These 14 five-image templates become groups.get(4).
        groups.add(resGroup);

        //6
        resGroup=new ArrayList<PuzzleRes>();
        resGroup.add(loadTemplate(context, "t_6_1","templates/img_number_6/template1.json",6));
        resGroup.add(loadTemplate(context, "t_6_2", "templates/img_number_6/template10.json",6));
        resGroup.add(loadTemplate(context, "t_6_3", "templates/img_number_6/template8.json",6));
        resGroup.add(loadTemplate(context, "t_6_4", "templates/img_number_6/template3.json",6));
        resGroup.add(loadTemplate(context, "t_6_5", "templates/img_number_6/template7.json",6));
        resGroup.add(loadTemplate(context, "t_6_6", "templates/img_number_6/template9.json",6));
        resGroup.add(loadTemplate(context, "t_6_7", "templates/img_number_6/template2.json",6));
        resGroup.add(loadTemplate(context, "t_6_8", "templates/img_number_6/template4.json",6));
        resGroup.add(loadTemplate(context, "t_6_9", "templates/img_number_6/template5.json",6));
        resGroup.add(loadTemplate(context, "t_6_10", "templates/img_number_6/template6.json",6));
        groups.add(resGroup);

        //7
        resGroup=new ArrayList<PuzzleRes>();
        // From image count 7 onward, ids and file numbers match one to one: t_7_n loads
        // templaten.json.
        resGroup.add(loadTemplate(context, "t_7_1","templates/img_number_7/template1.json",7));
        resGroup.add(loadTemplate(context, "t_7_2", "templates/img_number_7/template2.json",7));
        resGroup.add(loadTemplate(context, "t_7_3", "templates/img_number_7/template3.json",7));
        resGroup.add(loadTemplate(context, "t_7_4", "templates/img_number_7/template4.json",7));
        resGroup.add(loadTemplate(context, "t_7_5", "templates/img_number_7/template5.json",7));
        resGroup.add(loadTemplate(context, "t_7_6", "templates/img_number_7/template6.json",7));
        groups.add(resGroup);

        //8
        resGroup=new ArrayList<PuzzleRes>();
        resGroup.add(loadTemplate(context, "t_8_1","templates/img_number_8/template1.json",8));
        resGroup.add(loadTemplate(context, "t_8_2", "templates/img_number_8/template2.json",8));
        resGroup.add(loadTemplate(context, "t_8_3", "templates/img_number_8/template3.json",8));
        resGroup.add(loadTemplate(context, "t_8_4", "templates/img_number_8/template4.json",8));
        resGroup.add(loadTemplate(context, "t_8_5", "templates/img_number_8/template5.json",8));
        resGroup.add(loadTemplate(context, "t_8_6", "templates/img_number_8/template6.json",8));
        groups.add(resGroup);

        //9
        resGroup=new ArrayList<PuzzleRes>();
        resGroup.add(loadTemplate(context, "t_9_1","templates/img_number_9/template1.json",9));
        resGroup.add(loadTemplate(context, "t_9_2", "templates/img_number_9/template2.json",9));
        resGroup.add(loadTemplate(context, "t_9_3", "templates/img_number_9/template3.json",9));
        resGroup.add(loadTemplate(context, "t_9_4", "templates/img_number_9/template4.json",9));
        resGroup.add(loadTemplate(context, "t_9_5", "templates/img_number_9/template5.json",9));
        resGroup.add(loadTemplate(context, "t_9_6", "templates/img_number_9/template6.json",9));
        groups.add(resGroup);

        //10
        resGroup=new ArrayList<PuzzleRes>();
        resGroup.add(loadTemplate(context, "t_10_1","templates/img_number_10/template1.json",10));
        resGroup.add(loadTemplate(context, "t_10_2", "templates/img_number_10/template2.json",10));
        resGroup.add(loadTemplate(context, "t_10_3", "templates/img_number_10/template3.json",10));
        resGroup.add(loadTemplate(context, "t_10_4", "templates/img_number_10/template4.json",10));
        resGroup.add(loadTemplate(context, "t_10_5", "templates/img_number_10/template5.json",10));
        resGroup.add(loadTemplate(context, "t_10_6", "templates/img_number_10/template6.json",10));
        groups.add(resGroup);

        //11
        resGroup=new ArrayList<PuzzleRes>();
        // Groups 11 through 15 each hold five templates, and their ids match their file numbers.
        resGroup.add(loadTemplate(context, "t_11_1","templates/img_number_11/template1.json",11));
        resGroup.add(loadTemplate(context, "t_11_2", "templates/img_number_11/template2.json",11));
        resGroup.add(loadTemplate(context, "t_11_3", "templates/img_number_11/template3.json",11));
        resGroup.add(loadTemplate(context, "t_11_4", "templates/img_number_11/template4.json",11));
        resGroup.add(loadTemplate(context, "t_11_5", "templates/img_number_11/template5.json",11));
        groups.add(resGroup);

        //12
        resGroup=new ArrayList<PuzzleRes>();
        resGroup.add(loadTemplate(context, "t_12_1","templates/img_number_12/template1.json",12));
        resGroup.add(loadTemplate(context, "t_12_2", "templates/img_number_12/template2.json",12));
        resGroup.add(loadTemplate(context, "t_12_3", "templates/img_number_12/template3.json",12));
        resGroup.add(loadTemplate(context, "t_12_4", "templates/img_number_12/template4.json",12));
        resGroup.add(loadTemplate(context, "t_12_5", "templates/img_number_12/template5.json",12));
        groups.add(resGroup);

        //13
        resGroup=new ArrayList<PuzzleRes>();
        resGroup.add(loadTemplate(context, "t_13_1","templates/img_number_13/template1.json",13));
        resGroup.add(loadTemplate(context, "t_13_2", "templates/img_number_13/template2.json",13));
        resGroup.add(loadTemplate(context, "t_13_3", "templates/img_number_13/template3.json",13));
        resGroup.add(loadTemplate(context, "t_13_4", "templates/img_number_13/template4.json",13));
        resGroup.add(loadTemplate(context, "t_13_5", "templates/img_number_13/template5.json",13));
        groups.add(resGroup);

        //14
        resGroup=new ArrayList<PuzzleRes>();
        resGroup.add(loadTemplate(context, "t_14_1","templates/img_number_14/template1.json",14));
        resGroup.add(loadTemplate(context, "t_14_2", "templates/img_number_14/template2.json",14));
        resGroup.add(loadTemplate(context, "t_14_3", "templates/img_number_14/template3.json",14));
        resGroup.add(loadTemplate(context, "t_14_4", "templates/img_number_14/template4.json",14));
        resGroup.add(loadTemplate(context, "t_14_5", "templates/img_number_14/template5.json",14));
        groups.add(resGroup);

        //15
        resGroup=new ArrayList<PuzzleRes>();
        resGroup.add(loadTemplate(context, "t_15_1","templates/img_number_15/template1.json",15));
        resGroup.add(loadTemplate(context, "t_15_2", "templates/img_number_15/template2.json",15));
        resGroup.add(loadTemplate(context, "t_15_3", "templates/img_number_15/template3.json",15));
        resGroup.add(loadTemplate(context, "t_15_4", "templates/img_number_15/template4.json",15));
        resGroup.add(loadTemplate(context, "t_15_5", "templates/img_number_15/template5.json",15));
        // This is the last group, at index 14. getCount returns 15 once this add has run.
        groups.add(resGroup);

    }

    @Override
    public WBRes getRes(int index) {
        return null;
    }
}
