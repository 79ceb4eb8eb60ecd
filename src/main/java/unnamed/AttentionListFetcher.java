package unnamed;

import com.prilatia.up.domain.ADandAttentionListDAO;
import com.prilatia.up.domain.HotUpDAO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Up feed's list answers read from their text, with the parsers of JsonResponseParser.
 */
public class AttentionListFetcher {
	private static AttentionListFetcher instance;

	public static AttentionListFetcher getInstance() {
		if (instance == null) {
			instance = new AttentionListFetcher();
		}
		return instance;
	}

	/**
	 * A hot list answer, as the server sends it and as HotListCallback stores it.
	 */
	public HotUpDAO parseHotUp(String json) throws JSONException {
		return JsonResponseParser.getInstance().parseHotUp(new JSONObject(json));
	}

	/**
	 * An attention page answer; its posters are read only on a refresh (load mode 1).
	 */
	public ADandAttentionListDAO fetch(String json, int loadMode) throws JSONException {
		return JsonResponseParser.getInstance().parseAdAndAttention(new JSONObject(json), loadMode);
	}
}
