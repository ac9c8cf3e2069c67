/*
 * Groups layouts under one rectangle, with separate lists of children and overlays. A vertical
 * move shifts its own rectangle and every registered layout. Nested HorizontalControlLayout
 * entries have their rectangle shifted directly, with no recursion into their lists; other entries
 * receive a move call. Horizontal moves change only one edge of its own rectangle and reach no
 * registered layout. Equality goes by name.
 */
package com.telvivo.photocollage.cutmax.lib.collage.core;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class HorizontalControlLayout implements LayoutBase{
	public RectF locationRect = new RectF();
	public List<LayoutBase> children = new ArrayList<LayoutBase>();
	public List<LayoutBase> overlays = new ArrayList<LayoutBase>();
	protected RectF originalRect = new RectF();
	protected List<LayoutBase> reused = new ArrayList<LayoutBase>();
	public String name;
	@Override
    public void moveTop(float h) {
        // Uses |h|, so the rectangle always moves up whatever the sign, and the height is kept: h
        // = -3 with top 10 and bottom 40 gives 7 and 37.
        locationRect.top -= Math.abs(h);
        locationRect.bottom -= Math.abs(h);

        for (LayoutBase layoutBase : children) {
            if (layoutBase instanceof HorizontalControlLayout) {
                HorizontalControlLayout controlLayout = (HorizontalControlLayout) layoutBase;
                controlLayout.locationRect.top -= Math.abs(h);
                controlLayout.locationRect.bottom -= Math.abs(h);
            } else {
                // Non-control children get moveTop(h) and non-control overlays get moveBottom(h),
                // both with the signed h.
                layoutBase.moveTop(h);
            }
        }

        for (LayoutBase layoutBase : overlays) {
            if (layoutBase instanceof HorizontalControlLayout) {
                HorizontalControlLayout controlLayout = (HorizontalControlLayout) layoutBase;
                controlLayout.locationRect.top -= Math.abs(h);
                controlLayout.locationRect.bottom -= Math.abs(h);
            } else {
                layoutBase.moveBottom(h);
            }
        }
    }

    @Override
    public void moveLeft(float w) {
        // The sign of w is kept and only the left edge moves, so the width changes.
        locationRect.left += w;
    }

    @Override
    public void removeChild(LayoutBase layoutBase) {

    }

    @Override
    public void addChild(LayoutBase layoutBase) {
        // Null is ignored; the same layout can be added twice.
        if (null != layoutBase) {
            children.add(layoutBase);
        }
    }

    @Override
    public void getLocationRect(RectF rectF) {
        rectF.set(locationRect);
    }

    @Override
    public void addOverlay(LayoutBase layoutBase) {
        if (null != layoutBase) {
            overlays.add(layoutBase);
        }
    }

    @Override
    public void removeOverlay(LayoutBase layoutBase) {
    }

    @Override
    public boolean equals(Object o) {
        // Any LayoutBase with the same non-null name is equal, whatever its class. Without a name,
        // only the same object is equal.
        if (o instanceof LayoutBase && name != null) {
            return name.equals(((LayoutBase) o).getName());
        }
        return this == o;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void moveBottom(float h) {
        // Uses |h|, so this always moves down. Non-control children get moveTop(h) and non-control
        // overlays get moveBottom(h).
        locationRect.top += Math.abs(h);
        locationRect.bottom += Math.abs(h);

        for (LayoutBase layoutBase : children) {
            if (layoutBase instanceof HorizontalControlLayout) {
                HorizontalControlLayout controlLayout = (HorizontalControlLayout) layoutBase;
                controlLayout.locationRect.top += Math.abs(h);
                controlLayout.locationRect.bottom += Math.abs(h);
            } else {
                layoutBase.moveTop(h);
            }
        }

        for (LayoutBase layoutBase : overlays) {
            if (layoutBase instanceof HorizontalControlLayout) {
                HorizontalControlLayout controlLayout = (HorizontalControlLayout) layoutBase;
                controlLayout.locationRect.top += Math.abs(h);
                controlLayout.locationRect.bottom += Math.abs(h);
            } else {
                layoutBase.moveBottom(h);
            }
        }
    }

    @Override
    public void moveRight(float w) {
        locationRect.right += w;
    }

	@Override
	public void setLocationRect(RectF rectF) {
		locationRect.set(rectF);
	}
}
