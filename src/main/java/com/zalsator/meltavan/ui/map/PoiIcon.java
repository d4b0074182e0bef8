/*
 * Defines the fixed set of point-of-interest types, each carrying a numeric id, an icon drawable,
 * anchor and z-index values and a background/foreground color pair, and renders them into Android
 * bitmaps for map markers. Ids coming from elsewhere are resolved through a static lookup map
 * built once from values(), with unmatched ids falling back to the shared UNKNOWN constant.
 * Instance methods pick the colors and flags and call one of three static painters: a circular
 * hydrant badge, a marker shape with an inset icon, or a driving-marker shape. Every painter
 * scales its dp layout by the density from WindowUtils.getDensity and draws in layers onto an
 * ARGB_8888 canvas: blurred shadow, tinted shape, tinted icon, then an optional dot.
 */
package com.zalsator.meltavan.ui.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.avatar.AvatarUtils;
import androidx.core.content.ContextCompat;
import app.alerts.WindowUtils;
import app.helpers.AppUtils;

import mapmodel.MarkerBitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.me.edispatchesapp.R;

import mapfactory.MarkerBitmapFactory;

/**
 * The set of available symbols for a point of interest. Views, which wish to display a POI, should ask this enum for the
 * symbol, background/fill color, etc.
 */
public enum PoiIcon {
    /**
     * Arguments are id, icon drawable, anchorU, anchorV, zIndex, background color resource and
     * foreground color resource. HYDRANT is the only constant anchored at 0.5/0.5 and the only one
     * drawn as a circle by getHydrantBitmap; all others use 0.5/0.9 and the marker shape.
     */
    HYDRANT(1, R.drawable.poi_hydrant, 0.5f, 0.5f, 0.0f, R.color.mutcdRed, R.color.white),
    HAZARD(2, R.drawable.poi_hazard, 0.5f, 0.9f, 0.0f, R.color.mutcdOrange, R.color.black),
    ROAD_CLOSURE(3, R.drawable.poi_road_closure, 0.5f, 0.9f, 0.0f, R.color.mutcdOrange, R.color.black),
    WEIGHT_RESTRICTION(4, R.drawable.poi_weight, 0.5f, 0.9f, 0.0f, R.color.white, R.color.black),
    BRIDGE_RESTRICTION(5, R.drawable.poi_bridge, 0.5f, 0.9f, 0.0f, R.color.mutcdYellow, R.color.black),
    RAILROAD_CROSSING(6, R.drawable.poi_railroad, 0.5f, 0.9f, 0.0f, R.color.mutcdYellow, R.color.black),
    FIRE_STATION(7, R.drawable.poi_fire_department, 0.5f, 0.9f, 0.0f, R.color.mutcdRed, R.color.white),
    EMS_STATION(8, R.drawable.poi_ems, 0.5f, 0.9f, 0.0f, R.color.mutcdBlue, R.color.white),
    LANDING_ZONE(9, R.drawable.poi_landing_zone, 0.5f, 0.9f, 0.0f, R.color.mutcdBrown, R.color.white),
    HOSPITAL(10, R.drawable.poi_hospital, 0.5f, 0.9f, 0.0f, R.color.mutcdBlue, R.color.white),
    SCHOOL(11, R.drawable.poi_school, 0.5f, 0.9f, 0.0f, R.color.mutcdYellow, R.color.black),
    KNOX_BOX(12, R.drawable.poi_knox, 0.5f, 0.9f, 0.0f, R.color.mutcdRed, R.color.white),
    BOAT_LAUNCH(13, R.drawable.poi_boat_launch, 0.5f, 0.9f, 0.0f, R.color.mutcdBrown, R.color.white),
    STORM_SHELTER(14, R.drawable.poi_storm_shelter, 0.5f, 0.9f, 0.0f, R.color.white, R.color.stormShelterBlue),
    AED(15, R.drawable.poi_aed, 0.5f, 0.9f, 0.0f, R.color.mutcdRed, R.color.white),
    CONSTRUCTION(16, R.drawable.poi_construction, 0.5f, 0.9f, 0.0f, R.color.mutcdOrange, R.color.black),
    TURN_AROUND(17, R.drawable.poi_turn_around, 0.5f, 0.9f, 0.0f, R.color.white, R.color.black),
    FIRE_ALARM_CP(18, R.drawable.poi_fire_alarm, 0.5f, 0.9f, 0.0f, R.color.mutcdRed, R.color.white),
    SPRINKLER_VALVE_SHUT_OFF(19, R.drawable.poi_sprinkler, 0.5f, 0.9f, 0.0f, R.color.mutcdRed, R.color.white),
    GAS_SHUT_OFF(20, R.drawable.poi_gas, 0.5f, 0.9f, 0.0f, R.color.mutcdRed, R.color.white),
    STANDPIPE(21, R.drawable.poi_standpipe, 0.5f, 0.9f, 0.0f, R.color.mutcdRed, R.color.white),
    FDC(22, R.drawable.poi_fdc, 0.5f, 0.9f, 0.0f, R.color.mutcdRed, R.color.white),
    LAKE_POND(23, R.drawable.poi_pond, 0.5f, 0.9f, 0.0f, R.color.waterSourceBlue, R.color.white),
    RIVER_STREAM(24, R.drawable.poi_river, 0.5f, 0.9f, 0.0f, R.color.waterSourceBlue, R.color.white),
    DRY_HYDRANT(25, R.drawable.poi_dry_hydrant, 0.5f, 0.9f, 0.0f, R.color.waterSourceBlue, R.color.white),
    POOL(26, R.drawable.poi_pool, 0.5f, 0.9f, 0.0f, R.color.waterSourceBlue, R.color.white),
    POLICE_STATION(27, R.drawable.poi_police_station, 0.5f, 0.9f, 0.0f, R.color.mutcdBlue, R.color.white),
    COMMERCIAL_BUILDING(28, R.drawable.poi_commercial_building, 0.5f, 0.9f, 0.0f, R.color.white, R.color.black),
    RESIDENT_STRUCTURE(
            29,
            R.drawable.poi_residential_building,
            0.5f,
            0.9f,
            0.0f,
            R.color.white,
            R.color.black
    ),
    OTHER_STRUCTURE(30, R.drawable.poi_other_structure, 0.5f, 0.9f, 0.0f, R.color.white, R.color.black),
    /**
     * Fallback for ids 1 to 30 not matching; its id is overwritten by getPoiIcon, so 9999 only
     * holds until the first unknown lookup.
     */
    UNKNOWN(9999, R.drawable.poi_unknown, 0.5f, 0.9f, 0.0f, R.color.unknownGrey, R.color.white);

