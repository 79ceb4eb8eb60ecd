package unnamed;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON answer parsers, kept in JsonResponseParser.
 */
public class ResponseParser extends JsonResponseParser {
	private static ResponseParser instance;

	public static ResponseParser getInstance() {
		if (instance == null) {
			instance = new ResponseParser();
		}
		return instance;
	}

	/**
	 * The code (an Integer) and the msg of an answer, as parseCodeAndMsg gives them.
	 */
	public ArrayList<Object> parseStatus(JSONObject jsonObject) throws JSONException {
		return parseCodeAndMsg(jsonObject);
	}
}
