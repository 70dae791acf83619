package unnamed;

/**
 * What WeakAdListenerRegistry hands each event of a zone to: the ad network's events, for one zone.
 * The library's caller implements it.
 */
public interface ZoneAdListener extends AdEventListener {
}
