/*
 * Holds the process-wide Factory, starting from a DefaultFactory; the field is volatile so that a
 * replacement becomes visible to every thread calling getFactory.
 */
package measurement.service;

public abstract class FactoryProvider {
    public static final Factory DEFAULT_FACTORY = new DefaultFactory(null);
    public static volatile Factory factory = DEFAULT_FACTORY;

    public static Factory getFactory() {
        return factory;
    }
}
