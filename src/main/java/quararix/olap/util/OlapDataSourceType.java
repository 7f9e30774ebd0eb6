package quararix.olap.util;

/**
 * Each constant names one kind of OLAP source. MSSQL and Essbase each have an older and a newer
 * constant.
 */
public enum OlapDataSourceType {
	/**
	 * 原有的MSSQL数据源。
	 */
	MSSQL,
	/**
	 * 新版的2005MSSQL数据源。
	 */
	MSSQL2005,
	/**
	 * 原有的Essbase数据源。
	 */
	ESSBASE,
	/**
	 * 新版的Essbase数据源。
	 */
	ESSBASE9,
    /**
     * Mondrian数据源。
     */
    MONDRIAN,
    /**
     * SAP数据源。
     */
    SAP,
    
    //Cubing
    
    CUBINGSERVICES,
}
