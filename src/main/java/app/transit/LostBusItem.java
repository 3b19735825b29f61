/*
 * Plain holder for one bus lost-property entry, used for its list row and its detail dialog.
 */
package app.transit;

public final class LostBusItem{
    public String date, imageUrl, category;
    public String title, foundPlace, storagePlace;
}
