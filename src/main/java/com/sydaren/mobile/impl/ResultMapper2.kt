/*
 * map transforms the token of a Single, or every pair's second value of a Multiple.
 */
package com.sydaren.mobile.impl

sealed class ResultMapper2<out Type : Token> {
    /**
     * Keeps bundle and each pair's first value unchanged.
     */
    fun <T: Token>map(transform: (Type) -> T)  = when (this) {
        is Multiple<Type> -> Multiple(this.values.map {
            it.first to transform(it.second)
        })

        is Single<Type> -> Single(
            this.bundle,
            transform(this.token)
        )
    }
}
