package quararix.param;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数值的提供者。负责获取参数配置中的数据源信息，依据数据源信息提供该参数的默认值。
 *
 * 提供者具有唯一的类型标识，在参数定义时，依据此类型标识和对应的定义信息。如下面是提供根节点默认值为"全部"和"全部2"的树定义信息：
 *    <param id="db" name="数据库类型(AUTHOR)">
 *      <type>TREETYPE</type>
 *      <properties>
 *        <ROOT_VALUES>全部,全部2</ROOT_VALUES>
 *      </properties>
 *    </param>
 *
 *  参数设置
 */
public interface IParamValueProvider {
    /**
     * Hands the provider the parameter panel it works for. close is its counterpart.
     */
    public void init(IParameterPanel parameterPanel);
    public void close();

    /**
     * 由具体的参数值提供者实现，返回指定参数的默认值。
     * @param param 指定参数。
     * @return 参数的默认值。
     */
    public ArrayList<String> getParamDefaultValue(IParameter param);

    /**
     * OLAP form of getParamDefaultValue. Each default comes back as a list of strings rather than
     * a single string.
     */
    public ArrayList<ArrayList<String>> getOlapParamDefaultValue(IParameter param);

    /**
     * 由具体的参数值提供者实现，返回指定树型参数的根值。
     * @param param 指定树型参数。
     * @return 树型参数的根值。
     */
    public ArrayList<ArrayList<String>> getParamRootValue(IParameter param);

    /**
     * 由具体的参数值提供者实现，返回指定参数的备选值。
     * @param param 指定参数。
     * @return 参数的备选值。
     */
    public ArrayList<ArrayList<String>> getParamStandbyValue(IParameter param);

    /**
     * 由具体的参数值提供者实现，返回指定树型参数的某节点的子子节点。
     * @param param 指定树型参数。
     * @param entityId spi中的实体id。
     * @param parentValueOrParentPath 父节点的值或者父节点的路径。
     * @return 指定树型参数的某节点的子子节点。
     */
    public ArrayList<ArrayList<String>> getParamChildValue(IParameter param, String entityId, String parentValueOrParentPath);

    /**
     * 由具体的参数值提供者实现，返回本参数应该引用的参数列表。如职位参数依赖于部门:"<param id="student" name="学生" dependencyParams="class">..."。
     * @param param 参数。
     * @return 参数应该依赖的list。
     */
    public List<String> getRelatedOutputParameterIdList(IParameter param);

    /**
     * 设置拥有依赖的子参数的默认值。
     * @param param  参数。
     */
    public void setParamCurrentValueFromDefaultValue(IParameter param);

    /**
     * 根据关键字查询树型默认值
     */
    public ArrayList<ArrayList<String>> searchTreeParamValueByKeyword(IParameter param, String keyword, String entityId);

    /**
     * 根据关键字查询olap维度默认值
     */
    public ArrayList<ArrayList<String>> searchOlapParamValue(IParameter param, Object keyword,int pageNo,int pageSize);
}
