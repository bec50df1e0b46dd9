/*
 * Wraps one boolean upload outcome, set at construction and changeable later.
 */
package com.bratato.wechatmeetingassistant.mode;

public class UploadSuccess {

	private boolean flag;
	
	public UploadSuccess(boolean vflag){
		this.flag = vflag;
	}
	public boolean flag(){
		return this.flag;
	}
	public void setflag(boolean flag){
		this.flag = flag;
	}
}
