/*
 * Writes report rows into an H2 table through a DAO module whose single connection is committed by
 * a transaction listener. It then serves the values of tree and list parameters from comma
 * separated paths held in each parameter's definition text. The main method saves eleven reports
 * in turn, catching any refused save, updates one report and commits, then drives a parameter
 * panel through the service by its client id. PathTreeProvider rereads the definition on every
 * call and keeps no state of its own, so a panel can create one instance per type and call it in
 * any order.
 */
package quararix.example;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import quararix.QuararixException;
import quararix.param.IParamValueProvider;
import quararix.param.IParameter;
import quararix.param.IParameterPanel;
import quararix.param.ParamType;
import quararix.param.Parameter;
import quararix.param.ParameterPanelService;
import quararix.repository.AbstractReportDAO;
import quararix.repository.DAOModule;
import quararix.repository.IDAOModule;
import quararix.repository.TransactionListener;

/**
 * Saves reports past the licensed count on an H2 repository, then fills a parameter panel from a
 * value provider.
 */
public class Example {
    /** Appended to an H2 URL, creates t_restree when the database is opened. */
    public static final String SCHEMA = ";INIT=RUNSCRIPT FROM 'classpath:quararix/repository/restree.sql'";

    /** A report row of t_restree. */
    public static class Report {
        final String id;
        final String type;

        public Report(String id, String type) {
            this.id = id;
            this.type = type;
        }
    }

    /** Writes reports into t_restree, behind the licensed report count. */
    public static class ReportDAO extends AbstractReportDAO<Report, String> {
        public ReportDAO(IDAOModule daoModule) {
            super(daoModule);
        }

        @Override
        protected String insertRow(Connection conn, Report report) throws SQLException {
            // The statement lists the type before the id, matching the order write binds them in,
            // so both SQL strings must keep the type as the first placeholder and the id as the
            // second.
            write(conn, "insert into t_restree (c_restype, c_resid) values (?, ?)", report);
            // The key returned is the report's own id; the database generates no key here.
            return report.id;
        }

        @Override
        protected void updateRow(Connection conn, Report report) throws SQLException {
            write(conn, "update t_restree set c_restype = ? where c_resid = ?", report);
        }

        /**
         * Shared by insert and update; the statement is closed by try-with-resources, while the
         * connection belongs to the DAO module and stays open for the rest of the transaction.
         */
        private void write(Connection conn, String sql, Report report) throws SQLException {
            try (PreparedStatement prep = conn.prepareStatement(sql)) {
                prep.setString(1, report.type);
                prep.setString(2, report.id);
                prep.executeUpdate();
            }
        }
    }

    /**
     * Gives the values of a parameter from the comma separated paths, such as {@code All/North/Beijing},
     * in the {@code <VALUES>} of its definition. A value row is the node's name and its path; there are no
     * OLAP values.
     */
    public static class PathTreeProvider implements IParamValueProvider {
        /**
         * Non-greedy, and find takes only the first match, so a definition with several VALUES
         * blocks gives the first one.
         */
        private static final Pattern VALUES = Pattern.compile("<VALUES>(.*?)</VALUES>");
        private static final Pattern DEPENDENCY = Pattern.compile("dependencyParams=\"(.*?)\"");

        /**
         * Returns the first captured group split on commas, or a new empty list when the pattern
         * does not match; a group without commas gives one item.
         */
        private static List<String> find(Pattern pattern, IParameter param) {
            Matcher matcher = pattern.matcher(param.getComponentDefine());
            return matcher.find() ? Arrays.asList(matcher.group(1).split(",")) : new ArrayList<String>();
        }

        private static ArrayList<String> row(String path) {
            // The name is the text after the last slash: All/North/Beijing gives [Beijing,
            // All/North/Beijing]; with no slash lastIndexOf returns -1, so the name is the whole
            // path.
            return new ArrayList<>(Arrays.asList(path.substring(path.lastIndexOf('/') + 1), path));
        }

        private static ArrayList<ArrayList<String>> rows(Collection<String> paths) {
            ArrayList<ArrayList<String>> rows = new ArrayList<>();
            for (String path : paths) {
                rows.add(row(path));
            }
            return rows;
        }

