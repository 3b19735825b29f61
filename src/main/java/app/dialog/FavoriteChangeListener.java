/*
 * A single callback with no arguments and no result, so the listener learns nothing about what
 * changed.
 */
package app.dialog;

/**
 * Told by EditFavoriteNodeDialog after a favourite stop was saved.
 */
public interface FavoriteChangeListener {
    void onFavoriteChanged();
}
