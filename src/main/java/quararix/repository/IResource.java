package quararix.repository;

/**
 * A resource kept in the repository.
 */
public interface IResource {
}
