/*
 * Declares an empty interface with no members to implement.
 */
package logger.spi;

public interface Placeholder {
}
