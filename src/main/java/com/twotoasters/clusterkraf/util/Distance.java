/*
 * Computes the straight-line (Euclidean) distance between two points, given either as coordinates
 * or as Android Points.
 */
package com.twotoasters.clusterkraf.util;

import android.graphics.Point;

public class Distance
{
    public static double from(double ax, double ay, double bx, double by)
    {
        ax = Math.abs(ax - bx);
        ay = Math.abs(ay - by);
        double c = Math.pow(ax, 2) + Math.pow(ay, 2);
        return Math.sqrt(c);
    }

    public static double from(Point a, Point b)
    {
        // If either point is null, the result is 0; (0,0) to (3,4) gives 5.
        return a != null && b != null ? from(a.x, a.y, b.x, b.y) : 0;
    }

}