    /**
     * As an enum static field this is initialized after all constants exist, so values() inside
     * createLookup already sees every constant.
     */
    private static final Map<Integer, PoiIcon> mLookup = Collections.unmodifiableMap(createLookup());
    /**
     * Not final because getPoiIcon writes the requested id into UNKNOWN.
     */
    private int mId;
    private final int mIconRes;
    private final float mAnchorU;
    private final float mAnchorV;
    private final float mZIndex;
    /**
     * Both are color resource ids, resolved through AvatarUtils.getColor at draw time rather than
     * stored as colors.
     */
    private final int mBackgroundRes;
    private final int mForegroundRes;

    /**
     * Maps ids 1 to 30 to their constants, 30 entries in all, skipping UNKNOWN by comparing ids;
     * at class init UNKNOWN.mId is still 9999. A repeated id would keep the later constant, though
     * the shown ids are all distinct.
     */
    private static Map<Integer, PoiIcon> createLookup() {
        HashMap<Integer, PoiIcon> map = new HashMap<>();

        for (PoiIcon poiType : PoiIcon.values()) {
            if (poiType.mId != PoiIcon.UNKNOWN.mId) {
                map.put(poiType.mId, poiType);
            }
        }

        return map;
    }

    /**
     * Draws the driving marker at 52x55 dp with the marker inset 5 dp and the icon in a 24 dp
     * square. At density 2 the bitmap is 104x110, the marker spans 10,10 to 94,100, the icon 28,28
     * to 76,76 and the blur width is 6.
     */
    private static Bitmap getDrivingBitmap(Context context, int iconRes, int color, int outlineColor) {
        float density = WindowUtils.getDensity(context);
        int width = Math.round(52.0f * density);
        int height = Math.round(55.0f * density);
        int markerLeft = Math.round(5.0f * density);
        int markerTop = Math.round(5.0f * density);
        int markerRight = Math.round(47.0f * density);
        int markerBottom = Math.round(50.0f * density);
        int iconLeft = Math.round(14.0f * density);
        int iconTop = Math.round(14.0f * density);
        int iconRight = Math.round(38.0f * density);
        int iconBottom = Math.round(38.0f * density);
        int drawableOutlineWidth = Math.round(3.0f * density);

        // Layers are painted back to front: blurred shadow, tinted marker, then icon, so each
        // later layer covers the earlier one.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // add a shadow to the driving marker drawable
        Drawable shadowDrawable = ContextCompat.getDrawable(context, R.drawable.driving_marker);

        if (shadowDrawable != null) {
            // The shadow goes to its own bitmap so the blur touches only the shadow, then the
            // result is composited at 0,0 beneath the marker drawn next.
            Bitmap shadowCanvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas shadowCanvas = new Canvas(shadowCanvasBitmap);
            shadowDrawable.setTint(AvatarUtils.getColor(context, R.color.poiShadowColor));
            shadowDrawable.setBounds(markerLeft, markerTop, markerRight, markerBottom);
            shadowDrawable.draw(shadowCanvas);

            AppUtils.blurBitmap(shadowCanvasBitmap, drawableOutlineWidth);
            canvas.drawBitmap(shadowCanvasBitmap, 0, 0, null);
        }

        // Fetched again and tinted with the fill color immediately before drawing, after the
        // shadow copy was drawn with the shadow tint.
        Drawable markerDrawable = ContextCompat.getDrawable(context, R.drawable.driving_marker);

        if (markerDrawable != null) {
            markerDrawable.setTint(AvatarUtils.getColor(context, color));
            markerDrawable.setBounds(markerLeft, markerTop, markerRight, markerBottom);
            markerDrawable.draw(canvas);
        }

        // The icon is tinted with outlineColor so it contrasts with the marker fill; a null
        // drawable just leaves the icon out.
        Drawable iconDrawable = ContextCompat.getDrawable(context, iconRes);

        if (iconDrawable != null) {
            iconDrawable.setTint(AvatarUtils.getColor(context, outlineColor));
            iconDrawable.setBounds(iconLeft, iconTop, iconRight, iconBottom);
            iconDrawable.draw(canvas);
        }

        return output;
    }

