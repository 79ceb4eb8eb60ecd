package unnamed;

import com.google.gson.Gson;

/**
 * Maps JSON text to the model classes and back, with Gson.
 */
public class JsonMapper {
	private final Gson gson = new Gson();

	public <T> T fromJson(String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}

	public String toJson(Object src) {
		return gson.toJson(src);
	}
}
