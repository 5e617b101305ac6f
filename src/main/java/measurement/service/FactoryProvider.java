package measurement.service;

public abstract class FactoryProvider {
    public static final PayloadMarker DEFAULT_FACTORY = new DefaultFactory(null);
    /**
     * Volatile, so a replaced factory is seen by every thread calling getFactory.
     */
    public static volatile PayloadMarker factory = DEFAULT_FACTORY;

    public static PayloadMarker getFactory() {
        return factory;
    }
}
