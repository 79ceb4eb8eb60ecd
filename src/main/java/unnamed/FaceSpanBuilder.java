/*
 * A single shared instance, created lazily, that turns a piece of text into a SpannableString
 * drawn entirely as one image taken from a drawable resource.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaceSpanBuilder {

	private HashMap<String, String> spanCache = new HashMap<String,String>();

	private int iconSize = 20;

	private List<FaceModel> faces = new ArrayList<FaceModel>();
	public List<List<FaceModel>> pages = new ArrayList<List<FaceModel>>();
	
	private FaceSpanBuilder() {
	}

	private static FaceSpanBuilder instance;

	public static FaceSpanBuilder getInstance() {
		if (instance == null) {
			instance = new FaceSpanBuilder();
		}
		return instance;
	}


	/**
	 * Returns null for null or empty text. Otherwise the resource is decoded and scaled to 35 by
	 * 35 pixels, and one ImageSpan covers the whole string from 0 to its length, so the picture
	 * replaces the characters. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
	 * span.
	 */
	public SpannableString buildFaceSpan(Context context, int resId, String txt) {
		SpannableString spanString = null;
		if (TextUtils.isEmpty(txt)) {
			return spanString;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),resId);
		bitmap = Bitmap.createScaledBitmap(bitmap, 35, 35, true);
		ImageSpan imageSpan = new ImageSpan(context,bitmap);
		spanString = new SpannableString(txt);
		spanString.setSpan(imageSpan, 0, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanString;
	}

	}
