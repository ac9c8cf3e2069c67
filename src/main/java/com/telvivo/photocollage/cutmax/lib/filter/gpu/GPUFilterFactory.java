/*
 * Turns a GPUFilterType into a ready-to-use GPU filter, or a chain of filters, for that type.
 * createFilter reads the constant's ordinal from FilterTypeSwitchMap.caseByOrdinal and switches on
 * the case number it finds there. The nested class fills that table once, in its static
 * initializer. Each case does one of four things: constructs one filter from literals, asks
 * GPUImageFilterCreator to build one (mostly from an asset path), hands a path to GPUFilterGroups,
 * or adds steps to a local list and wraps that list in a GPUImageFilterGroup. Apart from the
 * static table, nothing here is kept between calls, so each call builds new filter objects.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu;

import android.content.Context;
import android.graphics.PointF;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust.GPUImageBrightnessFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust.GPUImageContrastFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust.GPUImageExposureFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust.GPUImageGammaFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust.GPUImageGaussianBlurSimpleFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust.GPUImageGrayscaleFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust.GPUImageHighlightFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust.GPUImageHueFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust.GPUImageRGBFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust.GPUImageSaturationFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust.GPUImageSharpenFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust.GPUImageSoftLightFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust.GPUImageWhiteBalanceFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.advance.GPUImageBeautyFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.advance.GPUImageKuwaharaFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.advance.GPUImageSmoothToonFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageAddBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageChromaKeyBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageColorBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageColorBurnBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageColorDodgeBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageDarkenBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageDifferenceBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageDissolveBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageDivideBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageExclusionBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageHardLightBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageHueBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageLightLeakBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageLightenBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageLinearBurnBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageLuminosityBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageMapBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageMapSelfBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageMultiplyBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageNormalBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageOverlayBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageSaturationBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageScreenBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageSoftLightBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageSourceOverBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageSubtractBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilterGroup;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.mirror.GPUImageMirrorFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImage3x3ConvolutionFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImageABaoFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImageColorFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImageColorInvertFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImageEmbossFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImageLookupFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImageMonochromeFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImageNoFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImageOpacityFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImagePixelationFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImagePosterizeFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImageSepiaFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImageSobelEdgeDetection;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImageToneCurveFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImageToneCurveMapFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.scene.GPUImageSceneLevelControlFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.scene.GPUImageSceneLowSaturationFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.util.PS2GpuImageValueConversion;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette.GPUImageVignetteBrightnessFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette.GPUImageVignetteColorFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette.GPUImageVignetteColorInvertFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette.GPUImageVignetteContrastFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette.GPUImageVignetteExposureFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette.GPUImageVignetteFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette.GPUImageVignetteGammaFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette.GPUImageVignetteGaussianBlurFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette.GPUImageVignetteGrayscaleFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette.GPUImageVignetteHueFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette.GPUImageVignetteMapSelfBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette.GPUImageVignetteSharpenFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette.GPUImageVignetteSingletonBlurFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette.GPUImageVignetteToneCurveFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette.GPUImageVignetteToneCurveMapFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette.GPUImageVignetteZoomBlurFilter;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Has no instance fields and only a static method. The one piece of shared data is the lookup
 * table in the nested FilterTypeSwitchMap, which is written once and afterwards only read by
 * createFilter.
 */
public class GPUFilterFactory {

