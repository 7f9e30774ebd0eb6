/*
 * Declares one parameter: its id, name, alias and type, a current value set together with its
 * display value, whether a value is present, its component definition and whether several values
 * may be selected.
 */
package quararix.param;

import quararix.freequery.expression.ParamValue;
import quararix.repository.IObjectPoolNotifier;
import quararix.repository.IResource;

/**
 * 参数对象接口。
 *
 *  参数设置
 */
public interface IParameter extends IResource, IObjectPoolNotifier {
    public String getId();
    public String getName();
    public String getAlias();
    public void setValue(String value, String displayValue);
    public ParamValue getParamValue();
    public ParamType getParamType();
    public String getValue();
    public String getDisplayValue();
    public boolean hasValue();
    public String getComponentDefine();
    public boolean isMultSelect();
}
