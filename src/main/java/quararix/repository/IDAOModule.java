package quararix.repository;

import java.sql.Connection;

/**
 * The repository database: its connection and the commit or rollback of its transaction.
 */
public interface IDAOModule {
    public Connection getConnection();
    public void doCommit();
    public void doRollback();
}
