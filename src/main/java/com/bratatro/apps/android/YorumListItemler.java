/*
 * Holds one row for YorumListAdapter as six public strings, which the constructor assigns as given
 * and the adapter reads directly into its TextViews.
 */
package com.bratatro.apps.android;

public class YorumListItemler
{
	public String yorumId;
	public String baslikId;
	public String baslik;
	public String metin;
	public String uzunMetin;

	public String tarih;

	public YorumListItemler(String yorumId, String baslikId, String baslik, String metin, String uzunMetin,
			String tarih)
	{
		super();
		this.yorumId = yorumId;
		this.baslikId = baslikId;
		this.baslik = baslik;
		this.metin = metin;
		this.uzunMetin = uzunMetin;
		this.tarih = tarih;
	}

}
