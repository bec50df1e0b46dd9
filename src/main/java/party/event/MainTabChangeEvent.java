package party.event;

/**
 * Posted when the main tab changes.
 */
public class MainTabChangeEvent {
}