    /**
     * Paints the hydrant as a filled circle with the hydrant icon inside, optionally with a
     * blurred outline circle and, when dropShadow is set, a small dot at the circle's top right.
     * Without dropShadow at density 2 the bitmap is 62px, the circle spans 10 to 52 and the icon
     * 16 to 46.
     */
    public static Bitmap getHydrantBitmap(
            Context context,
            int color,
            int outlineColor,
            boolean drawMarkerOutline,
            boolean dropShadow
    ) {
        float density = WindowUtils.getDensity(context);
        int bitmapSize = Math.round(31.0f * density);
        // Margin kept around the circle; with dropShadow it is applied twice, once more on each
        // side, so the dot fits above and right of the circle.
        float shadowSizeDelta = 5.0f * density;
        float circleEnd = 26.0f * density;
        int iconStart = Math.round(8.0f * density);
        int iconEnd = Math.round(23.0f * density);
        float circleStart;

        // With the dot at density 2 the bitmap grows to 82px and the circle and icon start 10px
        // later (20 and 26). circleEnd and iconEnd move by the same amount, so they end at 62
        // and 56.
        if (dropShadow) {
            // enlarge the bitmap to leave room for the dot at the top right
            bitmapSize += Math.round(2.0f * shadowSizeDelta);
            circleStart = shadowSizeDelta + shadowSizeDelta;
            // The casts truncate, so at a fractional density the icon can start up to one pixel
            // earlier than the rounded value would give.
            iconStart = (int) (iconStart + shadowSizeDelta);
            circleEnd += shadowSizeDelta;
            iconEnd = (int) (iconEnd + shadowSizeDelta);
        } else {
            circleStart = shadowSizeDelta;
        }

        // Equals density; used both as the blur radius and as how far the outline circle and dot
        // outline extend right and down beyond the fill.
        float shadowSizeMultiplier = density * 1.0f;

        Bitmap output = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The paint gets its mask filter only here, and the dot outline below reuses this same
        // paint, which is why that draw is also guarded by drawMarkerOutline.
        if (drawMarkerOutline) {
            // setup paint to draw circle for shadow
            paint.setColor(AvatarUtils.getColor(context, R.color.poiShadowColor));
            BlurMaskFilter filter = new BlurMaskFilter(
                    shadowSizeMultiplier,
                    BlurMaskFilter.Blur.NORMAL
            );
            paint.setMaskFilter(filter);

            // draw circle for shadow
            canvas.drawOval(
                    new RectF(
                            circleStart,
                            circleStart,
                            circleEnd + shadowSizeMultiplier,
                            circleEnd + shadowSizeMultiplier
                    ), paint);
        }

        // setup paint to draw circle
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Separate paint with no mask filter, so the fill stays sharp over the blurred outline.
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(AvatarUtils.getColor(context, color));

        // draw circle
        canvas.drawOval(new RectF(circleStart, circleStart, circleEnd, circleEnd), fillPaint);

        // At density 2 with dropShadow the dot spans left 60, top 12, right 70, bottom 22,
        // overlapping the circle edge at 62 by two pixels.
        if (dropShadow) {
            // add a small dot at the top right of the circle
            float left = circleEnd - shadowSizeMultiplier;
            float top = circleStart - shadowSizeDelta + shadowSizeMultiplier;
            float right = left + shadowSizeDelta;
            float bottom = shadowSizeDelta + top;

            if (drawMarkerOutline) {
                canvas.drawOval(
                        new RectF(
                                left,
                                top,
                                right + shadowSizeMultiplier,
                                shadowSizeMultiplier + bottom
                        ), paint);
            }

            canvas.drawOval(new RectF(left, top, right, bottom), fillPaint);
        }

        // add the hydrant drawable to the bitmap
        Drawable hydrantDrawable = ContextCompat.getDrawable(context, R.drawable.poi_hydrant);

        if (hydrantDrawable != null) {
            hydrantDrawable.setTint(AvatarUtils.getColor(context, outlineColor));
            hydrantDrawable.setBounds(iconStart, iconStart, iconEnd, iconEnd);
            hydrantDrawable.draw(canvas);
        }

        return output;
    }

