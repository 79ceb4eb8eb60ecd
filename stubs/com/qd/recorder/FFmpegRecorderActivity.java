// Stand-in for the video recorder screen of the qd.recorder library (the library can't be had):
// the recorder is not rebuilt, so the screen says so and closes with RESULT_CANCELED.
package com.qd.recorder;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class FFmpegRecorderActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "视频录制不可用", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
