/*
 * Turns a face-detection JSON result into an annotated copy of the activity's image and a
 * follow-up screen state. onJsonResult copies activity.img into a new bitmap and draws a white box
 * and a label for each entry of the "face" array. It then points activity.img at the copy and
 * posts ShowScoreTask with the highest score. When the array is empty, it draws one placeholder
 * label and posts ShowRepeatTask. drawFaceLabel chooses the roomiest side of a face box, draws the
 * label there and returns the running maximum score. Every view change is posted through
 * runOnUiThread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.FaceAuthActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceDetectCallback implements FaceAuthActivity.JsonCallback {

	/**
	 * Activity whose img, sex and views are read and written here; the posted tasks reach it
	 * through this field.
	 */
	final FaceAuthActivity activity;

	public FaceDetectCallback(FaceAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJsonResult(JSONObject json) {
		// Posted before any parsing, so the camera flag and dialog are reset even when the JSON
		// later fails.
		activity.runOnUiThread(new ResetCameraTask(this));

		// Starts at -1, the same value drawFaceLabel uses for an unparsable score, so if no face
		// yields a number ShowScoreTask receives -1 and takes its below-60 branch.
		float maxScore = -1;
		final Paint mpaint = new Paint();

		mpaint.setColor(Color.WHITE);
		mpaint.setStrokeWidth(1f);
		mpaint.setAntiAlias(true);
		mpaint.setStyle(Paint.Style.STROKE);

		// Same size and config as the source, which is drawn onto it unscaled, so boxes go on the
		// copy and activity.img stays untouched until the loop ends.
		Bitmap mbitmap = Bitmap.createBitmap(activity.img.getWidth(), activity.img.getHeight(), activity.img.getConfig());

		Log.i(FaceAuthActivity.class.getSimpleName(), activity.img.getWidth() + ":" + activity.img.getHeight());

		Canvas canvas2 = new Canvas(mbitmap);
		Matrix matrix = new Matrix();
		canvas2.drawBitmap(activity.img, matrix, null);
		try {
			// A missing "face" array or a missing field in any face throws JSONException, which
			// skips the rest, leaves activity.img as it was and ends in the error toast.
			int facecount = json.getJSONArray("face").length();

			if (facecount > 0) {
				int index = 0;
				while (index < facecount) {
					// Center, width and height are percentages of the image size and are turned
					// into pixels below.
					float x = (float) json.getJSONArray("face").getJSONObject(index).getJSONObject("position").getJSONObject("center").getDouble("x");

					float y = (float) json.getJSONArray("face").getJSONObject(index).getJSONObject("position").getJSONObject("center").getDouble("y");

					float w = (float) json.getJSONArray("face").getJSONObject(index).getJSONObject("position").getDouble("width");

					float h = (float) json.getJSONArray("face").getJSONObject(index).getJSONObject("position").getDouble("height");

					String sex = json.getJSONArray("face").getJSONObject(index).getJSONObject("attribute").getJSONObject("gender").getString("value");

					json.getJSONArray("face").getJSONObject(index).getJSONObject("attribute").getJSONObject("age").getString("range");

					String age = json.getJSONArray("face").getJSONObject(index).getJSONObject("attribute").getJSONObject("age").getString("value");

					// An age that does not parse as an integer passes 0 to genAuthType.
					int ageTemp = 0;
					try {
						ageTemp = Integer.parseInt(age);
					} catch (Exception e) {
					}

					// The label text is whatever activity.build returns; drawFaceLabel parses it
					// back with Float.parseFloat and rounds it.
					String result = activity.build(activity.genAuthType(sex, ageTemp)) + "";

					Log.i(FaceAuthActivity.class.getSimpleName(), x + "," + w + "," + y + "," + h);

					// After these lines w and h are half-sizes around the center. Example on a
					// 600x400 image: center x 50 and width 20 give x = 300 and w = 0.5 * 120 = 60,
					// so the box spans 240 to 360.
					x = x / 100 * activity.img.getWidth();
					w = 0.5f * (w / 100 * activity.img.getWidth());
					y = activity.img.getHeight() * (y / 100);
					h = 0.5f * (h / 100 * activity.img.getHeight());
					Log.i(FaceAuthActivity.class.getSimpleName(), x + "," + w + "," + y + "," + h);

					final RectF mrect = new RectF(x - w, y - h, x + w, y + h);

					canvas2.drawRect(mrect, mpaint);
					// The returned value is max(this face's score, running max), so after the loop
					// maxScore holds the best face's score.
					float newScore = drawFaceLabel(mpaint, canvas2, maxScore, result, sex, age, mrect, 1f);
					maxScore = newScore;
					index++;
				}

				// Only after every face is drawn does activity.img point at the annotated copy,
				// which the posted task shows.
				activity.img = mbitmap;
				activity.runOnUiThread(new ShowScoreTask(this, maxScore));
			} else {
				// With no face, a placeholder box 100 wide and 200 tall at x 100, vertically
				// centered, gets a label but no drawn box. Its score text "-1" and age "**"
				// produce the "负" score and the "滚粗" verdict, and the empty sex picks the neutral
				// icon.
				RectF mrect = new RectF(100,activity.img.getHeight()/2 - 100,200,activity.img.getHeight()/2 + 100);
				drawFaceLabel(mpaint, canvas2, -1, "-1", "", "**", mrect, 1f);
				activity.img = mbitmap;
				activity.runOnUiThread(new ShowRepeatTask(this));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			activity.runOnUiThread(new ShowErrorToastTask(this));
		}
	}

	/**
	 * Draws one face's label beside rectf and returns max(maxScore, parsed score). xiShu scales
	 * every size: label width 230, label height 150, padding 15 and the three text sizes. Both
	 * callers pass 1.
	 */
	private float drawFaceLabel(Paint mpaint, Canvas canvas, float maxScore, String result, String sex, String age, RectF rectf, float xiShu) {
		int score = -1;

		try {
			// Text that is not a number keeps -1, which the text branches below treat as the
			// failed case.
			score = (int) Math.round((float) Float.parseFloat(result));
		} catch (Exception e) {
		}

		maxScore = score > maxScore ? score : maxScore;
		int textWidth = 0;

		int offset = (int) (230f * xiShu);
		int height = (int) (150f * xiShu);
		int padding = (int) (15f * xiShu);

		int smallSize = (int) (20f * xiShu);
		int textSize = (int) (40f * xiShu);
		int scoreSize = (int) (70f * xiShu);

		// Free space between the face box and each image edge.
		float left = rectf.left;
		float right = activity.img.getWidth() - rectf.right;
		float top = rectf.top;
		float bottom = activity.img.getHeight() - rectf.bottom;

		RectF detectRect = null;

		// place the label on the side with the most free space
		int position = 0;
		float mb = 0;
		// Horizontal room is measured in label widths and vertical room in label heights; a tie
		// keeps the earlier side, in the order left, right, top, bottom. Example on 600x400 with
		// box 240..360 by 150..250: left 240/230 and right 240/230 both give about 1.04, top and
		// bottom 150/150 give 1, so position stays 0 (left).
		mb = left / offset;

		float mbTemp = right / offset;

		if (mbTemp > mb) {
			position = 1;
			mb = mbTemp;
		}

		mbTemp = top / height;
		if (mbTemp > mb) {
			position = 2;
			mb = mbTemp;
		}

		mbTemp = bottom / height;
		if (mbTemp > mb) {
			position = 3;
			mb = mbTemp;
		}

		// The arrow is decoded fresh on each call. Each case rotates it toward the face and
		// recycles the decoded bitmap only when rotatedBitmap returned a different one, because
		// otherwise arrow is that same bitmap and is still drawn.
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.face_sanjiao);
		switch (position) {
		case 0: {
			// The label sits left of the box, aligned with its top. If it would cross the left
			// edge it is pinned to 0..offset, which can cover the face.
			detectRect = new RectF(rectf.left - padding - offset, rectf.top, rectf.left - padding, rectf.top + height);
			Bitmap arrow = activity.rotatedBitmap(bitmap, 90, padding);
			if (arrow != bitmap) {
				bitmap.recycle();
			}
			if (detectRect.left < 0) {
				detectRect.left = 0;
				detectRect.right = offset;
			}
			canvas.drawBitmap(arrow, detectRect.right, detectRect.top + height / 6, null);
			break;
		}
		case 1: {
			detectRect = new RectF(padding + rectf.right, rectf.top, padding + rectf.right + offset, rectf.top + height);
			Bitmap arrow = activity.rotatedBitmap(bitmap, -90, padding);
			if (arrow != bitmap) {
				bitmap.recycle();
			}
			// Same pinning against the right edge: the label moves to the last offset pixels of
			// the width.
			if (detectRect.right > activity.img.getWidth()) {
				detectRect.left = activity.img.getWidth() - offset;
				detectRect.right = activity.img.getWidth();
			}
			canvas.drawBitmap(arrow, detectRect.left - arrow.getWidth(), detectRect.top + height / 6, null);
			break;
		}
		case 2: {
			detectRect = new RectF(rectf.left, rectf.top - height - padding, rectf.left + offset, rectf.top - padding);
			Bitmap arrow = activity.rotatedBitmap(bitmap, 180, padding);
			if (arrow != bitmap) {
				bitmap.recycle();
			}
			if (detectRect.top < 0) {
				detectRect.top = 0;
				detectRect.bottom = height;
			}
			canvas.drawBitmap(arrow, detectRect.left + offset / 6, detectRect.bottom, null);
			break;
		}
		case 3: {
			detectRect = new RectF(rectf.left, rectf.bottom + padding, rectf.left + offset, rectf.bottom + padding + height);
			Bitmap arrow = activity.rotatedBitmap(bitmap, 0, padding);
			if (arrow != bitmap) {
				bitmap.recycle();
			}
			// Below the box, pinned so its bottom is the image bottom when it would overflow.
			if (detectRect.bottom > activity.img.getHeight()) {
				detectRect.top = activity.img.getHeight() - height;
				detectRect.bottom = activity.img.getHeight();
			}
			canvas.drawBitmap(arrow, detectRect.left + offset / 6, detectRect.top - arrow.getHeight(), null);
			break;
		}
		}

		final Paint mpaintLabel = new Paint();
		// Yellow fill forming the label's background.
		mpaintLabel.setColor(Color.parseColor("#ffff00"));
		mpaint.setAntiAlias(true);
		canvas.drawRect(detectRect, mpaintLabel);

		Paint textPaint = new Paint();
		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.BLACK);
		textPaint.setAntiAlias(true);
		// The measured width of the age places the smaller "岁" suffix right after the number.
		textWidth = measureTextWidth(age, textPaint);
		canvas.drawText(age, detectRect.left + padding, detectRect.top + padding + textSize, textPaint);

		textPaint.setTextSize(smallSize);
		canvas.drawText("岁", detectRect.left + padding + textWidth, detectRect.top + padding + textSize, textPaint);

		textPaint.setTextSize(scoreSize);
		int textWidth2 = 0;
		// Score -1, the unparsable case, shows "负" instead of a number; its width positions the
		// "分" suffix and the verdict.
		if (score == -1) {
			canvas.drawText("负", detectRect.left + padding, detectRect.bottom - padding, textPaint);
			textWidth2 = measureTextWidth("负", textPaint);
		} else {
			canvas.drawText(score + "", detectRect.left + padding, detectRect.bottom - padding, textPaint);

			textWidth2 = measureTextWidth(score + "", textPaint);
		}

		textPaint.setTextSize(smallSize);
		canvas.drawText("分", detectRect.left + padding * 2 + textWidth2, detectRect.bottom - padding - smallSize - padding, textPaint);

		String detectResult = "";

		textPaint.setTextSize(smallSize);
		// Bands: 90 and up, 80 to 89, 60 to 79 (the 70 and 60 bands share one text), exactly -1,
		// and any other value.
		if (score >= 90) {
			detectResult = "颜值爆表";
		} else if (score >= 80) {
			detectResult = "颜值教科书";
		} else if (score >= 70) {
			detectResult = "颜值刚刚好";
		} else if (score >= 60) {
			detectResult = "颜值刚刚好";
		} else if (score == -1) {
			detectResult = "滚粗";
		} else {
			detectResult = "来搞笑的";
		}
		canvas.drawText(detectResult, detectRect.left + padding * 2 + textWidth2, detectRect.bottom - padding, textPaint);

		BitmapDrawable drawable = null;

		// "Female" matches case-sensitively and "Male" ignores case. Each sets activity.sex to "1"
		// or "0"; any other value leaves activity.sex unchanged and uses the neutral icon. With
		// several faces, the last recognized one decides activity.sex.
		if ("Female".equals(sex)) {
			activity.sex = "1";
			drawable = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.face_female);
		} else if ("Male".equalsIgnoreCase(sex)) {
			activity.sex = "0";
			drawable = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.face_male);
		} else {
			drawable = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.face_no);
		}
		if (drawable != null) {
			Bitmap bitmap2 = drawable.getBitmap();
			// The icon goes through rotatedBitmap at angle 0 with scoreSize, then is drawn inside
			// the padding at the label's top right.
			bitmap2 = activity.rotatedBitmap(bitmap2, 0, scoreSize);
			if (bitmap2 != null) {
				canvas.drawBitmap(bitmap2, detectRect.right - padding * 2 - bitmap2.getWidth(), detectRect.top + padding, null);
			}
		}
		return maxScore;
	}

	/**
	 * Adds the per-character widths into an int, dropping the fraction after each addition; widths
	 * 1.6 and 1.6 give 2, and an empty string gives 0.
	 */
	private int measureTextWidth(String str, Paint mpaint) {
		float[] widths = new float[str.length()];
		mpaint.getTextWidths(str, widths);
		int width = 0;
		for (int i = 0; i < widths.length; i++) {
			width += widths[i];
		}
		return width;
	}
}
