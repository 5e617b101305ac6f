/*
 * Single-method contract for supplying the user-agent string, implemented and registered under
 * this type by UserAgentComponent.
 */
package app.useragent;

public interface UserAgentProvider {

  String getUserAgent();
}
