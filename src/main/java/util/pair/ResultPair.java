package util.pair;

import app.callback.ValueCallback2;

public class ResultPair {
	
	/**
	 * No code in this class assigns these fields, so they stay null until set from outside.
	 */
	public ValueCallback2 primary;
	public ValueCallback2 secondary;

	public final ValueCallback2 getPrimary() {
		return this.primary;
	}
	
	public final ValueCallback2 getSecondary() {
		return this.secondary;
	}

}
