/*
 * Immutable holder for a single string value, which may be null.
 */
package applog;

/**
 * 持有一个字符串值
 */
public final class StringHolder {
  public final String value;

  public StringHolder(String s) {
    this.value = s;
  }
}
