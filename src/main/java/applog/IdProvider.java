package applog;

/**
 * id提供器
 */

public interface IdProvider {
    /**
     * @return id
     */
    String getId();
}
