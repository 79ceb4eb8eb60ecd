// Stand-in for the qd.recorder library's Util (the library and its ffmpeg can't be had): preview
// sizes are ordered by resolution; an ffmpeg command can't be run, which processCommand reports.
package com.qd.recorder;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import java.util.Arrays;
import java.util.Comparator;

public class Util {
    /** What processCommand returns: the command did not run. */
    public static final int COMMAND_FAILED = -1;

    private Util() {
    }

    /** No ffmpeg is present, so nothing is run and COMMAND_FAILED is returned. */
    public static int processCommand(Context context, String[] command) {
        Log.w("Util", "ffmpeg is not available, not run: " + Arrays.toString(command));
        return COMMAND_FAILED;
    }

    /** Orders camera sizes from the smallest to the largest, by width and then by height. */
    public static class ResolutionComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size a, Camera.Size b) {
            if (a.width != b.width) {
                return a.width < b.width ? -1 : 1;
            }
            return a.height < b.height ? -1 : (a.height == b.height ? 0 : 1);
        }
    }
}
