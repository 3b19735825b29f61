/*
 * A callback taking three untyped arguments and returning an untyped result.
 */
package app.function;

public interface ThreeArgFunction
{
    Object invoke(Object arg1, Object arg2, Object arg3);
}
