package app.event;

/**
 * 标志位工具类
 */
public abstract class EventBitMask {
    /**
     * 检查标志位是否与掩码有交集
     *
     * @param permissionBit 标志位
     * @param mask          掩码
     * @return 结果
     */
    public static boolean hasFlag(int permissionBit, int mask) {
        // Same test as EventFlagUtil.hasFlag; a zero mask always gives false.
        return (permissionBit & mask) != 0;
    }
}