    /**
     * Paints the marker drawable filled with color and the icon tinted with outlineColor inside
     * its upper part, plus optional blurred shadow and top-right dot. Without dropShadow at
     * density 2 it is 76x100, marker 10,10 to 66,90, icon 18,17 to 58,57, blur width 6.
     */
    private static Bitmap getPoiBitmap(
            Context context,
            int iconRes,
            int color,
            int outlineColor,
            boolean drawMarkerOutline,
            boolean dropShadow
    ) {
        float density = WindowUtils.getDensity(context);
        int width = Math.round(38.0f * density);
        int height = Math.round(50.0f * density);
        float shadowSizeAddition = 5.0f * density;
        int markerLeft = Math.round(shadowSizeAddition);
        int markerTop = Math.round(shadowSizeAddition);
        int markerRight = Math.round(33.0f * density);
        int markerBottom = Math.round(45.0f * density);
        int iconLeft = Math.round(9.0f * density);
        // The fractional top and bottom keep the icon's 20 dp square the same height; at density 2
        // they round to 17 and 57.
        int iconTop = Math.round(8.700001f * density);
        int iconRight = Math.round(29.0f * density);
        int iconBottom = Math.round(28.7f * density);
        int outlineWidth = Math.round(3.0f * density);

        // Grows both sides by 10 dp but shifts content by 5 dp, so at density 2 the bitmap becomes
        // 96x120, the marker 20,20 to 76,100 and the icon 28,27 to 68,67.
        if (dropShadow) {
            // enlarge the bitmap to leave room for the dot at the top right
            width += Math.round(shadowSizeAddition * 2.0f);
            height += Math.round(shadowSizeAddition * 2.0f);
            markerLeft = (int) (markerLeft + shadowSizeAddition);
            markerTop = (int) (markerTop + shadowSizeAddition);
            markerRight = (int) (markerRight + shadowSizeAddition);
            markerBottom = (int) (markerBottom + shadowSizeAddition);
            iconLeft = (int) (iconLeft + shadowSizeAddition);
            iconTop = (int) (iconTop + shadowSizeAddition);
            iconRight = (int) (iconRight + shadowSizeAddition);
            iconBottom = (int) (iconBottom + shadowSizeAddition);
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Same separate-bitmap blur as the driving marker, but only when drawMarkerOutline is set;
        // crosshair calls pass false and get no shadow.
        if (drawMarkerOutline) {
            // add a shadow to the poi bitmap
            Drawable shadowDrawable = ContextCompat.getDrawable(context, R.drawable.marker);

            if (shadowDrawable != null) {
                Bitmap shadowCanvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas shadowCanvas = new Canvas(shadowCanvasBitmap);
                shadowDrawable.setTint(AvatarUtils.getColor(context, R.color.poiShadowColor));
                shadowDrawable.setBounds(markerLeft, markerTop, markerRight, markerBottom);
                shadowDrawable.draw(shadowCanvas);

                AppUtils.blurBitmap(shadowCanvasBitmap, outlineWidth);
                canvas.drawBitmap(shadowCanvasBitmap, 0, 0, null);
            }
        }

        // add the marker drawable to the bitmap
        Drawable outlineDrawable = ContextCompat.getDrawable(context, R.drawable.marker);

        if (outlineDrawable != null) {
            outlineDrawable.setTint(AvatarUtils.getColor(context, color));
            outlineDrawable.setBounds(markerLeft, markerTop, markerRight, markerBottom);
            outlineDrawable.draw(canvas);
        }

        // add the poi drawable to the bitmap
        Drawable poiDrawable = ContextCompat.getDrawable(context, iconRes);

        if (poiDrawable != null) {
            poiDrawable.setTint(AvatarUtils.getColor(context, outlineColor));
            poiDrawable.setBounds(iconLeft, iconTop, iconRight, iconBottom);
            poiDrawable.draw(canvas);
        }

        // Painted after the icon so the dot stays on top. At density 2 with the values above the
        // dot spans 72,14 to 82,24, its outline reaching 84,26, inside the 96x120 bitmap.
        if (dropShadow) {
            // add a small dot at the top right of the marker
            float shadowOffset = 1.0f * density;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(AvatarUtils.getColor(context, R.color.poiShadowColor));
            // Blur radius equals outlineWidth, 3 dp, matching the blur used for the marker shadow.
            BlurMaskFilter filter = new BlurMaskFilter(outlineWidth, BlurMaskFilter.Blur.NORMAL);
            paint.setMaskFilter(filter);

            float inset = density * 2.0f;
            float circleLeft = markerRight - inset;
            float circleTop = markerTop - shadowSizeAddition + inset;
            float circleRight = circleLeft + shadowSizeAddition;
            float circleBottom = circleTop + shadowSizeAddition;

            // The blurred outline is skipped when drawMarkerOutline is false, leaving only the
            // filled dot.
            if (drawMarkerOutline) {
                canvas.drawOval(
                        new RectF(
                                circleLeft,
                                circleTop,
                                circleRight + shadowOffset,
                                shadowOffset + circleBottom
                        ), paint);
            }

            Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(AvatarUtils.getColor(context, color));
            canvas.drawOval(new RectF(circleLeft, circleTop, circleRight, circleBottom), fillPaint);
        }

        return output;
    }

    /**
     * Known ids return their constant. Any other id, including 9999, returns the single UNKNOWN
     * instance after writing that id into it, so getId on UNKNOWN reflects the latest unmatched
     * lookup for all holders.
     */
    public static PoiIcon getPoiIcon(int id) {
        PoiIcon poiType = mLookup.get(id);
        if (poiType == null) {
            poiType = PoiIcon.UNKNOWN;
            poiType.mId = id;
        }

        return poiType;
    }

    /**
     * Stores the per-constant settings unchanged; only mId may change afterwards.
     */
    PoiIcon(int value, int iconRes, float anchorU, float anchorV, float zIndex, int backgroundRes, int foregroundRes) {
        mId = value;
        mIconRes = iconRes;
        mAnchorU = anchorU;
        mAnchorV = anchorV;
        mZIndex = zIndex;
        mBackgroundRes = backgroundRes;
        mForegroundRes = foregroundRes;
    }

    /**
     * 0.5 for every constant.
     */
    public float getAnchorU() {
        return mAnchorU;
    }

    /**
     * 0.5 for HYDRANT, 0.9 for all others, matching the hydrant's circular shape versus the marker
     * shape.
     */
    public float getAnchorV() {
        return mAnchorV;
    }

    /**
     * Paints a 60 dp disc in backgroundRes, a 2 dp foreground ring inset 3 dp, and this constant's
     * icon in a 30 dp square centred inside. At density 2 that is 120px with the ring at 6 to 114
     * and the icon at 30 to 90.
     */
    public Bitmap getCircleBitmap(Context context, int backgroundRes, int foregroundRes) {
        float density = WindowUtils.getDensity(context);
        int pixelOffset = Math.round(3.0f * density);
        int circleSize = Math.round(60.0f * density);
        int iconLeft = Math.round(15.0f * density);
        int iconRight = Math.round(45.0f * density);
        Bitmap bmp = Bitmap.createBitmap(circleSize, circleSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(AvatarUtils.getColor(context, backgroundRes));
        paint.setAntiAlias(true);
        canvas.drawOval(new RectF(0, 0, circleSize, circleSize), paint);

        // A new Paint, so the FILL style and color of the disc don't carry into the stroked ring.
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(AvatarUtils.getColor(context, foregroundRes));
        paint.setStrokeWidth(2.0f * density);
        paint.setAntiAlias(true);
        canvas.drawOval(
                new RectF(
                        pixelOffset,
                        pixelOffset,
                        circleSize - pixelOffset,
                        circleSize - pixelOffset
                ), paint
        );

        // Tinted with the ring color so ring and icon match.
        Drawable icon = ContextCompat.getDrawable(context, mIconRes);

        if (icon != null) {
            icon.setTint(AvatarUtils.getColor(context, foregroundRes));
            icon.setBounds(iconLeft, iconLeft, iconRight, iconRight);
            icon.draw(canvas);
        }

        return bmp;
    }

    /**
     * Treats the icon as in service, using the constant's own colors.
     */
    public Bitmap getCircleBitmap(Context context) {
        return getCircleBitmap(context, true);
    }

    /**
     * Out of service swaps only the background to markerOutOfService; the foreground stays the
     * constant's own.
     */
    public Bitmap getCircleBitmap(Context context, boolean inService) {
        if (inService) {
            return getCircleBitmap(context, mBackgroundRes, mForegroundRes);
        } else {
            return getCircleBitmap(context, R.color.markerOutOfService, mForegroundRes);
        }
    }

    /**
     * Crosshair bitmaps use poiCrosshairColor with a white icon and never draw shadow, outline or
     * dot, and are returned as a plain Bitmap rather than a MarkerBitmap.
     */
    public Bitmap getCrosshairBitmap(Context context) {
        Bitmap crosshairBitmap;

        if (this == HYDRANT) {
            crosshairBitmap = PoiIcon.getHydrantBitmap(
                    context,
                    R.color.poiCrosshairColor,
                    R.color.white,
                    false,
                    false
            );
        } else {
            crosshairBitmap = PoiIcon.getPoiBitmap(
                    context,
                    getIcon(),
                    R.color.poiCrosshairColor,
                    R.color.white,
                    false,
                    false
            );
        }

        return crosshairBitmap;
    }

    /**
     * Uses greenAddButton fill and white icon for every constant, so constants differ here only by
     * icon; the driving shape has no dropShadow or outline option.
     */
    public MarkerBitmap getDrivingMarkerBitmap(Context context) {
        Bitmap drivingBitmap = PoiIcon.getDrivingBitmap(
                context,
                getIcon(),
                R.color.greenAddButton,
                R.color.white
        );

        return MarkerBitmapFactory.createMarkerBitmap(drivingBitmap);
    }

    public int getIcon() {
        return mIconRes;
    }

    public int getId() {
        return mId;
    }

    /**
     * Chooses the hydrant circle or the marker shape, always with the blurred outline, and passes
     * dropShadow through for the dot. Out of service replaces the constant's colors with a
     * markerOutOfService fill and white icon.
     */
    public MarkerBitmap getMarkerBitmap(Context context, boolean inService, boolean dropShadow) {
        MarkerBitmap markerBitmap;
        // Both hold color resource ids; the second is the out-of-service fill color used when
        // inService is false.
        int markerColor = R.color.white;
        int inServiceColor = R.color.markerOutOfService;

        if (this == HYDRANT) {
            Bitmap poiBitmap = PoiIcon.getHydrantBitmap(
                    context,
                    inService ? mBackgroundRes : inServiceColor,
                    inService ? mForegroundRes : markerColor,
                    true,
                    dropShadow
            );

            markerBitmap = MarkerBitmapFactory.createMarkerBitmap(poiBitmap);
        } else {
            Bitmap poiBitmap = PoiIcon.getPoiBitmap(
                    context,
                    getIcon(),
                    inService ? mBackgroundRes : inServiceColor,
                    inService ? mForegroundRes : R.color.white,
                    true,
                    dropShadow
            );

            markerBitmap = MarkerBitmapFactory.createMarkerBitmap(poiBitmap);
        }

        return markerBitmap;
    }

    /**
     * 0.0 for every constant, so this value does not order one type above another.
     */
    public float getZIndex() {
        return mZIndex;
    }
}
