package applog;

/**
 * Receives a measured time delta together with the uri it belongs to.
 */
public interface TimeListener {
    /**
     * 时间回调
     *
     * @param deltaTime 时间值
     * @param uri       uri
     */
    void onTime(long deltaTime, String uri);
}
