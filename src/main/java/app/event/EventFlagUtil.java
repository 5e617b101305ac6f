package app.event;

/**
 * 标志位工具类
 */
public abstract class EventFlagUtil {
    /**
     * 检查标志位是否包含特定标志
     *
     * @param condition 检测条件
     * @param bitmask   标志位掩码
     * @return 结果
     */
    public static boolean hasFlag(int condition, int bitmask) {
        // True if any bit overlaps, not all: hasFlag(0b0110, 0b0011) is true.
        return (condition & bitmask) != 0;
    }
}
