/*
 * Fragment with ten buttons, a normal and a special one for each of five topics, that open a tarot
 * screen. onCreate reports a screen view to Google Analytics. The buttons are looked up in
 * onCreateView and given listeners in onActivityCreated, which runs after the view exists. onClick
 * starts TarotBak or OzelTarot with a "tip" extra from "1" to "5".
 */
package com.bratatro.apps.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Tarotfali extends Fragment implements View.OnClickListener{
	
	/**
	 * Assigned in onCreateView and null before it runs. The fragment itself is the click listener
	 * for all ten.
	 */
	Button btn_ask, btn_ask_ozel, btn_para, btn_para_ozel, btn_kariyer, btn_kariyer_ozel,
					btn_psiko, btn_psiko_ozel, btn_dilek, btn_dilek_ozel;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Needs an attached activity whose Application is MyApplication, otherwise the cast throws
		// ClassCastException.
		Tracker t = ((MyApplication) getActivity().getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
		t.setScreenName("TarotFali");
		t.send(new HitBuilders.ScreenViewBuilder().build());
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragment = inflater.inflate(R.layout.fragment_tarotfali, container, false);
		btn_ask = (Button) fragment.findViewById(R.id.btn_ask_acilimi);
		btn_ask_ozel = (Button) fragment.findViewById(R.id.btn_ask_ozel);
		btn_para = (Button) fragment.findViewById(R.id.btn_para_acilimi);
		btn_para_ozel = (Button) fragment.findViewById(R.id.btn_para_ozel);
		btn_kariyer = (Button) fragment.findViewById(R.id.btn_kariyer_acilimi);
		btn_kariyer_ozel = (Button) fragment.findViewById(R.id.btn_kariyer_ozel);
		btn_psiko = (Button) fragment.findViewById(R.id.btn_psiko_acilimi);
		btn_psiko_ozel = (Button) fragment.findViewById(R.id.btn_psiko_ozel);
		btn_dilek = (Button) fragment.findViewById(R.id.btn_dilek_acilimi);
		btn_dilek_ozel = (Button) fragment.findViewById(R.id.btn_dilek_ozel);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Safe to touch the buttons here because onCreateView has already filled the fields.
		btn_ask.setOnClickListener(this);
		btn_ask_ozel.setOnClickListener(this);
		btn_para.setOnClickListener(this);
		btn_para_ozel.setOnClickListener(this);
		btn_kariyer.setOnClickListener(this);
		btn_kariyer_ozel.setOnClickListener(this);
		btn_psiko.setOnClickListener(this);
		btn_psiko_ozel.setOnClickListener(this);
		btn_dilek.setOnClickListener(this);
		btn_dilek_ozel.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		
		// Both intents are built on every click, but at most one is started.
		Intent tarotNormal = new Intent(getContext(), TarotBak.class);
		Intent tarotOzel = new Intent(getContext(), OzelTarot.class);

		// Each topic maps to one tip value: ask 1, para 2, dilek 3, psiko 4, kariyer 5. The _ozel
		// button sends the same number to OzelTarot. For example, btn_dilek_ozel starts OzelTarot
		// with tip "3". An id that is not listed starts nothing.
		switch (v.getId()) {
		case R.id.btn_ask_acilimi:
			tarotNormal.putExtra("tip", "1");
			startActivity(tarotNormal);
			break;
		case R.id.btn_ask_ozel:
			tarotOzel.putExtra("tip", "1");
			startActivity(tarotOzel);
			break;
		case R.id.btn_para_acilimi:
			tarotNormal.putExtra("tip", "2");
			startActivity(tarotNormal);
			break;
		case R.id.btn_para_ozel:
			tarotOzel.putExtra("tip", "2");
			startActivity(tarotOzel);
			break;
		case R.id.btn_dilek_acilimi:
			tarotNormal.putExtra("tip", "3");
			startActivity(tarotNormal);
			break;
		case R.id.btn_dilek_ozel:
			tarotOzel.putExtra("tip", "3");
			startActivity(tarotOzel);
			break;
		case R.id.btn_psiko_acilimi:
			tarotNormal.putExtra("tip", "4");
			startActivity(tarotNormal);
			break;
		case R.id.btn_psiko_ozel:
			tarotOzel.putExtra("tip", "4");
			startActivity(tarotOzel);
			break;
		case R.id.btn_kariyer_acilimi:
			tarotNormal.putExtra("tip", "5");
			startActivity(tarotNormal);
			break;
		case R.id.btn_kariyer_ozel:
			tarotOzel.putExtra("tip", "5");
			startActivity(tarotOzel);
			break;
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
}
