/*
 * Holds the rumuz, fotoUrl and secilenUyeId shown in one EngelAdapter row, with getters and
 * setters for each.
 */
package com.bratatro.apps.android;

public class EngelItemler {
	
	public String rumuz;
	public String fotoUrl;
	public String secilenUyeId;
	
	
	
	/**
	 * The third argument, uye_id, is stored as secilenUyeId.
	 */
	public EngelItemler(String rumuz, String fotoUrl,String uye_id)
	{
		this.rumuz=rumuz;
		this.fotoUrl=fotoUrl;
		this.secilenUyeId=uye_id;
	    
	    
	}
	
	
    public String getRumuz() {
		return rumuz;
	}


	public void setRumuz(String rumuz) {
		this.rumuz = rumuz;
	}


	public String getFotoUrl() {
		return fotoUrl;
	}


	public void setFotoUrl(String fotoUrl) {
		this.fotoUrl = fotoUrl;
	}


	public String getSecilenUyeId() {
		return secilenUyeId;
	}


	public void setSecilenUyeId(String secilenUyeId) {
		this.secilenUyeId = secilenUyeId;
	}

	
	
}
