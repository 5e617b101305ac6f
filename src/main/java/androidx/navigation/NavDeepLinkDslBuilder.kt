package androidx.navigation

import androidx.annotation.RestrictTo
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * DSL for constructing a new [NavDeepLink].
 *
 * @param deepLinkBuilder the builder block on [NavDeepLinkDslBuilder]
 */
public fun navDeepLink(deepLinkBuilder: NavDeepLinkDslBuilder.() -> Unit): NavDeepLink {
    // The block runs on a fresh builder before build(), so every value it sets is in place when
    // the link is built.
    return NavDeepLinkDslBuilder().apply(deepLinkBuilder).build()
}

/**
 * DSL for constructing a new [NavDeepLink].
 *
 * @param basePath The base deep link path
 * @param typeMap A mapping of KType to custom NavType<*> in this route. May be empty if there are
 *   no custom NavTypes.
 * @param deepLinkBuilder The builder block on [NavDeepLinkDslBuilder]
 */
public inline fun <reified T : Any> navDeepLink(
    basePath: String,
    typeMap: Map<KType, @JvmSuppressWildcards NavType<*>> = emptyMap(),
    noinline deepLinkBuilder: NavDeepLinkDslBuilder.() -> Unit = {},
): NavDeepLink {
    // The reified T supplies the route class, so callers name the route only as a type argument.
    return navDeepLink(basePath, T::class, typeMap, deepLinkBuilder)
}

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public fun <T : Any> navDeepLink(
    basePath: String,
    route: KClass<T>,
    typeMap: Map<KType, @JvmSuppressWildcards NavType<*>>,
    deepLinkBuilder: NavDeepLinkDslBuilder.() -> Unit
): NavDeepLink {
    // The base path, route class and type map are fixed by the constructor. The block then adds to
    // that builder.
    return NavDeepLinkDslBuilder(basePath, route, typeMap).apply(deepLinkBuilder).build()
}
