/*
 * Builds Systrace sections keyed by a cookie that the caller supplies. beginSection returns a
 * builder that collects arguments; the builder's end opens the Systrace section. sectionFromCookie
 * returns an object whose end closes the section with the same cookie, and whose put methods
 * ignore their input. A caller therefore opens with beginSection(cookie, name).end() and later
 * closes with sectionFromCookie(cookie).end().
 */
package app.trace

import com.facebook.systrace.Systrace

object TraceFactory {

    /**
     * When true, collected arguments are appended to section names; the flag is shared by every
     * builder.
     */
    var verboseArgs = false

    fun beginSection(cookie: Long, sectionName: String): TraceSection {
        return TraceSectionBuilder(cookie, sectionName)
    }

    fun sectionFromCookie(cookie: Long): TraceSection {
        return TraceSectionEnd(cookie)
    }

    abstract class TraceSection {
        abstract fun putInt(key: String, value: Int): TraceSection
        abstract fun putArg(key: String, value: Any): TraceSection
        abstract fun end()
    }

    class TraceSectionEnd(val cookie: Long): TraceSection() {
        override fun putInt(key: String, value: Int): TraceSection {
            return this
        }

        override fun putArg(
            key: String,
            value: Any
        ): TraceSection {
            return this
        }

        override fun end() {
            Systrace.endSection(cookie)
        }
    }

    class TraceSectionBuilder(val cookie: Long, val name: String): TraceSection() {
        val args = mutableListOf<String>()
        override fun putInt(key: String, value: Int): TraceSection {
            addArg(key, value.toString())
            return this
        }

        override fun putArg(key: String, value: Any): TraceSection {
            addArg(key, value.toString())
            return this
        }

        override fun end() {
            // 构建字符串
            val verboseString = if (verboseArgs && args.isNotEmpty()) {
                " (" + args.joinToString(", ") + ")"
            } else {
                ""
            }
            Systrace.beginSection(cookie, "$name$verboseString")
        }

        private fun addArg(key: String, value: String) {
            args.add("$key: $value")
        }
    }



}
