/*
 * Opens one JDBC connection in its constructor with auto-commit off and hands the same connection
 * to every caller, so all writes through it form one transaction that ends only at doCommit or
 * doRollback. Each SQLException, including a failure to open, is rethrown as an unchecked
 * UNKOWN_ERROR with the cause kept.
 */
package quararix.repository;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import quararix.QuararixException;
import quararix.util.CommonErrorCode;

/**
 * The repository database: one JDBC connection with auto-commit off, committed or rolled back as a
 * whole.
 */
public class DAOModule implements IDAOModule {
    private final Connection connection;

    public DAOModule(String url, String user, String password) {
        try {
            connection = DriverManager.getConnection(url, user, password);
            // Without this each statement would commit at once and doRollback would have nothing
            // to undo.
            connection.setAutoCommit(false);
        } catch (SQLException e) {
            throw new QuararixException(CommonErrorCode.UNKOWN_ERROR, e);
        }
    }

    @Override
    public Connection getConnection() {
        return connection;
    }

    @Override
    public void doCommit() {
        try {
            connection.commit();
        } catch (SQLException e) {
            throw new QuararixException(CommonErrorCode.UNKOWN_ERROR, e);
        }
    }

    @Override
    public void doRollback() {
        try {
            connection.rollback();
        } catch (SQLException e) {
            throw new QuararixException(CommonErrorCode.UNKOWN_ERROR, e);
        }
    }
}
