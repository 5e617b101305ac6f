package com.brivetia

import java.io.File
import java.util.ServiceConfigurationError
import java.util.ServiceLoader
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each provider registered in META-INF/services is written in the repo and, once built, is what the lookup of its interface finds. */
@RunWith(RobolectricTestRunner::class)
class ServiceProvidersTest {
    @Test
    fun eachBuiltProviderIsFoundByItsInterfaceLookup() {
        var checked = 0
        File("src/main/resources/META-INF/services").listFiles()!!.forEach { file ->
            val found = loadAll(Class.forName(file.name))
            file.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { name ->
                val source = "src/main/java/" + name.replace('.', '/')
                assertTrue("$name (${file.name}) has no source", File("$source.kt").exists() || File("$source.java").exists())
                if (runCatching { Class.forName(name) }.isSuccess) {
                    assertTrue("${file.name} lookup misses $name: $found", name in found)
                    checked++
                }
            }
        }
        assertTrue(checked > 0)
    }

    /** The providers the lookup can instantiate; a provider that isn't built yet is passed over. */
    private fun loadAll(service: Class<*>): Set<String> {
        val providers = ServiceLoader.load(service).iterator()
        val names = mutableSetOf<String>()
        repeat(100) {
            try {
                if (!providers.hasNext()) return names
                names += providers.next()!!.javaClass.name
            } catch (e: ServiceConfigurationError) {
            }
        }
        return names
    }
}
