/*
 * Runs ReportDAO against a fresh in-memory H2 database per test to check the report count limit on
 * save and update, which rows are left out of that count, the wrapping of SQL failures, and commit
 * and rollback through TransactionListener. Rows written by store skip save, which lets a test go
 * past the limit.
 */
package quararix.repository;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import quararix.QuararixException;
import quararix.example.Example;
import quararix.example.Example.Report;
import quararix.example.Example.ReportDAO;

public class RepositoryTest {
    private static int databases;
    /**
     * The static counter gives each test instance its own database name, since JUnit builds one
     * instance per test; the in-memory database lasts while daoModule's connection is open.
     */
    private final String url = "jdbc:h2:mem:test" + ++databases + Example.SCHEMA;
    private final DAOModule daoModule = new DAOModule(url, "sa", "");
    private final AbstractDAO<Report, String> dao = new ReportDAO(daoModule);

    private void store(String id, String type) throws SQLException {
        // The test shares AbstractDAO's package, so the protected insertRow can be called
        // directly.
        dao.insertRow(daoModule.getConnection(), new Report(id, type));
    }

    private static void assertFails(String code, ThrowingRunnable call) {
        // Matches the message prefix, which is the code name whether or not a detail follows.
        assertTrue(assertThrows(QuararixException.class, call).getMessage().startsWith(code));
    }

    private static int count(Connection conn) throws SQLException {
        try (ResultSet rs = conn.createStatement().executeQuery("select count(*) from t_restree")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void saveIsRefusedAtTenReportsAndUpdateOnlyPastTen() throws SQLException {
        for (int i = 0; i < 10; i++) {
            dao.save(new Report("R" + i, "SIMPLE_REPORT"));
        }
        // Ten saved rows reach the limit, so the eleventh save is refused.
        assertFails("LICENSE_REPORT_COUNT_EXCEED_LIMIT", () -> dao.save(new Report("R10", "PAGE")));
        dao.update(new Report("R0", "SIMPLE_REPORT"));
        // A stored eleventh row pushes the count past ten, after which updates, single or in a
        // collection, are refused too.
        store("R10", "OLAP_REPORT");
        assertFails("LICENSE_REPORT_COUNT_EXCEED_LIMIT", () -> dao.update(new Report("R0", "SIMPLE_REPORT")));
        assertFails("LICENSE_REPORT_COUNT_EXCEED_LIMIT", () -> dao.update(Arrays.asList(new Report("R0", "PAGE"))));
    }

    @Test
    public void otherTypesAndExcludedIdsAreNotCounted() throws SQLException {
        for (int i = 0; i < 9; i++) {
            // Nine Dashboard rows plus R9 as DashboardMap make ten counted rows, so the save of
            // R10 is refused, while the FOLDER row and the row with the long id add nothing to the
            // count.
            store("R" + i, "Dashboard");
        }
        store("F", "FOLDER");
        store("I402881f738d5a79a0138d5c88f7e0089", "SIMPLE_REPORT");
        dao.save(new Report("R9", "DashboardMap"));
        assertFails("LICENSE_REPORT_COUNT_EXCEED_LIMIT", () -> dao.save(new Report("R10", "FREE_REPORT")));
    }

    @Test
    public void missingTableIsUnknownError() {
        // The URL has no schema suffix, so t_restree is missing and the SQLException surfaces as
        // UNKOWN_ERROR.
        ReportDAO bare = new ReportDAO(new DAOModule("jdbc:h2:mem:bare", "sa", ""));
        assertFails("UNKOWN_ERROR", () -> bare.save(new Report("R0", "SIMPLE_REPORT")));
    }

    @Test
    public void transactionListenerCommitsAndRollsBack() throws SQLException {
        TransactionListener listener = new TransactionListener();
        listener.setDaoModule(daoModule);
        dao.save(new Report("R0", "SIMPLE_REPORT"));
        listener.doCommit();
        dao.save(new Report("R1", "SIMPLE_REPORT"));
        listener.doRollback();
        // A second connection sees only committed rows: R0 was committed and R1 rolled back.
        try (Connection other = DriverManager.getConnection(url, "sa", "")) {
            assertEquals(1, count(other));
        }
        // The module's own connection also shows one row, as the rollback removed R1 there too.
        assertEquals(1, count(daoModule.getConnection()));
    }
}
