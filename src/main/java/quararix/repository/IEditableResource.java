/*
 * Pairs getters and setters for id, name, alias and description, so an editing grid can change
 * these shared fields.
 */
package quararix.repository;

/**
 * 可编辑的业务对象需要实现此接口。编辑表格通过此来集中处理id、名称、描述等常用属性。
 */
public interface IEditableResource extends IResource {
	public String getId();
	public void setId(String id);
	public String getName();
	public void setName(String name);
	public String getAlias();
	public void setAlias(String alias);
	public String getDesc();
	public void setDesc(String desc);
}
