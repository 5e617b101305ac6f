/*
 * Abstract subclass of CollectorBase that adds no members beyond a constructor calling super.
 */
package device.info;

public abstract class AbstractInfoCollector extends CollectorBase {

    public AbstractInfoCollector() {
        super();
    }
}
