package util.pair;

import app.callback.ValueCallback;

/**
 * Holds two ValueCallback references, primary and secondary, in public fields with final getters.
 */
public class ResultPair {
	
	public ValueCallback primary;
	public ValueCallback secondary;

	public final ValueCallback getPrimary() {
		return this.primary;
	}
	
	public final ValueCallback getSecondary() {
		return this.secondary;
	}

}
