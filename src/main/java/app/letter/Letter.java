/*
 * Immutable holder of an envelope string and a body string; toJson reads the body as a JSON
 * object.
 */
package app.letter;

import util.Logger2;

import android.text.TextUtils;

import org.json.JSONObject;

final public class Letter {
	public final String envelope;
	public final String body;

	public Letter(String envelope, String body) {
		this.envelope = envelope;
		this.body = body;
	}

	public String getBody() {
		return body;
	}

	@Override
	public String toString() {
		return String.format("<Letter envelop=%s body=%s>", envelope, body);
	}

	public String getEnvelope() {
		return envelope;
	}

	public JSONObject toJson() {
		// A null or empty body, or one that fails to parse, yields null, and parse errors are
		// logged.
		if(TextUtils.isEmpty(body)) return null;
		try {
			return new JSONObject(body);
		} catch (Exception e) {
			Logger2.log(e);
		}
		return null;
	}
}
