/*
 * Behaves exactly as ProfilSecimListener and adds no code of its own.
 */
package com.bratatro.apps.android.fallar;

//İlişki durumu seçimi.
class RelationSelectListener extends ProfilSecimListener {
    RelationSelectListener(FalFormu form) {
        super(form);
    }
}
