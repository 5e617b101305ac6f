/*
 * Receives serializer registrations: default providers keyed by base class, contextual serializers
 * or providers, and polymorphic subclasses or providers. Only registerContextual has a body.
 */
package norrefen

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

interface SerializerRegistry {
    fun registerDefaultProvider(
        baseClass:KClass<*>,
        provider: (String) -> KSerializer<out Any>
    )
    fun registerContextual(
        kClass: KClass<*>,
        serializer: KSerializer<*>
    ) {
        // Wraps the fixed serializer in a provider that ignores the type-argument serializers, so
        // implementers only have to handle registerContextualProvider.
        registerContextualProvider(kClass) { serializer }
    }
    fun registerContextualProvider(
        kClass: KClass<*>,
        provider: (List<KSerializer<*>>) -> KSerializer<*>
    )
    fun <Base : Any, T : Base> registerPolymorphic(
        baseClass: KClass<Base>,
        actualClass: KClass<T>,
        actualSerializer: KSerializer<T>
    )
    fun <Base : Any> registerPolymorphicProvider(
        baseClass: KClass<Base>,
        provider: (String) -> KSerializer<out Base>
    )
}
