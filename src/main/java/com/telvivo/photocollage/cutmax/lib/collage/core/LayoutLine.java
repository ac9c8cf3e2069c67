/*
 * Models one straight line of a collage layout as two points plus the coefficients a, b, c of its
 * implicit form, its angle to the x axis and a slope k. setPoints derives a, b, c and angle from
 * the points. moveThrough shifts the line so it passes through a given point while keeping its
 * direction, optionally checking the result against min and max borders through a temporary clone.
 * Lines compare and hash by name only, so two lines with the same name are equal whatever their
 * points.
 */
package com.telvivo.photocollage.cutmax.lib.collage.core;

import android.graphics.PointF;

import com.telvivo.photocollage.cutmax.lib.collage.CollageConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A value of -1 in minBorder or maxBorder means that border is unset. moveThrough checks the
 * borders only when isPublic is true and both are set.
 */
public class LayoutLine implements Cloneable {
    /**
     * 线的标识（任意字符串都可以）.
     */
    public String name;

    public LayoutLine previousLine;

    /**
     * 线的起始点
     */
    public PointF fPoint = new PointF();
    /**
     * 线的结束点
     */
    public PointF ePoint = new PointF();

    /**
     * clone copies both of these into fresh PointF objects, so a clone never shares them with the
     * original.
     */
    public PointF sExtremePoint = new PointF();
    public PointF eExtremePoint = new PointF();

    /**
     * 该线条的所有交叉点
     */
    public List<PointF> crossoverList;

    /**
     * 是否可公有
     */
    public boolean isPublic = false;

    /**
     * 公有的线，坐标的最小值
     */
    public float minBorder = -1f;

    /**
     * 公有的线，坐标的最大值
     */
    public float maxBorder = -1f;

    /**
     * 是否按y坐标计算边界
     */
    public boolean isBorderFromY;

    /**
     * a,b,c,k
     * 如果存在线条(x1,y1) &amp (x2,y2)，那么
     * ax+by+c=0
     * k=(y2-y1)/(x2-x1)
     * angle 为线段与x轴的夹角（度）
     */
    public float a, b, c, k, angle;

    /**
     * k is computed once here from the constructor points, and neither setPoints nor moveThrough
     * updates it, so a moved diagonal keeps this slope. For a vertical line the float division
     * gives an infinite k, or NaN if both points coincide, with no exception.
     */
    public LayoutLine(String name, float x1, float y1, float x2, float y2) {
        this.name = name;
        this.crossoverList = new ArrayList();
        setPoints(x1, y1, x2, y2);
        this.k = (y2 - y1) / (x2 - x1);
    }

    @Override
    public LayoutLine clone() {
        // The copy keeps the name, both end point pairs and both extreme points. It gets a new empty
        // crossoverList and default isPublic, previousLine and border values.
        LayoutLine layoutLine = new LayoutLine(name, fPoint.x, fPoint.y, ePoint.x, ePoint.y);
        layoutLine.sExtremePoint = new PointF(sExtremePoint.x, sExtremePoint.y);
        layoutLine.eExtremePoint = new PointF(eExtremePoint.x, eExtremePoint.y);

        return layoutLine;
    }

    /*
        使线条经过新点，newPoint 为空时返回 false; a public line with both borders set also
        returns false, unmoved, when the new position is outside them.
     */
    public boolean moveThrough(PointF newPoint) {
        if (newPoint == null) {
            return false;
        }
        CollageConfig collageConfig = CollageConfig.getInstance();
        PointF f, e;
        //是否竖线
        if (fPoint.x == ePoint.x) {
            // Vertical and horizontal lines are rebuilt as segments from 0 to 1000 * scale along
            // their own axis, at the new point's x or y.
            f = new PointF(newPoint.x, 0);
            e = new PointF(newPoint.x, 1000 * collageConfig.scale);
        }
        //是否横线
        else if (fPoint.y == ePoint.y) {
            f = new PointF(0, newPoint.y);
            e = new PointF(1000 * collageConfig.scale, newPoint.y);
        } else {
            // rs1 is the y intercept of the line with slope k through newPoint, and rs2 is its y
            // at x = 1000 * scale. For k = 0.5, newPoint (100, 100) and scale 1: rs1 = 50 and rs2
            // = 550, so the line runs from (0, 50) to (1000, 550).
            float rs1 = newPoint.y - newPoint.x * k;
            //线条初始就要超出边界
            float rs2 = 1000 * collageConfig.scale * k + rs1;
            f = new PointF(0, rs1);
            e = new PointF(1000 * collageConfig.scale, rs2);
        }
        if (isPublic && minBorder != -1 && maxBorder != -1) {
            // The clone has isPublic false, so its own moveThrough skips this check and does not
            // recurse again. val is where the moved line meets an axis: -c/b is y at x = 0, and
            // -c/a is x at y = 0. A vertical line from (30, 0) to (30, L) has a = L and c = -30L,
            // so val = 30.
            LayoutLine checkLine = this.clone();
            checkLine.isPublic = false;
            checkLine.moveThrough(newPoint);
            float val;
            if (isBorderFromY) {
                val = -(checkLine.c / checkLine.b);
            } else {
                val = -(checkLine.c / checkLine.a);
            }
            if (val < minBorder || val > maxBorder) {
                return false;
            }
        }
        setPoints(f.x, f.y, e.x, e.y);
        return true;
    }

    /**
     * Both point objects are replaced rather than mutated, so PointF references taken earlier keep
     * the old coordinates. a, b and c are chosen so that a*x + b*y + c = 0 holds for both points.
     */
    public void setPoints(float fX, float fY, float eX, float eY) {
        fPoint = new PointF(fX, fY);
        ePoint = new PointF(eX, eY);
        //  a, b, c
        a = eY - fY;
        b = fX - eX;
        c = eX * fY - fX * eY;
        //计算线段与x轴夹角
        float x = Math.abs(fPoint.x - ePoint.x);
        float y = Math.abs(fPoint.y - ePoint.y);
        double z = Math.sqrt(x * x + y * y);
        angle = Math.round((float) (Math.asin(y / z) / Math.PI * 180));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (null == other) return false;
        // The exact class is required, so a subclass instance is never equal to a LayoutLine.
        if (LayoutLine.class != other.getClass()) {
            return false;
        }
        LayoutLine otherLine = (LayoutLine) other;
        String name = this.name, otherName = otherLine.name;
        return name != null ? name.equals(otherName) : otherName == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LayoutLine{");
        sb.append("name='").append(name).append('\'');
        sb.append(", previousLine=").append(previousLine);
        sb.append(", pointStart=").append(fPoint);
        sb.append(", pointEnd=").append(ePoint);
        sb.append(", sExtremePoint=").append(sExtremePoint);
        sb.append(", eExtremePoint=").append(eExtremePoint);
        sb.append(", crossoverList=").append(crossoverList);
        sb.append(", isPublic=").append(isPublic);
        sb.append(", isBorderFromY=").append(isBorderFromY);
        sb.append(", minBorder=").append(minBorder);
        sb.append(", maxBorder=").append(maxBorder);
        sb.append(", A=").append(a);
        sb.append(", B=").append(b);
        sb.append(", C=").append(c);
        sb.append(", K=").append(k);
        sb.append(", angle=").append(angle);
        sb.append('}');
        return sb.toString();
    }
}
