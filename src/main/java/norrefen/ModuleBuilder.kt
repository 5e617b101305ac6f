/*
 * Defines a closed family of modules that install serializers into a SerializerRegistry and answer
 * lookups. They can look up deserializers by base class and serialized name, serializers by base
 * class and value, and contextual serializers by class and type-argument serializers.
 */
package norrefen

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

sealed class ModuleBuilder{

    abstract fun install(registry:SerializerRegistry)

    abstract fun isEnabled():Boolean

    abstract fun <T : Any> findDeserializer(baseClass: KClass<T>,serializedName:String):DeserializationStrategy<*>?
    abstract fun <T : Any> findSerializer(baseClass: KClass<T>,value:T?):SerializationStrategy<*>?
    abstract fun <T : Any> getContextual(kClass:KClass<T>,typeArgumentsSerializers:List<KSerializer<*>> = emptyList()):KSerializer<T>?
}
