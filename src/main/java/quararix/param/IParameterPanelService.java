package quararix.param;

import java.util.ArrayList;

import quararix.framework.IModule;

/**
 * 参数面板的服务模块。
 *
 *  参数设置
 */
public interface IParameterPanelService extends IModule {
    /**
     * 注册参数类型的值提供者。参数的类型中，只有TREETYPE和SELECTTYPE支持参数值提供者。
     * @param paramType 注册参数的类型。
     * @param providerClass 指定的参数值提供者的类。
     */
    public void registerProvider(ParamType paramType, Class<? extends IParamValueProvider> providerClass);

    /**
     * 打开一个新的参数面板，并返回该参数面板。
     * @return 打开的参数面板。
     */
    public IParameterPanel openParameterPanel();

    /**
     * 根据指定的参数面板id，获取指定树型参数某节点的所有子节点。
     * @param parameterPanelId 指定的参数面板id。
     * @param parameterId 指定参数ID。
     * @param entityId spi中的实体id。
     * @param parentValue 父节点的值。
     * @return 对应参数指定节点的所有子节点。
     */
    public ArrayList<ArrayList<String>> getParamChildValue(String parameterPanelId, String parameterId,
                                                           String entityId, String parentValue);

    /**
     * 获取树型参数的根值。
     * @param parameterPanelId 参数面板的id。
     * @param parameterId 树型参数的id。
     * @return 树型参数的根值。
     */
    public ArrayList<ArrayList<String>> getParamRootValue(String parameterPanelId, String parameterId);

    /**
     * 获取指定参数的默认值。
     * @param parameterPanelId 参数面板的id。
     * @param parameterId 指定的参数的id。
     * @return 指定参数的默认值。
     */
    public ArrayList<String> getParamDefaultValue(String parameterPanelId, String parameterId);

    /**
     * 获取参数的备选值。
     * @param parameterPanelId id of the parameter panel for which the stand by value of the parameter is fetched.
     * @param parameterId id of the parameter for which the standby value is fetched.
     * @return standby value of the parameter.
     */
    public ArrayList<ArrayList<String>> getParamStandbyValue(String parameterPanelId, String parameterId);

    /**
     * 给指定参数面板中的指定参数设置值。
     * @param parameterPanelId 指定的参数面板id。
     * @param paramId 被设置值的参数id。
     * @param paramValue 设置的值。
     * @param paramDisplayValue 设置的值的显示值。
     * @return 设置是否成功。
     */
    public boolean setParamValue(String parameterPanelId, String paramId, String paramValue, String paramDisplayValue);

    /**
     * 根据id获取参数面板对象。
     * @param parameterPanelId 参数面板id。
     * @return 对应的参数面板对象。
     */
    public IParameterPanel getParameterPanel(String parameterPanelId);

    /**
     * 根据关键字分页查询指定参数面板中olap参数的值。
     * @param parameterPanelId 参数面板id。
     * @return 查询到的参数值。
     */
    public ArrayList<ArrayList<String>> searchOlapParamValue(String parameterPanelId,String parameterId, Object keyword,int pageNo, int pageSize);

    /**
     * 返回参数当前选中的值，多个值返回数组。
     */
    public String[] getParameterValue(String parameterPanelId, String paramId);
}
