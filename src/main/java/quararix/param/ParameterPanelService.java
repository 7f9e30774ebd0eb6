/*
 * Registers a provider class per parameter type and keeps the open panels in a map keyed by a
 * random UUID client id. Most calls look up the panel and forward to the matching method on it;
 * panels call back for their provider class and to be removed when they close. Both maps are
 * ConcurrentHashMaps, so a null type, class or id cannot be put in them.
 */
package quararix.param;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Keeps the value provider class registered for each parameter type and the open parameter panels
 * by client id. Calls for an unknown panel id return null.
 */
public class ParameterPanelService implements IParameterPanelService {
    private final Map<ParamType, Class<? extends IParamValueProvider>> providerClasses = new ConcurrentHashMap<>();
    private final Map<String, IParameterPanel> panels = new ConcurrentHashMap<>();

    @Override
    public void registerProvider(ParamType paramType, Class<? extends IParamValueProvider> providerClass) {
        // A later registration for the same type replaces the class; a panel that already created
        // a provider for that type keeps it.
        providerClasses.put(paramType, providerClass);
    }

    /**
     * Package-private: read by panels in this package at the first use of a type.
     */
    Class<? extends IParamValueProvider> getProviderClass(ParamType paramType) {
        return providerClasses.get(paramType);
    }

    @Override
    public IParameterPanel openParameterPanel() {
        // The random UUID is the only handle later service calls have for this panel.
        IParameterPanel panel = new ParameterPanel(this, UUID.randomUUID().toString());
        panels.put(panel.getClientId(), panel);
        return panel;
    }

    /**
     * Called by ParameterPanel.close; a panel removed here can still be used through a reference
     * its caller holds, but no longer through the service.
     */
    void forgetParameterPanel(String parameterPanelId) {
        panels.remove(parameterPanelId);
    }

    @Override
    public IParameterPanel getParameterPanel(String parameterPanelId) {
        return panels.get(parameterPanelId);
    }

    private <R> R onPanel(String parameterPanelId, Function<IParameterPanel, R> call) {
        IParameterPanel panel = panels.get(parameterPanelId);
        // A null here cannot be told apart from a null answer of the panel itself, such as for an
        // unknown parameter or a type without a provider.
        return panel == null ? null : call.apply(panel);
    }

    @Override
    public ArrayList<ArrayList<String>> getParamChildValue(String parameterPanelId, String parameterId,
                                                           String entityId, String parentValue) {
        return onPanel(parameterPanelId, panel -> panel.getParamChildValue(parameterId, entityId, parentValue));
    }

    @Override
    public ArrayList<ArrayList<String>> getParamRootValue(String parameterPanelId, String parameterId) {
        return onPanel(parameterPanelId, panel -> panel.getParamRootValue(parameterId));
    }

    @Override
    public ArrayList<String> getParamDefaultValue(String parameterPanelId, String parameterId) {
        return onPanel(parameterPanelId, panel -> panel.getParamDefaultValue(parameterId));
    }

    @Override
    public ArrayList<ArrayList<String>> getParamStandbyValue(String parameterPanelId, String parameterId) {
        return onPanel(parameterPanelId, panel -> panel.getParamStandbyValue(parameterId));
    }

    @Override
    public boolean setParamValue(String parameterPanelId, String paramId, String paramValue, String paramDisplayValue) {
        IParameterPanel panel = panels.get(parameterPanelId);
        // Checks the parameter first, since the panel ignores unknown ids silently and could not
        // report the miss.
        if (panel == null || panel.getParameter(paramId) == null) {
            return false;
        }
        panel.setParameterValue(paramId, paramValue, paramDisplayValue);
        return true;
    }

    @Override
    public ArrayList<ArrayList<String>> searchOlapParamValue(String parameterPanelId, String parameterId,
                                                             Object keyword, int pageNo, int pageSize) {
        return onPanel(parameterPanelId, panel -> panel.searchOlapParamValue(parameterId, keyword, pageNo, pageSize));
    }

    @Override
    public String[] getParameterValue(String parameterPanelId, String paramId) {
        return onPanel(parameterPanelId, panel -> panel.getParameterValue(paramId));
    }
}
