// Stand-in for the Face++ SDK's HttpRequests (the Face++ service can't be had): detectionDetect
// looks for faces in the image it is given and answers in the shape of the Face++ detection JSON:
// {"img_width", "img_height", "face": [{"face_id", "position": {"center": {"x", "y"}, "width",
// "height"}, "attribute": {"gender": {"value"}, "age": {"value", "range"}}}]}, positions and sizes
// in percent of the image. Faces are found by Android's FaceDetector (the box is two eye distances
// wide and 2.5 high, a little below the eyes); when it finds none (under Robolectric it never
// does), by skin-coloured regions of face-like shape. Neither tells who the person is, so gender
// is "Unknown" and age "**".
package com.facepp.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.facepp.error.FaceppParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HttpRequests {
    private static final int MAX_FACES = 10;

    private final String apiKey;
    private final String apiSecret;

    public HttpRequests(String apiKey, String apiSecret, boolean isCN, boolean isDebug) {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
    }

    public JSONObject detectionDetect(PostParameters params) throws FaceppParseException {
        byte[] img = params.getImg();
        Bitmap decoded = img == null ? null : BitmapFactory.decodeByteArray(img, 0, img.length);
        if (decoded == null || decoded.getWidth() < 2 || decoded.getHeight() < 2) {
            throw new FaceppParseException("IMAGE_ERROR_UNSUPPORTED_FORMAT: the image can't be read");
        }
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        List<RectF> faces = detectedFaces(decoded);
        if (faces.isEmpty()) {
            faces = skinRegions(decoded);
        }
        try {
            JSONArray found = new JSONArray();
            for (RectF face : faces) {
                JSONObject position = new JSONObject()
                        .put("center", new JSONObject()
                                .put("x", percent(face.centerX(), width))
                                .put("y", percent(face.centerY(), height)))
                        .put("width", percent(face.width(), width))
                        .put("height", percent(face.height(), height));
                JSONObject attribute = new JSONObject()
                        .put("gender", new JSONObject().put("value", "Unknown").put("confidence", 0))
                        .put("age", new JSONObject().put("value", "**").put("range", 0));
                found.put(new JSONObject()
                        .put("face_id", Math.round(face.centerX()) + "," + Math.round(face.centerY()))
                        .put("position", position)
                        .put("attribute", attribute));
            }
            return new JSONObject().put("img_width", width).put("img_height", height).put("face", found);
        } catch (JSONException e) {
            throw new FaceppParseException(e.getMessage());
        }
    }

    /** Faces that Android's FaceDetector is sure enough of, in image pixels. */
    private static List<RectF> detectedFaces(Bitmap image) {
        // FaceDetector reads RGB_565 bitmaps of even width.
        int width = image.getWidth() & ~1;
        Bitmap bitmap = Bitmap.createBitmap(width, image.getHeight(), Bitmap.Config.RGB_565);
        new Canvas(bitmap).drawBitmap(image, 0, 0, null);
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
        int count = new FaceDetector(width, image.getHeight(), MAX_FACES).findFaces(bitmap, faces);
        bitmap.recycle();
        List<RectF> found = new ArrayList<RectF>();
        PointF mid = new PointF();
        for (int i = 0; i < count; i++) {
            if (faces[i] != null && faces[i].confidence() >= FaceDetector.Face.CONFIDENCE_THRESHOLD) {
                faces[i].getMidPoint(mid);
                float eyes = faces[i].eyesDistance();
                float centerY = mid.y + 0.4f * eyes;
                found.add(new RectF(mid.x - eyes, centerY - 1.25f * eyes, mid.x + eyes, centerY + 1.25f * eyes));
            }
        }
        return found;
    }

    /**
     * Regions of skin colour (YCbCr: Cb 77..127, Cr 133..173) on a grid of at most 160 cells a
     * side, kept when they cover 1% of the image, are 0.8 to 2.2 times as tall as wide and fill
     * 40% of their box; the largest first, in image pixels.
     */
    private static List<RectF> skinRegions(Bitmap image) {
        int step = Math.max(1, Math.max(image.getWidth(), image.getHeight()) / 160);
        final int cols = image.getWidth() / step;
        int rows = image.getHeight() / step;
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        boolean[] skin = new boolean[cols * rows];
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                int c = pixels[y * step * image.getWidth() + x * step];
                int r = Color.red(c);
                int g = Color.green(c);
                int b = Color.blue(c);
                double luma = 0.299 * r + 0.587 * g + 0.114 * b;
                double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
                double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
                skin[y * cols + x] = luma > 40 && cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
            }
        }
        final List<int[]> regions = new ArrayList<int[]>(); // {size, left, top, right, bottom}
        boolean[] seen = new boolean[skin.length];
        int[] queue = new int[skin.length];
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) {
                continue;
            }
            int head = 0;
            int tail = 0;
            queue[tail++] = start;
            seen[start] = true;
            int[] region = {0, cols, rows, -1, -1};
            while (head < tail) {
                int cell = queue[head++];
                int x = cell % cols;
                int y = cell / cols;
                region[0]++;
                region[1] = Math.min(region[1], x);
                region[2] = Math.min(region[2], y);
                region[3] = Math.max(region[3], x);
                region[4] = Math.max(region[4], y);
                int[] next = {x > 0 ? cell - 1 : -1, x < cols - 1 ? cell + 1 : -1, y > 0 ? cell - cols : -1, y < rows - 1 ? cell + cols : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n] && !seen[n]) {
                        seen[n] = true;
                        queue[tail++] = n;
                    }
                }
            }
            int w = region[3] - region[1] + 1;
            int h = region[4] - region[2] + 1;
            if (region[0] * 100 >= cols * rows && h >= 0.8 * w && h <= 2.2 * w && region[0] >= 0.4 * w * h) {
                regions.add(region);
            }
        }
        Collections.sort(regions, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                return b[0] - a[0];
            }
        });
        List<RectF> found = new ArrayList<RectF>();
        for (int[] region : regions.subList(0, Math.min(MAX_FACES, regions.size()))) {
            found.add(new RectF(region[1] * step, region[2] * step, (region[3] + 1) * step, (region[4] + 1) * step));
        }
        return found;
    }

    private static double percent(float value, int whole) {
        return Math.max(0, Math.min(100, 100.0 * value / whole));
    }
}
