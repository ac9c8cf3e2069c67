/*
 * Keeps the rectangle of a column in the collage layout and carries attached layouts along with
 * sideways moves. Horizontal moves shift the whole box by the absolute distance and pass the move
 * to every child and overlay. Nested VerticalControlLayouts have their bounds shifted directly;
 * other layouts receive a move call. Vertical moves change only the matching edge, by the signed
 * distance.
 */
package com.telvivo.photocollage.cutmax.lib.collage.core;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class VerticalControlLayout implements LayoutBase {
    /**
     * Layouts carried along by horizontal moves, together with overlays.
     */
    public List<LayoutBase> children = new ArrayList();
    public RectF bounds = new RectF();
    public List<LayoutBase> overlays = new ArrayList();
    /**
     * Used by equals; while it is null, only identity counts as equal.
     */
    public String name;

    @Override // LayoutBase
    public void addChild(LayoutBase layoutBase) {
    }

    @Override // LayoutBase
    public void addOverlay(LayoutBase layoutBase) {
    }

    @Override // LayoutBase
    public void getLocationRect(RectF rect) {
        rect.set(this.bounds);
    }

    @Override // LayoutBase
    public String getName() {
        return this.name;
    }

    /**
     * Signed, so a negative distance raises the bottom edge. Attached layouts are not moved.
     */
    @Override // LayoutBase
    public void moveBottom(float distance) {
        RectF rect = this.bounds;
        rect.bottom = rect.bottom + distance;
    }

    /**
     * Shifts left by |distance| whatever its sign. For example, bounds (100,0,200,50) with -20
     * become (80,0,180,50). Nested VerticalControlLayouts are shifted field by field, not through
     * their own move, so their own children stay where they are.
     */
    @Override // LayoutBase
    public void moveLeft(float distance) {
        RectF leftSide = this.bounds;
        leftSide.left = leftSide.left - Math.abs(distance);
        RectF rightSide = this.bounds;
        rightSide.right = rightSide.right - Math.abs(distance);
        for (LayoutBase child : this.children) {
            if (child instanceof VerticalControlLayout) {
                VerticalControlLayout layout = (VerticalControlLayout) child;
                layout.bounds.left -= Math.abs(distance);
                layout.bounds.right -= Math.abs(distance);
            } else {
                child.moveRight(distance);
            }
        }
        for (LayoutBase overlay : this.overlays) {
            if (overlay instanceof VerticalControlLayout) {
                VerticalControlLayout layout = (VerticalControlLayout) overlay;
                layout.bounds.left -= Math.abs(distance);
                layout.bounds.right -= Math.abs(distance);
            } else {
                overlay.moveLeft(distance);
            }
        }
    }

    /**
     * Mirrors moveLeft, shifting the box and nested VerticalControlLayouts right by |distance|.
     */
    @Override // LayoutBase
    public void moveRight(float distance) {
        RectF leftSide = this.bounds;
        leftSide.left = leftSide.left + Math.abs(distance);
        RectF rightSide = this.bounds;
        rightSide.right = rightSide.right + Math.abs(distance);
        for (LayoutBase child : this.children) {
            if (child instanceof VerticalControlLayout) {
                VerticalControlLayout layout = (VerticalControlLayout) child;
                layout.bounds.left += Math.abs(distance);
                layout.bounds.right += Math.abs(distance);
            } else {
                child.moveRight(distance);
            }
        }
        for (LayoutBase overlay : this.overlays) {
            if (overlay instanceof VerticalControlLayout) {
                VerticalControlLayout layout = (VerticalControlLayout) overlay;
                layout.bounds.left += Math.abs(distance);
                layout.bounds.right += Math.abs(distance);
            } else {
                overlay.moveLeft(distance);
            }
        }
    }

    /**
     * Signed, and only the top edge moves; the bottom and attached layouts stay put.
     */
    @Override // LayoutBase
    public void moveTop(float distance) {
        RectF rect = this.bounds;
        rect.top = rect.top + distance;
    }

    @Override // LayoutBase
    public void removeChild(LayoutBase layoutBase) {
        if (layoutBase != null) {
            this.overlays.add(layoutBase);
        }
    }

    @Override // LayoutBase
    public void removeOverlay(LayoutBase layoutBase) {
        if (layoutBase != null) {
            this.children.add(layoutBase);
        }
    }

    @Override // LayoutBase
    public void setLocationRect(RectF rect) {
        // Copies the values, so the caller's rectangle can be reused.
        this.bounds.set(rect);
    }

    @Override
    public boolean equals(Object obj) {
        // Names match as equal text. An unnamed box falls back to identity.
        if ((obj instanceof LayoutBase) && this.name != null && this.name.equals(((LayoutBase) obj).getName())) {
            return true;
        }
        return super.equals(obj);
    }
}
