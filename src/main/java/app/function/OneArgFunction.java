/*
 * A callback taking one untyped argument and returning an untyped result.
 */
package app.function;

public interface OneArgFunction {
    Object invoke(Object arg);
}