    /**
     * Returns a newly built filter for type, using the case that caseByOrdinal assigns to type's
     * ordinal. type must not be null, because type.ordinal() dereferences it. context reaches
     * every asset helper, GPUFilterGroups, case 47's getAssets() call and the constructors in
     * cases 288 and 289. Cases that only construct from literals, such as 2 or 112 to 120, never
     * use it. An ordinal whose table entry is still 0 falls to the default branch and throws
     * IllegalStateException. That exception is unchecked, so the signature declares nothing.
     */
    public static GPUImageFilter createFilter(Context context, GPUFilterType type) {
        // This is the center point for the vignette steps of one case, starting at the middle
        // (0.5, 0.5). Cases 58, 60, 61, 65, 81 and 84 overwrite its coordinates before any filter
        // receives it. Cases 59 and 80 overwrite them only after their leading steps, which take
        // no center. The point is created anew on each call, so a case that moves it cannot shift
        // the center used by another call or another filter type.
        PointF centerHalf = new PointF(0.5f, 0.5f);

        // This is a scratch list for the steps of one group. Cases that return a single filter
        // leave it empty. Cases that call GPUFilterGroups pass this same list as both trailing
        // arguments, so steps added earlier in that case (65, 81, 84) travel with it.
        LinkedList<GPUImageFilter> filters = new LinkedList<>();

        // Finds the switch case for this type. Worked example: ordinal 70 falls inside
        // putRange(63, 3, 30), which maps ordinals 63..92 to cases 3..32. Its entry is therefore 3
        // + (70 - 63) = 10, and the switch loads Toaster.acv. The index is always in range,
        // because ordinal() is below values().length, which is also the array's length.
        int caseNumber = FilterTypeSwitchMap.caseByOrdinal[type.ordinal()];
        // These three converted values are computed on every call, including calls whose case
        // ignores them. brightness5 is read by cases 194 and 197, saturationMinus100 by 192, 193
        // and 200, and contrast100 by 189, 193 and 195. The other conversions in cases 188 to 200
        // are written inline where they are used, so changing one of these locals affects only the
        // cases just listed.
        float brightness5 = PS2GpuImageValueConversion.toBrightness(5.0f);
        float saturationMinus100 = PS2GpuImageValueConversion.toSaturation(-100.0f);
        float contrast100 = PS2GpuImageValueConversion.toContrast(100.0f);

        // Each case ends in return or throw, so no case falls through into the next. A new case
        // must end the same way; otherwise it would run on into the case below and add that case's
        // steps to the shared list. Several cases declare locals with the same names, such as
        // levelFilter, secondCorner or thirdCorner. Those cases are wrapped in braces because
        // every case of one switch shares a single scope, and a second declaration of the same
        // name would not compile.
        switch (caseNumber) {
            case 1:
                // Case 1 sends a .jpg map through groupWithAssetFilter with the tone-curve map
                // class. Nothing has been added to the list at this point, so the group holds only
                // what GPUFilterGroups puts into it for this one asset.
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/test/Fotor_yj.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 2:
                // Case 2 constructs GPUImageNoFilter with no arguments and reads no asset, so it
                // behaves the same whatever context is passed.
                return new GPUImageNoFilter();
            case 3:
                // Cases 3 to 10 each load one .acv curve through GPUFilterGroups. The path is a
                // literal asset name, so the spaces in "Buenos Aires.acv" and "Royal Blue.acv"
                // must match the file exactly.
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/curves/acv/7AM.acv", filters, filters);
            case 4:
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/curves/acv/1974.acv", filters, filters);
            case 5:
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/curves/acv/Absinth.acv", filters, filters);
            case 6:
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/curves/acv/Buenos Aires.acv", filters, filters);
            case 7:
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/curves/acv/Denim.acv", filters, filters);
            case 8:
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/curves/acv/Royal Blue.acv", filters, filters);
            case 9:
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/curves/acv/Smoky.acv", filters, filters);
            case 10:
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/curves/acv/Toaster.acv", filters, filters);
            case 11:
                // Cases 11 to 17 each put one screen blend, fed by a numbered bokeh image, into a
                // one-member group. createTwoInputFilterWithBitmap takes its arguments as
                // (context, class, path), while createTwoInputFilterFromAsset takes (context,
                // path, class). Swapping the pair in either call does not compile, because a
                // String and a Class cannot stand in for each other.
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageScreenBlendFilter.class, "filter/bokeh/bokeh1.jpg"));
                return new GPUImageFilterGroup(filters);
            case 12:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageScreenBlendFilter.class, "filter/bokeh/bokeh2.jpg"));
                return new GPUImageFilterGroup(filters);
            case 13:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageScreenBlendFilter.class, "filter/bokeh/bokeh3.jpg"));
                return new GPUImageFilterGroup(filters);
            case 14:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageScreenBlendFilter.class, "filter/bokeh/bokeh4.jpg"));
                return new GPUImageFilterGroup(filters);
            case 15:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageScreenBlendFilter.class, "filter/bokeh/bokeh5.jpg"));
                return new GPUImageFilterGroup(filters);
            case 16:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageScreenBlendFilter.class, "filter/bokeh/bokeh6.jpg"));
                return new GPUImageFilterGroup(filters);
            case 17:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageScreenBlendFilter.class, "filter/bokeh/bokeh7.jpg"));
                return new GPUImageFilterGroup(filters);
            case 18:
                // Case 18 follows the pattern of cases 11 to 17, but it multiplies bokeh8.jpg
                // instead of screening it. When editing this run of cases, check which blend class
                // each bokeh image is paired with rather than assuming screen for all eight.
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageMultiplyBlendFilter.class, "filter/bokeh/bokeh8.jpg"));
                return new GPUImageFilterGroup(filters);
            case 19:
                // Cases 19, 20, 21 and 24 put a saturation-0 filter at the head of the list, ahead
                // of their two texture blends. In case 19, paper.jpg goes through the multiply
                // blend and pencil.jpg through the screen blend. Case 20 gives pencil.jpg the
                // multiply role and screens oldpaper.jpg instead.
                filters.add(new GPUImageSaturationFilter(0f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageMultiplyBlendFilter.class, "filter/art/paper.jpg"));
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageScreenBlendFilter.class, "filter/art/pencil.jpg"));
                return new GPUImageFilterGroup(filters);
            case 20:
                filters.add(new GPUImageSaturationFilter(0f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageMultiplyBlendFilter.class, "filter/art/pencil.jpg"));
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageScreenBlendFilter.class, "filter/art/oldpaper.jpg"));
                return new GPUImageFilterGroup(filters);
            case 21:
                filters.add(new GPUImageSaturationFilter(0f));
                // Case 21 screens both pencil.jpg and colorpencil.jpg, so unlike cases 19 and 20
                // its list has no multiply blend.
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageScreenBlendFilter.class, "filter/art/pencil.jpg"));
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageScreenBlendFilter.class, "filter/art/colorpencil.jpg"));
                return new GPUImageFilterGroup(filters);
            case 22:
                // Cases 22 and 23 have no saturation step. Each list holds a screen blend of one
                // texture (blot.jpg or spot.jpg) followed by a multiply blend of a paper image
                // (kraft.jpg or oldpaper2.jpg).
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageScreenBlendFilter.class, "filter/art/blot.jpg"));
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageMultiplyBlendFilter.class, "filter/art/kraft.jpg"));
                return new GPUImageFilterGroup(filters);
            case 23:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageScreenBlendFilter.class, "filter/art/spot.jpg"));
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageMultiplyBlendFilter.class, "filter/art/oldpaper2.jpg"));
                return new GPUImageFilterGroup(filters);
            case 24:
                // Case 24 uses the same three-step shape as case 19: saturation 0 first, then a
                // screen blend of moviespot.jpg, then a multiply blend of oldmovie.jpg.
                filters.add(new GPUImageSaturationFilter(0f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageScreenBlendFilter.class, "filter/art/moviespot.jpg"));
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageMultiplyBlendFilter.class, "filter/art/oldmovie.jpg"));
                return new GPUImageFilterGroup(filters);
            case 25:
                // Cases 25 to 32 multiply a lens .png and return it inside a one-member
                // GPUImageFilterGroup. Cases 33 to 41 instead return the tone-curve filter itself
                // with no group around it. Code that tests whether the result is a
                // GPUImageFilterGroup will therefore see different classes for these two ranges.
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageMultiplyBlendFilter.class, "filter/lens/1974.png"));
                return new GPUImageFilterGroup(filters);
            case 26:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageMultiplyBlendFilter.class, "filter/lens/absinth02.png"));
                return new GPUImageFilterGroup(filters);
            case 27:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageMultiplyBlendFilter.class, "filter/lens/buenos_aires.png"));
                return new GPUImageFilterGroup(filters);
            case 28:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageMultiplyBlendFilter.class, "filter/lens/denim.png"));
                return new GPUImageFilterGroup(filters);
            case 29:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageMultiplyBlendFilter.class, "filter/lens/denim02.png"));
                return new GPUImageFilterGroup(filters);
            case 30:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageMultiplyBlendFilter.class, "filter/lens/royalblue.png"));
                return new GPUImageFilterGroup(filters);
            case 31:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageMultiplyBlendFilter.class, "filter/lens/smoky.png"));
                return new GPUImageFilterGroup(filters);
            case 32:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageMultiplyBlendFilter.class, "filter/lens/toaster.png"));
                return new GPUImageFilterGroup(filters);
            case 33:
                // Cases 33 to 41, 43 to 46 and 49 to 53 return whatever createDatToneCurveFilter
                // returns, and the .dat path is the only thing that differs between them. Cases 42
                // and 48 put the same kind of filter into a list so that a second step can follow
                // it.
                return GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/banbo.dat");
            case 34:
                return GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/better_skin.dat");
            case 35:
                return GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/deep_white.dat");
            case 36:
                return GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/HDR.dat");
            case 37:
                return GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/jingdianHDR.dat");
            case 38:
                return GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/natural_white.dat");
            case 39:
                return GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/skin_smooth.dat");
            case 40:
                return GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/sunny.dat");
            case 41:
                return GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/sweety.dat");
            case 42:
                filters.add(GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/zi_ran.dat"));
                // The soft-light filter gets three literal arguments here. Case 112 uses its
                // no-argument constructor instead, so the two cases do not share parameters.
                filters.add(new GPUImageSoftLightFilter(0.002f, -0.2f, 0.8f));
                return new GPUImageFilterGroup(filters);
            case 43:
                return GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/lake_path.dat");
            case 44:
                return GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/lan_diao.dat");
            case 45:
                return GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/xiao_zhen.dat");
            case 46:
                return GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/lomo_path.dat");
            case 47: {
                // The two curve filters are built by hand rather than through
                // createDatToneCurveFilter. That helper takes only a context and a path, while
                // these need vignette parameters and, for the first one, the invert flag.
                GPUImageVignetteToneCurveFilter pathCurveFilter = new GPUImageVignetteToneCurveFilter(centerHalf, 0.2f, 0.75f);
                // If opening lomo_path.dat throws IOException, the stack trace is printed and the
                // method carries on. The filter still receives its file type and invert flag and
                // is still added to the list. The second curve's load is attempted independently.
                // An IOException from either load never reaches the caller.
                try {
                    pathCurveFilter.setFromCurveFileInputStream(context.getAssets().open("filter/Dat/lomo_path.dat"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                pathCurveFilter.setCurveFileType("dat");
                // Only the first curve filter gets setInvert(Boolean.TRUE). The second filter has
                // no setInvert call, so it keeps whatever its constructor set.
                pathCurveFilter.setInvert(Boolean.TRUE);
                filters.add(pathCurveFilter);
                // This brightness vignette sits between the two curve filters and uses the unmoved
                // (0.5, 0.5) center. Its four numbers match the second step of case 58, although
                // case 58 moves its center first.
                filters.add(new GPUImageVignetteBrightnessFilter(centerHalf, 0.0f, -0.2f, 0.3f, 0.75f));
                // The second curve filter's second constructor argument is 0.3, where the first
                // curve's is 0.2, and it reads lomo.dat rather than lomo_path.dat. As with the
                // first curve, a failure to open the asset is only printed.
                GPUImageVignetteToneCurveFilter lomoCurveFilter = new GPUImageVignetteToneCurveFilter(centerHalf, 0.3f, 0.75f);
                try {
                    lomoCurveFilter.setFromCurveFileInputStream(context.getAssets().open("filter/Dat/lomo.dat"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                lomoCurveFilter.setCurveFileType("dat");
                filters.add(lomoCurveFilter);
                return new GPUImageFilterGroup(filters);
            }
            case 48:
                // Case 48 puts the hei_bai curve first and a saturation-0 filter after it. That is
                // the same curve-then-saturation order as case 71, and the reverse of the
                // saturation-first order in cases 83 and 85 onward.
                filters.add(GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/hei_bai.dat"));
                filters.add(new GPUImageSaturationFilter(0f));
                return new GPUImageFilterGroup(filters);
            case 49:
                return GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/wei_mei.dat");
            case 50:
                return GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/shen_lan.dat");
            case 51:
                return GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/qing_xin.dat");
            case 52:
                return GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/fen_nen.dat");
            case 53:
                return GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/qiu_se.dat");
            case 54:
                // Case 54 puts contrast 0.85 and saturation 0.75 ahead of a brightness vignette at
                // the middle point. Two tone-curve filters follow, each created by its own
                // createDatToneCurveFilter call on hui_yi.dat. Of all the .dat cases, this is the
                // only one with five steps.
                filters.add(new GPUImageContrastFilter(0.85f));
                filters.add(new GPUImageSaturationFilter(0.75f));
                filters.add(new GPUImageVignetteBrightnessFilter(centerHalf, -0.1f, -0.3f, 0.3f, 0.75f));
                filters.add(GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/hui_yi.dat"));
                filters.add(GPUImageFilterCreator.createDatToneCurveFilter(context, "filter/Dat/hui_yi.dat"));
                return new GPUImageFilterGroup(filters);
            case 55:
                // Cases 55 and 56 get their data differently. Case 55 constructs
                // GPUImageABaoFilter with no asset. Case 56 pairs abao.png with the lookup filter
                // class through createTwoInputFilterFromAsset. Case 57 uses that same helper for
                // rixi.png and then appends a brightness filter at -0.1.
                return new GPUImageABaoFilter();
            case 56:
                return GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Dat/abao.png", GPUImageLookupFilter.class);
            case 57:
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Dat/rixi.png", GPUImageLookupFilter.class));
                filters.add(new GPUImageBrightnessFilter(-0.1f));
                return new GPUImageFilterGroup(filters);
            case 58:
                // The center moves to (0.55, 0.45) before any filter in this case receives
                // centerHalf. Both vignette map filters and the brightness vignette are therefore
                // constructed with the moved point. Cases 60 and 65 use the same coordinates.
                centerHalf.x = 0.55f;
                centerHalf.y = 0.45f;
                filters.add(new GPUImageContrastFilter(1.1f));
                filters.add(GPUImageFilterCreator.createVignetteFilter(context, "filter/Classic/Gloss/map.png", centerHalf, 0.2f, 0.75f, GPUImageVignetteToneCurveMapFilter.class));
                filters.add(new GPUImageVignetteBrightnessFilter(centerHalf, 0.0f, -0.2f, 0.3f, 0.75f));
                filters.add(GPUImageFilterCreator.createVignetteFilter(context, "filter/Classic/Gloss/overlay_map.png", centerHalf, 0.3f, 0.75f, GPUImageVignetteMapSelfBlendFilter.class));
                return new GPUImageFilterGroup(filters);
            case 59: {
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Classic/Versa/colorGradient.png", GPUImageToneCurveMapFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Classic/Versa/colorOverlay.png", GPUImageMapSelfBlendFilter.class));
                // The two Versa asset filters take no center, so they are added before centerHalf
                // is moved to (0.3, 0.48) for the first brightness spot. The second and third
                // spots each get their own PointF, so the three spot centers are separate objects
                // with their own coordinates.
                centerHalf.x = 0.3f;
                centerHalf.y = 0.48f;
                filters.add(new GPUImageVignetteBrightnessFilter(centerHalf, 0.08f, 0.0f, 0.1f, 0.25f));
                PointF secondCorner = new PointF(0.6f, 0.55f);
                filters.add(new GPUImageVignetteBrightnessFilter(secondCorner, 0.05f, 0.0f, 0.1f, 0.2f));
                PointF thirdCorner = new PointF(0.53f, 0.99f);
                filters.add(new GPUImageVignetteBrightnessFilter(thirdCorner, 0.1f, 0.0f, 0.1f, 0.25f));
                return new GPUImageFilterGroup(filters);
            }
            case 60:
                // Case 60 repeats the first three steps of case 58 with the Listless map. Its
                // brightness vignette differs only in its second and third values, 0.05 and -0.27
                // instead of 0.0 and -0.2, and it has no overlay self-blend step.
                centerHalf.x = 0.55f;
                centerHalf.y = 0.45f;
                filters.add(new GPUImageContrastFilter(1.1f));
                filters.add(GPUImageFilterCreator.createVignetteFilter(context, "filter/Classic/Listless/map.png", centerHalf, 0.2f, 0.75f, GPUImageVignetteToneCurveMapFilter.class));
                filters.add(new GPUImageVignetteBrightnessFilter(centerHalf, 0.05f, -0.27f, 0.3f, 0.75f));
                return new GPUImageFilterGroup(filters);
            case 61:
                // Case 61 moves the center to (0.6, 0.65). Its Icy map goes through
                // createTwoInputFilterFromAsset, not createVignetteFilter, so the brightness
                // vignette is the only step built with that center.
                centerHalf.x = 0.6f;
                centerHalf.y = 0.65f;
                filters.add(new GPUImageContrastFilter(1.1f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Classic/Icy/map.png", GPUImageToneCurveMapFilter.class));
                filters.add(new GPUImageVignetteBrightnessFilter(centerHalf, 0.09f, -0.2f, 0.3f, 0.8f));
                return new GPUImageFilterGroup(filters);
            case 62:
                // Case 62 has no vignette step and never passes centerHalf. Its list holds a
                // tone-curve map and a self-blend map from the Fade folder, followed by a
                // brightness of 0.02.
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Classic/Fade/map.png", GPUImageToneCurveMapFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Classic/Fade/gradient_map.png", GPUImageMapSelfBlendFilter.class));
                filters.add(new GPUImageBrightnessFilter(0.02f));
                return new GPUImageFilterGroup(filters);
            case 63:
                // Cases 63 and 64 build their brightness vignettes with the same four numbers
                // (0.1, -0.25, 0.3, 0.75). In case 63 the vignette is the first list entry. In
                // case 64 it sits between the soft-light self-blend and the tone-curve map.
                filters.add(new GPUImageVignetteBrightnessFilter(centerHalf, 0.1f, -0.25f, 0.3f, 0.75f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Film/Kuc100/map.png", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 64:
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Classic/Mild/soft_light.png", GPUImageMapSelfBlendFilter.class));
                filters.add(new GPUImageVignetteBrightnessFilter(centerHalf, 0.1f, -0.25f, 0.3f, 0.75f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Classic/Mild/map.png", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 65:
                // The contrast, vignette and saturation steps reach the result only through the
                // list handed to groupWithAssetFilter below. The Selium map itself is supplied by
                // GPUFilterGroups.
                centerHalf.x = 0.55f;
                centerHalf.y = 0.45f;
                filters.add(new GPUImageContrastFilter(1.1f));
                filters.add(new GPUImageVignetteBrightnessFilter(centerHalf, 0.18f, -0.2f, 0.2f, 0.75f));
                filters.add(new GPUImageSaturationFilter(0f));
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/BW/Selium/willowMap.png", GPUImageToneCurveMapFilter.class, filters, filters);
            case 66:
                // Case 66 puts two center-based steps, a brightness vignette and a sharpen
                // vignette, between two Agx100 assets. Both vignettes use the unmoved middle
                // point. The vignette_map image closes the list as a self-blend, not as a
                // tone-curve map.
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Film/Agx100/map.png", GPUImageToneCurveMapFilter.class));
                filters.add(new GPUImageVignetteBrightnessFilter(centerHalf, 0.06f, -0.2f, 0.2f, 0.75f));
                filters.add(new GPUImageVignetteSharpenFilter(centerHalf, 0.3f, 0.0f, 0.3f, 0.75f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Film/Agx100/vignette_map.png", GPUImageMapSelfBlendFilter.class));
                return new GPUImageFilterGroup(filters);
            case 67:
                // Case 67 lists three tone-curve maps from the Weson folder, then the map_2d
                // self-blend, then a brightness vignette at the middle point. The three maps share
                // a filter class and differ only in their asset path.
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Vintage/Weson/curves_map.png", GPUImageToneCurveMapFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Vintage/Weson/overlay_map.png", GPUImageToneCurveMapFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Vintage/Weson/blowout_map.png", GPUImageToneCurveMapFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Vintage/Weson/map_2d.png", GPUImageMapSelfBlendFilter.class));
                filters.add(new GPUImageVignetteBrightnessFilter(centerHalf, 0.12f, -0.3f, 0.2f, 0.75f));
                return new GPUImageFilterGroup(filters);
            case 68:
                // Case 68 has the same vignette-then-map order as case 63, with vignette values
                // (0.12, -0.2, 0.2, 0.75) and the Lethe map.
                filters.add(new GPUImageVignetteBrightnessFilter(centerHalf, 0.12f, -0.2f, 0.2f, 0.75f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Vintage/Lethe/map.png", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 69:
                // Case 69 builds the Vigour map through createVignetteFilter with 0.3 and 0.75 and
                // the middle center. It then adds a brightness vignette and a plain two-input
                // tone-curve map for color_shift_map.png. The first two steps take the center; the
                // color shift map does not.
                filters.add(GPUImageFilterCreator.createVignetteFilter(context, "filter/Classic/Vigour/map.png", centerHalf, 0.3f, 0.75f, GPUImageVignetteToneCurveMapFilter.class));
                filters.add(new GPUImageVignetteBrightnessFilter(centerHalf, 0.16f, -0.2f, 0.2f, 0.75f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Classic/Vigour/color_shift_map.png", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 70:
                // Case 70 lists three tone-curve maps from the Drama folder and then a saturation
                // filter at 0.6. No step in this case takes a center.
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Classic/Drama/luma_map.png", GPUImageToneCurveMapFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Classic/Drama/blowout_map.png", GPUImageToneCurveMapFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Classic/Drama/map.png", GPUImageToneCurveMapFilter.class));
                filters.add(new GPUImageSaturationFilter(0.6f));
                return new GPUImageFilterGroup(filters);
            case 71:
                // Case 71 places the Kopan map before its saturation-0 step, the same order as
                // case 48 and the opposite of cases 83 and 85 to 87.
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/BW/Kopan/map.png", GPUImageToneCurveMapFilter.class));
                filters.add(new GPUImageSaturationFilter(0f));
                return new GPUImageFilterGroup(filters);
            case 72:
                // Cases 72 to 76 differ only in the map path. The list is still empty, so each
                // result holds only what GPUFilterGroups builds around that one .png.
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Classic/Pale/map.png", GPUImageToneCurveMapFilter.class, filters, filters);
            case 73:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Classic/Passion/map.png", GPUImageToneCurveMapFilter.class, filters, filters);
            case 74:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Classic/Pizazz/map.png", GPUImageToneCurveMapFilter.class, filters, filters);
            case 75:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Era/1977/map.png", GPUImageToneCurveMapFilter.class, filters, filters);
            case 76:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Classic/Alone/map.png", GPUImageToneCurveMapFilter.class, filters, filters);
            case 77:
                // Case 77 builds its own group of four steps and ends with the Era 1970 map. Case
                // 79 passes the same map to GPUFilterGroups with an empty list. The two types
                // therefore share an asset but not the saturation, contrast and vignette steps
                // that come first here.
                filters.add(new GPUImageSaturationFilter(0.7f));
                filters.add(new GPUImageContrastFilter(1.1f));
                filters.add(new GPUImageVignetteBrightnessFilter(centerHalf, 0.18f, -0.2f, 0.2f, 0.75f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Era/1970/map.png", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 78:
                // Case 78 loads its curve from filter/Era/1974/1974.acv. That is a different path
                // from filter/curves/acv/1974.acv, which case 4 uses.
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/Era/1974/1974.acv", filters, filters);
            case 79:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Era/1970/map.png", GPUImageToneCurveMapFilter.class, filters, filters);
            case 80:
                // Case 80 adds saturation 0 and exposure -0.5 first; neither takes a center. It
                // then moves centerHalf to (0.35, 0.35) for the exposure, contrast and sharpen
                // vignettes. Its closing curve comes from createToneCurveFilter with an .acv path,
                // not from a .dat file.
                filters.add(new GPUImageSaturationFilter(0f));
                filters.add(new GPUImageExposureFilter(-0.5f));
                centerHalf.x = 0.35f;
                centerHalf.y = 0.35f;
                filters.add(new GPUImageVignetteExposureFilter(centerHalf, 0.2f, -0.5f, 0.4f, 0.85f));
                filters.add(new GPUImageVignetteContrastFilter(centerHalf, 0.7f, 1.2f, 0.2f, 0.75f));
                filters.add(new GPUImageVignetteSharpenFilter(centerHalf, 0.18f, -0.45f, 0.2f, 0.75f));
                filters.add(GPUImageFilterCreator.createToneCurveFilter(context, "filter/BW/BWRetro/BWRetro.acv"));
                return new GPUImageFilterGroup(filters);
            case 81:
                // Case 81 uses the same three steps and vignette values as case 65, but with the
                // center at (0.35, 0.35) instead of (0.55, 0.45) and the ashby tonemap as the
                // asset for groupWithAssetFilter.
                centerHalf.x = 0.35f;
                centerHalf.y = 0.35f;
                filters.add(new GPUImageContrastFilter(1.1f));
                filters.add(new GPUImageVignetteBrightnessFilter(centerHalf, 0.18f, -0.2f, 0.2f, 0.75f));
                filters.add(new GPUImageSaturationFilter(0f));
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/BW/ashby/tonemap.png", GPUImageToneCurveMapFilter.class, filters, filters);
            case 82:
                // Case 82 adds nothing to the list before handing over brooklyn/curves.png, so its
                // group has none of the contrast, vignette or saturation steps that cases 81 and
                // 84 pass along.
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/BW/brooklyn/curves.png", GPUImageToneCurveMapFilter.class, filters, filters);
            case 83:
                // Cases 83, 85 to 87, 89 to 93, 97, 98 and 111 share one shape. A saturation-0
                // filter comes first, then a tone-curve map from createTwoInputFilterFromAsset,
                // both wrapped in a new group. Only the asset path changes, so a change to that
                // shape has to be repeated in each of these cases.
                filters.add(new GPUImageSaturationFilter(0f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/BW/charmes/map.png", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 84: {
                // This mirrors case 59 with three brightness spots, but at other centers, followed
                // by saturation 0. The Glacial1 map comes from GPUFilterGroups through the shared
                // list.
                centerHalf.x = 0.3f;
                centerHalf.y = 0.18f;
                filters.add(new GPUImageVignetteBrightnessFilter(centerHalf, 0.08f, 0.0f, 0.1f, 0.25f));
                PointF secondCorner = new PointF(0.45f, 0.55f);
                filters.add(new GPUImageVignetteBrightnessFilter(secondCorner, 0.05f, 0.0f, 0.1f, 0.2f));
                PointF thirdCorner = new PointF(0.83f, 0.99f);
                filters.add(new GPUImageVignetteBrightnessFilter(thirdCorner, 0.1f, 0.0f, 0.1f, 0.25f));
                filters.add(new GPUImageSaturationFilter(0f));
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/BW/clarendon/Glacial1.png", GPUImageToneCurveMapFilter.class, filters, filters);
            }
            case 85:
                filters.add(new GPUImageSaturationFilter(0f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/BW/dogpatch/curves1.png", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 86:
                filters.add(new GPUImageSaturationFilter(0f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/BW/gingham/curves1.png", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 87:
                filters.add(new GPUImageSaturationFilter(0f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/BW/ginza/curves1.png", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 88:
                // Like case 82, case 88 passes its map to GPUFilterGroups with an empty list
                // instead of adding a saturation step of its own.
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/BW/helena/epic_1.png", GPUImageToneCurveMapFilter.class, filters, filters);
            case 89:
                filters.add(new GPUImageSaturationFilter(0f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/BW/maven/Lansdowne1.png", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 90:
                filters.add(new GPUImageSaturationFilter(0f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/BW/moon/curves1.png", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 91:
                filters.add(new GPUImageSaturationFilter(0f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/BW/skyline/curves.png", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 92:
                filters.add(new GPUImageSaturationFilter(0f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/BW/stinson/curves.png", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 93:
                filters.add(new GPUImageSaturationFilter(0f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/BW/vesper/map.png", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 94:
                // Cases 94 to 96 and 99 to 110 pass .jpg maps from Vintage/more to GPUFilterGroups
                // with the tone-curve map class and an empty list. Cases 97, 98 and 111 from the
                // same folder build their own saturation-first group instead.
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Vintage/more/A4.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 95:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Vintage/more/A5.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 96:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Vintage/more/A6.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 97:
                filters.add(new GPUImageSaturationFilter(0f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Vintage/more/B1.jpg", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 98:
                filters.add(new GPUImageSaturationFilter(0f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Vintage/more/B5.jpg", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 99:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Vintage/more/C1.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 100:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Vintage/more/F2.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 101:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Vintage/more/G3.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 102:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Vintage/more/HB1.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 103:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Vintage/more/HB2.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 104:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Vintage/more/M3.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 105:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Vintage/more/M5.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 106:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Vintage/more/P5.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 107:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Vintage/more/SE1.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 108:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Vintage/more/SE2.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 109:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Vintage/more/SE3.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 110:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Vintage/more/T1.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 111:
                filters.add(new GPUImageSaturationFilter(0f));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/Vintage/more/X1.jpg", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 112:
                // Cases 112 to 120 each return one adjustment filter built with its no-argument
                // constructor. Every parameter keeps that class's default, and neither an asset
                // nor context is involved.
                return new GPUImageSoftLightFilter();
            case 113:
                return new GPUImageGaussianBlurSimpleFilter();
            case 114:
                return new GPUImageContrastFilter();
            case 115:
                return new GPUImageGammaFilter();
            case 116:
                return new GPUImageBrightnessFilter();
            case 117:
                return new GPUImageSharpenFilter();
            case 118:
                return new GPUImageSaturationFilter();
            case 119:
                return new GPUImageExposureFilter();
            case 120:
                return new GPUImageWhiteBalanceFilter();
            case 121:
                // Case 121 passes a three-element float array, the middle point, and 0.3 and 0.75
                // as the last two arguments. Cases 47, 146 and 288 use the same pair of numbers.
                return new GPUImageVignetteColorFilter(new float[]{0.0f, 0.0f, 0.0f}, centerHalf, 0.3f, 0.75f);
            case 122:
                // Case 122, like cases 150 to 172, calls createTwoInputFilter with a class and no
                // asset path. Any second input is therefore chosen inside GPUImageFilterCreator,
                // unlike the FromAsset and WithBitmap variants, which receive a path here.
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageToneCurveMapFilter.class);
            case 123:
                // Cases 123 and 124 construct the map blend classes directly with no arguments,
                // instead of going through the asset helper used for map images in earlier cases.
                return new GPUImageMapSelfBlendFilter();
            case 124:
                return new GPUImageMapBlendFilter();
            case 125:
                return new GPUImageColorInvertFilter();
            case 126:
                return new GPUImagePixelationFilter();
            case 127:
                return new GPUImageHueFilter();
            case 128:
                return new GPUImageSepiaFilter();
            case 129:
                return new GPUImageSobelEdgeDetection();
            case 130:
                // Case 130 sets an explicit kernel on a new convolution filter. The array holds
                // nine values, written three per line. Each group of three sums to zero, so the
                // nine together sum to zero and a region of constant color gives a weighted sum of
                // zero. The middle value of each group is zero.
                GPUImage3x3ConvolutionFilter i3x3Filter = new GPUImage3x3ConvolutionFilter();
                i3x3Filter.setConvolutionKernel(new float[]{
                        -1.0f, 0.0f, 1.0f,
                        -2.0f, 0.0f, 2.0f,
                        -1.0f, 0.0f, 1.0f
                });
                return i3x3Filter;
            case 131:
                return new GPUImageEmbossFilter();
            case 132:
                return new GPUImagePosterizeFilter();
            case 133: {
                // Case 133 builds its own list instead of using filters, which stays empty and is
                // discarded. Each blur is a separate instance with the same argument. The group
                // therefore holds five distinct objects rather than one object added five times.
                LinkedList<GPUImageFilter> blurFilters = new LinkedList<>();
                blurFilters.add(new GPUImageGaussianBlurSimpleFilter(0.001953125f));
                blurFilters.add(new GPUImageGaussianBlurSimpleFilter(0.001953125f));
                blurFilters.add(new GPUImageGaussianBlurSimpleFilter(0.001953125f));
                blurFilters.add(new GPUImageGaussianBlurSimpleFilter(0.001953125f));
                blurFilters.add(new GPUImageGaussianBlurSimpleFilter(0.001953125f));
                return new GPUImageFilterGroup(blurFilters);
            }
            case 134:
                // Cases 134 to 137 pass explicit literals: highlight (0.0, 1.0), monochrome with
                // 1.0 and a four-element float array, opacity 1.0, and an RGB filter with three
                // factors of 1.0.
                return new GPUImageHighlightFilter(0.0f, 1.0f);
            case 135:
                return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
            case 136:
                return new GPUImageOpacityFilter(1.0f);
            case 137:
                return new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
            case 138:
                return new GPUImageToneCurveFilter();
            case 139:
                // Cases 139 to 146 and 148 each return one vignette filter centered at the unmoved
                // (0.5, 0.5). Most end with 0.2 and 0.75; case 146 ends with 0.3 and 0.75. The two
                // middle values are specific to each filter class and are passed unchanged.
                return new GPUImageVignetteBrightnessFilter(centerHalf, 0.12f, -0.3f, 0.2f, 0.75f);
            case 140:
                return new GPUImageVignetteColorInvertFilter(centerHalf, 0.0f, 1.0f, 0.2f, 0.75f);
            case 141:
                return new GPUImageVignetteContrastFilter(centerHalf, 0.9f, 1.5f, 0.2f, 0.75f);
            case 142:
                return new GPUImageVignetteExposureFilter(centerHalf, 0.2f, -0.5f, 0.2f, 0.75f);
            case 143:
                return new GPUImageVignetteGammaFilter(centerHalf, 0.9f, 1.5f, 0.2f, 0.75f);
            case 144:
                return new GPUImageVignetteGaussianBlurFilter(centerHalf, 0.0f, 0.0026041667f, 0.2f, 0.75f);
            case 145:
                return new GPUImageVignetteGrayscaleFilter(centerHalf, 1.2f, 0.0f, 0.2f, 0.75f);
            case 146:
                return new GPUImageVignetteHueFilter(centerHalf, 0.0f, 60.0f, 0.3f, 0.75f);
            case 147:
                return GPUImageFilterCreator.createVignetteFilter(context, "", centerHalf, 0.2f, 0.75f, GPUImageVignetteMapSelfBlendFilter.class);
            case 148:
                return new GPUImageVignetteSharpenFilter(centerHalf, 0.3f, -0.7f, 0.2f, 0.75f);
            case 149:
                return GPUImageFilterCreator.createVignetteFilter(context, "", centerHalf, 0.2f, 0.75f, GPUImageVignetteToneCurveMapFilter.class);
            case 150:
                // Cases 150 to 172 each map one type to a blend class through
                // createTwoInputFilter. That helper takes only context and a class, so none of
                // these cases names an image.
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageDifferenceBlendFilter.class);
            case 151:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageSourceOverBlendFilter.class);
            case 152:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageColorBurnBlendFilter.class);
            case 153:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageColorDodgeBlendFilter.class);
            case 154:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageDarkenBlendFilter.class);
            case 155:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageDissolveBlendFilter.class);
            case 156:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageExclusionBlendFilter.class);
            case 157:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageHardLightBlendFilter.class);
            case 158:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageLightenBlendFilter.class);
            case 159:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageAddBlendFilter.class);
            case 160:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageDivideBlendFilter.class);
            case 161:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageMultiplyBlendFilter.class);
            case 162:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageOverlayBlendFilter.class);
            case 163:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageScreenBlendFilter.class);
            case 164:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageColorBlendFilter.class);
            case 165:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageHueBlendFilter.class);
            case 166:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageSaturationBlendFilter.class);
            case 167:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageLuminosityBlendFilter.class);
            case 168:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageLinearBurnBlendFilter.class);
            case 169:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageSoftLightBlendFilter.class);
            case 170:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageSubtractBlendFilter.class);
            case 171:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageChromaKeyBlendFilter.class);
            case 172:
                return GPUImageFilterCreator.createTwoInputFilter(context, GPUImageNormalBlendFilter.class);
            case 173:
                // Cases 173 to 187 are fixed presets of plain adjustment filters. Each list starts
                // with brightness, saturation, contrast, sharpen and white balance, in that order.
                // Case 173 then adds a highlight filter and a vignette. Cases 174 and 175 add a
                // highlight filter only. Cases 176 to 178 stop after white balance. Cases 179 to
                // 187 add a vignette and an RGB filter.
                filters.add(new GPUImageBrightnessFilter(0.05f));
                filters.add(new GPUImageSaturationFilter(1.1582757f));
                filters.add(new GPUImageContrastFilter(1.4586205f));
                filters.add(new GPUImageSharpenFilter(0.4229886f));
                filters.add(new GPUImageWhiteBalanceFilter(5270.1147f));
                filters.add(new GPUImageHighlightFilter(0.37659633f, 0.6542146f));
                filters.add(new GPUImageVignetteFilter(1.0161124f));
                return new GPUImageFilterGroup(filters);
            case 174:
                // Across the preset cases the white balance argument ranges from 4267.241 (case
                // 187) to 7467.6724 (case 180). Case 174 uses 6504.31.
                filters.add(new GPUImageBrightnessFilter(0.059866f));
                filters.add(new GPUImageSaturationFilter(1.1310344f));
                filters.add(new GPUImageContrastFilter(1.1677182f));
                filters.add(new GPUImageSharpenFilter(0.5f));
                filters.add(new GPUImageWhiteBalanceFilter(6504.31f));
                filters.add(new GPUImageHighlightFilter(0.2095685f, 0.8061302f));
                return new GPUImageFilterGroup(filters);
            case 175:
                filters.add(new GPUImageBrightnessFilter(0.1591954f));
                filters.add(new GPUImageSaturationFilter(1.379885f));
                filters.add(new GPUImageContrastFilter(1.265517f));
                filters.add(new GPUImageSharpenFilter(0.5287356f));
                filters.add(new GPUImageWhiteBalanceFilter(5133.6206f));
                filters.add(new GPUImageHighlightFilter(0.26747108f, 0.643678f));
                return new GPUImageFilterGroup(filters);
            case 176:
                // Cases 176, 177 and 178 have exactly five steps and no highlight, vignette or RGB
                // filter. Case 178 uses shorter literals, such as 0.066 and 4500.0, than its
                // neighbours.
                filters.add(new GPUImageBrightnessFilter(0.0655174f));
                filters.add(new GPUImageSaturationFilter(1.7224138f));
                filters.add(new GPUImageContrastFilter(1.2310346f));
                filters.add(new GPUImageSharpenFilter(0.2804598f));
                filters.add(new GPUImageWhiteBalanceFilter(6778.736f));
                return new GPUImageFilterGroup(filters);
            case 177:
                filters.add(new GPUImageBrightnessFilter(0.020115f));
                filters.add(new GPUImageSaturationFilter(1.2752872f));
                filters.add(new GPUImageContrastFilter(1.1448278f));
                filters.add(new GPUImageSharpenFilter(0.5632186f));
                filters.add(new GPUImageWhiteBalanceFilter(5321.839f));
                return new GPUImageFilterGroup(filters);
            case 178:
                filters.add(new GPUImageBrightnessFilter(0.066f));
                filters.add(new GPUImageSaturationFilter(1.411f));
                filters.add(new GPUImageContrastFilter(1.231f));
                filters.add(new GPUImageSharpenFilter(0.28f));
                filters.add(new GPUImageWhiteBalanceFilter(4500.0f));
                return new GPUImageFilterGroup(filters);
            case 179:
                // Cases 179 to 187 add GPUImageVignetteFilter with one value and GPUImageRGBFilter
                // with three factors after white balance. Factors above 1.0, such as 1.649425 in
                // case 186, are passed as written.
                filters.add(new GPUImageBrightnessFilter(0.06752875f));
                filters.add(new GPUImageSaturationFilter(1.547414f));
                filters.add(new GPUImageContrastFilter(1.2873555f));
                filters.add(new GPUImageSharpenFilter(0.48850575f));
                filters.add(new GPUImageWhiteBalanceFilter(5639.368f));
                filters.add(new GPUImageVignetteFilter(0.9181035f));
                filters.add(new GPUImageRGBFilter(1.0948275f, 1.1954023f, 0.98563224f));
                return new GPUImageFilterGroup(filters);
            case 180:
                filters.add(new GPUImageBrightnessFilter(0.0890805f));
                filters.add(new GPUImageSaturationFilter(1.1163793f));
                filters.add(new GPUImageContrastFilter(1.2270114f));
                filters.add(new GPUImageSharpenFilter(0.534483f));
                filters.add(new GPUImageWhiteBalanceFilter(7467.6724f));
                filters.add(new GPUImageVignetteFilter(1.3275863f));
                filters.add(new GPUImageRGBFilter(1.1666665f, 1.0790232f, 0.7557467f));
                return new GPUImageFilterGroup(filters);
            case 181:
                filters.add(new GPUImageBrightnessFilter(0.10201175f));
                filters.add(new GPUImageSaturationFilter(1.2844827f));
                filters.add(new GPUImageContrastFilter(1.2356323f));
                filters.add(new GPUImageSharpenFilter(0.5114945f));
                filters.add(new GPUImageWhiteBalanceFilter(6734.9136f));
                filters.add(new GPUImageVignetteFilter(1.3265085f));
                filters.add(new GPUImageRGBFilter(1.2715517f, 1.0488505f, 1.0272988f));
                return new GPUImageFilterGroup(filters);
            case 182:
                filters.add(new GPUImageBrightnessFilter(0.0416665f));
                filters.add(new GPUImageSaturationFilter(1.086207f));
                filters.add(new GPUImageContrastFilter(0.988506f));
                filters.add(new GPUImageSharpenFilter(0.37931025f));
                filters.add(new GPUImageWhiteBalanceFilter(4400.1436f));
                filters.add(new GPUImageVignetteFilter(1.3394397f));
                filters.add(new GPUImageRGBFilter(1.0114943f, 1.0100574f, 1.0847702f));
                return new GPUImageFilterGroup(filters);
            case 183:
                filters.add(new GPUImageBrightnessFilter(0.068966f));
                filters.add(new GPUImageSaturationFilter(0.810345f));
                filters.add(new GPUImageContrastFilter(1.16092f));
                filters.add(new GPUImageSharpenFilter(0.344828f));
                filters.add(new GPUImageWhiteBalanceFilter(6522.9883f));
                filters.add(new GPUImageVignetteFilter(1.112069f));
                filters.add(new GPUImageRGBFilter(1.316092f, 1.086207f, 0.867816f));
                return new GPUImageFilterGroup(filters);
            case 184:
                // Cases 184, 185 and 186 use identical brightness, saturation, contrast, sharpen
                // and vignette values. They differ only in white balance (5316.092, 7025.8623 and
                // 4511.494) and in their RGB factors, so a change meant for all three has to be
                // made in each case.
                filters.add(new GPUImageBrightnessFilter(0.074713f));
                filters.add(new GPUImageSaturationFilter(0.856322f));
                filters.add(new GPUImageContrastFilter(1.218391f));
                filters.add(new GPUImageSharpenFilter(0.45977f));
                filters.add(new GPUImageWhiteBalanceFilter(5316.092f));
                filters.add(new GPUImageVignetteFilter(0.866379f));
                filters.add(new GPUImageRGBFilter(1.517241f, 0.971264f, 0.977012f));
                return new GPUImageFilterGroup(filters);
            case 185:
                filters.add(new GPUImageBrightnessFilter(0.074713f));
                filters.add(new GPUImageSaturationFilter(0.856322f));
                filters.add(new GPUImageContrastFilter(1.218391f));
                filters.add(new GPUImageSharpenFilter(0.45977f));
                filters.add(new GPUImageWhiteBalanceFilter(7025.8623f));
                filters.add(new GPUImageVignetteFilter(0.866379f));
                filters.add(new GPUImageRGBFilter(1.431034f, 1.143678f, 0.735632f));
                return new GPUImageFilterGroup(filters);
            case 186:
                filters.add(new GPUImageBrightnessFilter(0.074713f));
                filters.add(new GPUImageSaturationFilter(0.856322f));
                filters.add(new GPUImageContrastFilter(1.218391f));
                filters.add(new GPUImageSharpenFilter(0.45977f));
                filters.add(new GPUImageWhiteBalanceFilter(4511.494f));
                filters.add(new GPUImageVignetteFilter(0.866379f));
                filters.add(new GPUImageRGBFilter(1.183908f, 1.114943f, 1.649425f));
                return new GPUImageFilterGroup(filters);
            case 187:
                filters.add(new GPUImageBrightnessFilter(-0.034483f));
                filters.add(new GPUImageSaturationFilter(1.04023f));
                filters.add(new GPUImageContrastFilter(0.988506f));
                filters.add(new GPUImageSharpenFilter(0.275862f));
                filters.add(new GPUImageWhiteBalanceFilter(4267.241f));
                filters.add(new GPUImageVignetteFilter(1.12069f));
                filters.add(new GPUImageRGBFilter(1.149425f, 1.04023f, 0.718391f));
                return new GPUImageFilterGroup(filters);
            case 188:
                // Cases 188 to 200, apart from 193, start from a .acv curve built by
                // createToneCurveFilter. The adjustments after it take arguments converted by
                // PS2GpuImageValueConversion, so literals such as 30 or -23 are inputs to the
                // converter, not values the filters receive directly. Hue arguments such as 3.0 or
                // -7.0 are passed without conversion.
                filters.add(GPUImageFilterCreator.createToneCurveFilter(context, "filter/curves/acv/A4.acv"));
                filters.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.toContrast(30.0f)));
                filters.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.toSaturation(-23.0f)));
                filters.add(new GPUImageHueFilter(3.0f));
                return new GPUImageFilterGroup(filters);
            case 189:
                filters.add(GPUImageFilterCreator.createToneCurveFilter(context, "filter/curves/acv/A5.acv"));
                filters.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.toSaturation(-30.0f)));
                filters.add(new GPUImageHueFilter(-7.0f));
                // Case 189 ends with the shared contrast100, which cases 193 and 195 also use, so
                // changing that local changes all three results.
                filters.add(new GPUImageContrastFilter(contrast100));
                return new GPUImageFilterGroup(filters);
            case 190:
                filters.add(GPUImageFilterCreator.createToneCurveFilter(context, "filter/curves/acv/A6.acv"));
                filters.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.toContrast(58.0f)));
                filters.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.toSaturation(-12.0f)));
                return new GPUImageFilterGroup(filters);
            case 191:
                filters.add(GPUImageFilterCreator.createToneCurveFilter(context, "filter/curves/acv/ADEN.acv"));
                filters.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.toSaturation(-52.0f)));
                filters.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.toContrast(-25.0f)));
                filters.add(new GPUImageHueFilter(-5.0f));
                return new GPUImageFilterGroup(filters);
            case 192:
                filters.add(GPUImageFilterCreator.createToneCurveFilter(context, "filter/curves/acv/B1.acv"));
                // Cases 193 and 200 also use saturationMinus100. Here it follows the B1 curve as
                // the second of two steps.
                filters.add(new GPUImageSaturationFilter(saturationMinus100));
                return new GPUImageFilterGroup(filters);
            case 193:
                // Case 193 has no curve. Both of its steps come from the shared converted values,
                // and no asset is read, so context plays no part.
                filters.add(new GPUImageSaturationFilter(saturationMinus100));
                filters.add(new GPUImageContrastFilter(contrast100));
                return new GPUImageFilterGroup(filters);
            case 194:
                filters.add(GPUImageFilterCreator.createToneCurveFilter(context, "filter/curves/acv/CREMA.acv"));
                filters.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.toSaturation(-33.0f)));
                filters.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.toContrast(-50.0f)));
                // Case 197 also passes brightness5, to the one-argument GPUImageHighlightFilter
                // constructor. In this case it goes to a brightness filter at the end of the list.
                filters.add(new GPUImageBrightnessFilter(brightness5));
                return new GPUImageFilterGroup(filters);
            case 195:
                filters.add(GPUImageFilterCreator.createToneCurveFilter(context, "filter/curves/acv/HB1.acv"));
                filters.add(new GPUImageContrastFilter(contrast100));
                filters.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.toSaturation(-40.0f)));
                filters.add(new GPUImageHueFilter(-7.0f));
                return new GPUImageFilterGroup(filters);
            case 196:
                filters.add(GPUImageFilterCreator.createToneCurveFilter(context, "filter/curves/acv/LUDWING.acv"));
                filters.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.toContrast(64.0f)));
                filters.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.toSaturation(-20.0f)));
                filters.add(new GPUImageHueFilter(8.0f));
                return new GPUImageFilterGroup(filters);
            case 197:
                filters.add(GPUImageFilterCreator.createToneCurveFilter(context, "filter/curves/acv/M5.acv"));
                filters.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.toSaturation(-20.0f)));
                filters.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.toContrast(50.0f)));
                filters.add(new GPUImageHighlightFilter(brightness5));
                return new GPUImageFilterGroup(filters);
            case 198:
                filters.add(GPUImageFilterCreator.createToneCurveFilter(context, "filter/curves/acv/SLUMBER.acv"));
                filters.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.toSaturation(-40.0f)));
                filters.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.toContrast(-7.0f)));
                filters.add(new GPUImageHueFilter(5.0f));
                // Case 198 converts 7.0 inline with toBrightness instead of using a shared local.
                // Like case 197, it passes the result to the one-argument highlight constructor.
                filters.add(new GPUImageHighlightFilter(PS2GpuImageValueConversion.toBrightness(7.0f)));
                return new GPUImageFilterGroup(filters);
            case 199: {
                filters.add(GPUImageFilterCreator.createToneCurveFilter(context, "filter/curves/acv/T1.acv"));
                filters.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.toSaturation(-4.0f)));
                filters.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.toContrast(-50.0f)));
                filters.add(new GPUImageHueFilter(-1.0f));
                // The color integer is passed unchanged to GPUImageColorFilter. setIntensity is
                // called through a GPUImageFilter reference, so the method belongs to that base
                // type. The intensity of 0.45 is set before the filter joins the list.
                GPUImageFilter grayColorFilter = new GPUImageColorFilter(-7829368);
                grayColorFilter.setIntensity(0.45f);
                filters.add(grayColorFilter);
                return new GPUImageFilterGroup(filters);
            }
            case 200:
                filters.add(GPUImageFilterCreator.createToneCurveFilter(context, "filter/curves/acv/X1.acv"));
                filters.add(new GPUImageSaturationFilter(saturationMinus100));
                filters.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.toContrast(26.0f)));
                return new GPUImageFilterGroup(filters);
            case 201: {
                // Cases 201 to 206 and 208 each create a new level-control filter, call setLevels
                // with five values and wrap it in a one-member group. In all seven of these cases
                // the last two arguments are 0.0 and 1.0; only the first three vary from case to
                // case.
                GPUImageSceneLevelControlFilter levelFilter = new GPUImageSceneLevelControlFilter();
                levelFilter.setLevels(0.0f, 0.81f, 0.7058824f, 0.0f, 1.0f);
                filters.add(levelFilter);
                return new GPUImageFilterGroup(filters);
            }
            case 202: {
                GPUImageSceneLevelControlFilter levelFilter = new GPUImageSceneLevelControlFilter();
                levelFilter.setLevels(0.05882353f, 1.8f, 0.75686276f, 0.0f, 1.0f);
                filters.add(levelFilter);
                return new GPUImageFilterGroup(filters);
            }
            case 203: {
                GPUImageSceneLevelControlFilter levelFilter = new GPUImageSceneLevelControlFilter();
                levelFilter.setLevels(0.0f, 0.75f, 1.0f, 0.0f, 1.0f);
                filters.add(levelFilter);
                return new GPUImageFilterGroup(filters);
            }
            case 204: {
                GPUImageSceneLevelControlFilter levelFilter = new GPUImageSceneLevelControlFilter();
                levelFilter.setLevels(0.11764706f, 1.2f, 0.9098039f, 0.0f, 1.0f);
                filters.add(levelFilter);
                return new GPUImageFilterGroup(filters);
            }
            case 205: {
                GPUImageSceneLevelControlFilter levelFilter = new GPUImageSceneLevelControlFilter();
                levelFilter.setLevels(0.0f, 1.5f, 0.7921569f, 0.0f, 1.0f);
                filters.add(levelFilter);
                return new GPUImageFilterGroup(filters);
            }
            case 206: {
                GPUImageSceneLevelControlFilter levelFilter = new GPUImageSceneLevelControlFilter();
                levelFilter.setLevels(0.05490196f, 0.64f, 1.0f, 0.0f, 1.0f);
                filters.add(levelFilter);
                return new GPUImageFilterGroup(filters);
            }
            case 207:
                // Case 207 sits among the level cases but uses the low-saturation scene filter
                // with its defaults. The table sends ordinal 209 here and ordinal 208 to case 208,
                // so ordinals and case numbers cross at this point.
                filters.add(new GPUImageSceneLowSaturationFilter());
                return new GPUImageFilterGroup(filters);
            case 208: {
                GPUImageSceneLevelControlFilter levelFilter = new GPUImageSceneLevelControlFilter();
                levelFilter.setLevels(0.06666667f, 1.0f, 0.7529412f, 0.0f, 1.0f);
                filters.add(levelFilter);
                return new GPUImageFilterGroup(filters);
            }
            case 209:
                // Cases 209 to 224 hand a scene map to GPUFilterGroups with the tone-curve map
                // class and an empty list.
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Scene/scene_backlit.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 210:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Scene/scene_cloudy.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 211:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Scene/scene_darken.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 212:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Scene/scene_flash.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 213:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Scene/scene_fluorescent.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 214:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Scene/scene_food.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 215:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Scene/scene_landscape.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 216:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Scene/scene_night.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 217:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Scene/scene_portrait.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 218:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Scene/scene_sandsnow.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 219:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Scene/scene_shade.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 220:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Scene/scene_sunset.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 221:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Scene/scene_theatre.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 222:
                // Cases 222 to 224 take their maps from the SceneW folder, with the same class and
                // empty list as cases 209 to 221.
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/SceneW/scene_w_fengjing.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 223:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/SceneW/scene_w_shiwu.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 224:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/SceneW/scene_w_yanhuo.jpg", GPUImageToneCurveMapFilter.class, filters, filters);
            case 225:
                // Cases 225 to 271 pass each map to GPUFilterGroups with an empty list, and the
                // class argument decides which filter receives the image. Most pass
                // GPUImageLookupFilter, but cases 256, 263, 264 and 265 pass
                // GPUImageToneCurveMapFilter. Moving a path between these cases therefore also
                // means checking the class.
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup01.jpg", GPUImageLookupFilter.class, filters, filters);
            case 226:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup02.jpg", GPUImageLookupFilter.class, filters, filters);
            case 227:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup03.jpg", GPUImageLookupFilter.class, filters, filters);
            case 228:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup04.jpg", GPUImageLookupFilter.class, filters, filters);
            case 229:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup05.jpg", GPUImageLookupFilter.class, filters, filters);
            case 230:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup06.jpg", GPUImageLookupFilter.class, filters, filters);
            case 231:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup07.jpg", GPUImageLookupFilter.class, filters, filters);
            case 232:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup08.jpg", GPUImageLookupFilter.class, filters, filters);
            case 233:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup09.jpg", GPUImageLookupFilter.class, filters, filters);
            case 234:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup10.jpg", GPUImageLookupFilter.class, filters, filters);
            case 235:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup11.jpg", GPUImageLookupFilter.class, filters, filters);
            case 236:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup12.jpg", GPUImageLookupFilter.class, filters, filters);
            case 237:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup13.jpg", GPUImageLookupFilter.class, filters, filters);
            case 238:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup14.jpg", GPUImageLookupFilter.class, filters, filters);
            case 239:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup15.jpg", GPUImageLookupFilter.class, filters, filters);
            case 240:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup16.jpg", GPUImageLookupFilter.class, filters, filters);
            case 241:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup17.jpg", GPUImageLookupFilter.class, filters, filters);
            case 242:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup18.jpg", GPUImageLookupFilter.class, filters, filters);
            case 243:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup19.jpg", GPUImageLookupFilter.class, filters, filters);
            case 244:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup20.jpg", GPUImageLookupFilter.class, filters, filters);
            case 245:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lookupFliter/lookup21.jpg", GPUImageLookupFilter.class, filters, filters);
            case 246:
                // Cases 246 to 270 read images straight from the filter folder rather than a
                // subfolder. The extension varies between .png and .jpg from one asset to the next
                // and is part of the literal path.
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/1978.png", GPUImageLookupFilter.class, filters, filters);
            case 247:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Alone.png", GPUImageLookupFilter.class, filters, filters);
            case 248:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/apple.jpg", GPUImageLookupFilter.class, filters, filters);
            case 249:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/banana.png", GPUImageLookupFilter.class, filters, filters);
            case 250:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/blackberry.png", GPUImageLookupFilter.class, filters, filters);
            case 251:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/cherry.png", GPUImageLookupFilter.class, filters, filters);
            case 252:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/diamond.jpg", GPUImageLookupFilter.class, filters, filters);
            case 253:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/Dream.png", GPUImageLookupFilter.class, filters, filters);
            case 254:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/durian.jpg", GPUImageLookupFilter.class, filters, filters);
            case 255:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/grape.jpg", GPUImageLookupFilter.class, filters, filters);
            case 256:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/lemon.png", GPUImageToneCurveMapFilter.class, filters, filters);
            case 257:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/love.png", GPUImageLookupFilter.class, filters, filters);
            case 258:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/memories.png", GPUImageLookupFilter.class, filters, filters);
            case 259:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/miss.jpg", GPUImageLookupFilter.class, filters, filters);
            case 260:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/momory.jpg", GPUImageLookupFilter.class, filters, filters);
            case 261:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/morning.png", GPUImageLookupFilter.class, filters, filters);
            case 262:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/ocean.png", GPUImageLookupFilter.class, filters, filters);
            case 263:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/orange.png", GPUImageToneCurveMapFilter.class, filters, filters);
            case 264:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/pear.png", GPUImageToneCurveMapFilter.class, filters, filters);
            case 265:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/rose.png", GPUImageToneCurveMapFilter.class, filters, filters);
            case 266:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/sky.jpg", GPUImageLookupFilter.class, filters, filters);
            case 267:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/snow.png", GPUImageLookupFilter.class, filters, filters);
            case 268:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/stawberry.png", GPUImageLookupFilter.class, filters, filters);
            case 269:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/summer.png", GPUImageLookupFilter.class, filters, filters);
            case 270:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/venus.png", GPUImageLookupFilter.class, filters, filters);
            case 271:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/Young.png", GPUImageLookupFilter.class, filters, filters);
            case 272:
                // Cases 272, 277, 282, 292, 293, 295 to 298, 302, 304 and 307 to 309 send a light
                // image to GPUFilterGroups with GPUImageLightLeakBlendFilter and an empty list.
                // The other light cases build their own two-step groups.
                return GPUFilterGroups.groupWithAssetFilter(context, "light/cool.png", GPUImageLightLeakBlendFilter.class, filters, filters);
            case 273:
                // Cases 273, 274 and 279 to 281 put a grayscale filter before the light leak blend
                // in their own group. Cases 272, 277 and 282 go through GPUFilterGroups without
                // that step.
                filters.add(new GPUImageGrayscaleFilter());
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "light/coolight.png", GPUImageLightLeakBlendFilter.class));
                return new GPUImageFilterGroup(filters);
            case 274:
                filters.add(new GPUImageGrayscaleFilter());
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "light/greensilk.png", GPUImageLightLeakBlendFilter.class));
                return new GPUImageFilterGroup(filters);
            case 275:
                // Case 275 screens light.png first and applies the sky.jpg lookup second, reusing
                // the asset of case 266. Case 276 orders its pair the other way, with the
                // summer.png lookup before the light leak blend.
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "light/light.png", GPUImageScreenBlendFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/sky.jpg", GPUImageLookupFilter.class));
                return new GPUImageFilterGroup(filters);
            case 276:
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/summer.png", GPUImageLookupFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "light/lighten.png", GPUImageLightLeakBlendFilter.class));
                return new GPUImageFilterGroup(filters);
            case 277:
                return GPUFilterGroups.groupWithAssetFilter(context, "light/purple.png", GPUImageLightLeakBlendFilter.class, filters, filters);
            case 278:
                // Case 278 puts the light leak blend before the blackberry.png lookup. Cases 294,
                // 300, 301, 303, 305, 306 and 310 to 312 put their lookup first and the light leak
                // second.
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "light/redfox.png", GPUImageLightLeakBlendFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/blackberry.png", GPUImageLookupFilter.class));
                return new GPUImageFilterGroup(filters);
            case 279:
                filters.add(new GPUImageGrayscaleFilter());
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "light/redsilk.png", GPUImageLightLeakBlendFilter.class));
                return new GPUImageFilterGroup(filters);
            case 280:
                filters.add(new GPUImageGrayscaleFilter());
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "light/rosy.png", GPUImageLightLeakBlendFilter.class));
                return new GPUImageFilterGroup(filters);
            case 281:
                filters.add(new GPUImageGrayscaleFilter());
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "light/texture.png", GPUImageLightLeakBlendFilter.class));
                return new GPUImageFilterGroup(filters);
            case 282:
                return GPUFilterGroups.groupWithAssetFilter(context, "light/warm.png", GPUImageLightLeakBlendFilter.class, filters, filters);
            case 283:
                // Cases 283 to 287 apply a lookup image from the mirror folder and then
                // GPUImageMirrorFilter with its defaults. Only the lookup path differs: m4 is a
                // .jpg and the others are .png.
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "mirror/m1.png", GPUImageLookupFilter.class));
                filters.add(new GPUImageMirrorFilter());
                return new GPUImageFilterGroup(filters);
            case 284:
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "mirror/m2.png", GPUImageLookupFilter.class));
                filters.add(new GPUImageMirrorFilter());
                return new GPUImageFilterGroup(filters);
            case 285:
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "mirror/m3.png", GPUImageLookupFilter.class));
                filters.add(new GPUImageMirrorFilter());
                return new GPUImageFilterGroup(filters);
            case 286:
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "mirror/m4.jpg", GPUImageLookupFilter.class));
                filters.add(new GPUImageMirrorFilter());
                return new GPUImageFilterGroup(filters);
            case 287:
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "mirror/m5.png", GPUImageLookupFilter.class));
                filters.add(new GPUImageMirrorFilter());
                return new GPUImageFilterGroup(filters);
            case 288: {
                // Case 288 creates its own center instead of using centerHalf, and both blur
                // filters receive this one PointF. They share the arguments 0.3 and 0.75; the
                // final argument is 1.5 for the first blur and 3.0 for the second.
                PointF blurCenter = new PointF(0.5f, 0.5f);
                filters.add(new GPUImageVignetteSingletonBlurFilter(context, blurCenter, 0.3f, 0.75f, 1.5f));
                filters.add(new GPUImageVignetteSingletonBlurFilter(context, blurCenter, 0.3f, 0.75f, 3.0f));
                return new GPUImageFilterGroup(filters);
            }
            case 289:
                // Case 289 passes context to the zoom blur, as case 288 does for its blurs. Cases
                // 290 and 291 wrap a vignette of 0.8 and the default beauty filter in one-member
                // groups.
                filters.add(new GPUImageVignetteZoomBlurFilter(context));
                return new GPUImageFilterGroup(filters);
            case 290:
                filters.add(new GPUImageVignetteFilter(0.8f));
                return new GPUImageFilterGroup(filters);
            case 291:
                filters.add(new GPUImageBeautyFilter());
                return new GPUImageFilterGroup(filters);
            case 292:
                return GPUFilterGroups.groupWithAssetFilter(context, "light/1.png", GPUImageLightLeakBlendFilter.class, filters, filters);
            case 293:
                return GPUFilterGroups.groupWithAssetFilter(context, "light/2.png", GPUImageLightLeakBlendFilter.class, filters, filters);
            case 294:
                // Case 294 pairs the Warm.jpg lookup, which case 314 also uses on its own, with
                // light/3.png. The lookup comes first in the list.
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/tone_lookup/Warm.jpg", GPUImageLookupFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "light/3.png", GPUImageLightLeakBlendFilter.class));
                return new GPUImageFilterGroup(filters);
            case 295:
                return GPUFilterGroups.groupWithAssetFilter(context, "light/4.png", GPUImageLightLeakBlendFilter.class, filters, filters);
            case 296:
                return GPUFilterGroups.groupWithAssetFilter(context, "light/5.png", GPUImageLightLeakBlendFilter.class, filters, filters);
            case 297:
                return GPUFilterGroups.groupWithAssetFilter(context, "light/6.png", GPUImageLightLeakBlendFilter.class, filters, filters);
            case 298:
                return GPUFilterGroups.groupWithAssetFilter(context, "light/7.png", GPUImageLightLeakBlendFilter.class, filters, filters);
            case 299:
                // Case 299 pairs Pure.png with the tone-curve map class, the same class case 317
                // gives that asset. The other tone_lookup images in these light cases are paired
                // with GPUImageLookupFilter.
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/tone_lookup/Pure.png", GPUImageToneCurveMapFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "light/8.png", GPUImageLightLeakBlendFilter.class));
                return new GPUImageFilterGroup(filters);
            case 300:
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/tone_lookup/Morning.jpg", GPUImageLookupFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "light/9.png", GPUImageLightLeakBlendFilter.class));
                return new GPUImageFilterGroup(filters);
            case 301:
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/love.png", GPUImageLookupFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "light/10.png", GPUImageLightLeakBlendFilter.class));
                return new GPUImageFilterGroup(filters);
            case 302:
                return GPUFilterGroups.groupWithAssetFilter(context, "light/11.png", GPUImageLightLeakBlendFilter.class, filters, filters);
            case 303:
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/13.jpg", GPUImageLookupFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "light/12.png", GPUImageLightLeakBlendFilter.class));
                return new GPUImageFilterGroup(filters);
            case 304:
                return GPUFilterGroups.groupWithAssetFilter(context, "light/13.png", GPUImageLightLeakBlendFilter.class, filters, filters);
            case 305:
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/cherry.png", GPUImageLookupFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "light/14.png", GPUImageLightLeakBlendFilter.class));
                return new GPUImageFilterGroup(filters);
            case 306:
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/stawberry.png", GPUImageLookupFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "light/15.png", GPUImageLightLeakBlendFilter.class));
                return new GPUImageFilterGroup(filters);
            case 307:
                return GPUFilterGroups.groupWithAssetFilter(context, "light/16.png", GPUImageLightLeakBlendFilter.class, filters, filters);
            case 308:
                return GPUFilterGroups.groupWithAssetFilter(context, "light/17.png", GPUImageLightLeakBlendFilter.class, filters, filters);
            case 309:
                return GPUFilterGroups.groupWithAssetFilter(context, "light/18.png", GPUImageLightLeakBlendFilter.class, filters, filters);
            case 310:
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/1978.jpg", GPUImageLookupFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "light/19.png", GPUImageLightLeakBlendFilter.class));
                return new GPUImageFilterGroup(filters);
            case 311:
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/venus.png", GPUImageLookupFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "light/20.png", GPUImageLightLeakBlendFilter.class));
                return new GPUImageFilterGroup(filters);
            case 312:
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/tone_lookup/Apple.jpg", GPUImageLookupFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "light/21.png", GPUImageLightLeakBlendFilter.class));
                return new GPUImageFilterGroup(filters);
            case 313:
                // Cases 313 to 331 pass tone_lookup images to GPUFilterGroups with an empty list.
                // Case 317 alone uses GPUImageToneCurveMapFilter, and case 313 passes the same
                // path and class as case 271.
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/Young.png", GPUImageLookupFilter.class, filters, filters);
            case 314:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/Warm.jpg", GPUImageLookupFilter.class, filters, filters);
            case 315:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/Natural.jpg", GPUImageLookupFilter.class, filters, filters);
            case 316:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/Romance.jpg", GPUImageLookupFilter.class, filters, filters);
            case 317:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/Pure.png", GPUImageToneCurveMapFilter.class, filters, filters);
            case 318:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/Time.jpg", GPUImageLookupFilter.class, filters, filters);
            case 319:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/Morning.png", GPUImageLookupFilter.class, filters, filters);
            case 320:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/Once.jpg", GPUImageLookupFilter.class, filters, filters);
            case 321:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/Cupcake.jpg", GPUImageLookupFilter.class, filters, filters);
            case 322:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/Froyo.jpg", GPUImageLookupFilter.class, filters, filters);
            case 323:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/Eclair.jpg", GPUImageLookupFilter.class, filters, filters);
            case 324:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/Apple.jpg", GPUImageLookupFilter.class, filters, filters);
            case 325:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/Cherry.jpg", GPUImageLookupFilter.class, filters, filters);
            case 326:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/Coconut.jpg", GPUImageLookupFilter.class, filters, filters);
            case 327:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/15.jpg", GPUImageLookupFilter.class, filters, filters);
            case 328:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/Pink.jpg", GPUImageLookupFilter.class, filters, filters);
            case 329:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/Yellow.jpg", GPUImageLookupFilter.class, filters, filters);
            case 330:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/Hulk.jpg", GPUImageLookupFilter.class, filters, filters);
            case 331:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/tone_lookup/Blue.jpg", GPUImageLookupFilter.class, filters, filters);
            case 332:
                // Cases 332 to 334 screen a numbered .jpg through createTwoInputFilterWithBitmap.
                // Cases 333 and 334 then add a lookup from another numbered .jpg, 11 and 10
                // respectively, through the FromAsset helper with its path-before-class argument
                // order.
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageScreenBlendFilter.class, "filter/20.jpg"));
                return new GPUImageFilterGroup(filters);
            case 333:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageScreenBlendFilter.class, "filter/21.jpg"));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/11.jpg", GPUImageLookupFilter.class));
                return new GPUImageFilterGroup(filters);
            case 334:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageScreenBlendFilter.class, "filter/22.jpg"));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/10.jpg", GPUImageLookupFilter.class));
                return new GPUImageFilterGroup(filters);
            case 335:
                // Cases 335 to 346 load curves from filter/acv. That folder is different from
                // filter/curves/acv, which cases 3 to 10 and 188 to 200 use.
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/acv/T02.acv", filters, filters);
            case 336:
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/acv/T03.acv", filters, filters);
            case 337:
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/acv/T04.acv", filters, filters);
            case 338:
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/acv/T05.acv", filters, filters);
            case 339:
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/acv/T06.acv", filters, filters);
            case 340:
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/acv/T08.acv", filters, filters);
            case 341:
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/acv/T09.acv", filters, filters);
            case 342:
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/acv/T10.acv", filters, filters);
            case 343:
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/acv/T13.acv", filters, filters);
            case 344:
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/acv/T14.acv", filters, filters);
            case 345:
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/acv/T15.acv", filters, filters);
            case 346:
                return GPUFilterGroups.groupWithAcvFilter(context, "filter/acv/T16.acv", filters, filters);
            case 347:
                // Cases 347 to 350 chain two tone-curve maps from one N folder, with the _1 image
                // before the _2 image. Cases 351 and 352 instead pass a single map to
                // GPUFilterGroups with an empty list.
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/N2/n2_1.png", GPUImageToneCurveMapFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/N2/n2_2.png", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 348:
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/N3/n3_1.png", GPUImageToneCurveMapFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/N3/n3_2.png", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 349:
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/N4/n4_1.png", GPUImageToneCurveMapFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/N4/n4_2.png", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 350:
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/N5/n5_1.png", GPUImageToneCurveMapFilter.class));
                filters.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, "filter/N5/n5_2.png", GPUImageToneCurveMapFilter.class));
                return new GPUImageFilterGroup(filters);
            case 351:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/N8/n8_1.png", GPUImageToneCurveMapFilter.class, filters, filters);
            case 352:
                return GPUFilterGroups.groupWithAssetFilter(context, "filter/N9/m9_1.png", GPUImageToneCurveMapFilter.class, filters, filters);
            case 353:
                // Cases 353 to 358 blend a texture through createTwoInputFilterWithBitmap and then
                // add effect steps. Cases 353, 354 and 356 end with GPUImageKuwaharaFilter(7).
                // Cases 354 and 355 put a grayscale filter right after the blend. Case 357 has the
                // blend alone, and case 358 follows it with grayscale and a brightness of -0.3.
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageSoftLightBlendFilter.class, "filter/blend/water.jpg"));
                filters.add(new GPUImageKuwaharaFilter(7));
                return new GPUImageFilterGroup(filters);
            case 354:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageSoftLightBlendFilter.class, "filter/blend/water.jpg"));
                filters.add(new GPUImageGrayscaleFilter());
                filters.add(new GPUImageKuwaharaFilter(7));
                return new GPUImageFilterGroup(filters);
            case 355:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageSoftLightBlendFilter.class, "filter/blend/sketch_texture.jpg"));
                filters.add(new GPUImageGrayscaleFilter());
                filters.add(new GPUImageSmoothToonFilter());
                return new GPUImageFilterGroup(filters);
            case 356:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageAddBlendFilter.class, "filter/blend/paint.jpg"));
                filters.add(new GPUImageKuwaharaFilter(7));
                return new GPUImageFilterGroup(filters);
            case 357:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageAddBlendFilter.class, "filter/blend/coal.jpg"));
                return new GPUImageFilterGroup(filters);
            case 358:
                filters.add(GPUImageFilterCreator.createTwoInputFilterWithBitmap(context, GPUImageAddBlendFilter.class, "filter/blend/pencil.jpg"));
                filters.add(new GPUImageGrayscaleFilter());
                filters.add(new GPUImageBrightnessFilter(-0.3f));
                return new GPUImageFilterGroup(filters);
            default:
                // Every value the static block writes lies between 1 and 358 and has a case above,
                // so only an entry left at 0 reaches this branch. Before the throw, the only
                // things built are the empty list, the center point and the three converted
                // values.
                throw new IllegalStateException("No filter of that type!");
        }
    }

    // Maps a GPUFilterType ordinal to its case in createFilter; unmapped ordinals stay 0 and hit the default branch.
    public static class FilterTypeSwitchMap {
        /**
         * Holds one int per GPUFilterType constant, indexed by ordinal. Reordering or inserting
         * enum constants shifts ordinals, so the writes below must be updated to match. The values
         * written range from 1 to 358; every other entry keeps the int default of 0.
         */
        public static final int[] caseByOrdinal = new int[GPUFilterType.values().length];

        static {
            // Runs once, when FilterTypeSwitchMap is initialized, which happens at the latest on
            // the first read of caseByOrdinal in createFilter. A later write to an ordinal would
            // replace an earlier one, but here each ordinal from 0 to 359 is written at most once.
            // Ordinals 119 and 168 are not written and stay 0.
            put(1, 1);
            // Ordinal 1 goes to case 1 and ordinal 0 to case 2, so the first two constants are
            // crossed relative to the case numbers.
            put(0, 2);
            putRange(63, 3, 30);
            // Ordinals 54..62 map to cases 33..41, and ordinals 41..53 map to cases 42..54, so the
            // lower block of ordinals lands on the higher case numbers. For example, ordinal 47
            // gives 42 + 6 = 48, the hei_bai curve.
            putRange(54, 33, 9);
            putRange(41, 42, 13);
            put(40, 55);
            put(38, 56);
            put(39, 57);
            // Ordinals 2..6 map to cases 58..62. Ordinal 2 therefore reaches the Gloss map of case
            // 58, and ordinal 6 reaches the Fade maps of case 62.
            putRange(2, 58, 5);
            put(24, 63);
            put(7, 64);
            put(18, 65);
            put(23, 66);
            put(21, 67);
            put(22, 68);
            put(8, 69);
            put(9, 70);
            put(19, 71);
            // putRange(10, 72, 3) and putRange(13, 76, 3) leave case 75 to ordinal 16 between
            // them. Ordinal 12 gives case 74 and ordinal 13 gives case 76.
            putRange(10, 72, 3);
            put(16, 75);
            putRange(13, 76, 3);
            put(17, 79);
            put(20, 80);
            // Ordinals 25..37 map to cases 81..93, and ordinals 93..110 map to cases 94..111.
            // Ordinal 37 therefore gives case 93, the vesper map, and ordinal 93 gives case 94,
            // A4.jpg.
            putRange(25, 81, 13);
            putRange(93, 94, 18);
            // The single puts from here to putRange(115, 118, 3) cover cases 112 to 120 with
            // ordinals out of sequence: ordinal 166 gives case 112, ordinal 111 gives case 114,
            // and ordinals 115..117 give cases 118..120.
            put(166, 112);
            put(167, 113);
            put(111, 114);
            put(113, 115);
            put(114, 116);
            put(112, 117);
            putRange(115, 118, 3);
            put(154, 121);
            put(172, 122);
            put(169, 123);
            put(170, 124);
            put(125, 125);
            put(126, 126);
            put(130, 127);
            putRange(120, 128, 5);
            put(173, 133);
            put(127, 134);
            put(128, 135);
            // Ordinal 118 takes case 136, and the range written earlier starts at ordinal 120.
            // Ordinal 119 is therefore not written and stays 0.
            put(118, 136);
            put(129, 137);
            put(171, 138);
            put(156, 139);
            put(157, 140);
            put(155, 141);
            // Ordinals 158..165 map to cases 142..149. Ordinals 166 and 167 were given cases 112
            // and 113 above, and ordinal 168 is not written.
            putRange(158, 142, 8);
            put(134, 150);
            put(137, 151);
            // Ordinals 131..133 map to cases 152..154, and the later range maps ordinals 138..153
            // to the blend cases 157..172. For example, ordinal 150 gives 157 + 12 = 169, the
            // soft-light blend.
            putRange(131, 152, 3);
            put(135, 155);
            put(136, 156);
            putRange(138, 157, 16);
            // Ordinals 174..180 map to cases 173..179. Ordinals 182 and 181 are then crossed onto
            // cases 180 and 181, and ordinals 183..205 map to cases 182..204, so ordinal 190 gives
            // 182 + 7 = 189.
            putRange(174, 173, 7);
            put(182, 180);
            put(181, 181);
            putRange(183, 182, 23);
            put(207, 205);
            put(206, 206);
            put(209, 207);
            put(208, 208);
            // The last range maps ordinals 210..359 to cases 209..358, so the highest index
            // written is 359 and GPUFilterType needs at least 360 constants. With fewer, put
            // throws ArrayIndexOutOfBoundsException inside the static initializer, which surfaces
            // as ExceptionInInitializerError. Example: ordinal 300 gives 209 + 90 = 299, the
            // Pure.png map with light/8.png.
            putRange(210, 209, 150);
        }

        /**
         * Writes without looking at the previous value, so a second write to an ordinal silently
         * replaces the first. An ordinal outside 0 to length - 1 throws
         * ArrayIndexOutOfBoundsException.
         */
        private static void put(int ordinal, int caseNumber) {
            caseByOrdinal[ordinal] = caseNumber;
        }

        /**
         * Writes count consecutive pairs, starting at (firstOrdinal, firstCase) and stepping both
         * by one; a count of 0 writes nothing. Example: putRange(131, 152, 3) writes 131 to 152,
         * 132 to 153 and 133 to 154.
         */
        private static void putRange(int firstOrdinal, int firstCase, int count) {
            for (int i = 0; i < count; i++) {
                put(firstOrdinal + i, firstCase + i);
            }
        }
    }
}
