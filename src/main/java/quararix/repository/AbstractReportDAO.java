/*
 * Puts a report-count limit in front of the base DAO's writes. Each update or save first counts
 * report-type rows in t_restree, leaving out a fixed list of resource ids, and compares that count
 * with a limit read from the framework configuration's license map. Updates accept a count equal
 * to the limit, while saves reject it, so a save goes through only while the count is below the
 * limit.
 */
package quararix.repository;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;

import quararix.QuararixException;
import quararix.util.CommonErrorCode;

public abstract class AbstractReportDAO<T,PK extends Serializable> extends AbstractDAO<T, PK>{

    protected AbstractReportDAO(IDAOModule daoModule) {
        super(daoModule);
    }
    
    @Override
    public void update(T object) {
        assertLicenseValid(true);
        super.update(object);
    }

    @Override
    public PK save(T object) {
        assertLicenseValid(false);
        return super.save(object);
    }
    
    @Override
    public void update(Collection<T> objList) {
        assertLicenseValid(true);
        super.update(objList);
    }
    
    /**
     * Throws the report-count error when the limit is passed; allowEquals chooses > or >= as the
     * test. With a limit of 10 and 10 counted rows, an update passes and a save throws.
     */
    protected void assertLicenseValid(boolean allowEquals) {
        Connection conn = daoModule.getConnection();
        
        PreparedStatement prep = null;
        ResultSet rs = null;
        try {
            prep = conn.prepareStatement("select count(*) from t_restree where c_restype in ('SIMPLE_REPORT', 'Dashboard', 'PAGE', 'FREE_REPORT', 'OLAP_REPORT', 'METRIC_REPORT', 'DashboardMap')  " +
                    "and c_resid not in ('I2c94ea9f25d9c4f50125d9e65b2b00d9', 'I2c94ea86298cbe6c01298cfd9ba900fa', 'I2c94ea86296db80801296dd20f12005a'," +
                    "'I2c9410a72d7d2295012d7d2295df0000', 'I2c94ea9f2567c7ec012567ef00b40046',"+
                    "'I402881f738d5a79a0138d67650d00299','I402881f738d5a79a0138d5c88f7e0089')");
            int count = 0;
            rs = prep.executeQuery();
            // A count(*) query returns one row, so the cursor is advanced once without checking
            // the result.
            rs.next();
            count = rs.getInt(1);
            
            // Any failure in this reflective lookup falls to the generic catch and is wrapped as
            // UNKOWN_ERROR.
            Class<?> clz = Class.forName("quararix.framework.FrameworkConfiguration");
            Method method = clz.getDeclaredMethod("getInstance");
            Object instance = method.invoke(null);
            method = clz.getDeclaredMethod("getLicenseMap");
            Map<Integer, Integer> map = (Map) method.invoke(instance);
            Integer reportCount = map.get(1014820546);
            // A missing entry falls back to a limit of 10, and -1 turns the check off.
            if (reportCount == null) {
                reportCount = 10;
            }
            
            if (reportCount == -1) {
                return;
            }
            
            if (allowEquals && count > reportCount) {
                QuararixException e1 = new QuararixException(CommonErrorCode.LICENSE_REPORT_COUNT_EXCEED_LIMIT).setDetail("ReportCount:" + count + ">" + reportCount);
                // An empty stack trace is set, so the thrown error carries no frames.
                e1.setStackTrace(new StackTraceElement[0]);
                throw e1;
            }
            if (!allowEquals && count >= reportCount) {
                QuararixException e1 = new QuararixException(CommonErrorCode.LICENSE_REPORT_COUNT_EXCEED_LIMIT).setDetail("ReportCount:" + count + ">=" + reportCount);
                e1.setStackTrace(new StackTraceElement[0]);
                throw e1;
            }
        }catch (QuararixException e) {
            throw e;
        }catch (Exception e) {
            throw new QuararixException(CommonErrorCode.UNKOWN_ERROR, e);
        } finally {
            // Close failures are ignored so they cannot replace the result of the check.
            if (rs != null) {
                try {rs.close();} catch (SQLException e) {}
            }
            if (prep != null) {
                try {prep.close();} catch (SQLException e) {}
            }
        }
    }
}
