/*
 * Static string helpers: one starts a StringBuilder with a prefix, the other joins two strings.
 */
package device.info;

/**
 * 字符串拼接
 */
public abstract class StringConcat {

    public static StringBuilder startBuilder(String prefix){
        return new StringBuilder().append(prefix);
    }

    public static String concat(String first, String second){
        return first + second;
    }
}
