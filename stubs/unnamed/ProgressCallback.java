// Stand-in for the ad SDK image loader's copy-progress callback: told the bytes copied so far and
// the total; answering false stops the copy.
package unnamed;

public interface ProgressCallback {
    boolean onProgress(int current, int total);
}
