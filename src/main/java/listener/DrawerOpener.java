package listener;

/**
 * The screen that holds the right-hand drawer.
 */
public interface DrawerOpener {
    void openDrawer();
}
