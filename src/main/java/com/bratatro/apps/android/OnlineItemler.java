/*
 * Holds eight public String fields for one entry, set together by the constructor and exposed
 * through a getter and setter pair for each field. The fields are public and non-final, so callers
 * can read or change them directly or through the accessors with the same effect. Nothing is
 * validated, so null or empty strings are stored and returned as given.
 */
package com.bratatro.apps.android;

public class OnlineItemler {
	public String rumuz;
	public String hakkinda;
	public String fotoUrl;
	public String secilenUyeId;
	public String tiklananMsjIzni;
	public String btnTipArk;
	public String engTipArk;
	public String engelVar;

	/**
	 * Arguments are assigned in declaration order. All eight are Strings, so passing two of them
	 * in swapped order still compiles and goes unnoticed.
	 */
	public OnlineItemler(String rumuz, String hakkinda, String fotoUrl, String secilenUyeId, String tiklananMsjIzni, String btnTipArk, String engTipArk, String engelVar) {
		this.rumuz = rumuz;
		this.hakkinda = hakkinda;
		this.fotoUrl = fotoUrl;
		this.secilenUyeId = secilenUyeId;
		this.tiklananMsjIzni = tiklananMsjIzni;
		this.btnTipArk = btnTipArk;
		this.engTipArk = engTipArk;
		this.engelVar = engelVar;
	}
	public String getRumuz(){
		return rumuz;
	}
	public void setRumuz(String rumuz){
		this.rumuz = rumuz;
	}

	public String getHakkinda(){
		return hakkinda;
	}
	public void setHakkinda(String hakkinda){
		this.hakkinda = hakkinda;
	}

	public String getFotoUrl(){
		return fotoUrl;
	}
	public void setFotoUrl(String fotoUrl){
		this.fotoUrl = fotoUrl;
	}

	public String getSecilenUyeId(){
		return secilenUyeId;
	}
	public void setSecilenUyeId(String secilenUyeId){
		this.secilenUyeId = secilenUyeId;
	}

	public String getTiklananMsjIzni(){
		return tiklananMsjIzni;
	}
	public void setTiklananMsjIzni(String tiklananMsjIzni){
		this.tiklananMsjIzni = tiklananMsjIzni;
	}

	public String getBtnTipArk(){
		return btnTipArk;
	}
	public void setBtnTipArk(String btnTipArk){
		this.btnTipArk = btnTipArk;
	}

	public String getEngTipArk(){
		return engTipArk;
	}
	public void setEngTipArk(String engTipArk){
		this.engTipArk = engTipArk;
	}
	public String getEngelVar(){
		return engelVar;
	}
	public void setEngelVar(String engelVar){
		this.engelVar = engelVar;
	}
}
