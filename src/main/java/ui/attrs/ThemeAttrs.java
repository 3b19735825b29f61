/*
 * Exposes one public static int array of fixed attribute values; no behavior.
 */
package ui.attrs;

public abstract class ThemeAttrs {

    public static final int[] attributes = {16843071, 16843072, 2130968749, 2130968750, 2130968751, 2130968753, 2130968754, 2130968755, 2130968902, 2130968903, 2130968905, 2130968906, 2130968908};
}
