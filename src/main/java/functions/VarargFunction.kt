/*
 * Callable type taking any number of nullable arguments, also exposing FunctionBase arity.
 */
package functions

import kotlin.jvm.internal.FunctionBase

public interface VarargFunction<out R> : Function<R>, FunctionBase<R> {
    public fun invokeVararg(vararg args: Any?): R
}
