package env

/**
 * The build environment's properties, read from the JVM system properties; an unset one is "".
 */
object EnvProperties {
    @JvmStatic
    fun getProperty(key: String): String = System.getProperty(key).orEmpty()
}
