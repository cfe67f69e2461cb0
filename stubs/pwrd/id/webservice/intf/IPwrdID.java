package pwrd.id.webservice.intf;

/**
 * Stand-in for the ID service's interface (another server): a new id for a key.
 */
public interface IPwrdID {
    long getNewID(String key);
}
