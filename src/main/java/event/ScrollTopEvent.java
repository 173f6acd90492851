package event;

/**
 * Asks every channel list to scroll back to its first row.
 */
public class ScrollTopEvent {
}
