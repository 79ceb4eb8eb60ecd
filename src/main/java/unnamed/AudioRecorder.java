package unnamed;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records the microphone into an AAC file for a voice message.
 */
public class AudioRecorder {
	private final String path;
	private MediaRecorder recorder;

	public AudioRecorder(String path) {
		this.path = path;
	}

	public void start() throws IOException {
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setOutputFile(path);
		recorder.prepare();
		recorder.start();
	}

	public void stop() {
		if (recorder != null) {
			try {
				recorder.stop();
			} finally {
				recorder.release();
				recorder = null;
			}
		}
	}

	/**
	 * The loudest amplitude since the last call, 0 to 32767.
	 */
	public double getVolume() {
		if (recorder != null) {
			return recorder.getMaxAmplitude();
		}
		return 0;
	}
}
