/*
 * Parses one shape object from a JSON reader into a PathData, which holds a start point, a closed
 * flag and a list of cubic segments. Keys matched against NAMES fill the closed flag and three
 * point lists, and each list is read by JsonPoints.readPoints at the given scale. The vertex list
 * gives segment endpoints, while the other two lists are combined with vertices through
 * PathGeometry.addPoints to form control points. INSTANCE is a shared parser with no state.
 */
package com.sydaren.mobile.impl;

import android.graphics.PointF;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser implements ValueReader<PathData> {

    public static final ShapeDataParser INSTANCE = new ShapeDataParser();
    /**
     * Four key names in a fixed order. Their positions are the case numbers used in read, so the
     * order of this array must stay in step with the switch.
     */
    public static final JsonReader.Options NAMES = JsonReader.Options.a(new String[] {
            dch.aa.b(6191),
            dch.aa.b(6192),
            dch.aa.b(6189),
            dch.aa.b(6190)});

    @Override
    public PathData read(final JsonReader reader, final float scale) throws JsonDataException2, EOFException {
        // This BEGIN_ARRAY check pairs with the END_ARRAY check after the object, so input wrapped
        // in an array is handled at both ends.
        if (reader.y() == JsonReader.Token.BEGIN_ARRAY) {
            reader.c();
        }

        reader.d();

        List pointsA = null;
        List pointsB = null;
        List vertices = null;
        boolean closed = false;

        while (reader.j()) {
            // Cases 0 to 3 are positions in NAMES. Reordering that array changes which field each
            // key fills, and a repeated key overwrites the earlier value.
            switch (reader.B(NAMES)) {
                case 0:
                    closed = reader.k();
                    break;
                case 1:
                    vertices = JsonPoints.readPoints(reader, scale);
                    break;
                case 2:
                    pointsB = JsonPoints.readPoints(reader, scale);
                    break;
                case 3:
                    pointsA = JsonPoints.readPoints(reader, scale);
                    break;
                // Any other result is passed to reader.D() and then reader.E(), leaving the four
                // fields unchanged.
                default:
                    reader.D();
                    reader.E();
                    break;
            }
        }
        reader.h();

        if (reader.y() == JsonReader.Token.END_ARRAY) {
            reader.g();
        }
        // All three point lists are required, but the closed flag is optional and stays false when
        // it is absent.
        if (vertices == null || pointsB == null || pointsA == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }
        // An empty vertex list returns a default PointF start point with no segments, and the
        // parsed closed flag is not carried over.
        if (vertices.isEmpty()) {
            return new PathData(new PointF(), false, Collections.emptyList());
        }

        int shapeLen = vertices.size();
        PointF initialPoint = (PointF) vertices.get(0);
        List bezierSegments = new ArrayList(shapeLen);
        // Segment i ends at vertex i. Its first control point comes from vertex i-1 and
        // pointsA[i-1], and its second from vertex i and pointsB[i]. Three vertices therefore give
        // 2 segments, and both tangent lists need an entry at each index used here or get throws.
        for (int i = 1; i < shapeLen; i++) {
            PointF vertex = (PointF) vertices.get(i);
            int prevIndex = i - 1;
            PointF prevVertex = (PointF) vertices.get(prevIndex);
            PointF prevInTangent = (PointF) pointsA.get(prevIndex);
            PointF curOutTangent = (PointF) pointsB.get(i);

            PointF c = PathGeometry.addPoints(prevVertex, prevInTangent);
            PointF c2 = PathGeometry.addPoints(vertex, curOutTangent);

            bezierSegments.add(new CubicSegment(c, c2, vertex));
        }
        // A closed shape gets one more segment from the last vertex back to vertex 0, so 3
        // vertices give 3 segments. With a single vertex the loop adds nothing and this segment
        // runs from vertex 0 back to itself.
        if (closed) {
            // Add a segment connecting the last point and the first point.
            PointF lastVertex = (PointF) vertices.get(0);
            int i = shapeLen - 1;
            PointF  prevVertex = (PointF) vertices.get(i);
            PointF prevInTangent = (PointF) pointsA.get(i);
            PointF curOutTangent = (PointF) pointsB.get(0);

            PointF c = PathGeometry.addPoints(prevVertex, prevInTangent);
            PointF c2 = PathGeometry.addPoints(lastVertex, curOutTangent);

            bezierSegments.add(new CubicSegment(c, c2, lastVertex));
        }

        return new PathData(initialPoint, closed, bezierSegments);
    }
}
