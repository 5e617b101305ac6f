/*
 * Reports how many processors the Java runtime makes available to this process.
 */
package sysinfo;

public abstract class CpuInfo {
    
    static public final int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
