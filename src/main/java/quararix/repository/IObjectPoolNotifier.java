package quararix.repository;

/**
 * An object that may be kept in an object pool.
 */
public interface IObjectPoolNotifier {
}
