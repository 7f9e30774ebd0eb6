package quararix.param;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import quararix.freequery.expression.ParamValue;

/**
 * 参数面板接口，参数面板是参数对象的容器。维护着参数的相关数据。
 *
 *  参数设置
 */
public interface IParameterPanel {
    /**
     * 添加参数。
     * @param param 被添加的参数。
     */
    public void addParameter(IParameter param);

    /**
     * 删除参数。
     * @param paramId 参数对应的id。
     */
    public void removeParameter(String paramId);

    /**
     * 获取参数的备选值。
     * @param paramId 参数对应的id。
     * @return 参数的备选值。
     */
    public Object getParameterStandByValue(String paramId);

    /**
     * 关闭参数面板，回收内部资源。
     */
    public void close();

    /**
     * 获取参数面板的id。参数面板的id与对应的客户端类型有关。
     * @return 参数面板的id。
     */
    public String getClientId();

    /**
     * 获取所有的参数值。
     * @return 参数id到参数值的映射。
     */
    public Map<String, ParamValue> getParamValues();

    /**
     * 将所有的参数值转换为字符串。
     * @return 参数值转换为字符串后的结果。
     */
    public String getParamValuesAsString();

    /**
     * 设置指定参数的值。
     * @param paramId 被设置值的参数id。
     * @param value 设置的值。
     * @param displayValue 设置的值的显示值。
     */
    public void setParameterValue(String paramId, String value, String displayValue);



    /**
     * 获取指定参数的默认值。
     * @param paramId 指定的参数的id。
     * @return 指定参数的默认值。
     */
    public ArrayList<String> getParamDefaultValue(String paramId);

    /**
     * 获取指定参数的默认值。
     * @param paramId 指定的参数的id。
     * @return 指定参数的默认值。
     */
    public ArrayList<ArrayList<String>> getOlapParamDefaultValue(String paramId);

    /**
     * 获取指定树型参数的根值。
     * @param paramId 树型参数的id。
     * @return 指定树型参数的根值。
     */
    public ArrayList<ArrayList<String>> getParamRootValue(String paramId);

    /**
     * 获取指定参数的备选值。
     * @param paramId 指定参数的id。
     * @return 指定参数的备选值。
     */
    public ArrayList<ArrayList<String>> getParamStandbyValue(String paramId);

    /**
     * 获取树型参数指定节点的子子节点（一轮一轮地往下查找）。
     * @param paramId 树型参数的id。
     * @param entityId spi中的实体Id。
     * @param parentValueOrParentPath 父节点的值，树型参数的备选值返回的第二个值。
     * @return 树型参数指定节点的子子节点。
     */
    public ArrayList<ArrayList<String>> getParamChildValue(String paramId, String entityId, String parentValueOrParentPath);

    /**
     * 获取由于该参数的值改变依赖而应该改变的参数的id列表。配置方式如下：
     * "<param id="grade" name="年级" alias="grade">dependencyParams="class" ..."。
     * @param paramId 参数id。
     * @return 与参数相关的参数列表。
     */
    public List<String> getRelatedOutputParameterIdList(String paramId);

    /**
     * 获取所有参数。
     * @return 所有参数。
     */
    public Map<String, IParameter> getParams();

    /**
     * 将指定的父节点参数的默认值设置为指定子节点参数的当前值。
     * @param parameter the Parameter from which the default value is set to current value.
     */
    public void setParamCurrentValueFromDefaultValue(IParameter parameter);

    /**
     * 查询树型参数的默认值
     * @param paramId: id
     * @param entityId: spi中的实体id
     * @param keyword:关键字
     * @return 返回结果为根节点到命中的节点的路径点
     */
    public ArrayList<ArrayList<String>> searchTreeParamValueByKeyword(String paramId, String entityId,String keyword);

    /**
     * 查询olap参数的默认值
     * @param paramId id
     * @param pageNo 起始页
     * @param pageSize 每页个数
     * @param keyword 关键字
     * @return 返回结果为根节点到命中的节点的路径点
     */
    public ArrayList<ArrayList<String>> searchOlapParamValue(String paramId,Object keyword,int pageNo, int pageSize);

    /**
     * Lets a caller test for a set value before reading it. getParameterValue returns several
     * values as an array when more than one is selected.
     */
    public boolean hasParameterValue(String paramId);
    /**
     * Looks up one parameter by id. getParams gives all of them keyed by id.
     */
    public IParameter getParameter(String paramId);

    /**
     * 返回参数当前选中的值，多个值返回数组。
     */
    public String[] getParameterValue(String paramId);

}
