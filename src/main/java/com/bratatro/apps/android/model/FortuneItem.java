package com.bratatro.apps.android.model;

//Yalnızca bir liste alanının türü olarak geçer; üyesi çağrılmaz.
public class FortuneItem {
}
