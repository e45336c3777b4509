/*
 * Behaves exactly as ProfilSecimListener and adds no code of its own.
 */
package com.bratatro.apps.android.fallar;

//İlişki durumu seçimi.
class RelationshipSelectListener extends ProfilSecimListener {
    RelationshipSelectListener(FalFormu form) {
        super(form);
    }
}