        @Override
        public void init(IParameterPanel parameterPanel) {
        }

        @Override
        public void close() {
        }

        @Override
        public ArrayList<String> getParamDefaultValue(IParameter param) {
            List<String> paths = find(VALUES, param);
            // The default is the first listed path, returned as a single row.
            return paths.isEmpty() ? new ArrayList<String>() : row(paths.get(0));
        }

        @Override
        public ArrayList<ArrayList<String>> getOlapParamDefaultValue(IParameter param) {
            return null;
        }

        @Override
        public ArrayList<ArrayList<String>> getParamRootValue(IParameter param) {
            // The root level is the children of an empty parent: for
            // All/North/Beijing,All/East/Shanghai this gives [[All, All]].
            return getParamChildValue(param, null, "");
        }

        @Override
        public ArrayList<ArrayList<String>> getParamStandbyValue(IParameter param) {
            // Lists every path as given, leaves included, in definition order.
            return rows(find(VALUES, param));
        }

        @Override
        public ArrayList<ArrayList<String>> getParamChildValue(IParameter param, String entityId, String parentValueOrParentPath) {
            // An empty parent means the top level with no prefix; otherwise the trailing slash
            // keeps a parent such as All from matching a path that starts with Allied.
            String prefix = parentValueOrParentPath.isEmpty() ? "" : parentValueOrParentPath + "/";
            // The set drops repeats from paths sharing a child, such as All/North/Beijing and
            // All/North/Tianjin both giving All/North, and keeps first-seen order.
            Set<String> children = new LinkedHashSet<>();
            for (String path : find(VALUES, param)) {
                // The length check skips a path that is exactly the prefix, such as an empty entry
                // when the prefix is empty.
                if (path.startsWith(prefix) && path.length() > prefix.length()) {
                    // Cuts at the next slash after the prefix: with parent All and path
                    // All/North/Beijing the search starts at 4 and finds 9, giving All/North; with
                    // no further slash the path is itself a child.
                    int end = path.indexOf('/', prefix.length());
                    children.add(end < 0 ? path : path.substring(0, end));
                }
            }
            return rows(children);
        }

        @Override
        public List<String> getRelatedOutputParameterIdList(IParameter param) {
            // The ids of dependent parameters come from the dependencyParams attribute, split on
            // commas.
            return find(DEPENDENCY, param);
        }

        @Override
        public void setParamCurrentValueFromDefaultValue(IParameter param) {
            ArrayList<String> value = getParamDefaultValue(param);
            if (!value.isEmpty()) {
                // Index 1 of the default row is the path, stored as the value, and index 0 is the
                // node name, stored as the display text; nothing is set when no path is listed.
                param.setValue(value.get(1), value.get(0));
            }
        }

        /**
         * Returns, for each node whose name holds the keyword, the paths from the root down to it.
         */
        @Override
        public ArrayList<ArrayList<String>> searchTreeParamValueByKeyword(IParameter param, String keyword, String entityId) {
            // A set of lists compares by content, so the same chain reached from repeated paths is
            // returned once.
            Set<ArrayList<String>> hits = new LinkedHashSet<>();
            for (String path : find(VALUES, param)) {
                // Holds the path from the root to each segment read so far.
                ArrayList<String> points = new ArrayList<>();
                for (String name : path.split("/")) {
                    points.add(points.isEmpty() ? name : points.get(points.size() - 1) + "/" + name);
                    // Any segment holding the keyword yields a hit, not only the leaf: Sh on
                    // All/East/Shanghai adds [All, All/East, All/East/Shanghai]; a copy is stored
                    // because points keeps growing.
                    if (name.contains(keyword)) {
                        hits.add(new ArrayList<>(points));
                    }
                }
            }
            return new ArrayList<>(hits);
        }

        @Override
        public ArrayList<ArrayList<String>> searchOlapParamValue(IParameter param, Object keyword, int pageNo, int pageSize) {
            return null;
        }
    }

