/*
 * Opens a panel with a tree parameter backed by a close-counting subclass of PathTreeProvider and
 * a list parameter whose type has no provider. It checks values, searches, defaults and
 * multi-select splitting through both service and panel, and that close closes the provider and
 * removes the panel. Unknown panels, parameters or providers must give null, an empty list or
 * false.
 */
package quararix.param;

import static org.junit.Assert.*;

import org.junit.Test;

import quararix.example.Example;
import quararix.example.Example.PathTreeProvider;

public class ParameterPanelServiceTest {
    public static class CountingProvider extends PathTreeProvider {
        /**
         * Static because the panel creates its own instance by reflection; tests read it before
         * and after, so closes from other tests do not matter.
         */
        static int closes;

        @Override
        public void close() {
            closes++;
        }
    }

    private final ParameterPanelService service = new ParameterPanelService();
    private final IParameterPanel panel;
    private final String id;

    /**
     * JUnit builds a new instance for each test, so each test gets a fresh service and panel.
     */
    public ParameterPanelServiceTest() {
        service.registerProvider(ParamType.TREETYPE, CountingProvider.class);
        panel = service.openParameterPanel();
        id = panel.getClientId();
        panel.addParameter(new Parameter("area", "Area", "area", ParamType.TREETYPE,
                Example.define("area", ParamType.TREETYPE, "city", "All/North/Beijing,All/East/Shanghai"), false));
        // The null definition is never parsed, because SELECTTYPE has no registered provider here.
        panel.addParameter(new Parameter("city", "City", "city", ParamType.SELECTTYPE, null, true));
    }

    @Test
    public void panelGetsValuesFromItsProviderAndClosesIt() {
        int closes = CountingProvider.closes;
        assertSame(panel, service.getParameterPanel(id));
        assertEquals("[[All, All]]", service.getParamRootValue(id, "area").toString());
        // The entityId e is ignored by the provider.
        assertEquals("[[North, All/North], [East, All/East]]", service.getParamChildValue(id, "area", "e", "All").toString());
        assertEquals(service.getParamStandbyValue(id, "area"), panel.getParameterStandByValue("area"));
        assertEquals("[[All, All/East, All/East/Shanghai]]", panel.searchTreeParamValueByKeyword("area", "e", "Sh").toString());
        assertEquals("[city]", panel.getRelatedOutputParameterIdList("area").toString());
        // The default is the first listed path, so area takes All/North/Beijing as its value.
        panel.setParamCurrentValueFromDefaultValue(panel.getParameter("area"));
        assertArrayEquals(new String[] {"All/North/Beijing"}, service.getParameterValue(id, "area"));
        assertTrue(service.setParamValue(id, "city", "Beijing,Shanghai", "Beijing,Shanghai"));
        assertArrayEquals(new String[] {"Beijing", "Shanghai"}, service.getParameterValue(id, "city"));
        assertEquals("{area=All/North/Beijing, city=Beijing,Shanghai}", panel.getParamValuesAsString());
        panel.close();
        // Exactly one close, since every area call shared the one provider created for TREETYPE.
        assertEquals(closes + 1, CountingProvider.closes);
        assertNull(service.getParameterPanel(id));
    }

    @Test
    public void missingProviderPanelOrParameterGivesNothing() {
        assertNull(service.getParamDefaultValue(id, "city"));
        assertNull(panel.getParamRootValue("town"));
        assertTrue(panel.getRelatedOutputParameterIdList("town").isEmpty());
        assertFalse(service.setParamValue(id, "town", "x", "x"));
        assertFalse(service.setParamValue("none", "area", "x", "x"));
        assertNull(service.getParamDefaultValue("none", "area"));
    }
}
