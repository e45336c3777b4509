/*
 * Carries one comment row for YorumlarAdapter as public string fields, each with a getter and
 * setter, all filled by one constructor. Counts and state flags are kept as strings.
 * YorumlarAdapter parses y_ark_onayli, y_ark_bekliyor, y_ark_bekliyor2, y_engelli2, begeniDurum
 * and tskDurum with Integer.parseInt, so those fields must hold integer text. It treats an empty
 * yorumResmi as meaning the row has no picture.
 */
package com.bratatro.apps.android;

public class YorumlarItemler
{
	public String yorum_id;
	public String yazan_id;
	public String fotoUrl;
	public String yazan_rumuz;
	public String yorum_metni,yorumResmi;
	public String yorum_tarih;
	/**
	 * These are shown as given in the count TextViews and are never parsed.
	 */
	public String bgn_sayi,tsk_sayi;
	public String y_engelli2;
	public String y_engelli;
	public String y_ark_onayli;
	public String y_ark_bekliyor;
	public String y_ark_bekliyor2;
	public String izin_durumu;
	/**
	 * YorumlarAdapter compares these with the exact values 4 and 5 respectively.
	 */
	public String begeniDurum,tskDurum;
	/**
	 * No constructor parameter or setter assigns position, so it stays 0 unless the public field
	 * is written directly.
	 */
	public int position;
	
	public int getPosition()
	{
		return position;
	}
	/**
	 * Parameters follow field order except yorumResmi, which comes last after tskDurum. Since
	 * every parameter is a String, swapped arguments still compile.
	 */
	public YorumlarItemler(String yorum_id, String yazan_id, String fotoUrl, String yazan_rumuz, String yorum_metni,
			String yorum_tarih, String bgn_sayi, String tsk_sayi,
			String y_engelli2,String y_engelli, String y_ark_onayli, String y_ark_bekliyor,String y_ark_bekliyor2,String izin_durumu,String begeniDurum,String tskDurum, String yorumResmi)
	{
		super();
		this.yorum_id = yorum_id;
		this.yazan_id = yazan_id;
		this.fotoUrl = fotoUrl;
		this.yazan_rumuz = yazan_rumuz;
		this.yorum_metni = yorum_metni;
		this.yorum_tarih = yorum_tarih;
		this.bgn_sayi = bgn_sayi;
		this.tsk_sayi = tsk_sayi;
		this.y_engelli2= y_engelli2;
		this.y_engelli = y_engelli;
		this.y_ark_onayli = y_ark_onayli;
		this.y_ark_bekliyor = y_ark_bekliyor;
		this.y_ark_bekliyor2 = y_ark_bekliyor2;
		this.izin_durumu = izin_durumu;
		this.begeniDurum = begeniDurum;
		this.tskDurum = tskDurum;
		this.yorumResmi = yorumResmi;
		
	}
	public String getYorum_id()
	{
		return yorum_id;
	}
	public void setYorum_id(String yorum_id)
	{
		this.yorum_id = yorum_id;
	}
	public String getYazan_id()
	{
		return yazan_id;
	}
	public void setYazan_id(String yazan_id)
	{
		this.yazan_id = yazan_id;
	}
	public String getFotoUrl()
	{
		return fotoUrl;
	}
	public void setFotoUrl(String fotoUrl)
	{
		this.fotoUrl = fotoUrl;
	}
	public String getYazan_rumuz()
	{
		return yazan_rumuz;
	}
	public void setYazan_rumuz(String yazan_rumuz)
	{
		this.yazan_rumuz = yazan_rumuz;
	}
	public String getYorum_metni()
	{
		return yorum_metni;
	}
	public void setYorum_metni(String yorum_metni)
	{
		this.yorum_metni = yorum_metni;
	}
	public String getYorum_tarih()
	{
		return yorum_tarih;
	}
	public void setYorum_tarih(String yorum_tarih)
	{
		this.yorum_tarih = yorum_tarih;
	}
	public String getBgn_sayi()
	{
		return bgn_sayi;
	}
	public void setBgn_sayi(String bgn_sayi)
	{
		this.bgn_sayi = bgn_sayi;
	}
	public String getTsk_sayi()
	{
		return tsk_sayi;
	}
	public void setTsk_sayi(String tsk_sayi)
	{
		this.tsk_sayi = tsk_sayi;
	}
	/**
	 * A positive value here makes YorumlarAdapter show " engeli kaldır".
	 */
	public String getY_engelli2()
	{
		return y_engelli2;
	}
	public void setY_engelli2(String y_engelli2)
	{
		this.y_engelli2 = y_engelli2;
	}
	public String getY_engelli()
	{
		return y_engelli;
	}
	public void setY_engelli(String y_engelli)
	{
		this.y_engelli = y_engelli;
	}
	/**
	 * YorumlarAdapter checks this first of the three y_ark fields, and a positive value decides
	 * the label whatever the other two hold.
	 */
	public String getY_ark_onayli()
	{
		return y_ark_onayli;
	}
	public void setY_ark_onayli(String y_ark_onayli)
	{
		this.y_ark_onayli = y_ark_onayli;
	}
	public String getY_ark_bekliyor()
	{
		return y_ark_bekliyor;
	}
	public void setY_ark_bekliyor(String y_ark_bekliyor)
	{
		this.y_ark_bekliyor = y_ark_bekliyor;
	}
	public String getY_ark_bekliyor2()
	{
		return y_ark_bekliyor2;
	}
	public void setY_ark_bekliyor2(String y_ark_bekliyor2)
	{
		this.y_ark_bekliyor2 = y_ark_bekliyor2;
	}
	public String getIzin_durumu()
	{
		return izin_durumu;
	}
	public void setIzin_durumu(String izin_durumu)
	{
		this.izin_durumu = izin_durumu;
	}
	public String getBegeniDurum()
	{
		return begeniDurum;
	}
	public void setBegeniDurum(String begeniDurum)
	{
		this.begeniDurum = begeniDurum;
	}
	public String getTskDurum()
	{
		return tskDurum;
	}
	public void setTskDurum(String tskDurum)
	{
		this.tskDurum = tskDurum;
	}
	/**
	 * YorumlarAdapter calls matches on this value, so it must not be null when a row is bound.
	 */
	public String getYorumResmi()
	{
		return yorumResmi;
	}
	public void setYorumResmi(String yorumResmi)
	{
		this.yorumResmi = yorumResmi;
	}

}
