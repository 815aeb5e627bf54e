/*
 * Holds exactly one of two values, where Left wraps a and Right wraps b, and fold, process and
 * swap choose their branch by which subclass is present. Both constructors are internal, so code
 * outside the module builds values through the companion invoke operators, left, right, cond or
 * the extension functions.
 */
package com.daltatia.robot.base.model

//表示两种可能结果之一的类型。
sealed class Either<out L, out R> {

    data class Left<out T> internal constructor (val a: T): Either<T, Nothing>() {
        companion object {
            /**
             * Makes Left(a) callable outside the module, returning the value typed as an Either.
             */
            operator fun <T> invoke(a: T): Either<T, Nothing> = Left(a)
        }

        override val isLeft = true
        override val isRight = false
    }

    data class Right<out T> internal constructor (val b: T): Either<Nothing, T>() {
        companion object {
            operator fun <T> invoke(b: T): Either<Nothing, T> = Right(b)
        }

        override val isLeft = false
        override val isRight = true
    }

    fun isLeft(): Boolean = isLeft
    fun isRight(): Boolean = isRight

    fun <C> fold(ifLeft: (L) -> C, ifRight: (R) -> C): C =
        when (this) {
            is Right -> ifRight(this.b)
            is Left -> ifLeft(this.a)
        }

    /**
     * Runs ifLeft with the value or ifRight with the error, as fold does, for its effect only.
     */
    fun process(ifLeft: (L) -> Unit, ifRight: (R) -> Unit) = fold(ifLeft, ifRight)

    /**
     * Moves the value to the other side, so Right(5) becomes Left(5).
     */
    fun swap(): Either<R,L> =
        when (this) {
            is Right -> Left(this.b)
            is Left -> Right(this.a)
        }

    internal abstract val isLeft: Boolean
    internal abstract val isRight: Boolean

    companion object {
        fun <L> left(left: L): Either<L, Nothing> = Left(left)
        fun <R> right(right: R): Either<Nothing, R> = Right(right)
        /**
         * Evaluates only the lambda that test selects, so a false test yields Left(ifFalse()).
         */
        fun <L, R> cond(test: Boolean, ifTrue: () -> R, ifFalse: () -> L): Either<L, R> =
            if (test) right(ifTrue()) else left(ifFalse())
    }

}
