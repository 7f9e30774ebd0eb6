/*
 * Maps parameter ids to parameters and routes each value query to the provider for the parameter's
 * type. That provider is created and initialised on first use, then cached per type for this
 * panel. The service supplies the provider classes and is told when the panel closes, so the panel
 * drops out of it. onProvider carries most lookups: find the parameter, find or make its provider,
 * then call it, giving null when either is missing. Values are stored on the parameters
 * themselves.
 */
package quararix.param;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import quararix.QuararixException;
import quararix.freequery.expression.ParamValue;
import quararix.util.CommonErrorCode;

/**
 * A parameter panel opened by ParameterPanelService. The values of a parameter come from one
 * instance of the provider class registered for its type, created on first need; calls for an
 * unknown parameter, or one whose type has no provider, return null (the related ids: an empty list).
 */
public class ParameterPanel implements IParameterPanel {
    private final ParameterPanelService service;
    private final String clientId;
    /**
     * Insertion order is kept, so getParamValues lists parameters in the order they were added;
     * adding an existing id again replaces the parameter but keeps its first position.
     */
    private final Map<String, IParameter> params = new LinkedHashMap<>();
    /**
     * One provider per type, shared by every parameter of that type in this panel and closed by
     * close.
     */
    private final Map<ParamType, IParamValueProvider> providers = new HashMap<>();

    ParameterPanel(ParameterPanelService service, String clientId) {
        this.service = service;
        this.clientId = clientId;
    }

    @Override
    public void addParameter(IParameter param) {
        params.put(param.getId(), param);
    }

    @Override
    public void removeParameter(String paramId) {
        params.remove(paramId);
    }

    @Override
    public Object getParameterStandByValue(String paramId) {
        return getParamStandbyValue(paramId);
    }

    @Override
    public void close() {
        // Each created provider is closed before the maps are cleared; a type never used has no
        // instance to close.
        for (IParamValueProvider provider : providers.values()) {
            provider.close();
        }
        providers.clear();
        params.clear();
        // After this the service returns null for this client id and its setParamValue returns
        // false.
        service.forgetParameterPanel(clientId);
    }

    @Override
    public String getClientId() {
        return clientId;
    }

    @Override
    public Map<String, ParamValue> getParamValues() {
        Map<String, ParamValue> values = new LinkedHashMap<>();
        for (IParameter param : params.values()) {
            values.put(param.getId(), param.getParamValue());
        }
        return values;
    }

    @Override
    public String getParamValuesAsString() {
        // ParamValue prints only its value, so this gives {area=All/North/Beijing,
        // city=Beijing,Shanghai} without display text.
        return getParamValues().toString();
    }

    @Override
    public void setParameterValue(String paramId, String value, String displayValue) {
        // An unknown id is ignored silently; the service checks the id itself beforehand so it can
        // report false.
        IParameter param = params.get(paramId);
        if (param != null) {
            param.setValue(value, displayValue);
        }
    }

    private IParamValueProvider getProvider(ParamType paramType) {
        IParamValueProvider provider = providers.get(paramType);
        if (provider == null) {
            // The class is read at first use, so a registration made after the panel opened still
            // applies to a type not used yet.
            Class<? extends IParamValueProvider> providerClass = service.getProviderClass(paramType);
            if (providerClass == null) {
                return null;
            }
            try {
                // Needs an accessible no-argument constructor; any reflective failure is rethrown
                // as UNKOWN_ERROR with the cause kept.
                provider = providerClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new QuararixException(CommonErrorCode.UNKOWN_ERROR, e);
            }
            // init runs once per provider, before it is cached and before any value call reaches
            // it.
            provider.init(this);
            providers.put(paramType, provider);
        }
        return provider;
    }

    private <R> R onProvider(String paramId, BiFunction<IParamValueProvider, IParameter, R> call) {
        IParameter param = params.get(paramId);
        // A missing parameter short-circuits before any provider is created.
        IParamValueProvider provider = param == null ? null : getProvider(param.getParamType());
        return provider == null ? null : call.apply(provider, param);
    }

    @Override
    public ArrayList<String> getParamDefaultValue(String paramId) {
        return onProvider(paramId, IParamValueProvider::getParamDefaultValue);
    }

    @Override
    public ArrayList<ArrayList<String>> getOlapParamDefaultValue(String paramId) {
        return onProvider(paramId, IParamValueProvider::getOlapParamDefaultValue);
    }

    @Override
    public ArrayList<ArrayList<String>> getParamRootValue(String paramId) {
        return onProvider(paramId, IParamValueProvider::getParamRootValue);
    }

    @Override
    public ArrayList<ArrayList<String>> getParamStandbyValue(String paramId) {
        return onProvider(paramId, IParamValueProvider::getParamStandbyValue);
    }

    @Override
    public ArrayList<ArrayList<String>> getParamChildValue(String paramId, String entityId, String parentValueOrParentPath) {
        return onProvider(paramId, (provider, param) -> provider.getParamChildValue(param, entityId, parentValueOrParentPath));
    }

    @Override
    public List<String> getRelatedOutputParameterIdList(String paramId) {
        List<String> ids = onProvider(paramId, IParamValueProvider::getRelatedOutputParameterIdList);
        // Turns the null for a missing parameter or provider into an empty list, so callers can
        // iterate without a check.
        return ids == null ? new ArrayList<String>() : ids;
    }

    @Override
    public Map<String, IParameter> getParams() {
        // Returns the live map, so changes made through it alter the panel.
        return params;
    }

    @Override
    public void setParamCurrentValueFromDefaultValue(IParameter parameter) {
        // Uses the given parameter's type even if that parameter was never added to this panel.
        IParamValueProvider provider = getProvider(parameter.getParamType());
        if (provider != null) {
            provider.setParamCurrentValueFromDefaultValue(parameter);
        }
    }

    @Override
    public ArrayList<ArrayList<String>> searchTreeParamValueByKeyword(String paramId, String entityId, String keyword) {
        // The provider takes keyword before entityId, the reverse of this method's order.
        return onProvider(paramId, (provider, param) -> provider.searchTreeParamValueByKeyword(param, keyword, entityId));
    }

    @Override
    public ArrayList<ArrayList<String>> searchOlapParamValue(String paramId, Object keyword, int pageNo, int pageSize) {
        return onProvider(paramId, (provider, param) -> provider.searchOlapParamValue(param, keyword, pageNo, pageSize));
    }

    @Override
    public boolean hasParameterValue(String paramId) {
        IParameter param = params.get(paramId);
        return param != null && param.hasValue();
    }

    @Override
    public IParameter getParameter(String paramId) {
        return params.get(paramId);
    }

    @Override
    public String[] getParameterValue(String paramId) {
        if (!hasParameterValue(paramId)) {
            return null;
        }
        IParameter param = params.get(paramId);
        // A multi-select value Beijing,Shanghai gives [Beijing, Shanghai]; a single-select value
        // is returned whole, commas included.
        return param.isMultSelect() ? param.getValue().split(",") : new String[] {param.getValue()};
    }
}
