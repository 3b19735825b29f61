// Stand-in for an internal type of the ad SDK's image loader: the object its configuration keeps
// as imageLoader (ImageConfig). No member of it is used.
package u0;

public interface ImageHandler {
}
