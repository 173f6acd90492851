package event;

/**
 * Posted by home's up_point button; the lists take it as a ScrollTopEvent.
 */
public class UpPointEvent extends ScrollTopEvent {
}
