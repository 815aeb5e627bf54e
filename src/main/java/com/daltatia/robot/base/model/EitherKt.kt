package com.daltatia.robot.base.model

//定义一个左侧Either返回类型，使用左类型构造
fun <L> (L).Left(): Either<L, Nothing> = Either.left(this)

//定义了一个右侧Either返回类型，使用右类型构造，以便更好的链式调用
fun <R> (R).Right(): Either<Nothing, R> = Either.right(this)
