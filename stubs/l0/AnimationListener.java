// Stand-in for a view-animation listener type that only appears in a signature here.
package l0;

public interface AnimationListener {
}
