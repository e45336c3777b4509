/*
 * Holds the seven strings that CvpBekleyenAdapter binds to one row; its fields are public and read
 * directly.
 */
package com.bratatro.apps.android;

public class CvpBekleyenItemler {
	
	
	public String profilFotoUrl;
	public String baslik;
	public String metin;
	public String rumuz;
	public String kategori;
	public String baslik_id;
	public String baslatan_id;

	
	/**
	 * The parameter order differs from the field order: kat goes to kategori, baslId to baslik_id
	 * and profilFoto to profilFotoUrl.
	 */
	public CvpBekleyenItemler(String kat, String baslId, String baslik,
			String profilFoto, String metin, String rumuz, String baslatan_id) {

		this.kategori = kat;
		this.baslik_id = baslId;
		this.baslik = baslik;
		this.profilFotoUrl = profilFoto;
		this.metin = metin;		
		this.rumuz = rumuz;
		this.baslatan_id = baslatan_id;
		
	}

	}
