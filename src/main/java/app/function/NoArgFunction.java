/*
 * A callback that takes no arguments and returns an untyped result.
 */
package app.function;

public interface NoArgFunction
{
    Object invoke();
}
