package org.ixvolio.json;

/**
 * A JSON object, as SparkHandler reads and rewrites login replies. Android's org.json does the
 * work; its failures are reported as this package's JSONException.
 */
public class JSONObject {
	private final org.json.JSONObject json;

	public JSONObject(String source) throws JSONException {
		try {
			json = new org.json.JSONObject(source);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	private JSONObject(org.json.JSONObject json) {
		this.json = json;
	}

	public int getInt(String key) throws JSONException {
		try {
			return json.getInt(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public JSONObject getJSONObject(String key) throws JSONException {
		try {
			return new JSONObject(json.getJSONObject(key));
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public JSONObject put(String key, Object value) throws JSONException {
		try {
			json.put(key, value instanceof JSONObject ? ((JSONObject) value).json : value);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
		return this;
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
