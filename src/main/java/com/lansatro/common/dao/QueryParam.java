package com.lansatro.common.dao;

import java.lang.reflect.Type;

/**
 * 查询参数实体
 */
public class QueryParam {
   /**
    * 比较类型
    */
    public enum ParamCompareType{
    	Equal,
    	Large,
    	Small,
    	LargeEqual,
    	SmallEqual,
    	NotEqual,
    	IsNull,
    	NotIsNull,
    	Like,
    	AssignExpression,//供在reference中作直接表达式使用
    	HeaderLike//前模糊比较
    };
    /**
     * 值类型
     */
    public enum ValueType{
    	VTString,
    	VTDate,
    	VTInt,
    	VTFloat,
    	VTDecimal
    }
    /**
     * 无参数构造
     */
    public QueryParam(){}
    /**
     * 构造类
     * @param name 参数名称
     * @param value 参数值
     */
    public QueryParam(String name,Object value){
    	// Every named constructor chains through here, so compareType defaults to Equal. The
    	// no-arg constructor leaves compareType, valueType and both object types null.
    	this();
    	this.name = name;
    	this.value = value;
    	this.compareType = ParamCompareType.Equal;
    }
    /**
     * 构造类,可自定义比较类型
     * @param name 参数名称
     * @param value 参数值
     * @param pct 比较类型
     */
    public QueryParam(String name,Object value,ParamCompareType pct){
    	// The chained call sets Equal first, so this assignment must come after it to replace
    	// Equal with the given type.
    	this(name,value);
    	this.compareType = pct;
    }
    
    /**
     * 构造类
     * @param name 参数名称
     * @param value 参数值
     * @param vt 参数值类型
     * @param pct 比较类型
     */
    public QueryParam(String name,Object value,ValueType vt,ParamCompareType pct){
    	// Only valueType is added here. paramObjectType stays null.
    	this(name,value,pct);
    	this.valueType = vt;
    }
    /**
     * 构造类
     * @param name 参数名称
     * @param value 参数值
     * @param nameType 参数对象类型
     * @param pct 比较类型
     */
    public QueryParam(String name,Object value,Type nameType,ParamCompareType pct){
    	// Only paramObjectType is set here and valueType stays null. A param built by a
    	// constructor carries either a value type or an object type, never both, unless a setter
    	// adds the other.
    	this(name,value,pct);
    	this.paramObjectType = nameType;
    }
    /**
     * 参数名称 
     */
    private String name;
    /**
     * 参数名称
     * @return 参数名称
     */
    public String getName(){
    	return this.name;
    }
    /**
     * 参数名称 
     * @param name 参数名称
     */
    public void setName(String name){
    	this.name = name;
    }
    /**
     * 参数名称2,提供字符串比较的第一个参数为字符串常量的情况
     */
    private String name2;
    /**
     * 参数名称2
     * @return 参数名称2
     */
    public String getName2(){
    	return this.name2;
    }
    /**
     * 参数名称2
     * @param name2 参数名称2
     */
    public void setName2(String name2){
    	this.name2 = name2;
    }
    /**
     * 参数值
     */
    private Object value;
    /**
     * 参数值
     * @return 参数值
     */
    public Object getValue(){
    	return this.value;
    }
    /**
     * 参数值
     * @param value 参数值
     */
    public void setValue(Object value){
    	this.value = value;
    }
    /**
     * 比较类型
     */
    private ParamCompareType compareType;
    /**
     * 比较类型
     * @return 比较类型
     */
    public ParamCompareType getCompareType(){
    	return this.compareType;
    }
    /**
     * 比较类型
     * @param compareType 比较类型
     */
    public void setCompareType(ParamCompareType compareType){
    	this.compareType = compareType;
    }
    /**
     * 参数值类型
     */
    private ValueType valueType;
    /**
     * 参数值类型
     * @return 参数值类型
     */
    public ValueType getValueType(){
    	return this.valueType;
    }
    /**
     * 参数值类型
     * @param valueType 参数值类型
     */
    public void setValueType(ValueType valueType){
    	this.valueType = valueType;
    }
    /**
     * 对象类型
     */
    private Type paramObjectType;
    /**
     * 对象类型
     * @return 对象类型
     */
    public Type getParamObjectType(){
    	return this.paramObjectType;
    }
    /**
     * 对象类型
     * @param paramObjectType 对象类型
     */
    public void setParamObjectType(Type paramObjectType){
    	this.paramObjectType = paramObjectType;
    }
    /**
     * 对象类型2
     */
    private Type paramObjectType2;
    /**
     * 对象类型2
     * @return 对象类型2
     */
    public Type getParamObjectType2(){
    	return this.paramObjectType2;
    }
    /**
     * 对象类型2
     * @param paramObjectType2 参数对象类型2
     */
    public void setParamObjectType2(Type paramObjectType2){
    	this.paramObjectType2 = paramObjectType2;
    }
    /**
     * 是否为or连接
     */
    private boolean isor;
    
   
    /**
     * This is false unless setIsor is called. The getter name is built from the field name isor,
     * which gives isIsor.
     */
    public boolean isIsor() {
		return isor;
	}
	public void setIsor(boolean isor) {
		this.isor = isor;
	}
    
}
