package functions

import kotlin.jvm.internal.FunctionBase
import xd.c_2

public interface VarargFunction<out R> : c_2<R>, FunctionBase<R> {
    /**
     * Arguments arrive as one array, so any arity maps to this call.
     */
    public fun invokeVararg(vararg args: Any?): R
}