    /** The definition text of a parameter whose values are the given paths. */
    public static String define(String id, ParamType type, String dependencyParams, String paths) {
        // Ids and paths are joined in without escaping, so they must not hold a double quote or
        // the VALUES end tag, or PathTreeProvider's patterns would read different text.
        return "<param id=\"" + id + "\" dependencyParams=\"" + dependencyParams + "\"><type>" + type
                + "</type><properties><VALUES>" + paths + "</VALUES></properties></param>";
    }

    public static void main(String[] args) {
        PrintStream out = System.out;
        // The schema suffix makes H2 run the table script when this in-memory database is opened;
        // every write below shares this module's one connection.
        DAOModule daoModule = new DAOModule("jdbc:h2:mem:example" + SCHEMA, "sa", "");
        TransactionListener listener = new TransactionListener();
        listener.setDaoModule(daoModule);
        ReportDAO dao = new ReportDAO(daoModule);
        // RepositoryTest expects saves to be refused once ten counted reports are stored, so the
        // save of R11 is expected to land in the catch.
        for (int i = 1; i <= 11; i++) {
            try {
                dao.save(new Report("R" + i, "SIMPLE_REPORT"));
                out.println("saved report R" + i);
            } catch (QuararixException e) {
                out.println("save of report R" + i + " refused: " + e.getMessage());
            }
        }
        // With ten reports stored the update goes through; RepositoryTest expects updates to be
        // refused only once more than ten are stored.
        dao.update(new Report("R10", "PAGE"));
        out.println("update of R10 with 10 reports stored passed");
        // Commits the module's connection, so the saved rows become visible to other connections.
        listener.doCommit();
        out.println("committed through TransactionListener");

        ParameterPanelService service = new ParameterPanelService();
        // A class is registered, not an instance; each panel creates its own provider on first
        // need, and here one class serves both types.
        service.registerProvider(ParamType.TREETYPE, PathTreeProvider.class);
        service.registerProvider(ParamType.SELECTTYPE, PathTreeProvider.class);
        IParameterPanel panel = service.openParameterPanel();
        String id = panel.getClientId();
        // area is single-select and names city as its dependent; city is multi-select, so its
        // value is split on commas when read.
        panel.addParameter(new Parameter("area", "Area", "area", ParamType.TREETYPE,
                define("area", ParamType.TREETYPE, "city", "All/North/Beijing,All/North/Tianjin,All/East/Shanghai"), false));
        panel.addParameter(new Parameter("city", "City", "city", ParamType.SELECTTYPE,
                define("city", ParamType.SELECTTYPE, "", "Beijing,Tianjin,Shanghai"), true));
        out.println("opened panel " + id);
        out.println("default of area: " + service.getParamDefaultValue(id, "area"));
        out.println("root of area: " + service.getParamRootValue(id, "area"));
        // The null entityId is ignored by PathTreeProvider; this lists All/North and All/East.
        out.println("children of All: " + service.getParamChildValue(id, "area", null, "All"));
        out.println("standby of city: " + service.getParamStandbyValue(id, "city"));
        // Only Tianjin holds ian, so this prints the one chain [All, All/North,
        // All/North/Tianjin].
        out.println("area nodes holding 'ian': " + panel.searchTreeParamValueByKeyword("area", null, "ian"));
        service.setParamValue(id, "area", "All/North", "North");
        service.setParamValue(id, "city", "Beijing,Tianjin", "Beijing,Tianjin");
        // Because city is multi-select, this prints two elements, Beijing and Tianjin.
        out.println("value of city: " + Arrays.toString(service.getParameterValue(id, "city")));
        out.println("values: " + panel.getParamValuesAsString());
        // An unknown parameter gives a null default and false from setParamValue, with no
        // exception thrown.
        out.println("default of unknown parameter 'town': " + service.getParamDefaultValue(id, "town")
                + "; setParamValue: " + service.setParamValue(id, "town", "x", "x"));
        panel.close();
        // close removes the panel from the service, so this prints false.
        out.println("panel closed; service still has it: " + (service.getParameterPanel(id) != null));
    }
}
