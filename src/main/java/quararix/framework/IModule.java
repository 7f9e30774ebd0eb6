package quararix.framework;

/**
 * A service module of the framework.
 */
public interface IModule {
}
