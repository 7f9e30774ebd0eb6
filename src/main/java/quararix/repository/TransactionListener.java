/*
 * Forwards transaction commit and rollback callbacks to the DAO module; setDaoModule must be
 * called first, because both callbacks use the field directly.
 */
package quararix.repository;

import quararix.framework.ITransactionListener;

public class TransactionListener implements ITransactionListener {
    private IDAOModule daoModule;
    
    @Override
    public void doCommit() {
        daoModule.doCommit();
    }

    @Override
    public void doRollback() {
        daoModule.doRollback();
    }

    public IDAOModule getDaoModule() {
        return daoModule;
    }

    public void setDaoModule(IDAOModule daoModule) {
        this.daoModule = daoModule;
    }

}
