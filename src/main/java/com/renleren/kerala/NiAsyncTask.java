package com.renleren.kerala;

public interface NiAsyncTask {
	public Object asyncExecute();
	public Object getParam(String _key);
	public void setParam(String _key,Object _valueObj);
	public void PostExecute();
		
}
