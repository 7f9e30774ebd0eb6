package quararix.framework;

/**
 * Told when the framework commits or rolls back a transaction.
 */
public interface ITransactionListener {
    public void doCommit();
    public void doRollback();
}
