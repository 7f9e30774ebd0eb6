package quararix.repository;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

import quararix.QuararixException;
import quararix.util.CommonErrorCode;

/**
 * Base DAO that writes objects through the DAO module's connection with the SQL of its subclass.
 * It does not commit: the transaction's commit or rollback decides.
 */
public abstract class AbstractDAO<T, PK extends Serializable> {
    protected IDAOModule daoModule;

    protected AbstractDAO(IDAOModule daoModule) {
        this.daoModule = daoModule;
    }

    public PK save(T object) {
        try {
            return insertRow(daoModule.getConnection(), object);
        } catch (SQLException e) {
            throw new QuararixException(CommonErrorCode.UNKOWN_ERROR, e);
        }
    }

    public void update(T object) {
        updateOne(object);
    }

    public void update(Collection<T> objList) {
        for (T object : objList) {
            updateOne(object);
        }
    }

    private void updateOne(T object) {
        try {
            updateRow(daoModule.getConnection(), object);
        } catch (SQLException e) {
            throw new QuararixException(CommonErrorCode.UNKOWN_ERROR, e);
        }
    }

    /**
     * Writes a new row for the object and returns its primary key.
     */
    protected abstract PK insertRow(Connection conn, T object) throws SQLException;

    /**
     * Writes the object over its stored row.
     */
    protected abstract void updateRow(Connection conn, T object) throws SQLException;
}
